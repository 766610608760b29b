/*
 * Holds one skill entry as a Parcelable: an id, a name and an integer level. Equality depends only
 * on the id.
 */
package com.melvonia.onejobs.bean.resume;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专业技能，简历 info 的 skill 列表中的一项。skilllevel 为 1..4。
 */
public class Skill implements Parcelable {

	private String id;
	private String skillname; // 技能名称
	/**
	 * A primitive int, so an entry whose level was never set holds 0.
	 */
	private int skilllevel; // 掌握程度

	public Skill() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSkillname() {
		return skillname;
	}

	public void setSkillname(String skillname) {
		this.skillname = skillname;
	}

	public int getSkilllevel() {
		return skilllevel;
	}

	public void setSkilllevel(int skilllevel) {
		this.skilllevel = skilllevel;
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
		if (!(o instanceof Skill)) {
			return false;
		}
		// A null id makes the entry equal only to itself.
		return id != null && id.equals(((Skill) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * The two strings are read first and then the int, the same order that writeToParcel uses.
	 * Reordering either method corrupts the level.
	 */
	protected Skill(Parcel in) {
		id = in.readString();
		skillname = in.readString();
		skilllevel = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(skillname);
		// Written with writeInt and read back with readInt, so the level crosses the Parcel
		// unchanged.
		dest.writeInt(skilllevel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Skill> CREATOR = new Creator<Skill>() {
		@Override
		public Skill createFromParcel(Parcel in) {
			return new Skill(in);
		}

		@Override
		public Skill[] newArray(int size) {
			return new Skill[size];
		}
	};
}
