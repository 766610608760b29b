/*
 * Carries the details of one position as plain values: id, name, salary, publish time, counts,
 * address, category, limits, two QQ strings, an experience text and a description, plus a list of
 * strings. Each setter stores exactly what it gets and each getter returns it unchanged. Nothing
 * is parsed or checked, so values that read like numbers, such as mSalary or mNeedPerson, stay
 * text, and every field is null until set.
 */
package com.melvonia.onejobs.bean.jobs;

import java.util.List;

public class EnterprisePositionInfo {
	private String mId;
	private String mName;
	private String mSalary;
	private String mPublishTime;
	private String mBaomingPerson;
	private String mIcon;
	private String mNeedPerson;
	private String mAddresss;
	private String mCategory;
	private String mAgeLimit;
	private String mDegreenLimit;
	/**
	 * setList keeps the caller's List reference, so later changes to that list show through
	 * getList.
	 */
	private List<String> list;
	private String QQ1;
	private String QQ2;
	private String mExperience;
	private String mDesc;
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

	public String getmSalary() {
		return mSalary;
	}

	public void setmSalary(String mSalary) {
		this.mSalary = mSalary;
	}

	public String getmPublishTime() {
		return mPublishTime;
	}

	public void setmPublishTime(String mPublishTime) {
		this.mPublishTime = mPublishTime;
	}

	public String getmBaomingPerson() {
		return mBaomingPerson;
	}

	public void setmBaomingPerson(String mBaomingPerson) {
		this.mBaomingPerson = mBaomingPerson;
	}

	public String getmIcon() {
		return mIcon;
	}

	public void setmIcon(String mIcon) {
		this.mIcon = mIcon;
	}

	public String getmNeedPerson() {
		return mNeedPerson;
	}

	public void setmNeedPerson(String mNeedPerson) {
		this.mNeedPerson = mNeedPerson;
	}

	public String getmAddresss() {
		return mAddresss;
	}

	public void setmAddresss(String mAddresss) {
		this.mAddresss = mAddresss;
	}

	public String getmCategory() {
		return mCategory;
	}

	public void setmCategory(String mCategory) {
		this.mCategory = mCategory;
	}

	public String getmAgeLimit() {
		return mAgeLimit;
	}

	public void setmAgeLimit(String mAgeLimit) {
		this.mAgeLimit = mAgeLimit;
	}

	public String getmDegreenLimit() {
		return mDegreenLimit;
	}

	public void setmDegreenLimit(String mDegreenLimit) {
		this.mDegreenLimit = mDegreenLimit;
	}

	public String getQQ1() {
		return QQ1;
	}

	/**
	 * The parameter is qQ1 while the field is QQ1, so the assignment needs no this qualifier.
	 */
	public void setQQ1(String qQ1) {
		QQ1 = qQ1;
	}

	public String getQQ2() {
		return QQ2;
	}

	public void setQQ2(String qQ2) {
		QQ2 = qQ2;
	}

	public List<String> getList() {
		return list;
	}

	/**
	 * Stores the reference as given; passing null makes getList return null.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}

	public String getmExperience() {
		return mExperience;
	}

	public void setmExperience(String mExperience) {
		this.mExperience = mExperience;
	}

	public String getmDesc() {
		return mDesc;
	}

	public void setmDesc(String mDesc) {
		this.mDesc = mDesc;
	}

}
