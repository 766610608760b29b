/*
 * Shows the interview schedule as a full-screen InterviewScheduleHomeFragment under a black status
 * bar, and adds no views or logic of its own. onCreate sets the status bar colour, runs the base
 * setup and then calls initContent, which puts the fragment into the window's root content view.
 */
package com.melvonia.onejobs.page.message.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cn.prinetix.StatuUitul;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseHomeActivity;
import com.melvonia.onejobs.page.message.fragments.InterviewScheduleHomeFragment;

public class InterviewScheduleHomeActivity extends BaseHomeActivity {
	private InterviewScheduleHomeFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// As in MessageHomeActivity, the status bar colour is set before super.onCreate.
		StatuUitul.updateTranslucentState(this, 
				getResources().getColor(R.color.black));
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		if (null == mFragment) {
			mFragment = (InterviewScheduleHomeFragment) Fragment.instantiate(this,
					InterviewScheduleHomeFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mFragment);
			// The commit is asynchronous, so the fragment's views are built after onCreate has
			// returned, not at this line.
			ft.commit();
		}
	}
}
