/*
 * Home screen: after the base home activity's setup, it places one HomeFragment over the whole
 * content frame.
 */
package com.melvonia.onejobs.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cn.prinetix.StatuUitul;
import com.melvonia.onejobs.page.common.activities.BaseHomeActivity;

public class HomeActivity extends BaseHomeActivity {
	private HomeFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Translucent status bar without a tint: HomeFragment tints the bar itself as the page
		// scrolls.
		StatuUitul.updateTranslucentState(this, 0);
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		// The fragment reads its extras from this activity's intent.
		if (null == mFragment) {
			mFragment = (HomeFragment) Fragment.instantiate(this,
					HomeFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			// android.R.id.content is the activity's root frame, so no layout file is needed.
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
