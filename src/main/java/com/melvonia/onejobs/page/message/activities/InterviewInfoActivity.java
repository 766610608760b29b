/*
 * Builds a four-page ViewPager of interview lists with a row of tab views above it, and keeps
 * tabs, pages and fragments in step by a shared index. A tab click moves the pager. Every page
 * change then selects the matching tab and sends that fragment's class name through
 * ManagerListener. The starting page gets the same notice from a posted runnable, since the first
 * jump raises no page event.
 */
package com.melvonia.onejobs.page.message.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.message.fragments.InterviewAllFinishedFragment;
import com.melvonia.onejobs.page.message.fragments.InterviewConfirmFragment;
import com.melvonia.onejobs.page.message.fragments.InterviewFinishedFragment;
import com.melvonia.onejobs.page.message.fragments.InterviewWaitingFragment;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.ManagerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试信息：待确认、待面试、已面试、已结束四个列表，每个一页。
 * The int under IntentBundleKey.DATA in the intent's bundle is the page shown first (0 to 3).
 * A list loads when its page is shown: the page's fragment is told through
 * ManagerListener.notifyFragmentChange with its class name.
 */
public class InterviewInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Tab i matches page i, so this array and mFragments must keep the same length and order. The
	 * offscreen limit below is also derived from this length.
	 */
	private static final int[] TAB_LAYOUTS = { R.layout.tab_message_interview_status1,
			R.layout.tab_message_interview_status2, R.layout.tab_message_interview_status3,
			R.layout.tab_message_interview_status4 };

	/**
	 * Filled in page order in initView and read by index from both the adapter and
	 * onNotifyFragment.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	private ViewPager mViewPager;
	private ViewGroup mTabContainer;
	private int mCurrentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_message_interview_info);
		// The DATA bundle must be present. The index is not range-checked: the pager clamps it,
		// but onSelectTab then marks no tab when the index is outside 0 to 3.
		mCurrentIndex = getIntent().getBundleExtra(IntentBundleKey.DATA).getInt(IntentBundleKey.DATA);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title)).setText(R.string.message_interview_txt);
		findViewById(R.id.header_left_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Page order follows the interview status 1 to 4.
		mFragments.add(Fragment.instantiate(this, InterviewConfirmFragment.class.getName()));
		mFragments.add(Fragment.instantiate(this, InterviewWaitingFragment.class.getName()));
		mFragments.add(Fragment.instantiate(this, InterviewFinishedFragment.class.getName()));
		mFragments.add(Fragment.instantiate(this, InterviewAllFinishedFragment.class.getName()));

		mTabContainer = (ViewGroup) findViewById(R.id.interview_info_tab_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < TAB_LAYOUTS.length; i++) {
			View tab = inflater.inflate(TAB_LAYOUTS[i], mTabContainer, false);
			// Copied into a final local so each listener keeps its own tab's index; the third tab
			// always selects page 2.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// mViewPager is assigned after this loop, but before any click can arrive, so
					// it is set when this runs.
					mViewPager.setCurrentItem(index);
				}
			});
			mTabContainer.addView(tab);
		}

		mViewPager = (ViewPager) findViewById(R.id.interview_info_viewpager);
		// All four pages are kept, so each list is loaded once and kept while switching.
		mViewPager.setOffscreenPageLimit(TAB_LAYOUTS.length - 1);
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		});
		mViewPager.setCurrentItem(mCurrentIndex);
		// The listener is set after the first page is chosen: the fragments have no views yet, so
		// the first page is told to load once the pager has been laid out.
		mViewPager.setOnPageChangeListener(this);
		onSelectTab(mCurrentIndex);
		mViewPager.post(new Runnable() {
			@Override
			public void run() {
				// Reads getCurrentItem rather than mCurrentIndex, so the notice names the page the
				// pager actually shows after any clamping.
				onNotifyFragment(mViewPager.getCurrentItem());
			}
		});
	}

	private void onSelectTab(int position) {
		// Only onCreate and this method write mCurrentIndex, so it always equals the last tab
		// selected.
		mCurrentIndex = position;
		for (int i = 0; i < mTabContainer.getChildCount(); i++) {
			// Exactly one tab is selected when position is within the tab count; setSelected lets
			// each tab layout show its chosen state.
			mTabContainer.getChildAt(i).setSelected(i == position);
		}
	}

	private void onNotifyFragment(int position) {
		// Sends the class name of the fragment at position; position 1 sends
		// InterviewWaitingFragment's name.
		ManagerListener.newManagerListener().notifyFragmentChange(
				mFragments.get(position).getClass().getName(), false);
	}

	@Override
	public void onPageSelected(int position) {
		onSelectTab(position);
		// Runs on every selection, including a return to a page seen before, so a fragment can get
		// several notices.
		onNotifyFragment(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
