/*
 * Builds a description-only edit on the "baseEdit" api. The two-argument constructor sets api
 * through this(), stores the text and encapsulates in one step.
 */
package com.melvonia.onejobs.bizz.param.resume;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @class 个人描述
 */
public class ResumeDescParam extends ResumeCommonParam {

	/**
	 * 描述内容
	 */
	@SerializedName("description")
	@Expose
	private String description;

	public ResumeDescParam() {
		this.api = "baseEdit";
	}

	public ResumeDescParam(Context ctx, String desc) {
		this();
		this.description = desc;
		encapsulationRequestParam(ctx);
	}

}
