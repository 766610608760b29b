/*
 * Plain Serializable record for an education entry with separate year and month fields. It has no
 * equality of its own, so lists match entries by reference.
 */
package com.melvonia.onejobs.bean.resume;

import java.io.Serializable;

/**
 * 教育经历（旧版简历接口的列表项），ResumeDetailsResponse 的 mEduExpList 由它组成。
 * 只有旧版页面（pages/**）和旧版解析器读写它的字段。
 */
public class EducationExperience implements Serializable {

	/**
	 * A fixed UID lets earlier serialized forms still deserialize after fields change. Fields
	 * missing from the stream get their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String mId; // 教育经历编号
	/**
	 * Has a setter but no getter, so nothing in this class reads it back.
	 */
	private String mResumeId; // 所属简历编号
	private String mName; // 学校名称
	private String mMaster; // 专业
	private String mDegreen; // 学历
	private String mStartTime; // 入学年份
	private String mStartTimeMonth; // 入学月份
	private String mEndTime; // 结束年份
	private String mEndTimeMonth; // 结束月份
	/**
	 * Starts false for each new object and is serialized along with the other fields.
	 */
	private boolean mIsSelect;

	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public void setmResumeId(String mResumeId) {
		this.mResumeId = mResumeId;
	}
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmMaster() {
		return mMaster;
	}
	public void setmMaster(String mMaster) {
		this.mMaster = mMaster;
	}
	public String getmDegreen() {
		return mDegreen;
	}
	public void setmDegreen(String mDegreen) {
		this.mDegreen = mDegreen;
	}
	public String getmStartTime() {
		return mStartTime;
	}
	public void setmStartTime(String mStartTime) {
		this.mStartTime = mStartTime;
	}
	public String getmStartTimeMonth() {
		return mStartTimeMonth;
	}
	public void setmStartTimeMonth(String mStartTimeMonth) {
		this.mStartTimeMonth = mStartTimeMonth;
	}
	public String getmEndTime() {
		return mEndTime;
	}
	public void setmEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}
	public String getmEndTimeMonth() {
		return mEndTimeMonth;
	}
	public void setmEndTimeMonth(String mEndTimeMonth) {
		this.mEndTimeMonth = mEndTimeMonth;
	}
	public boolean ismIsSelect() {
		return mIsSelect;
	}
	public void setmIsSelect(boolean mIsSelect) {
		this.mIsSelect = mIsSelect;
	}

}
