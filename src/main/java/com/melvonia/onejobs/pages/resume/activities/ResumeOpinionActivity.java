package com.melvonia.onejobs.pages.resume.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.resume.fragment.ResumeOpinionFragment;

/**
 * Hosts ResumeOpinionFragment as the whole content of the screen, adding it to
 * android.R.id.content the first time the activity is created.
 */
public class ResumeOpinionActivity extends BaseActivity {
	private ResumeOpinionFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (ResumeOpinionFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// After a configuration change the fragment manager restores the fragment into
		// android.R.id.content, so a new one is added only when none is found; adding it
		// unconditionally would stack two copies.
		if (null == mFragment) {
			mFragment = (ResumeOpinionFragment) Fragment.instantiate(this,
					ResumeOpinionFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
