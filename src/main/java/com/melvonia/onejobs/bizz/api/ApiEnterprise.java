/*
 * Builds request URLs for job-fair, enterprise and position endpoints from URLParams, and passes
 * each one, with the caller's parser class name and callback, to
 * DataLoadAndParser.loadAndParserData. The meaning of mParam1 to mParam4 differs per method, so
 * callers must fill the slots each method reads. Values are appended as given unless a method
 * URL-encodes them explicitly, which only the district and search key filters do.
 */
package com.melvonia.onejobs.bizz.api;

import android.content.Context;
import android.text.TextUtils;

import com.melvonia.onejobs.bizz.lib1.DataLoadAndParser;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.net.URLParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiEnterprise {

	// 获得招聘会的列表
	public static void get_fair(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// mParam1 goes to areaId, mParam2 to status and mParam3 to page, all appended unencoded,
		// so they must already be safe in a query string.
		String requestUrl = "http://www.jobs-api.example/interface/jobfair_list.php?androidkey=YOUR_ANDROID_KEY"
				+ "&areaId=" + params.getmParam1() + "&status="
				+ params.getmParam2() + "&page=" + params.getmParam3();

		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}

	// 招聘会详细信息
	public static void get_fair_details(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Only mParam1 is read, as the fair id.
		String requestUrl = "http://www.jobs-api.example/interface/jobfair_show.php?androidkey=YOUR_ANDROID_KEY"
				+ "&id=" + params.getmParam1();
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}

	// 招聘会报名企业列表
	public static void get_fair_order_enterprise(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Here mParam1 is the id and mParam2 the page number.
		String requestUrl = "http://www.jobs-api.example/interface/company_jobfair_list.php?androidkey=YOUR_ANDROID_KEY"
				+ "&id=" + params.getmParam1() + "&page="
				+ params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}

	// 个人商务通-谁关注我-企业列表
	public static void get_attention_me_enterprise(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// mParam1 is sent as userid and mParam2 as page; the interview list below uses the same
		// two slots.
		String requestUrl = "http://www.jobs-api.example/interface/person/personal_attention_me.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1() + "&page="
				+ params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);

	}

	// 个人商务通-我的面试邀请列表
	public static void get_my_interview_invition(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String requestUrl = "http://www.jobs-api.example/interface/person/personal_interview.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1() + "&page="
				+ params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}
	
	
	//获得企业巨头的列表
	public static void get_famous_enterprise(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// The page from mParam3 is always appended first, while the filters after it are added
		// only when their slot is non-empty.
		String requestUrl = "http://www.jobs-api.example/interface/hymq_jobs_list.php?androidkey=YOUR_ANDROID_KEY"
				+ "&page=" + params.getmParam3();
		
		// TextUtils.isEmpty is true for both null and an empty string, so either one leaves the
		// subclass filter out of the URL.
		if (!TextUtils.isEmpty(params.getmParam4())) {
			requestUrl = requestUrl + "&subclass=" + params.getmParam4();
		}
		
		if (!TextUtils.isEmpty(params.getmParam1())) {
			String encodLocationParam = null;
			try {
				// URLEncoder turns a space into a plus sign and each non-ASCII character into its
				// UTF-8 bytes as %XX escapes, so district names survive in the query.
				encodLocationParam = URLEncoder.encode(params.getmParam1(), "UTF-8");
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			requestUrl = requestUrl + "&district_cn=" + encodLocationParam;
		}
		// Worked example: page "2", empty subclass, district "A B" and wage "3" give
		// &page=2&district_cn=A+B&wage=3 after the key.
		if (!TextUtils.isEmpty(params.getmParam2())) {
			requestUrl = requestUrl + "&wage=" + params.getmParam2();
		}
		
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
		
	}
	
	//获得行业名企的工资范围
	public static void get_salary(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String requestUrl = "http://www.jobs-api.example/interface/hymq_wage.php?androidkey=YOUR_ANDROID_KEY";
		
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}
	
	//获得职位的第一级分类
	public static void get_position_level1(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String requestUrl = "http://www.jobs-api.example/interface/hymq_first_category.php?androidkey=YOUR_ANDROID_KEY";
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}
	
	//获得2,3级分类
	public static void get_position_level2_3(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// mParam1 is sent unencoded as parentid.
		String requestUrl = "http://www.jobs-api.example/interface/hymq_second_category.php?androidkey=YOUR_ANDROID_KEY"
				+ "&parentid=" + params.getmParam1();
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}
	
	// 获得行业职位详细信息
	public static void get_position_detail(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// mParam1 is the id sent to the detail endpoint; get_enterprise_detail below reads the
		// same slot.
		String requestUrl = "http://www.jobs-api.example/interface/hymq_jobs_show.php?androidkey=YOUR_ANDROID_KEY"
				+ "&id=" + params.getmParam1();
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}
	
	//获得企业详细信息
	public static void get_enterprise_detail(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String requestUrl = "http://www.jobs-api.example/interface/hymq_show.php?androidkey=YOUR_ANDROID_KEY"
	+ "&id=" + params.getmParam1();
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName, callBack);
	}
	
	//获得企业巨头企业搜索列表
	public static void get_search(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Unlike get_famous_enterprise, the search key comes from mParam2, the district from
		// mParam4 and the page from mParam3, and the page is appended last.
		String requestUrl = "http://www.jobs-api.example/interface/search_company.php?androidkey=YOUR_ANDROID_KEY";
		
		if (!TextUtils.isEmpty(params.getmParam2())) {
			String encodSearchKey = null;
			try {
				// Encoding keeps reserved characters inside the key, so a key of a&b is sent as
				// a%26b rather than starting a new parameter.
				encodSearchKey = URLEncoder.encode(params.getmParam2(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			
			requestUrl = requestUrl + "&key=" + encodSearchKey;
		}
		if (!TextUtils.isEmpty(params.getmParam4())) {
			String encodLocationParam = null;
			try {
				encodLocationParam = URLEncoder.encode(params.getmParam4(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			requestUrl = requestUrl + "&district_cn=" + encodLocationParam;
		}
		
		// Added unconditionally, so the URL always has a page parameter even when no filter was
		// given.
		requestUrl = requestUrl + "&page=" + params.getmParam3();
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName,
				callBack);
	}
	
	
	/**
	 * 行业名企投递简历
	 * 
	 * @param context
	 * @param params
	 * @param parserClassName
	 */
	public static void action_apply_famous_enterprise(Context context, URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// mParam1 is sent as userid, mParam2 as resumeID and mParam3 as jobsid, none of them
		// encoded.
		String requestUrl = "http://www.jobs-api.example/interface/person/personal_apply_hymq.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1() + "&resumeID=" + params.getmParam2()
				+ "&jobsid=" + params.getmParam3();
		DataLoadAndParser.loadAndParserData(context, requestUrl, parserClassName,
				callBack);
	}
	
	

}
