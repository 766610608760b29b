/*
 * Overrides only setAdapter: after handing the adapter to ViewPager, it jumps without animation to
 * a middle page when the adapter is a BannerAdapter with banners; other adapters are left where
 * ViewPager puts them.
 */
package com.melvonia.onejobs.util.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.melvonia.onejobs.page.BannerAdapter;

/**
 * The banner pager of the home page. Its adapters report many times the real banner count so the
 * banners go round in a loop; setAdapter therefore opens in the middle, on the first banner, so
 * the user can swipe either way.
 */
public class ViewPagerWrapper extends ViewPager {

	public ViewPagerWrapper(Context context) {
		super(context);
	}

	public ViewPagerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		// The size check keeps the modulo below from dividing by zero when there are no banners.
		if (adapter instanceof BannerAdapter && ((BannerAdapter) adapter).getListSize() > 0) {
			// Page n shows banner n % size, so the middle page rounded down to a multiple of the
			// real count shows the first banner.
			int size = ((BannerAdapter) adapter).getListSize();
			int middle = adapter.getCount() / 2;
			// With a count of 1000 and 3 banners, middle is 500 and 500 % 3 is 2, so the pager
			// opens on page 498.
			setCurrentItem(middle - middle % size, false);
		}
	}
}
