/*
 * Builds the request that asks for a verification code for a mobile number, under whatever api
 * name the caller passes. getRequestParam fills in constants, the timestamp and the number. It
 * then turns them into one JSON string, which yields both the auth key and the info post entry.
 */
package com.melvonia.onejobs.bizz.param.pcenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.AppRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.util.AppLog;

public class GetCodeParam extends AppRequestParam {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("terminal")
    private String terminal;
    @Expose
    @SerializedName("api")
    private String api;
    @Expose
    @SerializedName("identity")
    private String userType;
    @Expose
    @SerializedName("dateline")
    private String dateline;
    @Expose
    @SerializedName("ip")
    private String ip;

    public GetCodeParam getRequestParam(String mobile, String api) {

        type = ReqParamConst.MOBILE_TYPE;
        terminal = ReqParamConst.TERMINAL;
        // The JSON key identity carries userType, which is fixed to USER_IDENTIFY.
        userType = ReqParamConst.USER_IDENTIFY;
        ip = ReqParamConst.IP;
        this.api = api;
        // dateline is epoch milliseconds as a decimal string, so each call gives a new value and a
        // new auth key.
        dateline = String.valueOf(System.currentTimeMillis());
        this.mobile = mobile;
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        gson.toJson(this);
        setPostRequestMethod();
        String jsonString = getReqJsonParam();
        setmAuthKey(getHandleAuthKey(jsonString));

        AppLog.Logd("Fly", " authKey ====" + getHandleAuthKey(jsonString));
        AppLog.Logd("Fly", " jsonString====" + jsonString);


        setmPostParamMap("info", jsonString);
        return this;
    }
}
