/*
 * Holds one project entry of a resume as a Parcelable. Equality uses only the id, so the copy
 * returned by an edit screen matches the entry already in a list. Seven string fields are
 * parcelled in a fixed order.
 */
package com.melvonia.onejobs.bean.resume;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 项目经验，简历 info 的 project 列表中的一项。
 */
public class ProjectExperience implements Parcelable {

	/**
	 * Only this field decides equals and hashCode; the other fields may differ between copies that
	 * count as the same record.
	 */
	private String id;
	private String projectname; // 项目名称
	private String cname; // 公司名
	private String actor; // 担任职务
	private String stime; // 开始时间
	private String etime; // 结束时间
	private String description; // 描述

	public ProjectExperience() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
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
		if (!(o instanceof ProjectExperience)) {
			return false;
		}
		// If id is null the result is false for any other object, so a list can remove a new,
		// unsaved entry only by passing that same instance.
		return id != null && id.equals(((ProjectExperience) o).id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which matches the equals rule that a null id equals only itself.
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * The read order is id, projectname, cname, actor, stime, etime, description, mirroring
	 * writeToParcel. A change to one method needs the same change in the other.
	 */
	protected ProjectExperience(Parcel in) {
		id = in.readString();
		projectname = in.readString();
		cname = in.readString();
		actor = in.readString();
		stime = in.readString();
		etime = in.readString();
		description = in.readString();
	}

	/**
	 * Each field is written with writeString, so a null value comes back as null after the round
	 * trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(projectname);
		dest.writeString(cname);
		dest.writeString(actor);
		dest.writeString(stime);
		dest.writeString(etime);
		dest.writeString(description);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android calls this to recreate entries when they come out of an Intent or a saved state.
	 */
	public static final Creator<ProjectExperience> CREATOR = new Creator<ProjectExperience>() {
		@Override
		public ProjectExperience createFromParcel(Parcel in) {
			return new ProjectExperience(in);
		}

		@Override
		public ProjectExperience[] newArray(int size) {
			return new ProjectExperience[size];
		}
	};
}
