/*
 * Mutable holder for a company profile that a parser builds field by field through setters. Its
 * job list holds Jobs records and its images reuse bean.Banner. Every field is null, or false for
 * mIsPublic, until its setter runs.
 */
package com.melvonia.onejobs.bean.jobs;

import com.melvonia.onejobs.bean.Banner;

import java.util.List;

/**
 * 企业详情（旧版接口）: 企业资料、电话是否公开、在招职位和企业图片
 */
public class EnterpriseInfo {
	private String mId;
	private String mName;
	private String mAddress;
	private String mDesc;
	private String mNature; // 企业性质
	private String mScale; // 企业规模
	private String mTrade; // 所属行业
	private String mPhoneNum;
	/*
	 * 电话是否公开
	 */
	private boolean mIsPublic;
	/**
	 * Both lists stay null until their setters run; nothing here creates an empty list.
	 */
	private List<Jobs> mList; // 在招职位
	private List<Banner> mBannerList; // 企业图片

	public void setmId(String mId) {
		this.mId = mId;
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

	public String getmDesc() {
		return mDesc;
	}

	public void setmDesc(String mDesc) {
		this.mDesc = mDesc;
	}

	public String getmNature() {
		return mNature;
	}

	public void setmNature(String mNature) {
		this.mNature = mNature;
	}

	public String getmScale() {
		return mScale;
	}

	public void setmScale(String mScale) {
		this.mScale = mScale;
	}

	public String getmTrade() {
		return mTrade;
	}

	public void setmTrade(String mTrade) {
		this.mTrade = mTrade;
	}

	public String getmPhoneNum() {
		return mPhoneNum;
	}

	public void setmPhoneNum(String mPhoneNum) {
		this.mPhoneNum = mPhoneNum;
	}

	public boolean ismIsPublic() {
		return mIsPublic;
	}

	public void setmIsPublic(boolean mIsPublic) {
		this.mIsPublic = mIsPublic;
	}

	public List<Jobs> getmList() {
		return mList;
	}

	public void setmList(List<Jobs> mList) {
		this.mList = mList;
	}

	public List<Banner> getmBannerList() {
		return mBannerList;
	}

	public void setmBannerList(List<Banner> mBannerList) {
		this.mBannerList = mBannerList;
	}
}
