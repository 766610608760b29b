/*
 * Shows WorkExperienceListEditFragment as a full-screen page. The activity adds no views: after
 * the base setup, onCreate puts that one fragment into the window's root content view.
 */
package com.melvonia.onejobs.page.resume.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.resume.fragments.WorkExperienceListEditFragment;

public class WorkExperienceListEditActivity extends BaseActivity {
	private WorkExperienceListEditFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (WorkExperienceListEditFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// On recreation the previous fragment is already back in this container, so the lookup
		// returns it and no second copy is added.
		if (null == mFragment) {
			mFragment = (WorkExperienceListEditFragment) Fragment.instantiate(this,
					WorkExperienceListEditFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
