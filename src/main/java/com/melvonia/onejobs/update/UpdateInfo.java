/*
 * Holds the description, version string, update mode and download address of one available update,
 * built by getInfo from JSON text whose first array element is an object; the other methods are
 * plain field access.
 */
package com.melvonia.onejobs.update;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {
	/**
	 * 更新信息
	 */
	private String mUpdateDesc;

	/**
	 * 最新版本信息
	 */
	private String mUpdateVersion;

	/**
	 * 是否为强制更新
	 */
	private UpdateMode mUpdateMode;

	/**
	 * 下载地址
	 */
	private String mDownloadUrl;

	/**
	 * Returns null when the text is not a JSON array, or when the first element is missing or not
	 * an object; missing keys become empty strings through optString, and the mode is always
	 * USER_SELECT here.
	 */
	public static UpdateInfo getInfo(String data) {
		JSONArray mJsonArray = null;
		UpdateInfo info = null;
		try {
			mJsonArray = new JSONArray(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (mJsonArray == null) {
			return null;
		}
		final JSONObject jObject = mJsonArray.optJSONObject(0);

		if (jObject != null) {
			info = new UpdateInfo();
			info.mUpdateMode = UpdateMode.USER_SELECT;
			info.setUpdateDesc("更新说明:" + jObject.optString("description"));
			info.setUpdateVersion(jObject.optString("edition_id"));
			info.setDownloadUrl(jObject.optString("url"));
		}
		return info;
	}

	/**
	 * The index is an ordinal into UpdateMode.values(); an index outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setUpdateMode(int index) {
		mUpdateMode = UpdateMode.values()[index];
	}

	public UpdateMode getUpdateMode() {
		return mUpdateMode;
	}

	public void setUpdateDesc(String updateInfo) {
		mUpdateDesc = updateInfo;
	}

	public String getUpdateDesc() {
		return mUpdateDesc;
	}

	public void setUpdateVersion(String updateVersion) {
		mUpdateVersion = updateVersion;
	}

	public String getUpdateVersion() {
		return mUpdateVersion;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.mDownloadUrl = downloadUrl;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

}
