/*
 * Builds GET request URLs for the job-site interface and hands each one to
 * DataLoadAndParser.loadAndParserData with the caller's xpath and callback, so loading, parsing
 * and delivering the result all happen there. Each method reads its inputs from the numbered slots
 * of URLParams, and a slot means something different in each method, so callers must fill exactly
 * the slots that method reads. Optional filters are appended only when non-empty, free-text values
 * are URL-encoded, and ids and page numbers are appended as given. No state is kept between calls.
 */
package com.melvonia.onejobs.bizz.api;

import android.content.Context;
import android.text.TextUtils;

import com.melvonia.onejobs.bizz.lib1.DataLoadAndParser;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiJobs {

	/**
	 * Slot 3 is the page and slot 4 the district id, and both are always sent. A null there is
	 * concatenated as the text null. Slot 5 (subclass), slot 1 (district name) and slot 2 (wage)
	 * are added only when TextUtils.isEmpty is false, which also skips null.
	 */
	public static void get_co_alljob(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example"
				+ "/interface/jobs_index.php?androidkey=" + "YOUR_ANDROID_KEY"
				+ "&page=" + myParam.getmParam3() + "&district_id="
				+ myParam.getmParam4();
		if (!TextUtils.isEmpty(myParam.getmParam5())) {
			url += "&subclass=" + myParam.getmParam5();
		}
		
		if (!TextUtils.isEmpty(myParam.getmParam1())) {

			// The district name is free text, so it is percent-encoded as UTF-8, while the ids in
			// other slots are not encoded. UTF-8 is always supported by Java, and if encoding ever
			// failed the parameter would just be left off and the request still sent.
			try {
				url += "&district_cn="+ URLEncoder.encode(myParam.getmParam1(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(myParam.getmParam2())) {
			url += "&wage=" + myParam.getmParam2();
		}

		// For page 2, district id 5, an empty subclass and wage, and a district name set, the
		// query ends with page=2&district_id=5&district_cn= followed by the encoded name.
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	/**
	 * Uses the same filters and slot layout as get_co_alljob but calls the part-time listing
	 * script, so a change to one slot mapping usually needs the same change in both.
	 */
	public static void get_co_partjob(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example"
				+ "/interface/jianzhi_index.php?androidkey=" + "YOUR_ANDROID_KEY"
				+ "&page=" + myParam.getmParam3() + "&district_id="
				+ myParam.getmParam4();

		if (!TextUtils.isEmpty(myParam.getmParam5())) {
			url += "&subclass=" + myParam.getmParam5();
		}
		if (!TextUtils.isEmpty(myParam.getmParam1())) {
			try {
				url += "&district_cn="+URLEncoder.encode(myParam.getmParam1(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(myParam.getmParam2())) {
			url += "&wage=" + myParam.getmParam2();
		}

		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	/**
	 * Slot 1 is the job category and slot 2 the page. Neither is checked, so both are always sent.
	 */
	public static void get_match_alljob(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example"
				+ "/interface/person/personal_interestjobs.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&jobcategory=" + myParam.getmParam1()
				+ "&page=" + myParam.getmParam2();

		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	/**
	 * Needs no slots, and myParam is not read.
	 */
	public static void get_province(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example" + "/interface/reg_diqu_info.php?androidkey="
				+ "YOUR_ANDROID_KEY";

		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	/**
	 * Slot 1 is sent as district_id and is not checked for emptiness.
	 */
	public static void get_province_city(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example" + "/interface/index_district.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&district_id=" + myParam.getmParam1();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	public static void get_city_area(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {
		// Unlike the other methods, this goes to a separate host on port 8880, puts slot 1 into
		// the path rather than the query, and sends no androidkey.
		String url = "http://app.mallapi.example:8880" + "/apis/member/address/city/" + myParam.getmParam1();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	public static void get_jobs_collect(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {
		// Slot 1 is the user id and slot 2 the page. The page size defaults to 10 and is replaced
		// by slot 3 only when that slot is non-empty, so a slot 3 of 20 gives pagesize=20 and an
		// empty slot 3 gives pagesize=10.
		String pagesize = "10";
		if (!TextUtils.isEmpty(myParam.getmParam3())) {
			pagesize = myParam.getmParam3();
		}

		String url = "http://www.jobsportal.example"
				+ "/interface/person/personal_favorite.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&userid=" + myParam.getmParam1() + "&page="
				+ myParam.getmParam2() + "&pagesize=" + pagesize;
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	/**
	 * Slot 1 is the user id and slot 2 is sent as did, identifying the favourite to remove.
	 */
	public static void on_cancel_collect(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {
		String url = "http://www.jobsportal.example"
				+ "/interface/person/personal_favorite_del.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&userid=" + myParam.getmParam1() + "&did="
				+ myParam.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	/**
	 * Slot 1 is the user id and slot 2 the job id to add as a favourite.
	 */
	public static void on_collect(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {
		String url = "http://www.jobsportal.example"
				+ "/interface/person/personal_apply_favorite.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&userid=" + myParam.getmParam1()
				+ "&jobsid=" + myParam.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	/**
	 * Slot 1 is sent as district_id to the registration district script.
	 */
	public static void get_area_city(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example"
				+ "/interface/index_reg_district.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&district_id=" + myParam.getmParam1();

		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	/**
	 * Needs no slots, and myParam is not read.
	 */
	public static void get_salary(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example" + "/interface/jobs_wage.php?androidkey="
				+ "YOUR_ANDROID_KEY";

		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	/**
	 * Needs no slots, and myParam is not read.
	 */
	public static void get_position_level1(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example"
				+ "/interface/index_jobs_first_category.php?androidkey="
				+ "YOUR_ANDROID_KEY";

		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	/**
	 * Slot 1 is sent as id to the second-category script.
	 */
	public static void get_position_level2_3(Context context,
			URLParams myParam, String xpath,
			DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example"
				+ "/interface/index_jobs_second_category.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&id=" + myParam.getmParam1();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	public static void get_parttime_position_detail(Context context,
			URLParams myParam, String xpath,
			DataLoadResultCallBack dataLoadResultCallBack) {
		String url;

		// The slot layout depends on Utility.isLogin. When logged in, slot 2 is the uid and slot 3
		// the company id. When logged out, slot 2 is the company id and no uid is sent. Callers
		// must fill the slots to match the same check, or the company id lands in the wrong
		// parameter. For example, logged out with slots 7 and 3 gives id=7&company_id=3.
		if (Utility.isLogin(context)) {

			url = "http://www.jobsportal.example"
					+ "/interface/jianzhi_detail.php?androidkey="
					+ "YOUR_ANDROID_KEY" + "&id=" + myParam.getmParam1() + "&uid="
					+ myParam.getmParam2() + "&company_id="
					+ myParam.getmParam3();

		} else {
			url = "http://www.jobsportal.example"
					+ "/interface/jianzhi_detail.php?androidkey="
					+ "YOUR_ANDROID_KEY" + "&id=" + myParam.getmParam1()
					+ "&company_id=" + myParam.getmParam2();
		}

		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	public static void get_parttime_enterprise_detail(Context context,
			URLParams myParam, String xpath,
			DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example"
				+ "/interface/jianzhi_detail_company.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&id=" + myParam.getmParam1();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	/**
	 * Applies the same login-dependent slot shift as get_parttime_position_detail, but against the
	 * full-time detail script.
	 */
	public static void get_position_detail(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {
		String url;

		if (Utility.isLogin(context)) {

			url = "http://www.jobsportal.example"
					+ "/interface/quanzhi_detail.php?androidkey="
					+ "YOUR_ANDROID_KEY" + "&id=" + myParam.getmParam1() + "&uid="
					+ myParam.getmParam2() + "&company_id="
					+ myParam.getmParam3();

		} else {
			url = "http://www.jobsportal.example"
					+ "/interface/quanzhi_detail.php?androidkey="
					+ "YOUR_ANDROID_KEY" + "&id=" + myParam.getmParam1()
					+ "&company_id=" + myParam.getmParam2();
		}

		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	/**
	 * Slot 1 is the company id.
	 */
	public static void get_enterprise_detail(Context context,
			URLParams myParam, String xpath,
			DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example"
				+ "/interface/quanzhi_detail_company.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&id=" + myParam.getmParam1();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}
	

	/**
	 * Slot 1 is sent as uid.
	 */
	public static void get_enterprise_phone(Context context,
			URLParams myParam, String xpath,
			DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example"
				+ "/interface/jianzhi_getphone.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&uid=" + myParam.getmParam1();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	/**
	 * Always asks for eight hot words, and myParam is not read.
	 */
	public static void get_hot_search(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		String url = "http://www.jobsportal.example"
				+ "/interface/search_hotword.php?androidkey=" + "YOUR_ANDROID_KEY"
				+ "&num=8";

		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	public static void get_search(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		// The slots are: 1 operate code, 7 district id, 6 subclass, 2 keyword, 4 district name, 5
		// wage and 3 page. Operate code and district id are always sent, and the others except
		// page only when non-empty.
		String url = "http://www.jobsportal.example" + "/interface/search.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&operate_code=" + myParam.getmParam1() 
				+"&district_id=" + myParam.getmParam7();
		if (!TextUtils.isEmpty(myParam.getmParam6())) {
			url += "&subclass=" + myParam.getmParam6();
		}
		if (!TextUtils.isEmpty(myParam.getmParam2())) {
			try {
				// The keyword is encoded so that spaces, ampersands and non-ASCII characters stay
				// inside one parameter. If encoding failed, the keyword would be omitted with
				// nothing logged.
				url += "&key=" + URLEncoder.encode(myParam.getmParam2(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			 
			}
		}
		if (!TextUtils.isEmpty(myParam.getmParam4())) {
			try {
				url +="&district_cn="+URLEncoder.encode(myParam.getmParam4(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				 
			}
		}
		if (!TextUtils.isEmpty(myParam.getmParam5())) {
			url += "&wage=" + myParam.getmParam5();
		}

		// The page is always appended, after every optional filter, even when it is empty.
		url += "&page=" + myParam.getmParam3();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	public static void get_jobs_apply(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {

		// Follows the same page-size rule as get_jobs_collect: the size defaults to 10 unless slot
		// 3 is non-empty.
		String pagesize = "10";
		if (!TextUtils.isEmpty(myParam.getmParam3())) {
			pagesize = myParam.getmParam3();
		}

		String url = "http://www.jobsportal.example"
				+ "/interface/person/personal_apply_jobs.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&userid=" + myParam.getmParam1() + "&page="
				+ myParam.getmParam2() + "&pagesize=" + pagesize;
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

	/**
	 * Slot 1 is the user id and slot 2 is sent as did, identifying the application to remove.
	 */
	public static void on_cancel_apply(Context context, URLParams myParam,
			String xpath, DataLoadResultCallBack dataLoadResultCallBack) {
		String url = "http://www.jobsportal.example"
				+ "/interface/person/personal_apply_jobs_del.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&userid=" + myParam.getmParam1() + "&did="
				+ myParam.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	/**
	 * All three slots are sent unchecked and unencoded, so a null becomes the text null in the
	 * query.
	 */
	public static void action_apply_fulltime_position(Context context,
			URLParams myParam, String xpath,
			DataLoadResultCallBack dataLoadResultCallBack) {

		// person_uid 求职者UID
		// resumeid：简历ID
		// id：职位ID
		String url = "http://www.jobsportal.example"
				+ "/interface/quanzhi_jobs_apply.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&person_uid=" + myParam.getmParam1()
				+ "&resumeid=" + myParam.getmParam2() + "&id="
				+ myParam.getmParam3();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);
	}

	/**
	 * Builds exactly the same URL, from the same three slots, as action_apply_fulltime_position.
	 */
	public static void action_apply_parttime_position(Context context,
			URLParams myParam, String xpath,
			DataLoadResultCallBack dataLoadResultCallBack) {
		// person_uid 求职者UID
		// resumeid：简历ID
		// id：职位ID
		String url = "http://www.jobsportal.example"
				+ "/interface/quanzhi_jobs_apply.php?androidkey="
				+ "YOUR_ANDROID_KEY" + "&person_uid=" + myParam.getmParam1()
				+ "&resumeid=" + myParam.getmParam2() + "&id="
				+ myParam.getmParam3();
		DataLoadAndParser.loadAndParserData(context, url, xpath,
				dataLoadResultCallBack);

	}

}
