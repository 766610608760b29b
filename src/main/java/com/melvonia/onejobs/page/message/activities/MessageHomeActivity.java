/*
 * Shows the message home screen by applying a translucent status-bar style, running
 * BaseHomeActivity's setup, then placing one MessageHomeFragment over the whole activity content
 * area.
 */
package com.melvonia.onejobs.page.message.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cn.prinetix.StatuUitul;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseHomeActivity;
import com.melvonia.onejobs.page.message.fragments.MessageHomeFragment;

public class MessageHomeActivity extends BaseHomeActivity {
	private MessageHomeFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the black translucent style is in place before
		// BaseHomeActivity's own creation steps.
		StatuUitul.updateTranslucentState(this, 
				getResources().getColor(R.color.black));
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The null check keeps a repeated call on the same instance from adding a second fragment.
		if (null == mFragment) {
			mFragment = (MessageHomeFragment) Fragment.instantiate(this,
					MessageHomeFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			// android.R.id.content is the activity's root content container, so no layout of its
			// own is needed.
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}


}
