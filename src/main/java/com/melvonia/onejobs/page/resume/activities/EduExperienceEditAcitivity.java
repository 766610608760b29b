/*
 * Hosts EduExperienceEditFragment as the only content of the window and forwards Back presses to
 * it. onCreate runs the base setup and then adds the fragment to the root content view, so
 * mFragment is set before any Back press can reach onBackPressed.
 */
package com.melvonia.onejobs.page.resume.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.resume.fragments.EduExperienceEditFragment;

public class EduExperienceEditAcitivity extends BaseActivity {
	private EduExperienceEditFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (EduExperienceEditFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// After a recreation the restored fragment is found here and reused, so mFragment points
		// at the instance actually on screen.
		if (null == mFragment) {
			mFragment = (EduExperienceEditFragment) Fragment.instantiate(this,
					EduExperienceEditFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the fragment's open search list; with none open the fragment
		// finishes this page itself.
		mFragment.onEndSeach();
	}
}
