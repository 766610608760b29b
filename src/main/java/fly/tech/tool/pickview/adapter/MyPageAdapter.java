/*
 * Serves a fixed list of ready-made views to a ViewPager, one page per list entry, adding and
 * removing the views themselves as the pager asks.
 */
package fly.tech.tool.pickview.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of views, one view per page.
 */
public class MyPageAdapter extends PagerAdapter {

	private final List<View> mListViews;

	public MyPageAdapter(List<View> listViews) {
		mListViews = listViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// The list's own view is added, not a copy, so a view can be in the container once at a
		// time; destroyItem must remove it before that page is created again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// page's key.
		return view == object;
	}
}
