package com.melvonia.onejobs.net;

/**
 * @description http请求参数帮助类
 */
public interface IRequestParam {
    /**
     * @return String 返回请求URL里面的路径
     */
    public String buildRequestUrl();

    /**
     * @return int Request Method Type
     * @see com.android.volley.Request.Method#GET
     * @see com.android.volley.Request.Method#POST
     */
    public int getRequestMethod();
}
