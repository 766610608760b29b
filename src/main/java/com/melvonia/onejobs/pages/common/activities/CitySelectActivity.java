/*
 * Fills one list from a single area request and lets a tap end the screen. initView runs before
 * requestData, so mAdapter already exists when the reply calls notifyDataSetChanged.
 */
package com.melvonia.onejobs.pages.common.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.Area;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bizz.api.ApiCommon;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.StatationParser;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.jobs.adapter.PopUpAdapter;
import com.melvonia.onejobs.util.ManagerListener;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities the job list can be filtered by; a pick is stored as the chosen area
 * (SharePreferenceUtils.getArea()) and told to the CityUpdateListeners, then the screen closes.
 */
public class CitySelectActivity extends BaseActivity {
	/**
	 * The same list object the adapter was built on. Adding to it, then notifying, is what makes
	 * the rows appear.
	 */
	private List<Area> mList = new ArrayList<Area>();
	private PopUpAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_1job_register_province);
		initView();
		requestData();
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title)).setText("选择城市");
		findViewById(R.id.header_left_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.province_list);
		mAdapter = new PopUpAdapter(this, mList);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Area area = (Area) parent.getItemAtPosition(position);
				// The area is saved before the listeners are told. A listener that reads getArea()
				// therefore already sees the new city.
				SharePreferenceUtils.getInstance(CitySelectActivity.this).saveArea(area);
				ManagerListener.newManagerListener().notifyCityUpdate(area);
				finish();
			}
		});
	}

	private void requestData() {
		ApiCommon.get_area(this, null, StatationParser.class.getName(), new DataLoadResultCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(ResultInfo result) {
				// A reply that arrives after the screen began finishing is dropped, so the views
				// are not touched.
				if (isFinishing()) {
					return;
				}
				// There are three outcomes: code 1 appends the areas, another code shows the
				// server's message, and a null result shows the generic loading failure.
				if (result != null && result.getmCode() == 1) {
					// addAll rather than replace is enough, because only one request is made per
					// onCreate and the list starts empty.
					mList.addAll((List<Area>) result.getObject());
					mAdapter.notifyDataSetChanged();
				} else if (result != null) {
					SmartToast.makeText(CitySelectActivity.this, result.getmMessage(), Toast.LENGTH_LONG).show();
				} else {
					SmartToast.makeText(CitySelectActivity.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
