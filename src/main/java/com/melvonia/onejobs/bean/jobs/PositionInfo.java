/*
 * Describes one position for display, pairing position text with enterprise name and area, plus a
 * collect flag with its mCollectDid, a public flag and a phone number. Several fields are declared
 * next to or after their accessors, which Java allows anywhere in a class body. All text fields,
 * including salary and browse count, stay strings, and both booleans start false.
 */
package com.melvonia.onejobs.bean.jobs;

public class PositionInfo {
	/**
	 * 北京宣讲
	 */
	private String mPostionName;
	/**
	 * 3000-5000
	 */
	private String mSalary;
	/**
	 * 分类标签
	 */
	private String mGangWei;
	/**
	 * 招聘人数
	 */
	private String mPerson;
	/**
	 * 学历要求
	 */
	private String mDegreen;
	/**
	 * 年龄要求
	 */
	private String mAge;
	/**
	 * 工作经验要求
	 */
	private String mExperince;
	/**
	 * 职位描述
	 */
	private String mDesc;
	/**
	 * 企业区域
	 */
	private String mArea;
	/**
	 * 企业名称
	 */
	private String mEnterpriseName;
	/**
	 * Set through setmPositionId; nothing here ties it to mCollectDid.
	 */
	private String mPositionId;

	/**
	 * Defaults to false until setmIsCollect is called.
	 */
	private boolean mIsCollect;

	public String getmPositionId() {
		return mPositionId;
	}

	public void setmPositionId(String mPositionId) {
		this.mPositionId = mPositionId;
	}

	public String getmPostionName() {
		return mPostionName;
	}

	public void setmPostionName(String mPostionName) {
		this.mPostionName = mPostionName;
	}

	public String getmSalary() {
		return mSalary;
	}

	public void setmSalary(String mSalary) {
		this.mSalary = mSalary;
	}

	/**
	 * Reads mPublishTime, which is declared further down the class.
	 */
	public String getmPublishTime() {
		return mPublishTime;
	}

	public void setmPublishTime(String mPublishTime) {
		this.mPublishTime = mPublishTime;
	}

	/**
	 * Returns the browse count as stored text, so arithmetic needs parsing by the caller.
	 */
	public String getmBrowser() {
		return mBrowser;
	}

	public void setmBrowser(String mBrowser) {
		this.mBrowser = mBrowser;
	}

	/**
	 * 发布时间
	 */
	private String mPublishTime;
	/**
	 * 浏览量
	 */
	private String mBrowser;

	public String getmGangWei() {
		return mGangWei;
	}

	public void setmGangWei(String mGangWei) {
		this.mGangWei = mGangWei;
	}

	public String getmPerson() {
		return mPerson;
	}

	public void setmPerson(String mPerson) {
		this.mPerson = mPerson;
	}

	public String getmDegreen() {
		return mDegreen;
	}

	public void setmDegreen(String mDegreen) {
		this.mDegreen = mDegreen;
	}

	public String getmAge() {
		return mAge;
	}

	public void setmAge(String mAge) {
		this.mAge = mAge;
	}

	public String getmExperince() {
		return mExperince;
	}

	public void setmExperince(String mExperince) {
		this.mExperince = mExperince;
	}

	public String getmDesc() {
		return mDesc;
	}

	public void setmDesc(String mDesc) {
		this.mDesc = mDesc;
	}

	public String getmArea() {
		return mArea;
	}

	public void setmArea(String mArea) {
		this.mArea = mArea;
	}

	public String getmEnterpriseName() {
		return mEnterpriseName;
	}

	public void setmEnterpriseName(String mEnterpriseName) {
		this.mEnterpriseName = mEnterpriseName;
	}

	public boolean ismIsCollect() {
		return mIsCollect;
	}

	public void setmIsCollect(boolean mIsCollect) {
		this.mIsCollect = mIsCollect;
	}

	/**
	 * Declared beside its accessors rather than with the other fields; it is independent of
	 * mIsCollect and can be set while that flag is false.
	 */
	private String mCollectDid;

	public String getmCollectDid() {
		return mCollectDid;
	}

	public void setmCollectDid(String mCollectDid) {
		this.mCollectDid = mCollectDid;
	}

	/**
	 * Defaults to false; no other field changes when it is set.
	 */
	private boolean mIsPublic;

	public boolean ismIsPublic() {
		return mIsPublic;
	}

	public void setmIsPublic(boolean mIsPublic) {
		this.mIsPublic = mIsPublic;
	}

	/**
	 * Held as a String, so no digit or length check applies.
	 */
	private String mPhoneNum;

	public String getmPhoneNum() {
		return mPhoneNum;
	}

	public void setmPhoneNum(String mPhoneNum) {
		this.mPhoneNum = mPhoneNum;
	}

}
