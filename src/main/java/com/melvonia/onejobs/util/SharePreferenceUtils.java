/*
 * Keeps login state, user profile fields, the chosen area and city, first-run version markers, a
 * crash log, update info and startup-image data as key/value pairs in a private preferences file
 * named by SP_FILE_NAME. Callers get one shared instance through getInstance, which binds it to
 * the application context. They then use typed save/get/clear pairs that share the key constants
 * below. Each instance write builds an Editor and commits it at once, and reads fall back to a
 * default such as null, false, 0, a blank bean or a fixed city when a key is absent. The three
 * static boolean helpers read and write the context's default preferences file instead of this
 * one.
 */
package com.melvonia.onejobs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.melvonia.onejobs.bean.Area;
import com.melvonia.onejobs.bean.pcenter.UpdateInfo;
import com.melvonia.onejobs.bean.pcenter.User;

public class SharePreferenceUtils {
	
	private static final String SP_FILE_NAME = "rc";
	private static final String USER_ID = "user_id";
	private static final String USER_ACCOUNT = "user_account";
	private static final String USER_REALNAME = "user_realname";
	private static final String USER_TOKEN = "user_token";
	private static final String USER_RID = "user_rid";
	private static final String IS_FISRT = "is_first";
	private static final String BARCODE_FALG_IS_FISRT = "barcode_is_first";
	public static final String VERSIONCODE = "version_code";
	private static final String LOG = "log";
	private static final String DOWNLOAD_URL = "download_url";
	private static final String REMARK = "remark";
	private static final String CITY_NAME = "city_name";
	private static final String AREA_ID = "area_id";
	private static final String AREA_NAME = "area_name";
	private static final String STARTUP_IMAGE_STARTTIME = "startup_image_starttime";
	private static final String STARTUP_IMAGE_EXPIRETIME = "startup_image_expiretime";
	private static final String STARTIMAGEURL = "start_image_url";
	private static final String STARTIMAGEPATH = "start_image_path";
	private static final String JOB_APPLY_DIALOG_REMEBER = "job_apply_dialog_status";
	private static final String USER_IMG = "user_img";

	/**
	 * Created lazily on the first getInstance call and reused for every later call, whatever
	 * Context those calls pass.
	 */
	private static SharePreferenceUtils sharePreferenceUtils = null;
	
	private SharedPreferences mSharePreference = null;
	private Context mContext = null;

	private SharePreferenceUtils(Context context) {
		mContext = context;
		mSharePreference = mContext.getSharedPreferences(SP_FILE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the application context rather than the caller's, so the long-lived instance does not
	 * hold on to a caller's Context such as an Activity.
	 */
	public static SharePreferenceUtils getInstance(Context context) {
		if (sharePreferenceUtils == null) {
			sharePreferenceUtils = new SharePreferenceUtils(
					context.getApplicationContext());
		}
		return sharePreferenceUtils;
	}

	/**
	 * Writes into the private file, unlike the static overload, which writes the default
	 * preferences; a key stored by one is not visible to the other.
	 */
	public synchronized void setPrefsBoolean(String key, Boolean value) {
		if (mSharePreference != null) {
			Editor editor = mSharePreference.edit();
			editor.putBoolean(key, value);
			// commit writes to storage synchronously, so the value is persisted when this method
			// returns; every writer in the class follows this pattern.
			editor.commit();
		}
	}

	public synchronized boolean getPrefsBoolean(String key) {
		if (mSharePreference != null) {
			return mSharePreference.getBoolean(key, false);
		}
		return false;
	}
	
	public synchronized void saveUserImg(String img) {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.putString(USER_IMG, img);
			edit.commit();
		}
	}
	
	/**
	 * Empty strings are reported as null, so callers need only a null check.
	 */
	public synchronized String  getUserImg() {
		if (mSharePreference != null) {
			String img = mSharePreference.getString(USER_IMG, null);
			if(!TextUtils.isEmpty(img)){
				return img;
			}
		}
		return null;
	}
	
	public synchronized void  clearUserImg() {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.remove(USER_IMG);
			edit.commit();
		}
	}

	/**
	 * Builds the user only if an id is stored; otherwise it returns a blank User, never null, so
	 * callers must test the id, not the reference. Token and rid come from saveUser, while account
	 * and real name are written separately and may be null even when an id exists.
	 */
	public synchronized User getUser() {
		if (mSharePreference != null) {
			String id = mSharePreference.getString(USER_ID, null);
			String token = mSharePreference.getString(USER_TOKEN, null);
			String rid = mSharePreference.getString(USER_RID, null);
			String realName = mSharePreference.getString(USER_REALNAME, null);
			String account = mSharePreference.getString(USER_ACCOUNT, null);
			User user = new User();
			if (!TextUtils.isEmpty(id)) {
				user.setmId(id);
				user.setmToken(token);
				user.setmRid(rid);
				user.setmUserName(account);
				user.setmRealName(realName);
				return user;
			} else {
				return new User();
			}
		}
		return new User();
	}
	
