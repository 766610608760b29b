/*
 * Sends requests through RequestManager and turns Volley's separate success and error listeners
 * into one DataLoadResultCallBack. Each request therefore ends in exactly one onResult call with a
 * ResultInfo. One entry point builds a fresh RequestParam, and the other changes the caller's
 * param to POST.
 */
package com.melvonia.onejobs.bizz.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvonia.onejobs.net.RequestManager;
import com.melvonia.onejobs.net.RequestParam;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.util.AppLog;

public class DataLoadAndParser {

	/**
	 * Volley基本请求
	 */
	public static void loadAndParserData(Context context, String urlParam, String parserClassName,
			DataLoadResultCallBack callback) {
		RequestParam param = new RequestParam();
		// An empty or null parser name leaves the param's existing parser name untouched.
		if (!TextUtils.isEmpty(parserClassName)) {
			param.setmParserClassName(parserClassName);
		}
		param.setmHttpURL(urlParam);
		RequestManager.getRequestData(context, creatReqSuccessListener(callback), createErrorListener(callback), param);
	}
	
	public static void postLoadAndParserData(RequestParam param, Context context, String urlParam, String parserClassName,
			DataLoadResultCallBack callback) {
		// Changes the caller's own param: it is made a POST request, and its URL is overwritten
		// with urlParam.
		param.setPostRequestMethod();
		if (!TextUtils.isEmpty(parserClassName)) {
			param.setmParserClassName(parserClassName);
		}
		param.setmHttpURL(urlParam);
		AppLog.Logd("Fly", " url====" + urlParam);
		RequestManager.getRequestData(context, creatReqSuccessListener(callback), createErrorListener(callback), param);
	}

	private static Response.Listener<Object> creatReqSuccessListener(final DataLoadResultCallBack mResultCallBack) {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {

				// A null response still produces a ResultInfo carrying only a message, so
				// callbacks always receive a non-null key.
				if (response != null) {
					AppLog.Logd(response.toString());
					AppLog.Loge("data success to load" + response.toString());
					// Assumes RequestManager hands back a ResultInfo; any other type throws
					// ClassCastException here, and onResult is then never called.
					ResultInfo key = (ResultInfo) response;
					mResultCallBack.onResult(key);
				} else {
					ResultInfo key = new ResultInfo();
					key.setmMessage("服务器异常");
					mResultCallBack.onResult(key);
				}
			}
		};
	}

	private static Response.ErrorListener createErrorListener(final DataLoadResultCallBack mResultCallBack) {

		// Every Volley failure becomes a ResultInfo with the same fixed message; the error's own
		// details go only to the log.
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load volley error error" + error.getMessage());
				ResultInfo key = new ResultInfo();
				key.setmMessage("连接服务器失败,请检查网络....");
				mResultCallBack.onResult(key);
			}
		};
	}
}
