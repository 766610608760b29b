/*
 * Holds one fair's address, name and date, with the date split into separate text fields for week,
 * day, month and year, plus order-related strings, a display number, a start and end pair, a bus
 * line and a phone number. Every field is a String passed through its getter and setter unchanged,
 * so callers must join or parse the date parts and values such as mShowNum themselves. All fields
 * are null until set.
 */
package com.melvonia.onejobs.bean.jobs;

public class JobsFair {
	private String mAddress;
	private String mName;
	private String mWeek;
	private String mDay;
	private String mMonths;
	private String mYears;
	private String mId;
    private String mOrOrder;
    private String mHaveOrder;
    private String mShowNum;
    /**
     * Unlike the other fields these two names carry no m prefix and use underscores, and their
     * accessors follow the same spelling.
     */
    private String predetermined_start;
    private String predetermined_end;
    private String mBusLine;
    private String mPhone;
    
    
	public String getmPhone() {
		return mPhone;
	}
	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}
	public String getmBusLine() {
		return mBusLine;
	}
	public void setmBusLine(String mBusLine) {
		this.mBusLine = mBusLine;
	}
	public String getPredetermined_start() {
		return predetermined_start;
	}
	public void setPredetermined_start(String predetermined_start) {
		this.predetermined_start = predetermined_start;
	}
	public String getPredetermined_end() {
		return predetermined_end;
	}
	public void setPredetermined_end(String predetermined_end) {
		this.predetermined_end = predetermined_end;
	}
	public String getmShowNum() {
		return mShowNum;
	}
	public void setmShowNum(String mShowNum) {
		this.mShowNum = mShowNum;
	}
	public String getmHaveOrder() {
		return mHaveOrder;
	}
	public void setmHaveOrder(String mHaveOrder) {
		this.mHaveOrder = mHaveOrder;
	}
	public String getmOrOrder() {
		return mOrOrder;
	}
	public void setmOrOrder(String mOrOrder) {
		this.mOrOrder = mOrOrder;
	}
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	/**
	 * Years, months, day and week are stored separately and never checked against each other.
	 */
	public String getmYears() {
		return mYears;
	}
	public void setmYears(String mYears) {
		this.mYears = mYears;
	}
	public String getmMonths() {
		return mMonths;
	}
	public void setmMonths(String mMonths) {
		this.mMonths = mMonths;
	}
	public String getmDay() {
		return mDay;
	}
	public void setmDay(String mDay) {
		this.mDay = mDay;
	}
	public String getmWeek() {
		return mWeek;
	}
	public void setmWeek(String mWeek) {
		this.mWeek = mWeek;
	}
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmAddress() {
		return mAddress;
	}
	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}
}
