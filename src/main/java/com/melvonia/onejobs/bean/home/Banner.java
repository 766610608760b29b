/*
 * Holds one banner entry: a numeric id, an image string, a description, a link and two appflag
 * strings, each read and written directly with no checks.
 */
package com.melvonia.onejobs.bean.home;

public class Banner {
    private int    mId;
    private String image;
    private String description;
    private String url;
    private String appflag;
    private String appflagid;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    /**
     * The mImage accessors read and write the image field.
     */
    public String getmImage() {
        return image;
    }

    public void setmImage(String mImage) {
        this.image = mImage;
    }

    /**
     * The mTitle accessors read and write the description field.
     */
    public String getmTitle() {
        return description;
    }

    public void setmTitle(String mTitle) {
        this.description = mTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppflag() {
        return appflag;
    }

    public void setAppflag(String appflag) {
        this.appflag = appflag;
    }

    public String getAppflagid() {
        return appflagid;
    }

    public void setAppflagid(String appflagid) {
        this.appflagid = appflagid;
    }

}
