/*
 * Builds the body of the config request. getRequestParam fills fixed values, the current time and
 * the app version, serializes the exposed fields to JSON, derives the auth key from that JSON, and
 * stores the JSON under "info" in the POST map. The *_time fields default to "0", and their
 * setters return this, so callers chain them before calling getRequestParam. Any field changed
 * afterwards needs another call, or the key and body no longer match.
 */
package com.melvonia.onejobs.bizz.param.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Utility;

/**
 * 配置的参数封装
 * 
 */
public class ConfigParam extends AppRequestParam {
	@Expose
	@SerializedName("terminal")
	/** 客户端类型 */
	private String terminal;
	@Expose
	@SerializedName("ip")
	/** 手机ip */
	private String ip;
	@Expose
	@SerializedName("api")
	/** 固定值config */
	private String api;
	@Expose
	@SerializedName("dateline")
	/** 时间的毫秒数*/
	private String dateline;
	@Expose
	@SerializedName("identity")
	/** 固定值2 */
	private String userType;
	@Expose
	@SerializedName("datalib_time")
	/** 数据字典库的时间  默认时间戳为0 自己传了*/
	private String datalib_time = "0";
	@Expose
	@SerializedName("area_time")
	/** 地区数据的时间 默认时间戳为0  自己传了*/
	private String area_time = "0";
	@Expose
	@SerializedName("jobtype_time")
	/** 职位分类数据的时间 默认时间戳为0  自己传了*/
	private String jobtype_time = "0";
	@Expose
	@SerializedName("school_time")
	/** 学校数据的时间 默认时间戳为0  自己传了*/
	private String school_time = "0";
	@Expose
	@SerializedName("industry_time")
	/** 行业分类的 默认时间戳为0  自己传了*/
	private String industry_time = "0";
	@Expose
	@SerializedName("terminal_time")
	/** 客户端规定时间  默认时间戳为0  自己传了*/
	private String terminal_time = "0";
	/**
	 * Gson built without serializeNulls skips null fields, so flag is left out of the JSON unless
	 * setFlag was called; setFlag returns void and cannot be chained.
	 */
	@Expose
	@SerializedName("flag")
	private String flag; 

	/** 客户端的版本号 */
	@Expose
	@SerializedName("version")
	private String version;

	public String getIndustry_time() {
		return industry_time;
	}

	public ConfigParam setIndustry_time(String industry_time) {
		this.industry_time = industry_time;
		return this;
	}

	public String getDatalib_time() {
		return datalib_time;
	}

	public ConfigParam setDatalib_time(String datalib_time) {
		this.datalib_time = datalib_time;
		return this;
	}

	public String getArea_time() {
		return area_time;
	}

	public ConfigParam setArea_time(String area_time) {
		this.area_time = area_time;
		return this;
	}

	public String getJobtype_time() {
		return jobtype_time;
	}

	public ConfigParam setJobtype_time(String jobtype_time) {
		this.jobtype_time = jobtype_time;
		return this;
	}

	public String getSchool_time() {
		return school_time;
	}

	public ConfigParam setSchool_time(String school_time) {
		this.school_time = school_time;
		return this;
	}

	public String getTerminal_time() {
		return terminal_time;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public ConfigParam setTerminal_time(String terminal_time) {
		this.terminal_time = terminal_time;
		return this;
	}

	/**
	 * Changes this object and returns it; each call rebuilds the JSON and the key from the current
	 * field values.
	 */
	public ConfigParam getRequestParam(Context context) {

		terminal = ReqParamConst.TERMINAL;
		ip = ReqParamConst.IP;
		// 固定值
		api = "config";
		// 获取时间戳
		dateline = String.valueOf(System.currentTimeMillis());
		// 固定值 2为个人
		userType = ReqParamConst.USER_IDENTIFY;

		// The installed package's versionCode, turned into a string.
		version = "" + Utility.getPackageInfo(context).versionCode;

		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		gson.toJson(this);

		setPostRequestMethod();
		// Built after every field is set, so the JSON includes dateline and version.
		String jsonString = getReqJsonParam();
		// The key matches the body only because both come from this one jsonString; for example,
		// changing area_time afterwards leaves the stored key stale.
		setmAuthKey(getHandleAuthKey(jsonString));
		// Calls getHandleAuthKey again, which recomputes the same eight characters only for
		// logging.
		AppLog.Logd("Fly", " authKey ====" + getHandleAuthKey(jsonString));
		AppLog.Logd("Fly", " jsonString====" + jsonString);
		setmPostParamMap("info", jsonString);
		// authkey 对整个json的srt的加密，取8-16位
		return this;
	}

}
