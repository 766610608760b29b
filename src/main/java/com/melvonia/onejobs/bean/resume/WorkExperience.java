/*
 * Holds one work-history entry as a Parcelable. Lists match entries by id alone, so an edited copy
 * replaces or removes the original. All seven fields are strings and are parcelled in one fixed
 * order.
 */
package com.melvonia.onejobs.bean.resume;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作经历，简历 info 的 experience 列表中的一项。
 */
public class WorkExperience implements Parcelable {

	/**
	 * The only field that equals and hashCode compare.
	 */
	private String id;
	private String cname; // 公司名
	private String jobname; // 职位
	/**
	 * Kept as text, so no numeric parsing or range check happens here.
	 */
	private String salary; // 薪资
	private String stime; // 开始时间
	private String etime; // 结束时间
	private String description; // 描述

	public WorkExperience() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Two entries are the same record when their id matches: the edit screens hand back a new
	 * copy, which the list screens find with contains/indexOf/remove.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WorkExperience)) {
			return false;
		}
		// Returns false whenever this id is null, unless both references point to the same object.
		return id != null && id.equals(((WorkExperience) o).id);
	}

	@Override
	public int hashCode() {
		// Gives 0 for a missing id, so such entries land in one bucket, in line with equals.
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * The read order is id, cname, jobname, salary, stime, etime, description, exactly as
	 * writeToParcel writes. Both methods must change together.
	 */
	protected WorkExperience(Parcel in) {
		id = in.readString();
		cname = in.readString();
		jobname = in.readString();
		salary = in.readString();
		stime = in.readString();
		etime = in.readString();
		description = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(cname);
		dest.writeString(jobname);
		dest.writeString(salary);
		dest.writeString(stime);
		dest.writeString(etime);
		dest.writeString(description);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Used by Android to rebuild WorkExperience objects and arrays from a Parcel.
	 */
	public static final Creator<WorkExperience> CREATOR = new Creator<WorkExperience>() {
		@Override
		public WorkExperience createFromParcel(Parcel in) {
			return new WorkExperience(in);
		}

		@Override
		public WorkExperience[] newArray(int size) {
			return new WorkExperience[size];
		}
	};
}
