/*
 * String keys for passing values between screens in Intent extras and Bundles; the sender and the
 * receiver must read the same field for a value to arrive.
 */
package com.melvonia.onejobs.util;

public class IntentBundleKey {
	
	/**
	 * Values must stay unique, because two fields sharing a string would make one extra overwrite
	 * the other in the same Bundle. The fields are not final, so a reassignment changes the key
	 * for every later use.
	 */
	public static String DATA = "data";
	public static String COUNT = "count";
	public static String SELECTCOUNT = "selectcount";
	public static String URL = "url";
	public static String PATH = "path";
	public static String FLAG = "flag";
	public static String IMAGE_PATH = "image_path";
	public static String HEADER_TITLE = "h_title";
	public static String EDIT_HINT_TEXT = "e_hint";
	public static String CLICK_INPUT_TEXT = "click_input";
	public static String HAS_INPUT_TEXT = "has_input";
	public static String PICTURE_TITLE = "picture_title";
	public static String PICTURE_URL = "picture_url";
	public static String PICTURE_INDEX = "picture_index";
	public static String PICTURE_DEL = "picture_del";
	public static String PICTURE_ENTITY = "picture_entity";
	public static String IS_FROM_HOME_CART = "is_from_home_cart";
	public static String IS_FROM_HOME_JOBS = "is_from_home_jobs";
	public static String ID = "id";
	public static String COMPANY_ID = "company_id";
	public static String NAME = "name";
	public static String IS_FROM_ENTERPRISE = "is_from_enterprise";
	public static String REDIRECT_TYPE = "redirect_type";
	
}
