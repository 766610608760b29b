/*
 * Requests one company's details: the constructor sets cid and the companyDetail api before
 * encapsulationRequestParam captures the JSON.
 */
package com.melvonia.onejobs.bizz.param.job;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobsComDetailsParam extends JobRequestParam {

    @Expose
    @SerializedName("cid")
    protected String cid;

    public JobsComDetailsParam(Context context,String cid) {
        this.cid = cid;
        api = "companyDetail";
        encapsulationRequestParam(context);
    }

}
