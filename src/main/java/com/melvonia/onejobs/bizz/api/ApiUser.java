/*
 * Builds account request URLs for registration, login, verification code, password recovery and
 * change, the personal center and feedback. Each method reads positional URLParams slots and
 * passes the URL, with the caller's parser class name and callback, to
 * DataLoadAndParser.loadAndParserData. No state is kept, and results reach the caller only through
 * the callback.
 */
package com.melvonia.onejobs.bizz.api;

import android.content.Context;

import com.melvonia.onejobs.bizz.lib1.DataLoadAndParser;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.net.URLParams;

/**
 * 用户相关接口
 */
public class ApiUser {
	/**
	 * @Description: 注册
	 */
	public static void action_register(Context context, URLParams params,
			String parserClassName, DataLoadResultCallBack callBack) {
		// The member_type value is always 2 here. Slots 1 to 6 give username, sex, sex_cn,
		// realname, birthday and residence_cn in that order.
		String url = "http://www.jobsite.example/interface/reg.php?androidkey=YOUR_ANDROID_KEY"
				+ "&member_type=2&username="
				+ params.getmParam1() + "&sex=" + params.getmParam2()
				+ "&sex_cn=" + params.getmParam3() + "&realname="
				+ params.getmParam4() + "&birthday=" + params.getmParam5()
				+ "&residence_cn=" + params.getmParam6();

		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}

	/**
	 * @Description: 登陆
	 */
	public static void action_login(Context context, URLParams params,
			String parserClassName, DataLoadResultCallBack callBack) {
		// Slot 1 is sent as username and slot 2 as userpwd.
		String url = "http://www.jobsite.example/interface/login.php?androidkey=YOUR_ANDROID_KEY"
				+ "&username=" + params.getmParam1() + "&userpwd="
				+ params.getmParam2();

		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}

	/**
	 * @Description: 获取短信验证码
	 */
	public static void action_message_code(Context context, URLParams params,
			String parserClassName, DataLoadResultCallBack callBack) {
		String url = "http://www.jobsite.example/interface/captcha_code.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1();

		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}

	/**
	 * @Description: 找回密码
	 */
	public static void action_find_pass(Context context, URLParams params,
			String parserClassName, DataLoadResultCallBack callBack) {
		// Slot 1 is userid and slot 2 is verify_code. Slot 3 is written into both pwd01 and pwd02,
		// so those two fields always carry the same value.
		String url = "http://www.jobsite.example/interface/set_pass.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid=" + params.getmParam1()
				+ "&verify_code=" + params.getmParam2() + "&pwd01="
				+ params.getmParam3() + "&pwd02=" + params.getmParam3();

		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}

	/**
	 * @Description: 我的个人中心
	 */
	public static void get_personal_info(Context context, URLParams params,
			String parserClassName, DataLoadResultCallBack callBack) {
		String url = "http://www.jobsite.example/interface/person/personal_index.php?androidkey=YOUR_ANDROID_KEY"
				+ "&uid=" + params.getmParam1();

		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}

	/**
	 * @Description: 修改密码
	 */
	public static void action_modify_pass(Context context, URLParams params,
			String parserClassName, DataLoadResultCallBack callBack) {
		// Slot 1 is userid, slot 2 the old password and slot 3 the new one.
		String url = "http://www.jobsite.example/interface/modify_pass.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid="
				+ params.getmParam1() + "&oldpass="
				+ params.getmParam2() + "&newpass=" + params.getmParam3();

		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}

	/**
	 * @Description: 用户反馈意见
	 */
	public static void action_suggest_feedback(Context context,
			URLParams params, String parserClassName, DataLoadResultCallBack callBack) {
		// Slot 1 is userid and slot 2 is appended as contents exactly as the getter returns it.
		String url = "http://www.jobsite.example/interface/propose.php?androidkey=YOUR_ANDROID_KEY"
				+ "&userid="
				+ params.getmParam1() + "&contents="+ params.getmParam2();

		DataLoadAndParser.loadAndParserData(context, url, parserClassName, callBack);
	}
}
