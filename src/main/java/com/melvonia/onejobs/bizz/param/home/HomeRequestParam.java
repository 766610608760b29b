/*
 * Builds the POST parameters for the home-page index request. The constructor fills the area, a
 * fixed page size of 10 and the page number, then calls encapsulationRequestParam. That method
 * adds the terminal, IP, user id, token, a millisecond timestamp and rid, takes the JSON string,
 * derives an auth key from it and stores the string under the "info" post key. The JSON is taken
 * once, at the end of that call, so every field must be set before it runs.
 */
package com.melvonia.onejobs.bizz.param.home;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.GsonParserRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.net.RequestParam;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class HomeRequestParam extends GsonParserRequestParam {
    @Expose
    @SerializedName("api")
    protected String api = "rencaiMtIndex";

    @Expose
    @SerializedName("areacode")
    protected String areacode;

    @Expose
    @SerializedName("area")
    protected String area;



    @Expose
    @SerializedName("page")
    protected String page;


    @Expose
    @SerializedName("limit")
    protected String limit;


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
    @SerializedName("rid")
    protected String rid;

    public HomeRequestParam(Context context,String areacode,int page){
        // Area is read from the app-wide AppInitLoader instance.
        area = AppInitLoader.getInstance(context).mAreaCode;
        limit = "10";
        // Page 3 becomes the string "3".
        this.page = page + "";

        encapsulationRequestParam(context);
    }

    public RequestParam encapsulationRequestParam(Context context){
        terminal = ReqParamConst.TERMINAL;
        ip = ReqParamConst.IP;
        // TextUtils.isEmpty treats both a null and an empty id as missing, so a user without an id
        // is sent as uid "0".
        if(TextUtils.isEmpty(SharePreferenceUtils.getInstance(context).getUser().getmId())){
            uid = "0";
        }else{
            uid = SharePreferenceUtils.getInstance(context).getUser().getmId();
        }

        token = SharePreferenceUtils.getInstance(context).getUser().getmToken();
        dateline = String.valueOf(System.currentTimeMillis());
        rid = SharePreferenceUtils.getInstance(context).getUser().getmRid();

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        gson.toJson(HomeRequestParam.this);
        // The auth key is computed from the same string that is posted, so both come from this
        // single getReqJsonParam call.
        setPostRequestMethod();
        String jsonString = getReqJsonParam();
        setmAuthKey(getHandleAuthKey(jsonString));
        setmPostParamMap("info",jsonString);

        return HomeRequestParam.this;
    }



}
