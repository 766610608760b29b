/*
 * Holds one portfolio work with its images and passes it between screens as a Parcelable. Identity
 * comes from proid rather than an id field. The image list is parcelled through the WorksImage
 * creator, so both classes must stay Parcelable-compatible.
 */
package com.melvonia.onejobs.bean.resume;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 作品，简历 info 的 product 列表中的一项，带有作品图片列表 imgUrls。
 */
public class Works implements Parcelable {

	private String proid; // 作品id
	private String productname; // 作品名称
	private String description; // 描述
	private String website; // 作品链接
	/**
	 * May be null. The Parcel round trip keeps null as null, because writeTypedList(null) writes
	 * -1 and createTypedArrayList then returns null.
	 */
	private List<WorksImage> imgUrls; // 作品图片

	public Works() {
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public List<WorksImage> getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(List<WorksImage> imgUrls) {
		this.imgUrls = imgUrls;
	}

	/**
	 * Two works are the same record when their proid matches: the edit screen hands back a new
	 * copy, which the list screen finds with contains/indexOf/remove.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Works)) {
			return false;
		}
		// A null proid matches only the same instance, so a work that was never saved is found
		// only by reference.
		return proid != null && proid.equals(((Works) o).proid);
	}

	@Override
	public int hashCode() {
		// Returns 0 when proid is null, which keeps it consistent with equals.
		return proid == null ? 0 : proid.hashCode();
	}

	protected Works(Parcel in) {
		proid = in.readString();
		productname = in.readString();
		description = in.readString();
		website = in.readString();
		// The images are read after the four strings and rebuilt with WorksImage.CREATOR, matching
		// writeTypedList in writeToParcel.
		imgUrls = in.createTypedArrayList(WorksImage.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(proid);
		dest.writeString(productname);
		dest.writeString(description);
		dest.writeString(website);
		// Each image is written with its own writeToParcel, so any field added to WorksImage
		// travels with the work.
		dest.writeTypedList(imgUrls);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Works> CREATOR = new Creator<Works>() {
		@Override
		public Works createFromParcel(Parcel in) {
			return new Works(in);
		}

		@Override
		public Works[] newArray(int size) {
			return new Works[size];
		}
	};
}
