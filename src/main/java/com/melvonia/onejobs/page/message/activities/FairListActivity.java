/*
 * Screen containing just a FairListFragment in its root frame; BaseActivity supplies AppManager
 * tracking and the login-expired message handling.
 */
package com.melvonia.onejobs.page.message.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.message.fragments.FairListFragment;

public class FairListActivity extends BaseActivity {
	private FairListFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (FairListFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// Only an empty content frame gets a new fragment. After recreation, the restored one is
		// found above and kept instead of being duplicated.
		if (null == mFragment) {
			mFragment = (FairListFragment) Fragment.instantiate(this,
					FairListFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
