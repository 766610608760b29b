/*
 * Requires two back presses within two seconds to leave a home screen. The first press shows a
 * toast and records the time, and a second press inside that window finishes every activity
 * AppManager tracks, then runs the normal back handling.
 */
package com.melvonia.onejobs.pages.common.activities;

import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.util.AppManager;

public class BaseHomeActivity extends BaseActivity {
	private long mExitTime;
	@Override
	public void onBackPressed() {
		boolean isReturn = showConfirmToast();
		if (!isReturn) {
			AppManager.getAppManager().finishAllActivity();
			super.onBackPressed();
		}
	}
	
	/**
	 * 确认提示框
	 * 
	 * @return true if 第一次按，否则为false
	 */
	public boolean showConfirmToast() {
		// mExitTime starts at 0, so the first press shows the toast; presses at 10000 and 11500 ms
		// differ by 1500 and exit.
		long secondTime = System.currentTimeMillis();
		if ((secondTime - mExitTime) > 2000) {// 两次按键小于2秒时，退出应用
			Toast.makeText(this, R.string.double_back_exit_ap,
					Toast.LENGTH_SHORT).show();
			mExitTime = secondTime;// 更新mExitTime
			return true;
		}
		return false;
	}

	
}
