/*
 * Holds the parsed interview list reply. info is a list of status groups, each holding a msgtype
 * and its Interview list. Interview defines equality by iid alone, so List.remove or contains can
 * use a probe built with only setIid. The schedule screen reuses the same Interview type.
 */
package com.melvonia.onejobs.bean.message;

import java.util.List;

/**
 * Reply of an interview list (interviewList): info holds one entry whose msgtype is the
 * requested status (1 to confirm, 2 waiting, 3 finished, 4 all finished) and its interviews.
 */
public class InterviewResponse {

    private int msgcode;
    private String msgstr;
    /**
     * Expected to hold one group; it can still be empty or null, so reading the first element
     * needs a check.
     */
    private List<InterviewInfo> info;

    public int getMsgcode() {
        return msgcode;
    }

    public String getMsgstr() {
        return msgstr;
    }

    public List<InterviewInfo> getInfo() {
        return info;
    }

    /**
     * The interviews of one status.
     */
    public static class InterviewInfo {

        private int msgtype; // 状态
        private List<Interview> interviewList; // 面试列表

        public int getMsgtype() {
            return msgtype;
        }

        public List<Interview> getInterviewList() {
            return interviewList;
        }
    }

    /**
     * One interview; the interview schedule reuses it.
     */
    public static class Interview {

        private String iid; // 面试id
        private String jid; // 职位id
        private String cname; // 公司名
        private String scname; // 公司简称
        private String logo;
        private String jobname; // 职位名
        private String ssalary; // 最低薪水
        private String esalary; // 最高薪水
        private String degree_str; // 学历
        private String experience_str; // 工作经验
        private String area; // 地区
        private String address; // 面试地址
        private String interviewtime_str; // 面试时间
        /**
         * 4 marks a fair interview; 0 when absent.
         */
        private int type; // 类型，4为招聘会

        public String getIid() {
            return iid;
        }

        /**
         * The only setter, used to build an iid-only probe for equals.
         */
        public void setIid(String iid) {
            this.iid = iid;
        }

        public String getJid() {
            return jid;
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

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getInterviewtime_str() {
            return interviewtime_str;
        }

        public int getType() {
            return type;
        }

        /**
         * Interviews are told apart by iid: a list drops the one its details screen deleted by
         * removing a probe that holds only that iid.
         */
        @Override
        public boolean equals(Object o) {
            // Same object is always equal, even when iid is null.
            if (this == o) {
                return true;
            }
            // Only iid is compared: a probe with iid "7" equals any Interview whose iid is "7",
            // whatever its other fields hold. Two distinct objects with a null iid are never
            // equal.
            return o instanceof Interview && iid != null && iid.equals(((Interview) o).iid);
        }

        @Override
        public int hashCode() {
            // Matches equals: equal iids give equal hashes, and a null iid hashes to 0.
            return iid == null ? 0 : iid.hashCode();
        }
    }
}
