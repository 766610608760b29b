/*
 * Central table of app-wide values: server URLs and relative endpoint paths, activity request and
 * result codes, network-state message codes, storage paths, payment kinds, and Bundle or broadcast
 * strings. Fields marked final are fixed at compile time. The many plain static fields are
 * ordinary mutable fields that other classes read and may reassign. Several int codes are derived
 * by adding to an earlier field, so their values are computed once, in declaration order, when the
 * class initializes.
 */
package com.melvonia.onejobs.util;

import android.os.Environment;

import java.io.File;

public class Constant {
	public static final String ONEJOBS_BASE_URL =  "http://ws.service.example/";
	public static final String ONEJOBS_REGISTRATION_PROTOCOL_URL = "http://m.portal.example/About/Service/from/android"; //注册页面协议弹出的webview
	public static final String ONEJOBS_LOGIN_QUESTION_URL = "http://m.portal.example/About/Qa/from/android"; // 登陆页面常见问题的弹出的webviews
	public static final String ALIPAY_ORDER_CALLBACK_URL = "common/payNotify"; // 订单支付宝回调接口
	public static final String ALIPAY_RECHARGER_CALLBACK_URL = "common/payNotify"; // 支付宝充值回调接口
	public static final String ALIPAY_CALLBACK_URL = "common/payNotify"; // 支付宝回调接口（集成了订单、充值）
	public static final String ORDER_COMMIT_REQUEST_URL = "product/addOrder"; // 实体商品提交订单
	public static final String BOOTHS_ORDER_COMMIT_REQUEST_URL = "service/addreservation"; // 提交摊位订单
	public static final String SKINCHANGE = "skin_change";
	public static final int CITY_INTENT = 1002; 
	public static final int PHOTO_RESULT = 10001; 
	public static int PRO_SUCCESS = 2014;
	public static int CITY_SUCCESS = 2020;
	
	public static int AREA_SELECT_RESULT_CODE = 10112;
	public static int SALARY_SELECT_RESULT_CODE = 10113;
	public static int POSITION_SELECT_RESULT_CODE = 10114;
	public static int DEGREEN_SELECT_RESULT_CODE = 10115;
	public static int WORKING_EXPERIENCE_SELECT_RESULT_CODE = 10116;
	
	public static int FLAG_DATA = 2510;
	public static int EXIT = 234;
	public static int DELETE_RESULT_CODE = 234455;
	/**
	 * Derived once when the class loads: 234455 + 11 gives 234466, and later changes to
	 * DELETE_RESULT_CODE do not move it.
	 */
	public static int UPDATE_RESULT_CODE = Constant.DELETE_RESULT_CODE + 11;
	
	/**
	 * Seven consecutive codes, 2305 to 2311, so each network state is distinct; being final, their
	 * values are inlined into callers at compile time.
	 */
	public static final int NETWORK_NOT_AVALIABLE_MESSAG = 2305;
	public static final int NET_STATUS_NODATA = 2306;
	public static final int NET_SUCCESS = 2307;
	public static final int NET_LOAD = 2308;
	public static final int NET_REFRESH = 2309;
	public static final int NET_FAILURE = 2310;
	public static final int NET_REFRESHING = 2311;
	
	/**
	 * Evaluated when Constant first initializes, reading the external storage root at that moment;
	 * the trailing separator lets IMAGE_PATH append a subfolder name directly.
	 */
	public static final String PATH = Environment.getExternalStorageDirectory().toString() + File.separator + "YiDaGong" + File.separator;
	public static final String IMAGE_PATH = PATH + "images" + File.separator;
	public static final int PAGE_SIZE = 10;
	
	/**
	 * Four distinct payment-method codes, 5473 to 5476.
	 */
	public static final int PAY_BALANCE = 5473;
	public static final int PAY_ALIPAY = 5474;
	public static final int PAY_WENXIN = 5475;
	public static final int PAY_OFFLINE = 5476;
	
	public static final int LOGIN_INVALID = 1;
	
	public static int ORDER_CITY_INTENT = 514;
	public static int ORDER_ADDRESS_INTENT = 515;
	public static int ADDRESS_SUCCESS = 516;
	public static int AD_MANAGE_INTENT = 517;
	public static int LOGIN_REQUEST_CODE = 513;
	/**
	 * These screen fields are not final, so the values here hold only until other code assigns
	 * them at runtime.
	 */
	public static int SCREEN_WIDTH = 680;
	public static int SCREEN_HEIGHT = 800;
	public static float SCREEN_DENSITY = 1.0f;
	public static int APPLY_BAOMING_REMEBER = 1;
	public static int APPLY_FAIR_REMEBER = 2;
	public static int APPLY_DIALOG_REMEBER = 3;
	public static final int TRAINING_COURSE_TYPE = 5010;
	
