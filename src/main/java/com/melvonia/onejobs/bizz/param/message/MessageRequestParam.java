/*
 * Base for message requests: it holds the session and routing fields that are sent as JSON.
 * encapsulationRequestParam fills those fields from app state, derives an auth key from the JSON
 * string and stores that string under the info post key. Subclasses set api and their own fields,
 * then call encapsulationRequestParam. Constructors without a Context leave that step to the
 * caller.
 */
package com.melvonia.onejobs.bizz.param.message;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.GsonParserRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.net.RequestParam;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class MessageRequestParam extends GsonParserRequestParam {
    @Expose
    @SerializedName("areacode")
    protected String areacode;
    @Expose
    @SerializedName("terminal")
    protected String terminal;
    @Expose
    @SerializedName("token")
    protected String token;
    @Expose
    @SerializedName("dateline")
    protected String dateline;
    @Expose
    @SerializedName("uid")
    protected String uid;
    @Expose
    @SerializedName("identity")
    protected String identity;
    @Expose
    @SerializedName("ip")
    protected String ip;
    @Expose
    @SerializedName("api")
    protected String api;
    @Expose
    @SerializedName("type")
    protected String type;
    @Expose
    @SerializedName("iid")
    protected String iid;


    public MessageRequestParam(String api) {
        this.api = api;
    }

    public MessageRequestParam() {
    }

    public MessageRequestParam(String api, String iid) {
        this.api = api;
        this.iid = iid;
    }

    /**
     * Context constructors run the full encapsulation at once, so api (and type) must be assigned
     * first, as they are here.
     */
    public MessageRequestParam(Context context, String api) {
        this.api = api;
        encapsulationRequestParam(context);
    }

    public MessageRequestParam(Context context, String api, String type) {
        this.api = api;
        this.type = type;
        encapsulationRequestParam(context);
    }

    public MessageRequestParam encapsulationRequestParam(Context context) {
        terminal = ReqParamConst.TERMINAL;
        ip = ReqParamConst.IP;
        // identity is fixed to "2" for every encapsulated message request, overriding any earlier
        // value.
        identity = "2";
        areacode = AppInitLoader.getInstance(context).mAreaCode;
        // uid and token come from the stored user and are read at call time, so they reflect the
        // user saved when this runs.
        uid = SharePreferenceUtils.getInstance(context).getUser().getmId();
        token = SharePreferenceUtils.getInstance(context).getUser().getmToken();
        dateline = String.valueOf(System.currentTimeMillis());
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        gson.toJson(this);
        setPostRequestMethod();
        // The same JSON string feeds both the auth key and the info entry, so the two match.
        // Fields changed after this point are in neither.
        String jsonString = getReqJsonParam();
        setmAuthKey(getHandleAuthKey(jsonString));
        AppLog.Logd("Fly", " authKey ====" + getHandleAuthKey(jsonString));
        setmPostParamMap("info", jsonString);
        return this;

    }

    /**
     * Only the field changes; after encapsulation the stored info string keeps the old ip.
     */
    public RequestParam setIp(String ip) {
        this.ip = ip;
        return this;
    }
}
