/*
 * Builds a resume refresh request entirely in its constructor. It takes rid from the stored user
 * rather than from the caller, and encapsulates only after rid and api are set.
 */
package com.melvonia.onejobs.bizz.param.resume;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class RefreshParam extends ResumeCommonParam {

	@SerializedName("rid")
	@Expose
	private String rid;

	public RefreshParam(Context ctx) {
		rid = SharePreferenceUtils.getInstance(ctx).getUser().getmRid();
		api = "resumeRefresh";
		encapsulationRequestParam(ctx);
	}

	
}
