/*
 * Builds the registration request. getRegisterParam stores the mobile number, password,
 * verification code and ztid along with fixed constants. It then derives the auth key and the info
 * entry from one JSON string.
 */
package com.melvonia.onejobs.bizz.param.pcenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.AppRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.util.AppLog;

public class RegisterParam extends AppRequestParam {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("dateline")
    private String dateline;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("mobile")
    private String mobilePhone;
    @Expose
    @SerializedName("identity")
    private String userType;
    @Expose
    @SerializedName("terminal")
    private String terminal;
    @Expose
    @SerializedName("ip")
    private String ip;

    @Expose
    @SerializedName("passwd")
    private String password;

    @Expose
    @SerializedName("api")
    private String api;

    @Expose
    @SerializedName("ztid")
    private String ztid;

    public RegisterParam getRegisterParam(String mobilePhone, String password, String code,String ztid) {
        setPostRequestMethod();
        // type and identity take MOBILE_TYPE and USER_IDENTIFY, the same constants that the login
        // and code requests send.
        type = ReqParamConst.MOBILE_TYPE;
        terminal = ReqParamConst.TERMINAL;
        userType = ReqParamConst.USER_IDENTIFY;
        ip = ReqParamConst.IP;
        api = "register";
        this.password = password;
        this.mobilePhone = mobilePhone;
        dateline = String.valueOf(System.currentTimeMillis());
        this.code = code;
        this.ztid=ztid;
        // The JSON is taken after every field is set, so the auth key and the info value describe
        // the same data, including the fresh dateline.
        String jsonString = getReqJsonParam();
        setmAuthKey(getHandleAuthKey(jsonString));
        AppLog.Logd("Fly", " authKey ====" + getHandleAuthKey(jsonString));
        setmPostParamMap("info", jsonString);
        return this;
    }


    public String getDateline() {
        return dateline;
    }

    /**
     * Setting dateline later does not change the info string or auth key stored by
     * getRegisterParam, which itself overwrites dateline on each call.
     */
    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
