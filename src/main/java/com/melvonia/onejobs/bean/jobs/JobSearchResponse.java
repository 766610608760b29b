/*
 * Holds the parsed job search reply: msgcode and an info object whose only content is the page of
 * Job records. getInfo can be null, and so can the list inside it.
 */
package com.melvonia.onejobs.bean.jobs;

import java.util.List;

/**
 * Reply of a job search (jobSearch): info.data holds one page of jobs.
 */
public class JobSearchResponse {

    private int msgcode;
    private SearchInfo info;

    public int getMsgcode() {
        return msgcode;
    }

    public SearchInfo getInfo() {
        return info;
    }

    /**
     * The info of a search reply.
     */
    public static class SearchInfo {

        /**
         * One page only; nothing here records the total or the page number.
         */
        private List<Job> data; // 职位列表

        public List<Job> getData() {
            return data;
        }
    }
}
