/*
 * Builds a request to delete one attachment. The constructor sets api to "productAttachDelete",
 * stores the resume id, the project id and the attachment id, and calls encapsulationRequestParam
 * only after that, so the stored request includes them.
 */
package com.melvonia.onejobs.bizz.param.resume;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteImgParam extends ResumeCommonParam {

	/**
	 * @uses ID
	 */
	@SerializedName("id")
	@Expose
	private String id;
	/**
	 * @uses 项目ID
	 */
	@SerializedName("proid")
	@Expose
	private String proid;

	@SerializedName("rid")
	@Expose
	private String rid;

	public DeleteImgParam(Context ctx,String proid,String rid,String deleteId) {
		api = "productAttachDelete";
		this.rid=rid;
		this.proid=proid;
		this.id=deleteId;
		encapsulationRequestParam(ctx);
	}

}
