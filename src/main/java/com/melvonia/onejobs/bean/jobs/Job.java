/*
 * Holds one job posting as a Serializable bean, with ids, company, area, industry, degree,
 * experience, salary range, work mode, text fields and a selection flag. Several facts are stored
 * twice, as a raw value and as a separate _str text, for example degree and degree_str or
 * updatetime and updatetime_str. The two fields of each pair are set independently, and nothing
 * here derives one from the other. Every accessor only reads or writes its own field, with no
 * checks or conversions.
 */
package com.melvonia.onejobs.bean.jobs;

import java.io.Serializable;

public class Job implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization keep reading stored jobs across builds, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Unlike the other strings, publisher starts as an empty string, so getPublisher returns
     * non-null until setPublisher is given null.
     */
    private String publisher = "";     //发布者
    private String id;
    /**
     * id and jid are separate fields with separate accessors, and nothing here links their values.
     */
    private String jid;
    private String cid; // 公司id
    private String areacode; // 地区code
    private String area; // 地区
    private String industry; // 行业
    private String jobname; // 职位名
    private String degree; // 学历
    private String degree_str; // 学历
    private String experience; // 工作经验
    private String experience_str;
    private String cname; // 公司名
    /**
     * Held as a long, while updatetime_str is a separate text field that is not computed from it.
     */
    private long updatetime; // 刷新时间戳
    private String updatetime_str; // 刷新时间
    private String logo;
    /**
     * Both salary bounds are kept as strings, so empty or non-numeric text is stored unchanged,
     * and nothing checks that ssalary is at most esalary.
     */
    private String ssalary; // 最低薪水
    private String esalary; // 最高薪水
    private String city;
    private String workmode; // 工作性质
    private String workmode_str; // 工作性质
    private String indid;
    private String description;
    private String address;
    /**
     * The selection flag is an ordinary field, so it is serialized together with the posting data.
     */
    private boolean mIsSelect;
    private String jobtype;      // 职位类型
    /**
     * Kept as a string, so it is not a number here.
     */
    private String count;    // 岗位数量
    private String idcard; // 身份证号
    private String area_str; // 地区描述
    /**
     * Stored as an int rather than a boolean, and the values it may take are not checked here.
     */
    private int isvip; // 是否是VIP
    private String job;

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegree_str() {
        return degree_str;
    }

    public void setDegree_str(String degree_str) {
        this.degree_str = degree_str;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getExperience_str() {
        return experience_str;
    }

    public void setExperience_str(String experience_str) {
        this.experience_str = experience_str;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSsalary() {
        return ssalary;
    }

    public void setSsalary(String ssalary) {
        this.ssalary = ssalary;
    }

    public String getEsalary() {
        return esalary;
    }

    public void setEsalary(String esalary) {
        this.esalary = esalary;
    }

    public String getArea_str() {
        return area_str;
    }

    public void setArea_str(String area_str) {
        this.area_str = area_str;
    }

    /**
     * Returns the raw long exactly as set. It is 0 if setUpdatetime has never been called.
     */
    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdatetime_str() {
        return updatetime_str;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This setter sits apart from its getter, but it still only writes updatetime_str.
     */
    public void setUpdatetime_str(String updatetime_str) {
        this.updatetime_str = updatetime_str;
    }

    public String getWorkmode() {
        return workmode;
    }

    public void setWorkmode(String workmode) {
        this.workmode = workmode;
    }

    public String getWorkmode_str() {
        return workmode_str;
    }

    public void setWorkmode_str(String workmode_str) {
        this.workmode_str = workmode_str;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIndid() {
        return indid;
    }

    public void setIndid(String indid) {
        this.indid = indid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Read by ismIsSelect and written by setmIsSelect, following the same naming as the mIsSelect
     * flag in BaseText.
     */
    public boolean ismIsSelect() {
        return mIsSelect;
    }

    public void setmIsSelect(boolean mIsSelect) {
        this.mIsSelect = mIsSelect;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getJobtype() {
        return jobtype;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

}
