/*
 * Shows MasterResumeHomeFragment as the whole page and adds nothing itself. onCreate first runs
 * the base setup and then places the fragment in the window's root content view.
 */
package com.melvonia.onejobs.page.resume.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.resume.fragments.MasterResumeHomeFragment;

public class MasterResumeHomeActivity extends BaseActivity {
	private MasterResumeHomeFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (MasterResumeHomeFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// After a configuration change the previous fragment has been restored into
		// android.R.id.content, so it is reused here instead of being added again on top.
		if (null == mFragment) {
			mFragment = (MasterResumeHomeFragment) Fragment.instantiate(this,
					MasterResumeHomeFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
