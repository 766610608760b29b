/*
 * Builds a "resumeInfo" request. The three-argument constructor sets api through this(), then sets
 * type and rid, and encapsulates last. The no-argument form leaves encapsulation to the caller.
 */
package com.melvonia.onejobs.bizz.param.resume;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResumeInfoParam extends ResumeCommonGsonParserParam {
	@SerializedName("type")
	@Expose
	private String type;
	@SerializedName("rid")
	@Expose
	private String  rid;

	public ResumeInfoParam(Context ctx,String type,String rid) {
		this();
		this.type=type;
		this.rid=rid;
		encapsulationRequestParam(ctx);
	}

	public ResumeInfoParam() {
		this.api = "resumeInfo";
	}

	public ResumeInfoParam setRid(String rid) {
		this.rid = rid;
		return this;
	}

}
