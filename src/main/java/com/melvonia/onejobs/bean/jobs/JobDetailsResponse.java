/*
 * Wraps a job-details reply: an int code, a message string and a JobDetails payload in info, each
 * stored exactly as given.
 */
package com.melvonia.onejobs.bean.jobs;

public class JobDetailsResponse {
    private int        msgcode;
    private String     msgstr;
    private JobDetails info;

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
     * Returns the stored payload itself. It is null until setInfo is called.
     */
    public JobDetails getInfo() {
        return info;
    }

    public void setInfo(JobDetails info) {
        this.info = info;
    }

}
