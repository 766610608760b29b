/*
 * Base for the job request parameters, holding the api name and the common fields that
 * encapsulationRequestParam fills: terminal, IP, uid, token, a millisecond timestamp and an
 * identity fixed at "2". That method then takes the JSON string, derives the auth key from it and
 * posts the string under "info". Subclasses must therefore assign their own fields and api before
 * it runs; only the (Context, String) constructor calls it itself.
 */
package com.melvonia.onejobs.bizz.param.job;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.GsonParserRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.net.RequestParam;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class JobRequestParam extends GsonParserRequestParam {
    @Expose
    @SerializedName("api")
    protected String api;

    @Expose
    @SerializedName("terminal")
    protected String terminal;

    @Expose
    @SerializedName("ip")
    protected String ip;

    @Expose
    @SerializedName("uid")
    protected String uid;

    @Expose
    @SerializedName("token")
    protected String token;

    @Expose
    @SerializedName("dateline")
    protected String dateline;

    @Expose
    @SerializedName("identity")
    protected String identity;

    public JobRequestParam (String api) {
        this.api = api;
    }

    /**
     * Leaves api null, so subclasses assign it in their own constructors.
     */
    public JobRequestParam() {

    }

    public JobRequestParam(Context context,String api) {
        this.api = api;
        encapsulationRequestParam(context);
    }

    public JobRequestParam encapsulationRequestParam(Context context){
        terminal = ReqParamConst.TERMINAL;
        ip = ReqParamConst.IP;
        identity = "2";
        uid = SharePreferenceUtils.getInstance(context).getUser().getmId();
        token = SharePreferenceUtils.getInstance(context).getUser().getmToken();
        dateline = String.valueOf(System.currentTimeMillis());
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        gson.toJson(this);
        setPostRequestMethod();
        String jsonString = getReqJsonParam();
        setmAuthKey(getHandleAuthKey(jsonString));

        setmPostParamMap("info",jsonString);

        return JobRequestParam.this;
    }

    /**
     * encapsulationRequestParam overwrites ip with ReqParamConst.IP, so a value set here before
     * that call is replaced.
     */
    public RequestParam setIp(String ip){
        this.ip = ip;
        return this;
    }
}
