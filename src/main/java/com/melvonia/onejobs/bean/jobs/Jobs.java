package com.melvonia.onejobs.bean.jobs;

import android.text.TextUtils;

/**
 * Represents one job entry with names, area, salary text, a publish time, three boolean flags, a
 * company id and an int apply count. Two ids, mId and mJobsId, exist side by side, and equals
 * picks which one identifies the job. Booleans start false and mApplySum starts at 0.
 */
public class Jobs {
	private String mJobsId;
	private String mJobsName;
	private String mEnterpriseName;
	private String mAreaName;
	private String mSalary;
	private String mId;
	/*
	 * 是否宝驻企业
	 */
	private boolean mBaoZhu;
	private String mPublishTime;
	/*
	 * 是否能编辑修改
	 */
	private boolean mEditAble;
	private boolean mIsSelect;
	private String mCompanyId;
	private int mApplySum;
	
	public String getmJobsId() {
		return mJobsId;
	}

	public void setmJobsId(String mJobsId) {
		this.mJobsId = mJobsId;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public boolean ismIsSelect() {
		return mIsSelect;
	}

	public void setmIsSelect(boolean mIsSelect) {
		this.mIsSelect = mIsSelect;
	}

	/**
	 * When mId is empty or holds the text "null", jobs are matched by mJobsId; for example, a job
	 * with mId "" and mJobsId "7" equals any job whose mJobsId is "7", whatever that job's mId.
	 * Otherwise only mId is compared against the other job's mId.
	 */
	public boolean equals(Object obj) {
		Jobs mJobs = (Jobs) obj;
		// The empty check runs first, so a null mId falls through to the mJobsId
		// comparison.
		if (TextUtils.isEmpty(mId)||mId.equals("null")) {
			return mJobsId.equals(mJobs.getmJobsId());
		}else {
			return mId.equals(mJobs.getmId());
			
		}
	}

	public String getmPublishTime() {
		return mPublishTime;
	}

	public void setmPublishTime(String mPublishTime) {
		this.mPublishTime = mPublishTime;
	}

	public String getmJobsName() {
		return mJobsName;
	}

	public void setmJobsName(String mJobsName) {
		this.mJobsName = mJobsName;
	}

	public String getmEnterpriseName() {
		return mEnterpriseName;
	}

	public void setmEnterpriseName(String mEnterpriseName) {
		this.mEnterpriseName = mEnterpriseName;
	}

	public boolean ismBaoZhu() {
		return mBaoZhu;
	}

	public void setmBaoZhu(boolean mBaoZhu) {
		this.mBaoZhu = mBaoZhu;
	}

	public String getmSalary() {
		return mSalary;
	}

	public void setmSalary(String mSalary) {
		this.mSalary = mSalary;
	}

	public String getmAreaName() {
		return mAreaName;
	}

	public void setmAreaName(String mAreaName) {
		this.mAreaName = mAreaName;
	}

	public boolean ismEditAble() {
		return mEditAble;
	}

	public void setmEditAble(boolean mEditAble) {
		this.mEditAble = mEditAble;
	}

	public String getmCompanyId() {
		return mCompanyId;
	}

	public void setmCompanyId(String mCompanyId) {
		this.mCompanyId = mCompanyId;
	}

	public int getmApplySum() {
		return mApplySum;
	}

	/**
	 * Stores the count as given; no lower bound is applied.
	 */
	public void setmApplySum(int mApplySum) {
		this.mApplySum = mApplySum;
	}
    
}
