/*
 * Template for the job list's pickers. onCreate builds the list screen, then calls the subclass's
 * requestData with a callback that fills mList. A subclass supplies only the title, the result
 * code and the request. initView must run first so that mAdapter exists when the reply arrives.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.common.adapter.BaseTextAdapter;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SmartToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The job list's filter pickers: a list of BaseText loaded through the old API; a pick returns it as
 * DATA under the picker's result code.
 */
public abstract class JobsBaseTextSelectActivity extends BaseActivity {
	/**
	 * Shared with the adapter; the reply adds its items here, and the rows show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<BaseText> mList = new ArrayList<BaseText>();
	private BaseTextAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_1job_register_province);
		initView();
		requestData(new DataLoadResultCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(ResultInfo result) {
				// A reply that comes after finishing is dropped, so the views are not touched.
				if (isFinishing()) {
					return;
				}
				// Code 1 appends the list. Another code shows the server's message, and a null
				// result shows the generic loading failure.
				if (result != null && result.getmCode() == 1) {
					mList.addAll((List<BaseText>) result.getObject());
					mAdapter.notifyDataSetChanged();
				} else if (result != null) {
					SmartToast.makeText(JobsBaseTextSelectActivity.this, result.getmMessage(), Toast.LENGTH_LONG).show();
				} else {
					SmartToast.makeText(JobsBaseTextSelectActivity.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title)).setText(getTitleText());
		findViewById(R.id.header_left_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving by the back icon sets no result, so the caller gets RESULT_CANCELED with
				// no data.
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.province_list);
		mAdapter = new BaseTextAdapter(this, mList);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is put whole into the intent, so BaseText has to stay Parcelable or
				// Serializable for this putExtra to compile.
				BaseText text = (BaseText) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra(IntentBundleKey.DATA, text);
				// Each subclass returns its own code, so a caller that starts several pickers can
				// tell in onActivityResult which one answered.
				setResult(getResultCode(), intent);
				finish();
			}
		});
	}

	/** The header title. */
	protected abstract String getTitleText();

	/** The result code the callers test. */
	protected abstract int getResultCode();

	/** Asks the old API for the list, answering callBack. */
	protected abstract void requestData(DataLoadResultCallBack callBack);
}
