/*
 * Fills the whole screen with one JobsFairDetailFragment, creating and adding it only when the
 * content view holds no fragment yet.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.jobs.fragment.JobsFairDetailFragment;

public class JobsFairDetailActivity extends BaseActivity {
	private JobsFairDetailFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads the fair id (extra ID) from this activity's intent.
		mFragment = (JobsFairDetailFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// super.onCreate has already restored the fragment after rotation or restore. Without this
		// check a second detail fragment would be added over it.
		if (null == mFragment) {
			mFragment = (JobsFairDetailFragment) Fragment.instantiate(this,
					JobsFairDetailFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
