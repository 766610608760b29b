/*
 * Base for request parameters that serialize their annotated fields to JSON and derive an auth key
 * from an MD5 of that JSON. Subclasses fill their fields, call getReqJsonParam, then pass the
 * result to getHandleAuthKey.
 */
package com.melvonia.onejobs.bizz.param.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvonia.onejobs.net.RequestParam;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.MD5Util;

import java.io.UnsupportedEncodingException;

public class AppRequestParam extends RequestParam {
	/** 请求返回的包解析结果类型 */
	protected String mParserFlag = "common";

	/**
	 * 将带@Expose注解的参数序列化为json字符串,并设为POST请求
	 */
	protected String getReqJsonParam() {
		// Only fields marked @Expose, anywhere in the class hierarchy, go into the JSON.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		String jsonString = gson.toJson(this);
		setPostRequestMethod();
		String encodeJsonString = null;
			try {
				// getBytes uses the platform charset, which is UTF-8 on Android, so this usually
				// returns the same text; if the exception is caught, the method returns null.
				encodeJsonString = new String(jsonString.getBytes(), "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

		return encodeJsonString;
	}

	/**
	 * 对参数进行MD5加密得到authkey的参数值
	 */
	protected String getHandleAuthKey(String jsonString) {
		String md5serect = MD5Util.MD5Encode(jsonString, "UTF-8"); // md5加密
		AppLog.Logd("Fly", "md5ser===" + md5serect);
		// Keeps the eight characters at indexes 8 through 15 of the digest string.
		return md5serect.substring(8, 16); // 取从8到16位的值
	}
}
