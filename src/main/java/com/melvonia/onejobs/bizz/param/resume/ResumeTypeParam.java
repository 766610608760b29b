/*
 * Builds a "resumeType" request that carries only rid; the caller sets rid and then runs the
 * inherited encapsulationRequestParam.
 */
package com.melvonia.onejobs.bizz.param.resume;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResumeTypeParam extends ResumeCommonParam {

	@SerializedName("rid")
	@Expose
	private String  rid;

	public ResumeTypeParam() {
		this.api="resumeType";
	}

	public ResumeTypeParam setRid(String rid) {
		this.rid = rid;
		return this;
	}

	
}
