/*
 * Base class for resume requests built on GsonParserRequestParam, holding the six common fields
 * they send. encapsulationRequestParam fills these fields and then produces the posted form: a
 * JSON string stored under "info" and an auth key computed from that string. Subclasses set api
 * and their own fields first, then call it.
 */
package com.melvonia.onejobs.bizz.param.resume;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.GsonParserRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.net.RequestParam;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class ResumeCommonGsonParserParam extends GsonParserRequestParam {

	public ResumeCommonGsonParserParam() {
		super();
	}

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
		ip = ReqParamConst.IP;
		uid = SharePreferenceUtils.getInstance(ctx).getUser().getmId();
		token = SharePreferenceUtils.getInstance(ctx).getUser().getmToken();
		// Epoch time in milliseconds written as a decimal string, so it is fresh on each call.
		dateline = String.valueOf(System.currentTimeMillis());
		Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		mGson.toJson(this);
		setPostRequestMethod();
		String jsonString = getReqJsonParam();
		// Computed from the same jsonString that is stored next, so the key and the body match.
		setmAuthKey(getHandleAuthKey(jsonString));
		setmPostParamMap("info", jsonString);
		return this;
	}

	public RequestParam setIp(String ip) {
		this.ip = ip;
		return this;
	}
}
