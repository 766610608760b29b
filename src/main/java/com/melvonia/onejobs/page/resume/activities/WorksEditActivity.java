/*
 * Hosts WorksEditFragment full screen. onCreate runs the base setup and then hands the window's
 * root content view to that single fragment, which does all of the page's work.
 */
package com.melvonia.onejobs.page.resume.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.resume.fragments.WorksEditFragment;

public class WorksEditActivity extends BaseActivity {
	private WorksEditFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (WorksEditFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// After a recreation the restored fragment is found here and reused, so it is never added
		// twice.
		if (null == mFragment) {
			mFragment = (WorksEditFragment) Fragment.instantiate(this,
					WorksEditFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
