/*
 * Fills a basic-information edit request in one call. getRequestParam copies the five caller
 * values into exposed fields and adds the common terminal, ip, uid, token and dateline values. It
 * then stores a JSON string under the "info" post parameter, together with an auth key computed
 * from that same string. The steps match ResumeCommonParam.encapsulationRequestParam, except that
 * this method also sets api itself.
 */
package com.melvonia.onejobs.bizz.param.resume;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.util.SharePreferenceUtils;

//基本信息
public class BaseInfoParam extends ResumeCommonParam {

	@SerializedName("name")
	@Expose
	private String name; // 名字
	@SerializedName("sex")
	@Expose
	private String sex;// 性别
	/**
	 * Sent under "degree", while year is sent under "experience", so the Java names differ from
	 * the keys.
	 */
	@SerializedName("degree")
	@Expose
	private String degreen;// 学历

	@SerializedName("experience")
	@Expose
	private String year;// 工作经验

	@SerializedName("idcard")
	@Expose
	private String idcard;// 身份证

	public BaseInfoParam getRequestParam(Context ctx,String name, String sex,String degreen, String year,
			String idcard) {
		this.terminal = ReqParamConst.TERMINAL;
		this.ip = ReqParamConst.IP;
		this.api = "baseEdit";
		this.uid = SharePreferenceUtils.getInstance(ctx).getUser().getmId();
		this.token = SharePreferenceUtils.getInstance(ctx).getUser()
				.getmToken();
		this.dateline = String.valueOf(System.currentTimeMillis());
		this.degreen = degreen;
		this.name = name;
		this.sex = sex;
		this.year = year;
		this.idcard = idcard;
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		gson.toJson(this);
		setPostRequestMethod();
		String jsonString = getReqJsonParam();

		setmAuthKey(getHandleAuthKey(jsonString));

		setmPostParamMap("info", jsonString);
		return this;
	}

}
