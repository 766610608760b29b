/*
 * Holds the summary fields of one resume as a serializable data object, with a getter and setter
 * per field and no other logic. Most values, including age, browse count and expected salary, are
 * kept as strings exactly as set. The open, entrusted and status flags are booleans, and
 * completeness is an int. A new instance has null strings, false flags and 0 completeness until
 * setters fill it.
 */
package com.melvonia.onejobs.bean.resume;

import java.io.Serializable;

/**
 * 我的简历-单个简历
 */
public class Resume implements Serializable{

	/**
	 * The fixed id keeps serialized instances readable after later compiles, as long as the fields
	 * stay compatible; Java serialization gives any newly added field its default value.
	 */
	private static final long serialVersionUID = 1L;
	
	private String mId; // 用户ID
	private String mName; // 用户姓名
	private String mCareer; // 用户专业 学历、学位
	private String mSex; // 性别
	private String mAge;// 年龄
	private boolean mIsOpen; // 简历是否公开
	private boolean mIsEntrust; // 被委托
	private String mAdress; // 居住地址
	private String mWorkAdress; // 工作地点
	private String mWorkNature; // 工作性质
	private boolean mStatus;//是否有面试邀请
	private String mImg;
	private String mPhone;// 手机
	private String mTitle;
	private String mPostionName;//职位名称
	/**
	 * Stored as a string, so no arithmetic or range check is applied to it here.
	 */
	private String mBrowserdTimes;//浏览次数
	/**
	 * This is the only int field, and its accessors are spelled getMcompletePercent and
	 * setMcompletePercent rather than following the getm prefix used everywhere else.
	 */
	private int mcompletePercent;//简历完成度
	
	private String mExpectWork;//期望工作
	private String mExpectSalary;//期望月薪
	
	
	public String getmExpectSalary() {
		return mExpectSalary;
	}

	public void setmExpectSalary(String mExpectSalary) {
		this.mExpectSalary = mExpectSalary;
	}

	public String getmPostionName() {
		return mPostionName;
	}

	public void setmPostionName(String mPostionName) {
		this.mPostionName = mPostionName;
	}

	public String getmBrowserdTimes() {
		return mBrowserdTimes;
	}

	public void setmBrowserdTimes(String mBrowserdTimes) {
		this.mBrowserdTimes = mBrowserdTimes;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmCareer() {
		return mCareer;
	}

	public void setmCareer(String mCareer) {
		this.mCareer = mCareer;
	}

	public String getmSex() {
		return mSex;
	}

	public void setmSex(String mSex) {
		this.mSex = mSex;
	}

	public String getmAge() {
		return mAge;
	}

	public void setmAge(String mAge) {
		this.mAge = mAge;
	}

	/**
	 * Boolean fields use is-prefixed getters such as ismIsOpen instead of the getm form.
	 */
	public boolean ismIsOpen() {
		return mIsOpen;
	}

	public void setmIsOpen(boolean mIsOpen) {
		this.mIsOpen = mIsOpen;
	}

	public boolean ismIsEntrust() {
		return mIsEntrust;
	}

	public void setmIsEntrust(boolean mIsEntrust) {
		this.mIsEntrust = mIsEntrust;
	}

	public String getmAdress() {
		return mAdress;
	}

	public void setmAdress(String mAdress) {
		this.mAdress = mAdress;
	}

	public String getmWorkAdress() {
		return mWorkAdress;
	}

	public void setmWorkAdress(String mWorkAdress) {
		this.mWorkAdress = mWorkAdress;
	}

	public String getmWorkNature() {
		return mWorkNature;
	}

	public void setmWorkNature(String mWorkNature) {
		this.mWorkNature = mWorkNature;
	}

	public String getmImg() {
		return mImg;
	}

	public void setmImg(String mImg) {
		this.mImg = mImg;
	}

	public boolean ismStatus() {
		return mStatus;
	}

	public void setmStatus(boolean mStatus) {
		this.mStatus = mStatus;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public int getMcompletePercent() {
		return mcompletePercent;
	}

	public void setMcompletePercent(int mcompletePercent) {
		this.mcompletePercent = mcompletePercent;
	}

	public String getmExpectWork() {
		return mExpectWork;
	}

	public void setmExpectWork(String mExpectWork) {
		this.mExpectWork = mExpectWork;
	}
	
	

}
