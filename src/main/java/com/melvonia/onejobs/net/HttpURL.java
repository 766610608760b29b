/*
 * Holds a request URL string that RequestParam copies.
 */
package com.melvonia.onejobs.net;

/**
 * @description 请求地址
 */
public class HttpURL {
    private String mBaseUrl;

    public String getmBaseUrl() {
        return mBaseUrl;
    }

    public void setmBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }
}
