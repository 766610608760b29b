/*
 * Holds one training entry of a resume as a serializable data object whose accessors only read or
 * replace single fields. Dates appear in several separate strings: start, end, their month
 * variants and a training time. No setter updates another field, so keeping these consistent is up
 * to the caller. mResumeId and mIsSelect are stored with the entry, but nothing in the class
 * checks or uses them.
 */
package com.melvonia.onejobs.bean.resume;

import java.io.Serializable;

/**
 * 培训经历实体类
 */
public class TrainingExperience implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	private String mId; // 培训经历编号
	private String mTrainingSchool; // 培训机构 
	private String mTrainingTech; // 培训科目
	private String mContent; // 详细描述
	private String mStartTime; // 开始时间
	private String mEndTime; // 结束时间
	/**
	 * Kept apart from mStartTime and mEndTime; setting either end leaves this value unchanged.
	 */
	private String mTraingTime;// 培训时间

	private String mStartTimeMonth;
	private String mEndTimeMonth;

	private String mResumeId;
	/**
	 * Defaults to false for a new entry and has no effect inside this class.
	 */
	private boolean mIsSelect;
	
	
	public String getmContent() {
		return mContent;
	}
	public void setmContent(String mContent) {
		this.mContent = mContent;
	}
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
	public String getmTrainingSchool() {
		return mTrainingSchool;
	}
	public void setmTrainingSchool(String mTrainingSchool) {
		this.mTrainingSchool = mTrainingSchool;
	}
	public String getmTrainingTech() {
		return mTrainingTech;
	}
	public void setmTrainingTech(String mTrainingTech) {
		this.mTrainingTech = mTrainingTech;
	}
	public String getmTraingTime() {
		return mTraingTime;
	}
	public void setmTraingTime(String mTraingTime) {
		this.mTraingTime = mTraingTime;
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
