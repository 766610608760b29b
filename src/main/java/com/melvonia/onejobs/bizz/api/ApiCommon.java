/*
 * Builds request URLs for shared endpoints and hands each one to
 * DataLoadAndParser.loadAndParserData, together with the caller's parser class name and callback,
 * which receive whatever that loader produces. Every URL carries the androidkey query parameter.
 * Only the crash log upload reads a value from params.
 */
package com.melvonia.onejobs.bizz.api;

import android.content.Context;
import android.net.Uri;

import com.melvonia.onejobs.bizz.lib1.DataLoadAndParser;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.net.URLParams;

public class ApiCommon {

	public static void get_banner_interview(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String requestUrl = "http://www.jobs-api.example/interface/index_banner.php?androidkey=YOUR_ANDROID_KEY";
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}

	// 获得热点城市以及所有业务城市
	public static void get_area(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String requestUrl = "http://www.jobs-api.example/interface/index_subsite.php?androidkey=YOUR_ANDROID_KEY";
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}

	// 获得附近的坐标
	public static void get_nearly_xy(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String requestUrl = "http://www.jobs-api.example/interface/baidu_map_company_location.php?androidkey=YOUR_ANDROID_KEY";
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}

	// 上传Crash错误日志信息
	public static void action_upload_crash_log(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Uri.encode percent-encodes the log text, so a space becomes %20 and an ampersand becomes
		// %26. This keeps characters in the log from ending the crashLog_contents parameter early.
		String requestUrl = "http://www.jobs-api.example/interface/crash_log_upload.php?androidkey=YOUR_ANDROID_KEY"
				+ "&crashLog_contents=" + Uri.encode(params.getmParam1());
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}
}
