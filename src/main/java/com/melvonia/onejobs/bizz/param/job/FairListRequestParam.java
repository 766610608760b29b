/*
 * Holds the filters for the job-fair list request, with the no-arg constructor selecting the
 * jobfairList api. No setter builds the request, so callers set the filters first and then call
 * the inherited encapsulationRequestParam, which captures the JSON at that moment.
 */
package com.melvonia.onejobs.bizz.param.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FairListRequestParam extends JobRequestParam {
    @Expose
    @SerializedName("areacode")
    protected String areacode;

    @Expose
    @SerializedName("cid")
    protected String cid;

    @Expose
    @SerializedName("sopentime")
    protected String sopentime;

    @Expose
    @SerializedName("eopentime")
    protected String eopentime;

    @Expose
    @SerializedName("sort_field")
    protected String sort_field;

    @Expose
    @SerializedName("sort_dirction")
    protected String sort_dirction;

    public FairListRequestParam() {
        api = "jobfairList";
    }

    /**
     * Each setter assigns one filter and returns this object so calls chain, for example new
     * FairListRequestParam().setCid(c).setAreaCode(a).
     */
    public FairListRequestParam setCid(String cid){
        this.cid = cid;
        return FairListRequestParam.this;
    }
    public FairListRequestParam setAreaCode(String area){
        this.areacode = area;
        return FairListRequestParam.this;
    }
    public FairListRequestParam setSopentime(String sopentime){
        this.sopentime = sopentime;
        return FairListRequestParam.this;
    }
    public FairListRequestParam setEopentime(String eopentime){
        this.eopentime = eopentime;
        return FairListRequestParam.this;
    }
    public FairListRequestParam setSort_field(String field){
        this.sort_field = field;
        return FairListRequestParam.this;
    }
    public FairListRequestParam setSort_dirction(String direction){
        this.sort_dirction = direction;
        return FairListRequestParam.this;
    }
}
