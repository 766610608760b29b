/*
 * Checks the window flag once in the constructor and, only when it is set, creates the tint view
 * that every setter then changes; the setters check the same flag because the view exists only
 * then.
 */
package com.cn.prinetix;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colors the status bar of a window whose status bar is translucent
 * (FLAG_TRANSLUCENT_STATUS): a view the height of the status bar is laid over the top of the
 * window's decor view and painted with the tint. Without a translucent status bar nothing is
 * added and the setters do nothing.
 */
public class SystemBarTintManager {

	private final boolean mStatusBarAvailable;
	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		int flags = activity.getWindow().getAttributes().flags;
		mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
		if (mStatusBarAvailable) {
			ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			mStatusBarTintView = new View(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, StatuUitul.getStatusHeight(activity.getResources()));
			params.gravity = Gravity.TOP;
			mStatusBarTintView.setLayoutParams(params);
			// Hidden until setStatusBarTintEnabled(true).
			mStatusBarTintView.setVisibility(View.GONE);
			// Added last to the decor view, so it lies over the window content along the top edge.
			decorView.addView(mStatusBarTintView);
		}
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (mStatusBarAvailable) {
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setStatusBarTintColor(int color) {
		if (mStatusBarAvailable) {
			// A color or a drawable resource; the last call of either setter wins.
			mStatusBarTintView.setBackgroundColor(color);
		}
	}

	public void setStatusBarTintResource(int res) {
		if (mStatusBarAvailable) {
			mStatusBarTintView.setBackgroundResource(res);
		}
	}
}
