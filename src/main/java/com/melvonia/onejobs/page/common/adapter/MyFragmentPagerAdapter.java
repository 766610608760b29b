/*
 * Feeds a caller-owned fragment list to a ViewPager by index; the list is kept by reference.
 * FragmentPagerAdapter calls getItem only when that page's fragment is not already in the manager.
 */
package com.melvonia.onejobs.page.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter showing the given fragments in list order, one per page.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public MyFragmentPagerAdapter( FragmentManager fm, List<Fragment> fragments ) {
        super( fm );
        mFragments = fragments;
    }

    @Override
    public Fragment getItem( int position ) {
        return mFragments.get( position );
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
