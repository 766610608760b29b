/*
 * Reads a Bundle from the intent, puts its name into the header, and writes the address followed
 * by longitude and latitude into one text view. The left header icon closes the screen.
 */
package com.melvonia.onejobs.page.jobs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.util.IntentBundleKey;

/**
 * 地图页：显示职位、公司或面试地点的名称、地址和经纬度。
 * The bundle under IntentBundleKey.DATA holds "name", "address", "lng" and "lat". No map SDK is
 * built in, so the place is shown as text.
 */
public class MyMapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_jobs_my_map);
		initView();
	}

	private void initView() {
		// The bundle is required: without the DATA extra, the next line throws a
		// NullPointerException.
		Bundle bundle = getIntent().getBundleExtra(IntentBundleKey.DATA);
		((TextView) findViewById(R.id.header_title)).setText(bundle.getString("name"));
		findViewById(R.id.header_left_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView addressTv = (TextView) findViewById(R.id.address);
		// Coordinates must be stored as floats; a missing key or another type reads as 0.0, giving
		// "经度 0.0". A missing address prints as "null".
		addressTv.setText(bundle.getString("address") + "\n经度 " + bundle.getFloat("lng")
				+ "，纬度 " + bundle.getFloat("lat"));
	}
}
