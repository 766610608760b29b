/*
 * Holds the request parameters for editing one work-experience entry of a resume. The constructor
 * fixes the inherited api value, and each setter stores one field and returns this, so a caller
 * can build the whole request in one chained expression. The @SerializedName annotations give each
 * field its JSON key for Gson.
 */
package com.melvonia.onejobs.bizz.param.resume;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkExperienceEditParam extends ResumeCommonParam {
    @Expose @SerializedName("rid")
    private String rid;
    @Expose @SerializedName("id")
    private String id;
    /**
     * The start and end times are kept as plain strings. Nothing here checks their format or
     * whether stime comes before etime.
     */
    @Expose @SerializedName("stime")
    private String stime;
    @Expose @SerializedName("etime")
    private String etime;
    @Expose @SerializedName("cname")
    private String cname;
    @Expose @SerializedName("jobname")
    private String jobname;
    @Expose @SerializedName("salary")
    private String salary;
    @Expose @SerializedName("description")
    private String description;

    public WorkExperienceEditParam() {
        // The constructor sets this value, so every instance already carries "experienceEdit" in
        // the inherited api field before any setter runs.
        api = "experienceEdit";
    }
    /**
     * Returning this allows a chain such as new
     * WorkExperienceEditParam().setRid(r).setId(i).setCname(c). Each setter overwrites any earlier
     * value of its field.
     */
    public WorkExperienceEditParam setRid(String rid) {
        this.rid = rid;
        return this;
    }
    public WorkExperienceEditParam setId(String id) {
        this.id = id;
        return this;
    }
    public WorkExperienceEditParam setEtime(String etime) {
        this.etime = etime;
        return this;
    }
    public WorkExperienceEditParam setStime(String stime) {
        this.stime = stime;
        return this;
    }
    public WorkExperienceEditParam setCname(String cname) {
        this.cname = cname;
        return this;
    }
    public WorkExperienceEditParam setJobname(String jobname) {
        this.jobname = jobname;
        return this;
    }
    public WorkExperienceEditParam setSalary(String salary) {
        this.salary = salary;
        return this;
    }
    public WorkExperienceEditParam setDescription(String description) {
        this.description = description;
        return this;
    }
}
