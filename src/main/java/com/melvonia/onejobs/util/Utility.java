/*
 * Stateless static helpers grouped by topic: screen metrics written into Constant's static fields,
 * package lookups through PackageManager, date formatting in the China locale, regular-expression
 * input checks, login state read from SharePreferenceUtils, and dialer launches. Each date
 * formatter builds a new SimpleDateFormat per call, so no format object is shared between threads.
 */
package com.melvonia.onejobs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for screen, package, date and input checks.
 */
public class Utility {

	/**
	 * Reads the screen's metrics into Constant.SCREEN_WIDTH, SCREEN_HEIGHT and SCREEN_DENSITY.
	 */
	public static void getScreenSize(Context context) {
		// Constant.SCREEN_* hold a snapshot taken when this runs and do not follow later changes
		// such as a rotation.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Constant.SCREEN_WIDTH = dm.widthPixels;
		Constant.SCREEN_HEIGHT = dm.heightPixels;
		Constant.SCREEN_DENSITY = dm.density;
	}

	/**
	 * Height in pixels of the system status bar.
	 */
	public static int getStatusBarHeight(Activity activity) {
		// Looks the framework's own dimen up by name; a resId of 0 means it was not found, and the
		// height is then 0.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}

	/**
	 * This app's package info, or null when the package manager does not know it.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Whether the app with the given package name is installed.
	 */
	public static boolean isAvilibleApp(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra package data, because only whether the lookup throws
			// matters here.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Maps a JSON object onto a new instance of cls, field by field by name (Gson).
	 */
	public static Object fromJsonToJava(JSONObject json, Class<?> cls) {
		// Round-trips through JSON text: json.toString() is parsed again by a new Gson, so nested
		// objects map onto the field types of cls, and the caller casts the Object result.
		return new Gson().fromJson(json.toString(), cls);
	}

	/** e.g. 2024-01-05 */
	public static String getFormatTime1(long timeMillis) {
		// Locale.CHINA fixes the digits and month text whatever the device locale is; the time
		// zone is still the device's default.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
	}

	/** Day of the month, e.g. 05 */
	public static String getFormatDay(Date date) {
		return new SimpleDateFormat("dd", Locale.CHINA).format(date);
	}

	/** e.g. 1月 */
	public static String getFormatMonthTime(Date date) {
		return new SimpleDateFormat("M月", Locale.CHINA).format(date);
	}

	/** e.g. 2024年 */
	public static String getFormatYearTime(Date date) {
		return new SimpleDateFormat("yyyy年", Locale.CHINA).format(date);
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isPhone(String phone) {
		// matches must cover the whole string, so 13800000000 passes while +8613800000000 or a
		// number of 12 digits fails.
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 6 to 16 letters or digits.
	 */
	public static boolean isValidPassword(String password) {
		// Only ASCII letters and digits are allowed: abc123 passes, abc12 is too short, and any
		// symbol or space fails.
		return password != null && password.matches("[A-Za-z0-9]{6,16}");
	}

	/**
	 * A resident identity card number: 15 digits, or 17 digits and a digit or X.
	 */
	public static boolean personIdValidation(String id) {
		// The alternation lets an 18-character id end in X or x, while a 15-character id must be
		// all digits.
		return id != null && id.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	public static boolean isValidWebUrl(String url) {
		return url != null && Patterns.WEB_URL.matcher(url).matches();
	}

	/**
	 * Whether a user is logged in: a user id is stored.
	 */
	public static boolean isLogin(Context context) {
		return !TextUtils.isEmpty(SharePreferenceUtils.getInstance(context).getUser().getmId());
	}

	/**
	 * Opens the dialer, with no number filled in (the old screens' service line, whose number the
	 * app does not hold).
	 */
	public static void onPhoneDial(Context context) {
		onPhoneDial(context, null);
	}

	/**
	 * Opens the dialer with phone filled in (empty when phone is null); the user places the call.
	 */
	public static void onPhoneDial(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
		// NEW_TASK lets a context that is not an activity, such as the application, start the
		// dialer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The resume completion percent as its step of ten, 10 to 100 (63 gives 60), the N of the
	 * drawable resume_complete_N.
	 */
	public static int getIntComplete(int percent) {
		// Clamps to 10..100 first, then integer division drops the units: 5 becomes 10, 99 gives
		// 90 and 150 gives 100.
		return Math.max(10, Math.min(100, percent)) / 10 * 10;
	}
}
