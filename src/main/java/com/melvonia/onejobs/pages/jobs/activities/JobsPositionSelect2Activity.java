/*
 * Loads the positions under one level-one position, lets the user tick them, and reports back
 * whether any were ticked. The parent item comes in through the intent. Its id drives a request to
 * the enterprise or jobs API, chosen by IS_FROM_ENTERPRISE, and the parsed BaseText list fills
 * mList in place for the adapter to show. Positions already in Cache are ticked again on load. The
 * confirm button writes the parent's selected flag to Cache and returns the parent to the caller.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bizz.api.ApiEnterprise;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonBaseTextParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.common.adapter.BaseTextAdapter;
import com.melvonia.onejobs.util.Cache;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SmartToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Second level of the position choice: the positions under the level-one item given as DATA. Taps
 * select up to 5 of them into Cache list 2 (BaseTextAdapter); "确定" keeps the level-one item in
 * Cache list 1 while one of its positions is chosen and returns it as DATA under
 * Constant.POSITION_SELECT_RESULT_CODE.
 */
public class JobsPositionSelect2Activity extends BaseActivity {
	private ArrayList<BaseText> mList = new ArrayList<BaseText>();
	private BaseTextAdapter mAdapter;
	/**
	 * The level-one item from the DATA extra. It must be present, since initView reads its name
	 * and requestData reads its id.
	 */
	private BaseText mParent;
	/**
	 * Chooses which API serves the list; it is false when the extra is absent.
	 */
	private boolean mIsFromEnterprise;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_1job_register_province);
		mParent = (BaseText) getIntent().getParcelableExtra(IntentBundleKey.DATA);
		mIsFromEnterprise = getIntent().getBooleanExtra(IntentBundleKey.IS_FROM_ENTERPRISE, false);
		initView();
		requestData();
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title)).setText(mParent.getmNames());
		findViewById(R.id.header_left_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes without calling setResult, so the caller gets the default
				// RESULT_CANCELED and updateCachePos1 is never called.
				finish();
			}
		});
		TextView okTv = (TextView) findViewById(R.id.header_rignt_text);
		okTv.setText("确定");
		okTv.setVisibility(View.VISIBLE);
		okTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm();
			}
		});
		ListView listView = (ListView) findViewById(R.id.province_list);
		mAdapter = new BaseTextAdapter(this, mList);
		mAdapter.setCheckBoxVisible(0);
		listView.setAdapter(mAdapter);
	}

	private void onConfirm() {
		// The parent counts as chosen when any row is ticked. For example, rows ticked [no, yes,
		// no] give true, while an all-unticked or empty list gives false.
		boolean isHasSelectItem = false;
		for (BaseText text : mList) {
			if (text.ismIsSelect()) {
				isHasSelectItem = true;
			}
		}
		mParent.setmIsSelect(isHasSelectItem);
		Cache.getCache().updateCachePos1(mParent);
		Intent intent = new Intent();
		intent.putExtra(IntentBundleKey.DATA, mParent);
		// This is a custom result code rather than RESULT_OK, so the caller has to test for this
		// constant.
		setResult(Constant.POSITION_SELECT_RESULT_CODE, intent);
		finish();
	}

	private void requestData() {
		DataLoadResultCallBack callBack = new DataLoadResultCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(ResultInfo result) {
				if (isFinishing()) {
					return;
				}
				if (result != null && result.getmCode() == 1) {
					// Positions chosen before show as chosen again.
					List<BaseText> chosen = Cache.getCache().getmPosList2();
					for (BaseText text : (List<BaseText>) result.getObject()) {
						// Matching goes through contains, so it rests on BaseText's equals. Every
						// row's flag is overwritten, whether it was ticked or not.
						text.setmIsSelect(chosen != null && chosen.contains(text));
						mList.add(text);
					}
					mAdapter.notifyDataSetChanged();
				} else if (result != null) {
					SmartToast.makeText(JobsPositionSelect2Activity.this, result.getmMessage(), Toast.LENGTH_LONG).show();
				} else {
					SmartToast.makeText(JobsPositionSelect2Activity.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
				}
			}
		};
		URLParams params = new URLParams();
		params.setmParam1(mParent.getmId());
		if (mIsFromEnterprise) {
			ApiEnterprise.get_position_level2_3(this, params, CommonBaseTextParser.class.getName(), callBack);
		} else {
			ApiJobs.get_position_level2_3(this, params, CommonBaseTextParser.class.getName(), callBack);
		}
	}
}
