/*
 * Builds login-related requests. Each method is a builder that sets its fields on this instance,
 * selects POST, computes an auth key and the info JSON, and returns the instance.
 * getAccountLoginParam sends a username and password; getCodeLoginParam sends a mobile number and
 * a code. getChangePhoneParam sends the code login fields plus token and uid under mobileChange.
 * Fields are never cleared, so reusing one instance across builders carries earlier values into
 * the next JSON.
 */
package com.melvonia.onejobs.bizz.param.pcenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.AppRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.util.AppLog;

public class LoginParam extends AppRequestParam {
    /**
     * JSON keys come from SerializedName, so fields such as password and userType appear as passwd
     * and identity.
     */
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("passwd")
    private String password;
    @Expose
    @SerializedName("username")
    private String userName;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("logintype")
    private String loginType;
    @Expose
    @SerializedName("terminal")
    private String terminal;
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("identity")
    private String userType;
    @Expose
    @SerializedName("dateline")
    private String dateline;
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("ip")
    private String ip;

    @Expose
    @SerializedName("api")
    private String api;

    /**
     * Accessors touch fields only. None of them rebuilds the info entry or the auth key, so a
     * change made after a builder call is not in the stored request.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    /**
     * 密码登录
     */
    public LoginParam getAccountLoginParam(String username, String password) {

        // Password login: loginType MOBILE_TYPE tells it apart from code login, and the account
        // name goes under username rather than mobile.
        loginType = ReqParamConst.MOBILE_TYPE;
        terminal = ReqParamConst.TERMINAL;
        userType = ReqParamConst.USER_IDENTIFY;
        ip = ReqParamConst.IP;
        api = "login";
        this.password = password;
        this.userName = username;
        // dateline is the current epoch milliseconds, so repeated calls produce different JSON and
        // different auth keys.
        dateline = String.valueOf(System.currentTimeMillis());

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        gson.toJson(this);
        setPostRequestMethod();
        // One JSON string gives both the auth key and the info value, so it is taken only after
        // every field is set.
        String jsonString = getReqJsonParam();
        setmAuthKey(getHandleAuthKey(jsonString));

        AppLog.Logd("Fly", " authKey ====" + getHandleAuthKey(jsonString));
        setmPostParamMap("info", jsonString);
        return this;
    }

    /**
     * Code login: the number goes under mobile and the code under code, with loginType
     * CODE_LOGIN_TYPE.
     */
    public LoginParam getCodeLoginParam(String username, String code) {
        loginType = ReqParamConst.CODE_LOGIN_TYPE;
        terminal = ReqParamConst.TERMINAL;
        userType = ReqParamConst.USER_IDENTIFY;
        ip = ReqParamConst.IP;
        this.mobile = username;
        api = "login";
        dateline = String.valueOf(System.currentTimeMillis());
        this.code = code;
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        gson.toJson(this);
        setPostRequestMethod();
        String jsonString = getReqJsonParam();
        setmAuthKey(getHandleAuthKey(jsonString));

        AppLog.Logd("Fly", " authKey ====" + getHandleAuthKey(jsonString));
        setmPostParamMap("info", jsonString);
        return this;
    }

    /**
     * 换绑手机号
     */
    public LoginParam getChangePhoneParam(String username, String code, String token, String uid) {
        // Changing the bound number reuses the code login fields; token and uid tie the request to
        // the signed-in user.
        this.token = token;
        loginType = ReqParamConst.CODE_LOGIN_TYPE;
        terminal = ReqParamConst.TERMINAL;
        userType = ReqParamConst.USER_IDENTIFY;
        ip = ReqParamConst.IP;
        this.mobile = username;
        this.token = token;
        this.uid = uid;
        // api selects the server action. Only this builder uses mobileChange; the other two send
        // login.
        api = "mobileChange";
        dateline = String.valueOf(System.currentTimeMillis());
        this.code = code;
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        gson.toJson(this);
        setPostRequestMethod();
        String jsonString = getReqJsonParam();
        setmAuthKey(getHandleAuthKey(jsonString));

        AppLog.Logd("Fly", " authKey ====" + getHandleAuthKey(jsonString));
        setmPostParamMap("info", jsonString);


        return this;
    }

}
