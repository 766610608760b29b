/*
 * Parameters for the hot job list. The no-arg constructor selects jobHotlist, and the
 * three-argument one also sets limit and page and builds the request at once.
 */
package com.melvonia.onejobs.bizz.param.job;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotJobRequestParam extends JobRequestParam {

    @Expose
    @SerializedName("limit")
    protected String limit;

    @Expose
    @SerializedName("page")
    protected String page;

    public HotJobRequestParam(String api){
        super(api);
    }

    public HotJobRequestParam() {
        super("jobHotlist");
    }

    public HotJobRequestParam(Context context,String limit,int page) {
        this();
        this.limit = limit;
        // Page 2 becomes "2".
        this.page = page + "";
        encapsulationRequestParam(context);
    }
}
