/*
 * Wraps a job-list reply: an int code, a message string and the jobs as a List of Job in info.
 */
package com.melvonia.onejobs.bean.jobs;

import java.util.List;

public class JobResponse {
    private int msgcode;
    private String msgstr;
    private List<Job> info;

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

    /**
     * Returns the stored list itself, so changes made through it change this response. It is null
     * until setInfo is called.
     */
    public List<Job> getInfo() {
        return info;
    }

    public void setInfo(List<Job> info) {
        this.info = info;
    }
}
