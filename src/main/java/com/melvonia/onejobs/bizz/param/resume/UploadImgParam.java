/*
 * Builds an attachment upload for the "productAttachAdd" api. The setters store rid, image and
 * proid. getRequestInfoParam then fills the common fields, computes the auth key, and returns the
 * JSON string to the caller instead of putting it in the post map.
 */
package com.melvonia.onejobs.bizz.param.resume;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class UploadImgParam extends ResumeCommonParam {
	public UploadImgParam() {
		api = "productAttachAdd";
	}

	/**
	 * @uses 简历ID
	 */
	@SerializedName("rid")
	@Expose
	private String rid;

	/**
	 * @uses 图片的base64码
	 */
	@SerializedName("image")
	@Expose
	private String image;
	/**
	 * @uses 项目ID
	 */
	@SerializedName("proid")
	@Expose
	private String proid;

	public UploadImgParam setRid(String rid) {
		this.rid = rid;
		return this;
	}

	public UploadImgParam setImage(String image) {
		this.image = image;
		return this;
	}

	public UploadImgParam setProid(String proid) {
		this.proid = proid;
		return this;
	}

	public String getRequestInfoParam(Context ctx) {
		this.terminal = ReqParamConst.TERMINAL;
		this.ip = ReqParamConst.IP;
		// rid is read from the stored user here, replacing any value passed to setRid.
		this.rid = SharePreferenceUtils.getInstance(ctx).getUser().getmRid();
		this.uid = SharePreferenceUtils.getInstance(ctx).getUser().getmId();
		this.token = SharePreferenceUtils.getInstance(ctx).getUser()
				.getmToken();
		this.dateline = String.valueOf(System.currentTimeMillis());
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		gson.toJson(this);

		setPostRequestMethod();
		String jsonString = getReqJsonParam();
		setmAuthKey(getHandleAuthKey(jsonString));
		// No "info" post entry is set here; the caller receives the string and decides how to send
		// it.
		return jsonString;
	}

}
