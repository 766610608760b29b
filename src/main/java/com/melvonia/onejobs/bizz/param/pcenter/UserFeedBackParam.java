/*
 * Builds the feedback request. getRequestParam stores the mobile number, content, picture, user id
 * and name together with terminal, ip and a timestamp. It then derives the auth key and the info
 * entry from one JSON string.
 */
package com.melvonia.onejobs.bizz.param.pcenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.AppRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.util.AppLog;

public class UserFeedBackParam extends AppRequestParam {

    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("terminal")
    private String terminal;
    @Expose
    @SerializedName("uname")
    private String uname;
    @Expose
    @SerializedName("picture")
    private String picture;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("api")
    private String api;
    @Expose
    @SerializedName("ip")
    private String ip;
    @Expose
    @SerializedName("dateline")
    private String dateline;


    public UserFeedBackParam getRequestParam(String mobile, String content, String uid, String uname, String picture) {

        terminal = ReqParamConst.TERMINAL;
        ip = ReqParamConst.IP;
        this.api = "feedback";
        dateline = String.valueOf(System.currentTimeMillis());
        this.mobile = mobile;
        // Missing ids and names get defaults: a null or empty uid becomes "0", and uname becomes
        // an empty string, so neither field is null.
        this.uid = TextUtils.isEmpty(uid) ? "0" : uid;
        this.uname = TextUtils.isEmpty(uname) ? "" : uname;
        // picture and content are stored as given, with no defaulting, so either may be null.
        this.picture = picture;
        this.content = content;

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        gson.toJson(this);
        setPostRequestMethod();
        // The JSON is taken after all fields are set, and both the auth key and the info value
        // come from this one string.
        String jsonString = getReqJsonParam();
        setmAuthKey(getHandleAuthKey(jsonString));

        AppLog.Logd("Fly", " authKey ====" + getHandleAuthKey(jsonString));
        AppLog.Logd("Fly", " jsonString====" + jsonString);


        setmPostParamMap("info", jsonString);
        return this;
    }

}
