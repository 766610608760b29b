/*
 * Hosts InterviewCommentFragment as the entire screen, adding nothing beyond the lifecycle
 * handling and login-expired handler inherited from BaseActivity.
 */
package com.melvonia.onejobs.page.message.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.message.fragments.InterviewCommentFragment;

public class InterViewCommentActivity extends BaseActivity {
	private InterviewCommentFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		mFragment = (InterviewCommentFragment) getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// The restored fragment, if any, is reused. Adding unconditionally would put a second
		// comment fragment over the first after a configuration change.
		if (null == mFragment) {
			mFragment = (InterviewCommentFragment) Fragment.instantiate(this,
					InterviewCommentFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
