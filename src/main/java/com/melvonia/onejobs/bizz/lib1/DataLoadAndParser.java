/*
 * Starts a network request for a URL and turns every outcome into one ResultInfo handed to a
 * DataLoadResultCallBack. loadAndParserData packs the URL and an optional parser class name into a
 * RequestParam and passes it to RequestManager together with two listeners built here. The success
 * listener forwards the parsed object. A null response and a Volley error are each replaced by a
 * ResultInfo that carries only a message, so both paths end in one onResult call.
 */
package com.melvonia.onejobs.bizz.lib1;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.net.HttpURL;
import com.melvonia.onejobs.net.RequestManager;
import com.melvonia.onejobs.net.RequestParam;
import com.melvonia.onejobs.util.AppLog;

// 主要用于数据的加载和解析操作
// 便于统一管理
public class DataLoadAndParser {
	/**
	 *  url 请求的地址
	 *  parser 解析类的类名
	 *  callBack 结果回调
	 * */
	public static void loadAndParserData(Context mContext,String url,String parser,DataLoadResultCallBack callBack) {


		RequestParam param = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl(url);
		// A null or empty parser name skips this setter, so the param keeps its own default.
		if (!TextUtils.isEmpty(parser)) {param.setmParserClassName(parser);}
		param.setmHttpURL(mHttpURL);


		RequestManager.getRequestData(mContext, creatReqSuccessListener(callBack),
				createErrorListener(callBack), param);

	}

	private static Response.Listener<Object> creatReqSuccessListener(final DataLoadResultCallBack mResultCallBack) {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				//在这里处理解析好的数据
				if (response != null) {

                    AppLog.Logd(response.toString());
					AppLog.Loge("data success to load"+response.toString());

					// The response must already be a ResultInfo; any other type makes this cast
					// throw ClassCastException.
					ResultInfo ri=(ResultInfo) response;

					mResultCallBack.onResult(ri);
					
				}else {
					ResultInfo ri = new ResultInfo();
					ri.setmMessage("服务器异常");
					mResultCallBack.onResult(ri);
				}

			}



		};
	}

	private static Response.ErrorListener createErrorListener(final DataLoadResultCallBack mResultCallBack) {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {


				AppLog.Loge(" data failed to load volley error error"
						+ error.getMessage());

				ResultInfo ri = new ResultInfo();
				ri.setmMessage("连接服务器失败,请检查网络....");
				mResultCallBack.onResult(ri);
			}
		};
	}


	
	
	
}