	public synchronized void saveUserAccount(String account) {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.putString(USER_ACCOUNT, account);
			edit.commit();
		}
	}

	public synchronized void saveUserRealName(String realName) {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.putString(USER_REALNAME, realName);
			edit.commit();
		}
	}

	public synchronized void saveApplyDialogRemeber(int status) {
		if(mSharePreference != null) {
			Editor editor = mSharePreference.edit();
	        editor.putInt(JOB_APPLY_DIALOG_REMEBER, status);
	        editor.commit();
		}
	}
	
	/**
	 * Returns 0 when no status has been saved yet.
	 */
	public synchronized int getApplyDialogRemeber() {
		if (mSharePreference != null) {
			int value = mSharePreference.getInt(JOB_APPLY_DIALOG_REMEBER, 0);
			return value;
		}
		return 0;
	}
	public synchronized void saveUserRid(String rid) {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.putString(USER_RID, rid);
			edit.commit();
		}
	}

	/**
	 * Stores the three fields in one commit; account and real name are left untouched and have
	 * their own setters.
	 */
	public synchronized void saveUser(String mId, String token, String rid) {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.putString(USER_ID, mId);
			edit.putString(USER_TOKEN, token);
			edit.putString(USER_RID, rid);
			edit.commit();
		}
	}

	/**
	 * Removes the five login fields but leaves the user image, which only clearUserImg removes.
	 */
	public synchronized void clearUser() {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.remove(USER_ID);
			edit.remove(USER_ACCOUNT);
			edit.remove(USER_REALNAME);
			edit.remove(USER_TOKEN);
			edit.remove(USER_RID);
			edit.commit();
		}
	}

	/**
	 * True whenever the stored version differs from the one given, including the first run, where
	 * the default 0 is compared. For example, with nothing saved, isFirst(5) compares 0 with 5 and
	 * gives true; after saveIsFirst(5) it gives false until a different version is passed. Returns
	 * null, not false, when preferences are unavailable.
	 */
	public Boolean isFirst(int version) {
		if (mSharePreference != null) {
			int versionPre = mSharePreference.getInt(IS_FISRT, 0);
			if(versionPre != version) {
				return true;
			} else {
				return false;
			}
		}
		return null;
	}
	
	public void saveIsFirst(int version) {
		if (mSharePreference != null) {
			// Versions of 0 or below are ignored, so this method can never store the value that
			// isFirst treats as unset.
			if(version > 0) {
				Editor editor = mSharePreference.edit();
				editor.putInt(IS_FISRT, version);
				editor.commit();
			}
		}
	}
	
	/**
	 * Same comparison as isFirst but on its own key, so the two markers advance independently.
	 */
	public Boolean isBarcodeFirst(int isFirst) {
		if (mSharePreference != null) {
			int versionPre = mSharePreference.getInt(BARCODE_FALG_IS_FISRT, 0);
			if(versionPre != isFirst) {
				return true;
			} else {
				return false;
			}
		}
		return null;
	}
	
	public void saveBarcodeIsFirst(int isFirst) {
		if (mSharePreference != null) {
			if(isFirst > 0) {
				Editor editor = mSharePreference.edit();
				editor.putInt(BARCODE_FALG_IS_FISRT, isFirst);
				editor.commit();
			}
		}
	}
	
	/*** 保存Crash日志 */
	public void saveCrashLog(String log) {
		if (mSharePreference != null) {
			Editor editor = mSharePreference.edit();
			editor.putString(LOG, log);
			editor.commit();
		}
	}
	
	/*** 清除Crash日志 */
	public void clearCrashLog() {
		if (mSharePreference != null) {
			Editor editor = mSharePreference.edit();
			editor.remove(LOG);
			editor.commit();
		}
	}
	
	/*** 获取Crash日志 */
	public String getCrashLog() {
		if (mSharePreference != null) {
			// Null when no log has been saved or after clearCrashLog.
			String crashLog = mSharePreference.getString(LOG, null);
			return crashLog;
		}
		return null;
	}
	
	/**
	 * 保存选中的地区(分站)
	 */
	public synchronized void saveArea(Area area) {
		// A null area is ignored, so the previous selection stays in place.
		if (mSharePreference != null && area != null) {
			Editor editor = mSharePreference.edit();
			editor.putString(AREA_ID, area.getmId());
			editor.putString(AREA_NAME, area.getmName());
			editor.commit();
		}
	}

	/**
	 * The saved area; before any is saved, an area with an empty id (no area filter) named after
	 * getCity(). Null only if preferences are unavailable.
	 */
	public synchronized Area getArea() {
		if (mSharePreference != null) {
			Area area = new Area();
			area.setmId(mSharePreference.getString(AREA_ID, ""));
			// The default argument calls getCity on every call, even when a name is stored; this
			// nested synchronized call works because the instance lock is reentrant.
			area.setmName(mSharePreference.getString(AREA_NAME, getCity()));
			return area;
		}
		return null;
	}

	/**
	 * 清空地区保存
	 */
	public synchronized void  clearArea() {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.remove(AREA_ID);
			edit.remove(AREA_NAME);
			edit.commit();
		}
	}
	
	/**
	 * 保存当前城市名称
	 * @param cityName
	 */
	public synchronized void saveCity(String cityName) {
		// Null names are skipped; an empty string is stored, but getCity treats it like a missing
		// value.
		if(mSharePreference != null && cityName != null){
			Editor editor = mSharePreference.edit();
			editor.putString(CITY_NAME, cityName);
			editor.commit();
		}
	}
	
	/**
	 * 清除当前城市名称
	 */
	public synchronized void  clearCity() {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.remove(CITY_NAME);
			edit.commit();
		}
	}
	
	public synchronized String getCity() {
		if(mSharePreference != null){
			String name = mSharePreference.getString(CITY_NAME, null);
			// A missing or empty name falls back to a fixed default city, so this returns null
			// only when preferences are unavailable.
			if(TextUtils.isEmpty(name)){
				name = "合肥";
			}
			return name;
		}	
		return null;	
	}

	/**
	 * Any exception is swallowed and the write is silently dropped.
	 */
	public static void setPrefsBoolean(Context context, String key, Boolean value) {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch (Exception ex) {
		}
	}

	public static boolean getPrefsBoolean(Context context, String key) {
		try {
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * Same read as getPrefsBoolean but defaults to true, both for an absent key and after an
	 * exception.
	 */
	public static boolean getPrefsBoolean2(Context context, String key) {
		try {
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
		} catch (Exception ex) {
		}
		return true;
	}
    
	/**
	 * getUpdateInfo decides whether this stored entry counts by checking the version code alone.
	 */
	public synchronized void  saveUpdateInfo(String versionCode,String download_url,String remark) {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.putString(VERSIONCODE, versionCode);
			edit.putString(DOWNLOAD_URL, download_url);
			edit.putString(REMARK, remark);
			edit.commit();
		}
	}
	
	public synchronized void saveStartImageUrl(String url) {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.putString(STARTIMAGEURL, url);
			edit.commit();
		}
	}
	
	public synchronized String  getStartImageUrl() {
		if (mSharePreference != null) {
			return mSharePreference.getString(STARTIMAGEURL, null);
		}
		return null;
	}
	
	public synchronized void saveStartupimageStartTime(long time) {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.putLong(STARTUP_IMAGE_STARTTIME, time);
			edit.commit();
		}
	}
	
	public synchronized long  getStartupimageStarttime() {
		if (mSharePreference != null) {
			// 0 means no start time has been saved.
			return mSharePreference.getLong(STARTUP_IMAGE_STARTTIME, 0L);
		}
		return 0L;
	}
	
	public synchronized void saveStartupimageExpireTime(long time) {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.putLong(STARTUP_IMAGE_EXPIRETIME, time);
			edit.commit();
		}
	}
	
	public synchronized long  getStartupimageExpireTime() {
		if (mSharePreference != null) {
			// 0 means no expire time has been saved.
			return mSharePreference.getLong(STARTUP_IMAGE_EXPIRETIME, 0L);
		}
		return 0L;
	}
	
	public synchronized void saveStartImageUrlPath(String path) {
		if (mSharePreference != null) {
			Editor edit = mSharePreference.edit();
			edit.putString(STARTIMAGEPATH, path);
			edit.commit();
		}
	}
	
	public synchronized String  getStartImagePath() {
		if (mSharePreference != null) {
			return mSharePreference.getString(STARTIMAGEPATH, null);
		}
		return null;
	}
	
	/**
	 * Returns a blank UpdateInfo, never null, when the stored version code is missing or empty,
	 * and then ignores any URL or remark saved with it.
	 */
	public synchronized UpdateInfo  getUpdateInfo() {
		if (mSharePreference != null) {
			String versioncode = mSharePreference.getString(VERSIONCODE, null);
			String download_url = mSharePreference.getString(DOWNLOAD_URL, null);
			String remark = mSharePreference.getString(REMARK, null);
			UpdateInfo updateInfo = new UpdateInfo();
			if (!TextUtils.isEmpty(versioncode)) {
				updateInfo.setVersioncode(versioncode);
				updateInfo.setDownloadurl(download_url);
				updateInfo.setRemark(remark);
				return updateInfo;
			} else {
				return new UpdateInfo();
			}
		}
		return new UpdateInfo();
	}
	
}
