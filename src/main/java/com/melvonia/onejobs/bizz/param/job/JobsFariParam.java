/*
 * Requests a company's job-fair information. The constructor sets cid, zphid and the
 * jobfairCompanyInfo api, then builds the request so both ids are in the posted JSON.
 */
package com.melvonia.onejobs.bizz.param.job;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobsFariParam extends JobRequestParam {

    @Expose
    @SerializedName("cid")
    protected String cid;

    @Expose
    @SerializedName("zphid")
    protected String zphid;

    public JobsFariParam(Context context,String cid,String zphid) {
        this.cid = cid;
        this.zphid = zphid;
        api = "jobfairCompanyInfo";
        encapsulationRequestParam(context);
    }

}
