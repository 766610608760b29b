/*
 * Holds the parsed job fair list reply: msgcode, msgstr and info, which is the list of fairs
 * itself with no wrapper object. Each Fair exposes only getters, so its fields are filled directly
 * from keys of the same names.
 */
package com.melvonia.onejobs.bean.jobs;

import java.util.List;

/**
 * Reply of the job fair list (jobfairList): info holds the fairs.
 */
public class FairResponse {

    private int msgcode;
    /**
     * The reply's text message, kept as given.
     */
    private String msgstr;
    /**
     * A bare list, unlike the other replies whose info is an object; null when the key was absent.
     */
    private List<Fair> info;

    public int getMsgcode() {
        return msgcode;
    }

    public String getMsgstr() {
        return msgstr;
    }

    public List<Fair> getInfo() {
        return info;
    }

    /**
     * One job fair.
     */
    public static class Fair {

        private String zphid; // 招聘会id
        private String zphname; // 招聘会名称
        private String address; // 举办地址
        private String description; // 描述
        /**
         * Kept as a String, so no date parsing happens here.
         */
        private String opentime_str; // 举办时间
        private String thumbimage; // 缩略图

        public String getZphid() {
            return zphid;
        }

        public String getZphname() {
            return zphname;
        }

        public String getAddress() {
            return address;
        }

        public String getDescription() {
            return description;
        }

        public String getOpentime_str() {
            return opentime_str;
        }

        public String getThumbimage() {
            return thumbimage;
        }
    }
}
