/*
 * Builds the rpoBind request. api and identity "2" are set before
 * encapsulationRequestParam(context), which fills the shared request fields from the given
 * Context.
 */
package com.melvonia.onejobs.bizz.param.pcenter;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.bizz.param.resume.ResumeCommonParam;

public class CounselorParam extends ResumeCommonParam {
    @Expose
    @SerializedName("identity")
    protected String identity;


    public CounselorParam(Context context) {
        api = "rpoBind";
        this.identity = "2";
        encapsulationRequestParam(context);
    }
}
