/*
 * Requests one job's details: the constructor sets jid and the jobDetail api before
 * encapsulationRequestParam captures them.
 */
package com.melvonia.onejobs.bizz.param.job;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobDetailsRequestParam extends JobRequestParam {
    @Expose
    @SerializedName("jid")
    protected String jid;

    public JobDetailsRequestParam(Context context,String jid){
        this.jid = jid;
        api = "jobDetail";
        encapsulationRequestParam(context);
    }

}
