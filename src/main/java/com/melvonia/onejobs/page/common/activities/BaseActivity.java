/*
 * Common parent for the app's screens. onCreate adds the activity to AppManager's list and
 * onDestroy takes it out, so the list follows the activity lifecycle. The public mHandler lets
 * non-UI code ask a screen to drop the saved user and open login.
 */
package com.melvonia.onejobs.page.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.melvonia.onejobs.page.user.activities.LoginActivity;

import com.melvonia.onejobs.util.AppManager;
import com.melvonia.onejobs.util.SharePreferenceUtils;

/**
 * Base of every screen: registers itself with AppManager, and its mHandler takes the network
 * layer's messages (1 = login expired, sent by ObjectRequest).
 */
public class BaseActivity extends FragmentActivity {

	/** 登录失效 */
	public static final int MSG_LOGIN_INVALID = 1;

	/**
	 * Built with no Looper argument, so it binds to the thread that constructs the activity. Other
	 * threads can send to it, and handleMessage then does its UI work on that thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any other what value is ignored.
			if (msg.what == MSG_LOGIN_INVALID) {
				// The stored uid/token no longer hold: forget them and log in again.
				SharePreferenceUtils.getInstance(BaseActivity.this).clearUser();
				Toast.makeText(BaseActivity.this, "登录已失效,请重新登录", Toast.LENGTH_SHORT).show();
				// This activity is not finished, so it stays in the back stack below the login
				// screen.
				startActivity(new Intent(BaseActivity.this, LoginActivity.class));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}
}
