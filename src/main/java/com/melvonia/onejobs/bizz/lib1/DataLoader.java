/*
 * Connects an XListView to a SimpleAdapter and keeps a page counter for it. fetchData must run
 * first because onRefresh uses the stored adapter. A refresh resets the page to 1, and load-more
 * advances it by one.
 */
package com.melvonia.onejobs.bizz.lib1;

import android.widget.SimpleAdapter;

import com.melvonia.onejobs.bean.Data;
import com.melvonia.onejobs.util.view.XListView;

import java.util.List;

public class DataLoader implements XListView.IXListViewListener{

	private int mPage = 1;
	private SimpleAdapter mAdapter;
	private List<Data> mData;
	private XListView mListview;
	
	public void fetchData(SimpleAdapter adapter, XListView listview,
			String apiClassName, String params) {
		mAdapter = adapter;
		mListview = listview;
		mListview.setPullLoadEnable(false);
		mListview.setPullRefreshEnable(false);
		mListview.setAdapter(mAdapter);
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		mPage ++;
	}
}
