/*
 * Stores a company id, a company name and two double values set and read through plain accessors;
 * the doubles read as 0.0 until set, and nothing checks their range.
 */
package com.melvonia.onejobs.bean;

public class NearCompany {
	private String mCompanyId;
	private String mCompanyName;
	private double mMapX;
	private double mMapY;
	public double getmMapX() {
		return mMapX;
	}
	public void setmMapX(double mMapX) {
		this.mMapX = mMapX;
	}
	public double getmMapY() {
		return mMapY;
	}
	public void setmMapY(double mMapY) {
		this.mMapY = mMapY;
	}
	public String getmCompanyName() {
		return mCompanyName;
	}
	public void setmCompanyName(String mCompanyName) {
		this.mCompanyName = mCompanyName;
	}
	public String getmCompanyId() {
		return mCompanyId;
	}
	public void setmCompanyId(String mCompanyId) {
		this.mCompanyId = mCompanyId;
	}
}
