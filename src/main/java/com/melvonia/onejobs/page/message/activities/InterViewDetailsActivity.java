/*
 * Activity that exists to show an InterviewDetailsFragment in the root content frame, with
 * BaseActivity's AppManager registration and login-expired handling.
 */
package com.melvonia.onejobs.page.message.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.message.fragments.InterviewDetailsFragment;

public class InterViewDetailsActivity extends BaseActivity {
	private InterviewDetailsFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (InterviewDetailsFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// Creation happens only when no fragment was restored, so recreating the activity keeps
		// one details fragment rather than stacking two.
		if (null == mFragment) {
			mFragment = (InterviewDetailsFragment) Fragment.instantiate(this,
					InterviewDetailsFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
