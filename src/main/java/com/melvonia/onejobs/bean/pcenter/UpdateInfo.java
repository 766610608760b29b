/*
 * Holds the update fields, which are set one by one through setters when the config reply is
 * saved. All three are Strings, so a reader must parse the version before comparing it.
 */
package com.melvonia.onejobs.bean.pcenter;

/**
 * The update fields saved from the config reply: version code, APK download URL and the update
 * text.
 */
public class UpdateInfo {

    /**
     * Comparing with an int version code needs Integer.parseInt, which throws
     * NumberFormatException on a non-numeric value.
     */
    private String versioncode;
    private String downloadurl;
    private String remark;

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
