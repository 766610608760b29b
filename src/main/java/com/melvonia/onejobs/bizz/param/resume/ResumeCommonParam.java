/*
 * Abstract base class for resume requests built on AppRequestParam, with the same common fields
 * and encapsulation steps as ResumeCommonGsonParserParam. Subclasses set api and their own fields.
 * They then call encapsulationRequestParam, which fills uid and token from the stored user and
 * posts the JSON under "info".
 */
package com.melvonia.onejobs.bizz.param.resume;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.AppRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.net.RequestParam;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public abstract class ResumeCommonParam extends AppRequestParam {
	@SerializedName("api")
	@Expose
	protected String api;
	@SerializedName("uid")
	@Expose
	protected String uid;
	@SerializedName("token")
	@Expose
	protected String token;
	@SerializedName("dateline")
	@Expose
	protected String dateline;
	@SerializedName("terminal")
	@Expose
	protected String terminal;
	@SerializedName("ip")
	@Expose
	protected String ip;

	@Override
	public RequestParam encapsulationRequestParam(Context ctx) {
		terminal = ReqParamConst.TERMINAL;
		// ip is reset to ReqParamConst.IP here, so any value given to setIp before this call is
		// replaced.
		ip = ReqParamConst.IP;
		uid = SharePreferenceUtils.getInstance(ctx).getUser().getmId();
		token = SharePreferenceUtils.getInstance(ctx).getUser().getmToken();
		dateline = String.valueOf(System.currentTimeMillis());
		Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		mGson.toJson(this);
		setPostRequestMethod();
		String jsonString = getReqJsonParam();
		// The auth key comes from the exact string that is stored as "info" on the next line.
		setmAuthKey(getHandleAuthKey(jsonString));
		setmPostParamMap("info", jsonString);
		return this;
	}

	public RequestParam setIp(String ip) {
		this.ip = ip;
		return this;
	}

}
