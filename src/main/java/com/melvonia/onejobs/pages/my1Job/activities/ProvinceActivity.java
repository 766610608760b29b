/*
 * A two-level area picker over the province-to-city map loaded by AppInitLoader. It first lists
 * the map's keys. A tap on a province swaps the list to that province's cities and flips mIsCity.
 * A tap on a city builds an AreaData from its key and value, returns it, and finishes. onShowItems
 * keeps mItems and mNames in step: mItems holds the keys used on tap, and mNames holds the labels
 * the adapter shows.
 */
package com.melvonia.onejobs.pages.my1Job.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.AreaData;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类 名 称：ProvinceActivity
 * <p/>
 * 类 描 述：选择地区. Lists the provinces of the stored config, then the cities of the one tapped; the
 * city tapped goes back as an AreaData under IntentBundleKey.DATA with result code
 * Constant.CITY_SUCCESS.
 */

public class ProvinceActivity extends BaseActivity implements View.OnClickListener {

	private XListView mListView;
	private TextView mEmptyTv;
	/**
	 * Backed by mNames itself, so that list is cleared and refilled in place rather than replaced.
	 */
	private ArrayAdapter<String> mAdapter;
	private List<String> mNames = new ArrayList<String>();
	private List<StringKey> mItems = new ArrayList<StringKey>();
	private Map<StringKey, List<StringKey>> mProvinceCityMap;
	/**
	 * Set by a province tap and never cleared. The back icon closes the whole picker from either
	 * level.
	 */
	private boolean mIsCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_common_header_xlistview);

		onInitContent();
	}

	private void onInitContent() {
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText("选择地区");
		ImageView headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerLeftIcon.setVisibility(View.VISIBLE);
		headerLeftIcon.setOnClickListener(this);

		mEmptyTv = (TextView) findViewById(R.id.empty);
		mListView = (XListView) findViewById(R.id.xlistview);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mAdapter = new ArrayAdapter<String>(this, R.layout.item_common_base_text, R.id.textview, mNames);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's pull header comes first, so the row index is shifted by it.
				int index = position - mListView.getHeaderViewsCount();
				// With one header row, position 1 maps to index 0. Header and footer rows fall
				// outside the range and are ignored.
				if (index < 0 || index >= mItems.size()) {
					return;
				}
				StringKey key = mItems.get(index);
				if (mIsCity) {
					onSelectCity(key);
				} else {
					// A province with no entry in the map gets null here, which onShowItems turns
					// into an empty list with the empty text shown.
					onShowItems(mProvinceCityMap.get(key));
					mIsCity = true;
				}
			}
		});

		mProvinceCityMap = AppInitLoader.getInstance(this).getmProvinceCityMap();
		onShowItems(new ArrayList<StringKey>(mProvinceCityMap.keySet()));
	}

	private void onShowItems(List<StringKey> list) {
		mItems.clear();
		mNames.clear();
		if (list != null) {
			mItems.addAll(list);
		}
		for (StringKey key : mItems) {
			mNames.add(key.getValues());
		}
		mAdapter.notifyDataSetChanged();
		mEmptyTv.setVisibility(mItems.size() == 0 ? View.VISIBLE : View.GONE);
	}

	private void onSelectCity(StringKey key) {
		AreaData area = new AreaData();
		area.setmAreaID(key.getKey());
		area.setmName(key.getValues());
		// The city's key becomes the area id and its value becomes the name.
		setResult(Constant.CITY_SUCCESS, new Intent().putExtra(IntentBundleKey.DATA, area));
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.header_left_icon:
				finish();
				break;
		}
	}

}
