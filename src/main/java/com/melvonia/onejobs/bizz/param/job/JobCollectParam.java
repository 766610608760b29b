/*
 * Builds the POST parameters for the favorite request on a job, a company and an id. It extends
 * AppRequestParam and declares its own api and common fields rather than using JobRequestParam.
 * The constructor stores the three ids and immediately calls encapsulationRequestParam. That
 * method fills terminal, IP, uid, token and a millisecond timestamp, takes the JSON, derives the
 * auth key from it and posts the string under "info".
 */
package com.melvonia.onejobs.bizz.param.job;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.AppRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.net.RequestParam;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class JobCollectParam extends AppRequestParam {


    @Expose
    @SerializedName("api")
    protected String api = "favorite";

    @Expose
    @SerializedName("jid")
    protected String jid;

    @Expose
    @SerializedName("cid")
    protected String cid;

    @Expose
    @SerializedName("id")
    protected String id;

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

    public JobCollectParam(Context context,String jid,String cid,String id) {
        this.jid = jid;
        this.cid = cid;
        this.id = id;
        encapsulationRequestParam(context);
    }


    public RequestParam encapsulationRequestParam(Context context){
        terminal = ReqParamConst.TERMINAL;
        ip = ReqParamConst.IP;
        // Unlike the home request, the user id is copied as stored, with no "0" substitute for a
        // missing id.
        uid = SharePreferenceUtils.getInstance(context).getUser().getmId();
        token = SharePreferenceUtils.getInstance(context).getUser().getmToken();
        dateline = String.valueOf(System.currentTimeMillis());
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        gson.toJson(this);
        setPostRequestMethod();
        String jsonString = getReqJsonParam();
        // The key is derived from the exact string that is then posted.
        setmAuthKey(getHandleAuthKey(jsonString));

        setmPostParamMap("info",jsonString);

        return JobCollectParam.this;
    }
}
