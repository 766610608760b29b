/*
 * Thin wrappers over android.util.Log, one pair for each of the five levels, all gated by the
 * DEBUG switch. The one-argument forms log under the shared TAG, and the two-argument forms log
 * under the caller's tag.
 */
package com.melvonia.onejobs.util;

import android.util.Log;

public class AppLog {

	public static final String TAG = "onejobs";
	
	/**
	 * This is a compile-time constant. While it is true every call reaches Log, and if set to
	 * false every method does nothing.
	 */
	private static final boolean DEBUG = true;
	
	public static final void Logv(String content) {
		if (DEBUG)
			Log.v(TAG, content);
	}

	public static final void Logv(String tag, String content) {
		if (DEBUG)
			Log.v(tag, content);
	}

	public static final void Loge(String content) {
		if (DEBUG)
			Log.e(TAG, content);

	}

	public static final void Loge(String tag, String content) {
		if (DEBUG)
			Log.e(tag, content);
	}

	public static final void Logi(String content) {
		if (DEBUG)
			Logi(TAG, content);
	}

	public static final void Logi(String tag, String content) {
		if (DEBUG)
			Log.i(tag, content);
	}

	public static final void Logw(String content) {
		if (DEBUG)
			Logw(TAG, content);
	}

	public static final void Logw(String tag, String content) {
		if (DEBUG)
			Log.w(tag, content);
	}
	
	public static final void Logd(String content) {
		if (DEBUG)
			Logd(TAG, content);
	}

	public static final void Logd(String tag, String content) {
		if (DEBUG)
			Log.d(tag, content);
	}

}
