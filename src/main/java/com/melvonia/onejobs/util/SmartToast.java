/*
 * Passes a text or a string resource id straight to Toast.makeText; makeText_2 only forwards to
 * the String overload, so both give the same toast.
 */
package com.melvonia.onejobs.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the app's toasts; the caller shows them. The duration is a Toast.LENGTH_* value.
 */
public class SmartToast {

	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return Toast.makeText(context, resId, duration);
	}

	/**
	 * The old screens' name for the same text toast.
	 */
	public static Toast makeText_2(Context context, String text, int duration) {
		return makeText(context, text, duration);
	}
}
