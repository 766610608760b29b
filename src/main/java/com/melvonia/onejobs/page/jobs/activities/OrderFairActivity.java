/*
 * Hosts ZphOrderFragment as the only content of this screen, on top of BaseActivity's AppManager
 * registration and login-expired handling.
 */
package com.melvonia.onejobs.page.jobs.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.message.fragments.ZphOrderFragment;

public class OrderFairActivity extends BaseActivity {
	private ZphOrderFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (ZphOrderFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// The fragment manager restores the earlier fragment on recreation. Creating one only when
		// none is found keeps exactly one in the frame.
		if (null == mFragment) {
			mFragment = (ZphOrderFragment) Fragment.instantiate(this,
					ZphOrderFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