	public static int PRODUCT_TYPE_BOOTHS = 8521; // 摊位-对应TotalCate的ID，

	public static String UPDATE_VERSION = "interface/app_edition.php";
	/**
	 * Starts a chain in which each following choose code adds one to the previous field: sex is
	 * 0x1001 (4097), education 4098, and so on through age at 4105, while USER_WHEEL_CHOOSE sits
	 * outside the chain at 0.
	 */
	public static int USER_REGISTER_SEX_CHOOSE = 0x1001;
	public static int USER_WHEEL_CHOOSE = 0x000;
	public static int USER_REGISTER_EDUCATION_CHOOSE = USER_REGISTER_SEX_CHOOSE + 1;
	public static int USER_REGISTER_WORK_YEARS_CHOOSE = USER_REGISTER_EDUCATION_CHOOSE + 1;
	public static int USER_REGISTER_WORK_STATUS_CHOOSE = USER_REGISTER_WORK_YEARS_CHOOSE + 1;
	public static int USER_REGISTER_EXPECT_POSITION_CHOOSE = USER_REGISTER_WORK_STATUS_CHOOSE + 1;
	public static int USER_REGISTER_EXPECT_SALARY_CHOOSE = USER_REGISTER_EXPECT_POSITION_CHOOSE + 1;
	public static int USER_REGISTER_WORK_NATURE_CHOOSE = USER_REGISTER_EXPECT_SALARY_CHOOSE + 1;
	public static int USER_REGISTER_WORK_PLACE_CHOOSE = USER_REGISTER_WORK_NATURE_CHOOSE + 1;
	public static int USER_REGISTER_AGE_CHOOSE = USER_REGISTER_WORK_PLACE_CHOOSE + 1;
	
	/**
	 * Continues the chain from 4106 for start time up to 4111 for hukou.
	 */
	public static int USER_RESUME_STIME_CHOOSE = USER_REGISTER_AGE_CHOOSE + 1;
	public static int USER_RESUME_ETIME_CHOOSE = USER_RESUME_STIME_CHOOSE + 1;
	public static int USER_RESUME_NATION_CHOOSE = USER_RESUME_ETIME_CHOOSE + 1;
	public static int USER_RESUME_POLITICAL_CHOOSE = USER_RESUME_NATION_CHOOSE + 1;
	public static int USER_RESUME_MARRIAGE_CHOOSE = USER_RESUME_POLITICAL_CHOOSE + 1;
	public static int USER_RESUME_HUKOU_CHOOSE = USER_RESUME_MARRIAGE_CHOOSE + 1;
	
	/**
	 * The last three links are 4112, 4113 and 4114, and inserting a field mid-chain shifts every
	 * later code by one.
	 */
	public static int JOB_EXPERIENCE_CHOOSE = USER_RESUME_HUKOU_CHOOSE + 1;
	public static int JOB_SALARY_CHOOSE = JOB_EXPERIENCE_CHOOSE + 1;
	public static int JOB_AREA_CHOOSE = JOB_SALARY_CHOOSE + 1;
	
	public static String JOB_APPLY_TYPE1 = "1";
	public static String JOB_APPLY_TYPE2 = "2";
	public static String JOB_APPLY_TYPE3 = "3";
	public static String JOB_APPLY_TYPE4 = "4";
	
	/**
	 * Four names joined by commas in a single string.
	 */
	public static final String CONFIG_FLAG = "datalib,area,industry,site";
	
	public static String LOGIN = "interface/login.php";
	public static String LOGIN_SUCCESS = "login_success";
	public static String EXIT_LOGIN = "exit_login";
	public static int REGISTER_SUCCESS = 0x301;
	public static int LOGIN_SUCCESS_FLAG = 0x302;
	public static int BAOMING_SUCCESS_FLAG = 0x303;
	
	public static int DATETIME_START = 0;
	public static int DATETIME_END = 1;
	public static String UPDATESHA =  "update";
	public static String JPUSH_BUNDLE = "jpushbundle";
	public static String JPUSH_TAGS = "2";
	public static String JPUSH_INTERVIEWDETAIL = "interviewDetail";
	public static String JPUSH_JOBFAIRDETAIL = "jobfairDetail";
	public static String CAPTURE_RESUME = "capture_resume";
	/**
	 * Plain strings shaped like class names; the compiler does not tie them to those classes, so
	 * renaming a class leaves these values unchanged.
	 */
	public static String JOBDETAILS_BROADCAST = "com.melvonia.onejobs.page.jobs.fragments.JobDetailsFragment";
	public static String MIAN_BROADCAST = "com.melvonia.onejobs.MainActivity";
	
	public static int HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG = 0;
	
}
