/*
 * Builds and shows a new short toast on every call; no toast is reused or cancelled.
 */
package com.melvonia.onejobs.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages.
 */
public class ShowUtils {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
