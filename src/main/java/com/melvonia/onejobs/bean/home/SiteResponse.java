/*
 * Holds the parsed home reply. getInfo gives the site cities, the Banner list and a page of Job
 * records. Each list is null when its key was absent, since nothing here makes an empty one.
 */
package com.melvonia.onejobs.bean.home;

import com.melvonia.onejobs.bean.jobs.Job;

import java.util.List;

/**
 * Reply of the home page (rencaiMtIndex): the cities of the sites, the banners and one page of jobs.
 */
public class SiteResponse {

    private int msgcode;
    /**
     * Null unless filled, so callers reach the lists only after checking it.
     */
    private HomeInfo info;

    public int getMsgcode() {
        return msgcode;
    }

    public HomeInfo getInfo() {
        return info;
    }

    /**
     * The info of a home reply.
     */
    public static class HomeInfo {

        private List<Site> site; // 分站城市
        private List<Banner> ad; // 广告
        private List<Job> job; // 职位列表

        public List<Site> getSite() {
            return site;
        }

        public List<Banner> getAd() {
            return ad;
        }

        public List<Job> getJob() {
            return job;
        }
    }

    /**
     * One site, shown by its city name in the city pop-up.
     */
    public static class Site {

        /**
         * Only the city name is kept per site.
         */
        private String area; // 城市名

        public String getArea() {
            return area;
        }
    }
}
