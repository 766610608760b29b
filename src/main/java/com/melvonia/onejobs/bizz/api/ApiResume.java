/*
 * Builds the request URLs for resume operations and hands each one to
 * DataLoadAndParser.loadAndParserData. The operations cover listing, reading, editing, refreshing,
 * entrusting, deleting, showing and hiding resumes, plus their work, education and training
 * entries. Every method follows the same two steps: read positional values from URLParams through
 * getmParamN and join them onto a fixed endpoint's query string, then pass the context, that URL,
 * the caller's parser class name and the callback through unchanged. Nothing is stored between
 * calls and every method returns void, so any outcome reaches the caller only through the
 * callback. Each getmParamN slot means something different per method, so callers must fill the
 * slots to match the one they call.
 */
package com.melvonia.onejobs.bizz.api;

import android.content.Context;

import com.melvonia.onejobs.bizz.lib1.DataLoadAndParser;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.net.URLParams;

/**
 * 简历相关接口
 */
public class ApiResume {

	/**
	 * @Description: 我的简历
	 */
	public static void get_my_resume_list(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// The uid comes from slot 1 and the page number from slot 2, and operate_code is fixed to
		// resume. Values are joined in verbatim by string concatenation, so a null getter result
		// would appear as the text null in the query.
		String url = "http://www.jobsite.example/interface/myresume-list.php?androidkey=YOUR_ANDROID_KEY"
				+ "&uid=" + params.getmParam1() + "&operate_code=resume" + "&page="+ params.getmParam2();
		// Every method here ends with this call. Only the URL is built locally, while
		// parserClassName and callBack pass through untouched, so how the response is parsed and
		// delivered depends entirely on what the caller supplies.
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	
	/**
	 * @Description: 我的简历简历详情
	 */
	public static void get_my_resume_details(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Slot 1 is sent as uid and slot 2 as id; for example, slot values 7 and 42 give
		// ...&uid=7&id=42.
		String url = "http://www.jobsite.example/interface/myresume-show.php?androidkey=YOUR_ANDROID_KEY"
				+ "&uid=" + params.getmParam1() + "&id=" + params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 刷新简历
	 */
	public static void action_resume_refresh(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// This endpoint and the entrust, cancel-entrust, delete and display ones use the keys
		// userid and resumeID, not the uid and id keys of the myresume pages. Slot 1 feeds userid
		// and slot 2 feeds resumeID.
		String url = "http://www.jobsite.example/interface/person/personal_resume_refresh.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1() + "&resumeID="+ params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	
	/**
	 * @Description: 委托简历
	 */
	public static void action_resume_entrust(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Uses the same slot layout as the refresh call, slot 1 for userid and slot 2 for
		// resumeID; only the endpoint path differs.
		String url = "http://www.jobsite.example/interface/person/personal_set_entrust.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1() + "&resumeID="+ params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 撤销委托简历
	 */
	public static void action_resume_cancel_entrust(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Targets a separate endpoint from action_resume_entrust while reading the same two slots
		// in the same order.
		String url = "http://www.jobsite.example/interface/person/personal_entrust_del.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1() + "&resumeID="+ params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 删除简历
	 */
	public static void action_resume_delete(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Slot 1 is the user id and slot 2 the resume id, matching the other person endpoints.
		String url = "http://www.jobsite.example/interface/person/personal_resume_del.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1() + "&resumeID="+ params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 查询简历完整度
	 */
	public static void get_resume_complete(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// The slot order is reversed compared with get_my_resume_details: here slot 1 is sent as
		// id and slot 2 as uid, so callers must fill URLParams the other way round.
		String url = "http://www.jobsite.example/interface/myresume-persent-query.php?androidkey=YOUR_ANDROID_KEY"
				+ "&id=" + params.getmParam1() + "&uid="+ params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 获取职位类别
	 */
	public static void get_position_category(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Nothing is read from params, so its slots may hold anything; the same fixed URL is
		// always requested.
		String url = "http://www.jobsite.example/interface/category-trade.php?androidkey=YOUR_ANDROID_KEY";
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	
	/**
	 * @Description: 设置求职意向
	 */
	public static void action_resume_opinion(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Slot numbers do not follow the key order. Slots 1 to 5 give id, intention_jobs, wage_cn,
		// district_cn and nature_cn; slot 8 gives uid and slot 9 gives intention_jobs_id; slots 6
		// and 7 give c_id and c_name, which come last in the URL. Filling the slots in URL order
		// would send the wrong values.
		String url = "http://www.jobsite.example/interface/myresume-edit.php?androidkey=YOUR_ANDROID_KEY"
				+ "&operate_code=work_intention&id=" + params.getmParam1()
				+ "&intention_jobs=" + params.getmParam2() 
				+ "&wage_cn=" + params.getmParam3() 
				+ "&district_cn=" + params.getmParam4() 
				+ "&nature_cn=" + params.getmParam5() 
				+ "&uid=" + params.getmParam8()
				+ "&intention_jobs_id=" + params.getmParam9() 
				+ "&c_id=" + params.getmParam6()
				+ "&c_name=" + params.getmParam7();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 设置个人点评
	 */
	public static void action_resume_comment(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// The operate_code value picks which part of the resume myresume-edit.php changes. Here it
		// is pingjia, with the resume id from slot 1 and the specialty text from slot 2.
		String url = "http://www.jobsite.example/interface/myresume-edit.php?androidkey=YOUR_ANDROID_KEY"
				+ "&operate_code=pingjia&id=" + params.getmParam1()
				+ "&specialty=" + params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 设置简历教育经历
	 */
	public static void action_resume_add_education(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Adding uses its own endpoint and sends slot 1 as pid and slot 9 as uid. Slots 2 to 5
		// carry start year, start month, end year and end month, and slots 6 to 8 carry school,
		// speciality and education_cn.
		String url = "http://www.jobsite.example/interface/resume_education_add.php?androidkey=YOUR_ANDROID_KEY"
				+ "&pid=" + params.getmParam1()
				+ "&uid=" + params.getmParam9()
				+ "&startyear=" + params.getmParam2()
				+ "&startmonth=" + params.getmParam3()
				+ "&endyear=" + params.getmParam4()
				+ "&endmonth=" + params.getmParam5()
				+ "&school=" + params.getmParam6()
				+ "&speciality=" + params.getmParam7()
				+ "&education_cn=" + params.getmParam8();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 修改简历教育经历
	 */
	public static void action_resume_update_education(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Shares slots 2 to 8 with action_resume_add_education but sends slot 1 as id to
		// myresume-edit.php with operate_code=education and never sends slot 9. One filled
		// URLParams therefore serves both calls only if slot 1 holds the identifier each endpoint
		// expects.
		String url = "http://www.jobsite.example/interface/myresume-edit.php?androidkey=YOUR_ANDROID_KEY"
				+ "&operate_code=education&id=" + params.getmParam1()
				+ "&startyear=" + params.getmParam2()
				+ "&startmonth=" + params.getmParam3()
				+ "&endyear=" + params.getmParam4()
				+ "&endmonth=" + params.getmParam5()
				+ "&school=" + params.getmParam6()
				+ "&speciality=" + params.getmParam7()
				+ "&education_cn=" + params.getmParam8();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	
	/**
	 * @Description: 设置简历培训经历
	 */
	public static void action_add_resume_training(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Follows the education add pattern: slot 1 is pid and slot 9 is uid, slots 2 to 5 are the
		// dates, and slots 6 to 8 are agency, course and description.
		String url = "http://www.jobsite.example/interface/resume_training_add.php?androidkey=YOUR_ANDROID_KEY"
				+ "&pid=" + params.getmParam1()
				+ "&uid=" + params.getmParam9()
				+ "&startyear=" + params.getmParam2()
				+ "&startmonth=" + params.getmParam3()
				+ "&endyear=" + params.getmParam4()
				+ "&endmonth=" + params.getmParam5()
				+ "&agency=" + params.getmParam6()
				+ "&course=" + params.getmParam7()
				+ "&description=" + params.getmParam8();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 修改培训经历
	 */
	public static void action_update_resume_training(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Reuses slots 2 to 8 from action_add_resume_training but goes through myresume-edit.php
		// with operate_code=training, taking the entry id from slot 1 and sending no uid.
		String url = "http://www.jobsite.example/interface/myresume-edit.php?androidkey=YOUR_ANDROID_KEY"
				+ "&operate_code=training&id=" + params.getmParam1()
				+ "&startyear=" + params.getmParam2()
				+ "&startmonth=" + params.getmParam3()
				+ "&endyear=" + params.getmParam4()
				+ "&endmonth=" + params.getmParam5()
				+ "&agency=" + params.getmParam6()
				+ "&course=" + params.getmParam7()
				+ "&description=" + params.getmParam8();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 设置简历工作经历
	 */
	public static void action_resume_add_working(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Work entries use the same add layout: pid from slot 1, uid from slot 9, dates from slots
		// 2 to 5, then companyname, jobs and achievements from slots 6 to 8.
		String url = "http://www.jobsite.example/interface/resume_work_add.php?androidkey=YOUR_ANDROID_KEY"
				+ "&pid=" + params.getmParam1()
				+ "&uid=" + params.getmParam9()
				+ "&startyear=" + params.getmParam2()
				+ "&startmonth=" + params.getmParam3()
				+ "&endyear=" + params.getmParam4()
				+ "&endmonth=" + params.getmParam5()
				+ "&companyname=" + params.getmParam6()
				+ "&jobs=" + params.getmParam7()
				+ "&achievements=" + params.getmParam8();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 修改简历工作经历
	 */
	public static void action_resume_update_working(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// The operate_code value work selects the work section; slot 1 is the entry's id and slots
		// 2 to 8 match the add call.
		String url = "http://www.jobsite.example/interface/myresume-edit.php?androidkey=YOUR_ANDROID_KEY"
				+ "&operate_code=work" 
				+ "&id=" + params.getmParam1()
				+ "&startyear=" + params.getmParam2()
				+ "&startmonth=" + params.getmParam3()
				+ "&endyear=" + params.getmParam4()
				+ "&endmonth=" + params.getmParam5()
				+ "&companyname=" + params.getmParam6()
				+ "&jobs=" + params.getmParam7()
				+ "&achievements=" + params.getmParam8();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	
	/**
	 * @Description: 工作经历(列表)查询
	 */
	public static void get_resume_working_experience(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// The three list queries share one layout, slot 1 for userid and slot 2 for resume_id, and
		// differ only in their endpoint path.
		String url = "http://www.jobsite.example/interface/person/personal_work_list.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1()
				+ "&resume_id=" + params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	
	/**
	 * @Description: 教育经历(列表)查询
	 */
	public static void get_resume_education_experience(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String url = "http://www.jobsite.example/interface/person/personal_education_list.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1()
				+ "&resume_id=" + params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 培训经历(列表)查询
	 */
	public static void get_resume_training_experience(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String url = "http://www.jobsite.example/interface/person/personal_train_list.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1()
				+ "&resume_id=" + params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	///删除经历
	
	/**
	 * @Description: 删除工作经历
	 */
	public static void action_delete_work(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Deleting an entry needs three slots: slot 1 is userid, slot 2 the entry id and slot 3
		// resume_id. The education and training deletes below use the same layout.
		String url = "http://www.jobsite.example/interface/resume_work_del.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1()
				+ "&id=" + params.getmParam2()
				+ "&resume_id=" + params.getmParam3();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 删除教育经历
	 */
	public static void action_delete_education(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String url = "http://www.jobsite.example/interface/resume_edu_del.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1()
				+ "&id=" + params.getmParam2()
				+ "&resume_id=" + params.getmParam3();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	
	/**
	 * @Description: 删除培训经历
	 */
	public static void action_delete_training(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		String url = "http://www.jobsite.example/interface/resume_training_del.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1()
				+ "&id=" + params.getmParam2()
				+ "&resume_id=" + params.getmParam3();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 重命名简历
	 */
	public static void action_rename_resume(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Renaming uses operate_code=title, with the resume id from slot 1 and the new title from
		// slot 2.
		String url = "http://www.jobsite.example/interface/myresume-edit.php?androidkey=YOUR_ANDROID_KEY"
				+ "&operate_code=title&id=" + params.getmParam1()
				+ "&title=" + params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 查询点评信息
	 */
	public static void get_comment(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// This request also sends operate_code=title, alongside userid from slot 1 and a
		// lower-case resumeid key filled from slot 2.
		String url = "http://www.jobsite.example/interface/person/personal_pingjia_info.php?androidkey=YOUR_ANDROID_KEY"
				+ "&operate_code=title"
				+ "&userid=" + params.getmParam1()
				+ "&resumeid=" + params.getmParam2();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 查询简历基本信息
	 */
	public static void get_base_info(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Only slot 1 is read, and it is sent as id; every other slot is ignored.
		String url = "http://www.jobsite.example/interface/resume_base_info.php?androidkey=YOUR_ANDROID_KEY"
				+ "&id=" + params.getmParam1();
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 开放简历
	 */
	public static void action_resume_open(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Opening and closing share one endpoint and the same two slots; the only difference is
		// the constant display value, 1 here and 2 in action_resume_close.
		String url = "http://www.jobsite.example/interface/person/personal_set_display.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1()
				+ "&resumeID=" + params.getmParam2()
				+ "&display=1";
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	/**
	 * @Description: 关闭简历
	 */
	public static void action_resume_close(Context context,
			URLParams params, String parserClassName,
			DataLoadResultCallBack callBack) {
		// Sends display=2 as the counterpart of the display=1 used by action_resume_open.
		String url = "http://www.jobsite.example/interface/person/personal_set_display.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1()
				+ "&resumeID=" + params.getmParam2()
				+ "&display=2";
		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
	
	
}
