/*
 * Holds one job's details with getters only, so every value comes straight from fields named after
 * the received keys. Numeric flags are ints that read 0 when absent. Salary, time and id values
 * stay Strings. Tags arrive as a nested list of Tag objects.
 */
package com.melvonia.onejobs.bean.jobs;

import java.util.List;

/**
 * Job detail record, the info of a jobDetail reply; ZphOrderFragment also fills it from the jobs of a
 * fair booth. Field names follow the keys of the received data.
 */
public class JobDetails {

    private String cid; // 公司id
    private String cuid; // 公司用户id
    private String jid; // 职位id
    private String jobname; // 职位名
    private String cname; // 公司名
    private String logo;
    private String city;
    /**
     * Salaries are Strings, so arithmetic or comparison needs parsing first, e.g. Integer.parseInt
     * throws NumberFormatException on a non-numeric value.
     */
    private String ssalary; // 最低薪水
    private String esalary; // 最高薪水
    private String degree_str; // 学历
    private String experience_str; // 工作经验
    private String workmode_str; // 工作性质
    private String nature_str; // 公司性质
    private String scale_str; // 公司规模
    private String regcapital; // 注册资金
    private String description; // 职位描述
    private String job_address; // 工作地址
    /**
     * Floats that read 0 when absent.
     */
    private float lat; // 纬度
    private float lng; // 经度
    private String updatetime_str; // 刷新时间
    private String detailurl; // 职位详情网址
    private String idcard; // 身份证号
    /**
     * These three flags are ints, 0 when absent, rather than booleans.
     */
    private int isvip; // 是否是VIP
    private int is_jobfair; // 是否参加招聘会
    private int is_bluecollar; // 是否蓝领职位
    /**
     * Greater than 0 means saved, so a favorite id of 12 reads as saved, and an absent key, 0,
     * reads as not saved.
     */
    private int favorite; // 收藏id，大于0为已收藏
    /**
     * 0 means not applied, and any value of 1 or more means applied, e.g. 2.
     */
    private int interview; // 大于等于1为已申请
    /**
     * A String, so "4" must be compared with equals, not ==.
     */
    private String interview_type; // "4"为已预约招聘会
    private String publisher; // 发布者
    private String publisher_jobname; // 发布者职位
    private String publisher_photo; // 发布者头像
    /**
     * A whole percentage, e.g. 85 means 85 %; 0 when absent.
     */
    private int publisher_response_rate; // 发布者回复率（百分数）
    /**
     * Null, not empty, when the job has no tag key.
     */
    private List<Tag> list; // 职位标签

    public String getCid() {
        return cid;
    }

    public String getCuid() {
        return cuid;
    }

    public String getJid() {
        return jid;
    }

    public String getJobname() {
        return jobname;
    }

    public String getCname() {
        return cname;
    }

    public String getLogo() {
        return logo;
    }

    public String getCity() {
        return city;
    }

    public String getSsalary() {
        return ssalary;
    }

    public String getEsalary() {
        return esalary;
    }

    public String getDegree_str() {
        return degree_str;
    }

    public String getExperience_str() {
        return experience_str;
    }

    public String getWorkmode_str() {
        return workmode_str;
    }

    public String getNature_str() {
        return nature_str;
    }

    public String getScale_str() {
        return scale_str;
    }

    public String getRegcapital() {
        return regcapital;
    }

    public String getDescription() {
        return description;
    }

    public String getJob_address() {
        return job_address;
    }

    public float getLat() {
        return lat;
    }

    public float getLng() {
        return lng;
    }

    public String getUpdatetime_str() {
        return updatetime_str;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getIdcard() {
        return idcard;
    }

    public int getIsvip() {
        return isvip;
    }

    public int getIs_jobfair() {
        return is_jobfair;
    }

    public int getIs_bluecollar() {
        return is_bluecollar;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getInterview() {
        return interview;
    }

    public String getInterview_type() {
        return interview_type;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublisher_jobname() {
        return publisher_jobname;
    }

    public String getPublisher_photo() {
        return publisher_photo;
    }

    public int getPublisher_response_rate() {
        return publisher_response_rate;
    }

    public List<Tag> getList() {
        return list;
    }

    /**
     * One tag shown under the job detail.
     */
    public static class Tag {

        private String tagname; // 标签名

        public String getTagname() {
            return tagname;
        }
    }

}
