/*
 * Holds one working entry of a resume as a serializable data object, with a plain getter and
 * setter per field. mTime carries the whole period as one string, alongside separate start, end
 * and month strings. Each setter touches one field only, so callers must set every form of the
 * time they rely on. The resume id and the selection flag are only stored here.
 */
package com.melvonia.onejobs.bean.resume;

import java.io.Serializable;

/**
 * 工作经历的实体类
 */
public class WorkingExperience implements Serializable {

	/**
	 * Fixed so serialized entries stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	private String mId; // 工作经历编号
	private String mCompany; // 公司名字
	private String mPositon; // 职位名字
	/**
	 * Independent of mStartTime and mEndTime below; updating those leaves this string unchanged.
	 */
	private String mTime; // 开始至结束时间
	private String mContent; // 详细内容

	private String mStartTimeMonth;
	private String mEndTimeMonth;
	private String mStartTime;
	private String mEndTime;

	private String mResumeId;
	/**
	 * False until set; nothing in this class reads it.
	 */
	private boolean mIsSelect;

	public String getmStartTime() {
		return mStartTime;
	}
	public void setmStartTime(String mStartTime) {
		this.mStartTime = mStartTime;
	}
	public String getmEndTime() {
		return mEndTime;
	}
	public void setmEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}
	public String getmStartTimeMonth() {
		return mStartTimeMonth;
	}
	public void setmStartTimeMonth(String mStartTimeMonth) {
		this.mStartTimeMonth = mStartTimeMonth;
	}
	public String getmEndTimeMonth() {
		return mEndTimeMonth;
	}
	public void setmEndTimeMonth(String mEndTimeMonth) {
		this.mEndTimeMonth = mEndTimeMonth;
	}
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public String getmCompany() {
		return mCompany;
	}
	public void setmCompany(String mCompany) {
		this.mCompany = mCompany;
	}
	public String getmPositon() {
		return mPositon;
	}
	public void setmPositon(String mPositon) {
		this.mPositon = mPositon;
	}
	public String getmTime() {
		return mTime;
	}
	public void setmTime(String mTime) {
		this.mTime = mTime;
	}
	public String getmContent() {
		return mContent;
	}
	public void setmContent(String mContent) {
		this.mContent = mContent;
	}
	public String getmResumeId() {
		return mResumeId;
	}
	public void setmResumeId(String mResumeId) {
		this.mResumeId = mResumeId;
	}
	public boolean ismIsSelect() {
		return mIsSelect;
	}
	public void setmIsSelect(boolean mIsSelect) {
		this.mIsSelect = mIsSelect;
	}
	
	

}
