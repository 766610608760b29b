/*
 * Models an interview-schedule reply: a code and a message around an InterviewScheduleInfo. That
 * info pairs a list of day strings with a list of InterviewSchedule entries, and each entry
 * carries a time, an int type, zphtime and zphname strings and a list of
 * InterviewResponse.Interview items. All three classes only hold data, and their accessors read
 * and write fields directly.
 */
package com.melvonia.onejobs.bean.message;

import java.util.List;

public class InterviewScheduleResp {

    private int                   msgcode;
    private String                msgstr;
    private InterviewScheduleInfo info;

    public int getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(int msgcode) {
        this.msgcode = msgcode;
    }

    public String getMsgstr() {
        return msgstr;
    }

    public void setMsgstr(String msgstr) {
        this.msgstr = msgstr;
    }

    public InterviewScheduleInfo getInfo() {
        return info;
    }

    public void setInfo(InterviewScheduleInfo info) {
        this.info = info;
    }

    /**
     * Declared static, so it can be created without an enclosing response. Nothing here ties the
     * size or order of days to that of schedule.
     */
    public static class InterviewScheduleInfo {

        private List<String> days;
        private List<InterviewSchedule> schedule;

        public List<String> getDays() {
            return days;
        }

        public void setDays(List<String> days) {
            this.days = days;
        }

        public List<InterviewSchedule> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<InterviewSchedule> schedule) {
            this.schedule = schedule;
        }

    }

    /**
     * Also static, and it reuses the Interview type nested in InterviewResponse for the items in
     * its lists field.
     */
    public static class InterviewSchedule {
        private String                              time;
        /**
         * A raw int; no mapping of its values exists in this class.
         */
        private int                                 type;
        private String                              zphtime;
        private String                              zphname;
        private List<InterviewResponse.Interview>   lists;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getZphtime() {
            return zphtime;
        }

        public void setZphtime(String zphtime) {
            this.zphtime = zphtime;
        }

        public String getZphname() {
            return zphname;
        }

        public void setZphname(String zphname) {
            this.zphname = zphname;
        }

        /**
         * Returns the stored list itself rather than a copy. It is null until setLists is called.
         */
        public List<InterviewResponse.Interview> getLists() {
            return lists;
        }

        public void setLists(List<InterviewResponse.Interview> lists) {
            this.lists = lists;
        }

    }

}
