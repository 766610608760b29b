/*
 * Holds the logged-in user as a mutable bean whose fields are set one by one. Getters and setters
 * use the m-prefixed names, and getId returns the same value as getmId.
 */
package com.melvonia.onejobs.bean.pcenter;

/**
 * The logged-in user: uid, token and resume id from the login reply, plus the names and photo
 * URL shown in the personal center.
 */
public class User {

    /**
     * Shared by getmId and getId, so setting it changes both.
     */
    private String mId; // uid
    /**
     * Kept next to the uid.
     */
    private String mToken;
    private String mRid; // 简历id
    private String mImgUrl; // 头像
    private String mRealName; // 姓名
    private String mUserName; // 账号(手机号)
    private String job;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    /**
     * The old screens' name for getmId.
     */
    public String getId() {
        return mId;
    }

    public String getmToken() {
        return mToken;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public String getmRid() {
        return mRid;
    }

    public void setmRid(String mRid) {
        this.mRid = mRid;
    }

    public String getmImgUrl() {
        return mImgUrl;
    }

    public void setmImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public String getmRealName() {
        return mRealName;
    }

    public void setmRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
