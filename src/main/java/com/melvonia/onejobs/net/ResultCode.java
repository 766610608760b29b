/*
 * Keys and msgcode values for server replies; ObjectRequest checks the two login-expiry codes
 * before parsing a reply.
 */
package com.melvonia.onejobs.net;

/**
 * <p>数据返回的标志<p>
 */
public class ResultCode {
    public static final String DATA = "data";
    public static final int SUCCESS = 1;
    public static final int CODE_0 = 0;
    
    //登录过期
    public static final int LOGIN_INVALID = -1001;
    
    public static final int LOGIN_INVALID2 = -1000;
}
