/*
 * Hosts SuggestFeedBackFragment as the whole screen, adding it under android.R.id.content only
 * when the fragment manager doesn't already hold one there. The activity has no views or logic of
 * its own.
 */
package com.melvonia.onejobs.pages.my1Job.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.my1Job.fragment.SuggestFeedBackFragment;

public class SuggestFeedBackActivity extends BaseActivity {
	private SuggestFeedBackFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (SuggestFeedBackFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// After a recreation, the fragment manager restores the fragment itself, so adding another
		// here would stack a second copy on top of it.
		if (null == mFragment) {
			mFragment = (SuggestFeedBackFragment) Fragment.instantiate(this,
					SuggestFeedBackFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
