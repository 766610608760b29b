/*
 * Collects the key names used for request parameters as string constants. As interface fields they
 * are implicitly public, static and final, so they can be read as RequestParamConfig.TOKEN without
 * an instance.
 */
package com.melvonia.onejobs.util;

public interface RequestParamConfig {

	String MEMBER_ID = "member_id";
	String MOBILE = "mobile";
	String PASSWORD = "password";

	String NAME = "name";
	String CODE = "code";
	String CITYID = "city_id";
	String AREAID = "area_id";
	String VERSION = "code";
	String ACCOUNT = "account";
	String LOC = "loc";
	String YWYCODE = "ywyCode";

	String TOKEN = "token";
	String AREA_INFO = "area_info";
	String ADDRESS_ID = "address_id";
	String START = "start";
	String GOODS_ID = "goods_id";

	String KEY_WORD = "key_word";

}
