/*
 * Holds a parsed company detail reply: a msgcode and an info object grouping the company's profile
 * strings, coordinates, flags, album and jobs. No class here has setters. The field names must
 * therefore match the keys of the received data for the values to be filled, and a key that is
 * absent leaves the Java default. Screens read the company through getInfo, then its getters, and
 * reach photos and jobs through the two lists.
 */
package com.melvonia.onejobs.bean.company;

import com.melvonia.onejobs.bean.jobs.Job;

import java.util.List;

/**
 * Reply of a company detail (companyDetail).
 */
public class CompanyDetailsReponse {

    private int msgcode;
    /**
     * Nothing here gives it a default, so it is null unless the reply filled it.
     */
    private CompanyDetails info;

    public int getMsgcode() {
        return msgcode;
    }

    public CompanyDetails getInfo() {
        return info;
    }

    /**
     * The company: its profile, photos and the jobs it publishes.
     */
    public static class CompanyDetails {

        private String cname; // 公司名
        private String logo;
        private String address; // 地址
        private String city;
        private String description; // 公司介绍
        private String industry_str; // 行业
        private String nature_str; // 公司性质
        private String scale_str; // 公司规模
        private String website; // 公司网址
        /**
         * lat and lng are floats, so they keep about seven significant digits and read 0 when not
         * filled.
         */
        private float lat; // 纬度
        private float lng; // 经度
        /**
         * isvip and is_jobfair are int flags rather than booleans, so they read 0 when the key is
         * absent.
         */
        private int isvip; // 是否是VIP
        private int is_jobfair; // 是否参加招聘会
        /**
         * Both lists stay null, not empty, when the reply has no such key.
         */
        private List<Photo> photo; // 公司相册
        private List<Job> joblist; // 发布的职位

        public String getCname() {
            return cname;
        }

        public String getLogo() {
            return logo;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getDescription() {
            return description;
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

        public String getWebsite() {
            return website;
        }

        public float getLat() {
            return lat;
        }

        public float getLng() {
            return lng;
        }

        public int getIsvip() {
            return isvip;
        }

        public int getIs_jobfair() {
            return is_jobfair;
        }

        public List<Photo> getPhoto() {
            return photo;
        }

        public List<Job> getJoblist() {
            return joblist;
        }
    }

    /**
     * One photo of the company album.
     */
    public static class Photo {

        private String image; // 图片地址
        private String description; // 图片说明

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }
    }
}
