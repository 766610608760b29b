/*
 * Carries the job search filters, sorting and paging as chained setters on top of the common job
 * fields. The no-arg constructor selects the jobSearch api and builds nothing. A caller sets the
 * filters it needs, then calls the inherited encapsulationRequestParam, which fills the common
 * fields and captures the JSON and auth key once. Any setter called after that does not reach the
 * posted string.
 */
package com.melvonia.onejobs.bizz.param.job;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobSearchReqParam extends JobRequestParam {


    @Expose
    @SerializedName("area")
    protected String area;

    @Expose
    @SerializedName("jobtype")
    protected String jobtype;

    @Expose
    @SerializedName("jobindustry")
    protected String jobindustry;

    @Expose
    @SerializedName("keywords")
    protected String keywords;

    @Expose
    @SerializedName("s_salary")
    protected String s_salary;

    @Expose
    @SerializedName("s_experience")
    protected String s_experience;

    @Expose
    @SerializedName("s_updatetime")
    protected String s_updatetime;

    @Expose
    @SerializedName("degree")
    protected String degree;

    @Expose
    @SerializedName("sort_type")
    protected String sort_type;

    @Expose
    @SerializedName("sort_field")
    protected String sort_field;

    @Expose
    @SerializedName("sort_d")
    protected String sort_d;

    @Expose
    @SerializedName("sort_pt")
    protected String sort_pt;

    @Expose
    @SerializedName("page")
    protected String page;

    @Expose
    @SerializedName("limit")
    protected String limit;

    @Expose
    @SerializedName("nature")
    protected String nature;
    @Expose
    @SerializedName("industry")
    protected String industry;

    @Expose
    @SerializedName("scale")
    protected String scale;

    @Expose
    @SerializedName("workmode")
    protected String workmode;

    /**
     * Here the superclass constructor runs encapsulationRequestParam at once, before any setter
     * can be called. Every filter field is therefore still null when the JSON is taken, unless
     * encapsulationRequestParam is called again later.
     */
    public JobSearchReqParam(Context context,String api) {
        super(context,api);
    }

    public JobSearchReqParam() {
        super();
        api = "jobSearch";
    }

    /**
     * Each setter assigns one field and returns this object, so calls chain, for example new
     * JobSearchReqParam().setKeywords(k).setPage("1").setLimit("10").
     */
    public JobSearchReqParam setArea(String area){
        this.area = area;
        return this;
    }

    public JobSearchReqParam setJobtype(String Jobtype){
        this.jobtype = Jobtype;
        return this;
    }

    public JobSearchReqParam setKeywords(String keywords){
        this.keywords = keywords;
        return this;
    }

    public JobSearchReqParam setS_salary(String s_salary){
        this.s_salary = s_salary;
        return this;
    }

    public JobSearchReqParam setS_experience(String s_experience){
        this.s_experience = s_experience;
        return this;
    }

    public JobSearchReqParam setS_updatetime(String s_updatetime){
        this.s_updatetime = s_updatetime;
        return this;
    }

    public JobSearchReqParam setDegree(String degree){
        this.degree = degree;
        return this;
    }

    public JobSearchReqParam setWorkmode(String workmode){
        this.workmode = workmode;
        return this;
    }

    public JobSearchReqParam setScale(String scale){
        this.scale = scale;
        return this;
    }

    public JobSearchReqParam setNature(String nature){
        this.nature = nature;
        return this;
    }

    public JobSearchReqParam setIndustry(String industry){
        this.industry = industry;
        return this;
    }

    /**
     * The only getter here; it returns jobindustry, which is a separate field from industry with
     * its own setter.
     */
    public String getJobindustry() {
        return jobindustry;
    }

    public JobSearchReqParam setJobindustry(String jobindustry) {
        this.jobindustry = jobindustry;
        return this;
    }

    public JobSearchReqParam setSort_type(String sort_type){
        this.sort_type = sort_type;
        return this;
    }

    public JobSearchReqParam setSort_field(String sort_field){
        this.sort_field = sort_field;
        return this;
    }

    public JobSearchReqParam setSort_d(String sort_d){
        this.sort_d = sort_d;
        return this;
    }

    public JobSearchReqParam setSort_pt(String sort_pt){
        this.sort_pt = sort_pt;
        return this;
    }

    /**
     * Page and limit are taken as strings here, unlike the int page that the home and hot-job
     * constructors convert themselves.
     */
    public JobSearchReqParam setPage(String page){
        this.page = page;
        return this;
    }

    public JobSearchReqParam setLimit(String limit){
        this.limit = limit;
        return this;
    }
}
