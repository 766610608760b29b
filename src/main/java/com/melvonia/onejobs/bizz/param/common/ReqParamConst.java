/*
 * Shared request constants; ConfigParam copies TERMINAL, IP and USER_IDENTIFY into its body. They
 * are static but not final, so any assignment changes every later request.
 */
package com.melvonia.onejobs.bizz.param.common;

public class ReqParamConst {

	/**
	 电脑识别用 1：表示移动端
	 */
	public static String MOBILE_TYPE = "1";
	/**
	 * 验证码类型如注册、登录、找回密码2 
	 */
	public static String CODE_LOGIN_TYPE = "2";
	/**
	 * 3：表示微信客户端
	 */ 
	
	public static String TERMINAL = "3";
	
	/**
	 客户端ip,默认为空
	 */
	public static String IP= "";
	
	/**
	 * 身份 个人是2,企业是1
	 */
	public static String USER_IDENTIFY = "2";
	
	/**快捷登入api*/
	public static String QUICK_LOGIN_API = "http://t.recruit.example/Site/quickLogin/"; 
	
}
