/*
 * Holds one interview's details with getters only, so every value comes from fields named after
 * the received keys. It carries the job and company summary, place and coordinates, the contact,
 * the interview time and a status. Missing strings stay null and missing numbers stay 0.
 */
package com.melvonia.onejobs.bean.message;

/**
 * One interview in detail, the info of an interviewDetail reply. msgtype is its status (1..4).
 */
public class InterviewDetails {

    private String iid; // 面试id
    private String jid; // 职位id
    private String cuid; // 公司用户id
    private String cname; // 公司名
    private String scname; // 公司简称
    private String logo;
    private String jobname; // 职位名
    private String ssalary; // 最低薪水
    private String esalary; // 最高薪水
    private String degree_str; // 学历
    private String experience_str; // 工作经验
    private String industry_str; // 行业
    private String nature_str; // 公司性质
    private String scale_str; // 公司规模
    /**
     * String.split takes a regex, so splitting on "|" needs "\\|"; a plain "|" splits between
     * every character.
     */
    private String area; // 地区，各级以"|"分隔
    private String address; // 面试地址
    /**
     * Floats that read 0 when absent.
     */
    private float lat; // 纬度
    private float lng; // 经度
    private String contact; // 联系人
    /**
     * A String, so leading zeros and a plus sign are kept.
     */
    private String contact_mobile; // 联系电话
    private String interviewtime_str; // 面试时间
    private String remark; // 备注
    /**
     * The same 1 to 4 scale as InterviewResponse, where 1 is to confirm, 2 waiting, 3 finished and
     * 4 all finished; 0 when absent.
     */
    private int msgtype; // 状态

    public String getIid() {
        return iid;
    }

    public String getJid() {
        return jid;
    }

    public String getCuid() {
        return cuid;
    }

    public String getCname() {
        return cname;
    }

    public String getScname() {
        return scname;
    }

    public String getLogo() {
        return logo;
    }

    public String getJobname() {
        return jobname;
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

    public String getIndustry_str() {
        return industry_str;
    }

    public String getNature_str() {
        return nature_str;
    }

    public String getScale_str() {
        return scale_str;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public float getLat() {
        return lat;
    }

    public float getLng() {
        return lng;
    }

    public String getContact() {
        return contact;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public String getInterviewtime_str() {
        return interviewtime_str;
    }

    public String getRemark() {
        return remark;
    }

    public int getMsgtype() {
        return msgtype;
    }
}
