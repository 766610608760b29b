/*
 * Holds what one HTTP request needs: URL, method, POST and GET maps, auth key and parser class
 * name. Subclasses add their own fields and put them into the POST map in
 * encapsulationRequestParam.
 */
package com.melvonia.onejobs.net;

import android.content.Context;

import com.android.volley.Request.Method;

import java.util.HashMap;
import java.util.Map;

/**
 * @description http请求参数: 地址、请求方式、POST/GET参数、authkey和解析器类名
 * <p>None of these fields carry @Expose, so the subclasses' JSON holds only their own fields.<p>
 */
public class RequestParam implements IRequestParam {
    private String mHttpURL;
    /** -1: not set, ObjectRequest sends it as GET */
    private int mRequestMethod = -1;
    /**
     * Created with the object, so the POST and GET maps are never null.
     */
    private Map<String, String> mPostParam = new HashMap<String, String>();
    private Map<String, String> mGetParam = new HashMap<String, String>();
    private String mAuthKey;
    private String mParserClassName;

    @Override
    public String buildRequestUrl() {
        return mHttpURL;
    }

    @Override
    public int getRequestMethod() {
        return mRequestMethod;
    }

    public void setPostRequestMethod() {
        // This is the only method setter, so the method is either POST or the default -1.
        mRequestMethod = Method.POST;
    }

    public String getmHttpURL() {
        return mHttpURL;
    }

    public void setmHttpURL(String mHttpURL) {
        this.mHttpURL = mHttpURL;
    }

    public void setmHttpURL(HttpURL httpURL) {
        // Copies the URL at call time; a later change to the HttpURL object does not reach this
        // request.
        this.mHttpURL = httpURL.getmBaseUrl();
    }

    public void setmPostParamMap(String key, String value) {
        // A repeated key replaces the earlier value.
        mPostParam.put(key, value);
    }

    public Map<String, String> getPostParam() {
        return mPostParam;
    }

    public Map<String, String> getmGetParam() {
        // Returns the live map and has no matching put method, so callers add GET parameters to it
        // directly.
        return mGetParam;
    }

    public String getmAuthKey() {
        return mAuthKey;
    }

    public void setmAuthKey(String mAuthKey) {
        this.mAuthKey = mAuthKey;
    }

    public String getmParserClassName() {
        return mParserClassName;
    }

    public void setmParserClassName(String mParserClassName) {
        this.mParserClassName = mParserClassName;
    }

    /**
     * Subclasses fill their fields, sign them and put them in the POST map here.
     */
    public RequestParam encapsulationRequestParam(Context ctx) {
        // The base version adds nothing and returns this instance unchanged.
        return this;
    }
}
