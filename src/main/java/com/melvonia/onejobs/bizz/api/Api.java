/*
 * Starts each server action by building its URL from a fixed base plus the param's auth key, then
 * handing off to DataLoadAndParser.postLoadAndParserData. That call switches the param to POST,
 * records the URL and parser name, and reports the result through the callback. The auth key must
 * already be set on the param, for example by ConfigParam.getRequestParam, because it is read
 * straight into the URL.
 */
package com.melvonia.onejobs.bizz.api;

import android.content.Context;
import android.text.TextUtils;

import com.melvonia.onejobs.net.RequestParam;

/**
 * 
 * 主要方便管理接口的参数封装
 * 
 */
public class Api {

	/** 主页数据搜索*/
	public static void action_search_index(Context context, RequestParam param, String parserClassName, DataLoadResultCallBack callBack) {
		// Unlike the other actions, this one targets a different host.
		String requestURL = "http://app.recruit.example/?r=Job/Index/authkey/" + param.getmAuthKey() + "/type/json";
		DataLoadAndParser.postLoadAndParserData(param, context, requestURL, parserClassName, callBack);
	}

	/** 网站地址*/
	public static void action_site(Context context, RequestParam param, String parserClassName, DataLoadResultCallBack callBack) {
		String requestURL = "http://ws.recruit.example/app_skin.php?r=Site/Index/authkey/" + param.getmAuthKey() + "/type/json";
		DataLoadAndParser.postLoadAndParserData(param, context, requestURL, parserClassName, callBack);
	}

	/** 会员个人中心*/
	public static void action_user_pcenter(Context context, RequestParam param, String parserClassName, DataLoadResultCallBack callBack) {
		// With no auth key the request falls back to whatever URL the param already holds, so the
		// caller must have set mHttpURL first; postLoadAndParserData then writes that same value
		// back.
		if (!TextUtils.isEmpty(param.getmAuthKey())) {
			String requestURL = "http://ws.recruit.example/app_skin.php?r=User/Index/authkey/" + param.getmAuthKey()
					+ "/type/json";
			DataLoadAndParser.postLoadAndParserData(param, context, requestURL, parserClassName, callBack);
		} else {
			DataLoadAndParser.postLoadAndParserData(param, context, param.getmHttpURL(), parserClassName, callBack);
		}
	}
	
	/** 系统配置*/
	public static void action_get_config(Context context, RequestParam param, String parserClassName, DataLoadResultCallBack callBack) {
		String requestURL = "http://ws.recruit.example/app_skin.php?r=System/Index/authkey/" + param.getmAuthKey() + "/type/json";
		DataLoadAndParser.postLoadAndParserData(param, context, requestURL, parserClassName, callBack);
	}
	
	/** 简历*/
	public static void action_resume(Context context, RequestParam param, String parserClassName, DataLoadResultCallBack callBack) {
		String requestURL = "http://ws.recruit.example/app_skin.php?r=Resume/Index/authkey/" + param.getmAuthKey() + "/type/json";
		DataLoadAndParser.postLoadAndParserData(param, context, requestURL, parserClassName, callBack);
	}
	
	/** 人才*/
	public static void action_rencai(Context context, RequestParam param, String parserClassName, DataLoadResultCallBack callBack) {
		String requestURL = "http://ws.recruit.example/app_skin.php?r=Rencai/Index/authkey/" + param.getmAuthKey() + "/type/json";
		DataLoadAndParser.postLoadAndParserData(param, context, requestURL, parserClassName, callBack);
	}
}
