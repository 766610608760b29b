/*
 * Hosts JobsPositionSelect1Fragment as the whole screen, adding it under android.R.id.content only
 * when the fragment manager doesn't already hold one there. The activity has no views or logic of
 * its own.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.jobs.fragment.JobsPositionSelect1Fragment;

public class JobsPositionSelect1Activity extends BaseActivity {
	private JobsPositionSelect1Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads IS_FROM_ENTERPRISE from this activity's intent and sets its result.
		mFragment = (JobsPositionSelect1Fragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// After a recreation, the fragment manager restores the fragment itself, so adding another
		// here would stack a second copy on top of it.
		if (null == mFragment) {
			mFragment = (JobsPositionSelect1Fragment) Fragment.instantiate(this,
					JobsPositionSelect1Fragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
