/*
 * Stores one search history row through LitePal. DataSupport supplies save, delete and query, and
 * LitePal maps each String, int and long field to a column. Callers set name, type, time and the
 * two filter ids before saving.
 */
package com.melvonia.onejobs.bean.jobs;

import org.litepal.crud.DataSupport;

/**
 * One search the user made, stored on the device through LitePal. type 1 is a job search; name is
 * the keywords, indid and jobid the industry and job type picked with them, time when it was last
 * searched (ms).
 */
public class SearchHistory extends DataSupport {

    private String name; // 关键字
    private int type; // 搜索类型
    /**
     * Milliseconds since the epoch, e.g. a System.currentTimeMillis value; later searches have
     * larger values.
     */
    private long time; // 搜索时间
    /**
     * Stored as Strings next to the keywords, so one row records the keywords together with the
     * industry and job type picked with them.
     */
    private String indid; // 行业id
    private String jobid; // 职位类型id

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getIndid() {
        return indid;
    }

    public void setIndid(String indid) {
        this.indid = indid;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }
}
