/*
 * Collects applicant and target details for an application request, using the interviewAdd api by
 * default or an api name the caller passes. Both constructors read the stored user's rid at
 * construction time. Neither constructor calls encapsulationRequestParam, so callers chain the
 * setters and then call that inherited method, which adds the common fields and captures the JSON.
 */
package com.melvonia.onejobs.bizz.param.job;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class JobApplyRequestParam extends JobRequestParam {

    @Expose
    @SerializedName("idcard")
    protected String idcard;

    @Expose
    @SerializedName("mobile")
    protected String mobile;

    @Expose
    @SerializedName("name")
    protected String name;

    @Expose
    @SerializedName("code")
    protected String code;

    @Expose
    @SerializedName("rid")
    protected String rid;

    @Expose
    @SerializedName("cid")
    protected String cid;

    @Expose
    @SerializedName("jid")
    protected String jid;

    @Expose
    @SerializedName("cuid")
    protected String cuid;

    @Expose
    @SerializedName("zphid")
    protected String zphid;

    @Expose
    @SerializedName("ztid")
    protected String ztid;

    @Expose
    @SerializedName("type")
    protected String type;

    /**
     * Lets the same set of fields be posted under a different api name chosen by the caller.
     */
    public JobApplyRequestParam(Context context,String api) {
        super();
        this.api = api;
        // rid is read here because the inherited encapsulationRequestParam does not fill it.
        rid = SharePreferenceUtils.getInstance(context).getUser().getmRid();
    }

    public JobApplyRequestParam(Context context) {
        super();
        api = "interviewAdd";
        rid = SharePreferenceUtils.getInstance(context).getUser().getmRid();
    }

    /**
     * Each setter assigns one field and returns this object, so the applicant and target values
     * can be set in one chained expression before building.
     */
    public JobApplyRequestParam setIdcard(String idcard){
        this.idcard = idcard;
        return JobApplyRequestParam.this;
    }

    public JobApplyRequestParam setMobile(String mobile){
        this.mobile = mobile;
        return JobApplyRequestParam.this;
    }

    public JobApplyRequestParam setName(String name){
        this.name = name;
        return JobApplyRequestParam.this;
    }

    public JobApplyRequestParam setCode(String code){
        this.code = code;
        return JobApplyRequestParam.this;
    }

    /**
     * Replaces the rid taken from the stored user, and only takes effect if called before
     * encapsulationRequestParam captures the JSON.
     */
    public JobApplyRequestParam setRid(String rid){
        this.rid = rid;
        return JobApplyRequestParam.this;
    }

    public JobApplyRequestParam setCid(String cid){
        this.cid = cid;
        return JobApplyRequestParam.this;
    }

    public JobApplyRequestParam setJid(String jid){
        this.jid = jid;
        return JobApplyRequestParam.this;
    }

    public JobApplyRequestParam setCuid(String cuid){
        this.cuid = cuid;
        return JobApplyRequestParam.this;
    }

    public JobApplyRequestParam setZphid(String zphid){
        this.zphid = zphid;
        return JobApplyRequestParam.this;
    }

    public JobApplyRequestParam setZtid(String ztid){
        this.ztid = ztid;
        return JobApplyRequestParam.this;
    }

    public JobApplyRequestParam setType(String type){
        this.type = type;
        return JobApplyRequestParam.this;
    }

}
