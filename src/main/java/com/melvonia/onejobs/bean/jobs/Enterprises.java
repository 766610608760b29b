/*
 * Describes one enterprise listing as text fields plus a List of treatment strings, each with a
 * getter and setter that pass values through unchanged. Salary, scale and publish time are kept as
 * strings, so any formatting or comparison is left to callers.
 */
package com.melvonia.onejobs.bean.jobs;

import java.util.List;

public class Enterprises {
	private String mId;
	private String mName;
	/**
	 * 月薪
	 */
	private String mSalary;
	/**
	 * 图片url
	 */
	private String mIconUrl;
	/**
	 * 批准书
	 */
	private String mRegistrationNumber;
	/**
	 * 区域
	 */
	private String mArea;
	/**
	 * 规模
	 */
	private String mScale;
	/**
	 * 待遇
	 */
	private List<String> mTreatment;
	/**
	 * 岗位
	 */
	private String mCategory;
	/**
	 * 发布时间
	 */
	private String mPublishTime;
	public String getmIconUrl() {
		return mIconUrl;
	}

	public void setmIconUrl(String mIconUrl) {
		this.mIconUrl = mIconUrl;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmSalary() {
		return mSalary;
	}

	public void setmSalary(String mSalary) {
		this.mSalary = mSalary;
	}


	/**
	 * Returns the same List instance that setmTreatment stored, so edits to it change this
	 * object's state.
	 */
	public List<String> getmTreatment() {
		return mTreatment;
	}

	public void setmTreatment(List<String> mTreatment) {
		this.mTreatment = mTreatment;
	}

	public String getmRegistrationNumber() {
		return mRegistrationNumber;
	}

	public void setmRegistrationNumber(String mRegistrationNumber) {
		this.mRegistrationNumber = mRegistrationNumber;
	}

	public String getmArea() {
		return mArea;
	}

	public void setmArea(String mArea) {
		this.mArea = mArea;
	}

	public String getmScale() {
		return mScale;
	}

	public void setmScale(String mScale) {
		this.mScale = mScale;
	}

	public String getmPublishTime() {
		return mPublishTime;
	}

	public void setmPublishTime(String mPublishTime) {
		this.mPublishTime = mPublishTime;
	}

	public String getmCategory() {
		return mCategory;
	}

	public void setmCategory(String mCategory) {
		this.mCategory = mCategory;
	}

}
