/*
 * Builds the quick login request as separate form fields posted to QUICK_LOGIN_API. Unlike the
 * other parameter classes here, it sends no info JSON and no auth key.
 */
package com.melvonia.onejobs.bizz.param.pcenter;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.common.AppRequestParam;
import com.melvonia.onejobs.bizz.param.common.ReqParamConst;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class QuickLoginParam extends AppRequestParam {


    @Expose
    @SerializedName("terminal")
    private String terminal;
    @Expose
    @SerializedName("identity")
    private String identity;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("uid")
    private String uid;

    /**
     * The URL is set here rather than through an api field. type is fixed to "1", and id comes
     * from the caller.
     */
    public QuickLoginParam getQuickLoginParam(Context context, String id) {
        setmHttpURL(ReqParamConst.QUICK_LOGIN_API);
        setPostRequestMethod();
        setmPostParamMap("terminal", ReqParamConst.TERMINAL);
        setmPostParamMap("identity", ReqParamConst.USER_IDENTIFY);
        setmPostParamMap("type","1");
        setmPostParamMap("id", id);
        // uid and token are read from the stored user at call time, so they reflect the user saved
        // when this runs.
        setmPostParamMap("uid", SharePreferenceUtils.getInstance(context).getUser().getmId());
        setmPostParamMap("token", SharePreferenceUtils.getInstance(context).getUser().getmToken());
        return this;
    }

}
