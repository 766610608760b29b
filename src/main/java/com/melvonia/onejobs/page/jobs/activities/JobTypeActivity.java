/*
 * Thin host that puts a JobTypeFragment into the root content frame and otherwise behaves as a
 * BaseActivity.
 */
package com.melvonia.onejobs.page.jobs.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.jobs.fragments.JobTypeFragment;

public class JobTypeActivity extends BaseActivity {
	private JobTypeFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (JobTypeFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// The lookup above finds the fragment restored after rotation or process recreation. A new
		// one is created only when the frame is empty.
		if (null == mFragment) {
			mFragment = (JobTypeFragment) Fragment.instantiate(this,
					JobTypeFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
