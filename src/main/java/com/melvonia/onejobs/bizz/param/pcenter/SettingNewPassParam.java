/*
 * Builds the passwdChange request that sets a new password for the user identified by token and
 * uid. The new password fills both passwd1 and passwd2, and an old password is added as passwd
 * when one is given. A single JSON string yields both the auth key and the info entry.
 */
package com.melvonia.onejobs.bizz.param.pcenter;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.AppRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.util.AppLog;

public class SettingNewPassParam extends AppRequestParam {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("uid")
    private String uid;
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
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("passwd1")
    private String passwd1;

    @Expose
    @SerializedName("passwd2")
    private String passwd2;

    @Expose
    @SerializedName("api")
    private String api;

    @Expose
    @SerializedName("dateline")
    private String dateline;

    @Expose
    @SerializedName("passwd")
    private String passwd;

    public SettingNewPassParam getSettingPassParam(String token, String uid, String passnew, String passold) {
        setPostRequestMethod();
        this.type = ReqParamConst.MOBILE_TYPE;
        this.terminal = ReqParamConst.TERMINAL;
        this.userType = ReqParamConst.USER_IDENTIFY;
        this.ip = ReqParamConst.IP;
        this.passwd1 = passnew;
        // passwd1 and passwd2 always carry identical values from this builder.
        this.passwd2 = passnew;
        // TextUtils.isEmpty covers both null and empty. When it is true, passwd keeps its prior
        // value: null on a fresh instance, or an earlier old password on a reused one.
        if (!TextUtils.isEmpty(passold)){
            this.passwd = passold;
        }
        this.uid = uid;
        this.token = token;
        this.api = "passwdChange";
        // dateline is epoch milliseconds taken after the other fields, just before the JSON is
        // built.
        this.dateline = String.valueOf(System.currentTimeMillis());
        String jsonString = getReqJsonParam();
        setmAuthKey(getHandleAuthKey(jsonString));
        AppLog.Logd("Fly", " authKey ====" + getHandleAuthKey(jsonString));
        setmPostParamMap("info", jsonString);
        return this;
    }

}
