/*
 * Hosts PCenterHomeFragment as the whole screen under a black status bar, and draws nothing
 * itself. onCreate runs in a fixed order: the StatuUitul colour call, then super.onCreate, then
 * initContent. Because of this order the base setup is finished before the fragment transaction
 * starts.
 */
package com.melvonia.onejobs.page.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cn.prinetix.StatuUitul;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseHomeActivity;
import com.melvonia.onejobs.page.pcenter.fragments.PCenterHomeFragment;

public class PCenterHomeActivity extends BaseHomeActivity {
	private PCenterHomeFragment mFragment;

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
			mFragment = (PCenterHomeFragment) Fragment.instantiate(this,
					PCenterHomeFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			// android.R.id.content is the window's own root container, so no layout file is
			// needed; the fragment's view fills the page.
			ft.add(android.R.id.content, mFragment);
			ft.commit();
		}
	}
}
