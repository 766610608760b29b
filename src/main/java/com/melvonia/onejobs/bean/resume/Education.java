/*
 * Holds one education entry of a resume and carries it between screens as a Parcelable. Its
 * identity is its id, so an edited copy matches the original in a list. The Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.melvonia.onejobs.bean.resume;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 教育经历，简历 info 的 education 列表中的一项。
 */
public class Education implements Parcelable {

	/**
	 * Server-side key for the entry; equals and hashCode use only this field.
	 */
	private String id;
	private String school; // 学校
	/**
	 * There is no setter for this field, so in the code shown it is filled only from a Parcel.
	 */
	private String schid; // 学校id
	private String degree; // 学历
	private String degree_str; // 学历
	private String major; // 专业
	private String stime; // 开始时间
	private String etime; // 结束时间
	private String description; // 描述

	public Education() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSchid() {
		return schid;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getDegree_str() {
		return degree_str;
	}

	public void setDegree_str(String degree_str) {
		this.degree_str = degree_str;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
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
		if (!(o instanceof Education)) {
			return false;
		}
		// Entries with a null id never equal anything but themselves, so a new, unsaved entry
		// cannot match another unsaved one in contains or remove.
		return id != null && id.equals(((Education) o).id);
	}

	@Override
	public int hashCode() {
		// Every entry with a null id hashes to 0, which keeps hashCode consistent with equals.
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * Reads in exactly the order writeToParcel writes: id, school, schid, degree, degree_str,
	 * major, stime, etime, description. Adding a field means changing both methods at the same
	 * position.
	 */
	protected Education(Parcel in) {
		id = in.readString();
		school = in.readString();
		schid = in.readString();
		degree = in.readString();
		degree_str = in.readString();
		major = in.readString();
		stime = in.readString();
		etime = in.readString();
		description = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(school);
		dest.writeString(schid);
		dest.writeString(degree);
		dest.writeString(degree_str);
		dest.writeString(major);
		dest.writeString(stime);
		dest.writeString(etime);
		dest.writeString(description);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses this to rebuild entries and arrays from a Parcel, for example when an entry is
	 * passed in an Intent extra.
	 */
	public static final Creator<Education> CREATOR = new Creator<Education>() {
		@Override
		public Education createFromParcel(Parcel in) {
			return new Education(in);
		}

		@Override
		public Education[] newArray(int size) {
			return new Education[size];
		}
	};
}
