/*
 * Holds one work image, either from the server or freshly picked on the device, as a Parcelable.
 * It has no equals, so lists compare images by reference.
 */
package com.melvonia.onejobs.bean.resume;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作品图片。服务器给出的图片有 id、file（存储文件名）和 imgurl；本地刚选的图片 local 为 true，
 * imgurl 为本地路径，上传前没有 id 和 file。
 */
public class WorksImage implements Parcelable {

	/**
	 * id and file have getters but no setters, so in this code they are filled only from a Parcel.
	 */
	private String id;
	private String file; // 文件名
	private String imgurl; // 图片地址或本地路径
	private boolean local; // 是否本地图片

	public WorksImage() {
	}

	public String getId() {
		return id;
	}

	public String getFile() {
		return file;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	protected WorksImage(Parcel in) {
		id = in.readString();
		file = in.readString();
		imgurl = in.readString();
		// The boolean travels as an int: 1 becomes true, and any other value becomes false.
		local = in.readInt() == 1;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(file);
		dest.writeString(imgurl);
		// Writes 1 for a local image and 0 otherwise, matching the readInt check.
		dest.writeInt(local ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<WorksImage> CREATOR = new Creator<WorksImage>() {
		@Override
		public WorksImage createFromParcel(Parcel in) {
			return new WorksImage(in);
		}

		@Override
		public WorksImage[] newArray(int size) {
			return new WorksImage[size];
		}
	};
}
