/*
 * Holds one self-evaluation entry, keyed by id, as a Parcelable with three string fields.
 */
package com.melvonia.onejobs.bean.resume;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自我评价，简历 info 的 description 列表中的一项。
 */
public class Judgement implements Parcelable {

	private String id;
	private String type; // 评价类型
	private String content; // 内容

	public Judgement() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
		if (!(o instanceof Judgement)) {
			return false;
		}
		// A null id never matches another instance, so an unsaved entry is found only by
		// reference.
		return id != null && id.equals(((Judgement) o).id);
	}

	@Override
	public int hashCode() {
		// Entries without an id share hash 0, which keeps this consistent with equals.
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * Must read id, type and content in the same order that writeToParcel writes them. Otherwise
	 * the values shift between fields.
	 */
	protected Judgement(Parcel in) {
		id = in.readString();
		type = in.readString();
		content = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(content);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Lets Android rebuild a Judgement or an array of them from a Parcel.
	 */
	public static final Creator<Judgement> CREATOR = new Creator<Judgement>() {
		@Override
		public Judgement createFromParcel(Parcel in) {
			return new Judgement(in);
		}

		@Override
		public Judgement[] newArray(int size) {
			return new Judgement[size];
		}
	};
}
