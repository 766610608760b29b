/*
 * Shows the jobs matching one job category as a paged, pull-to-refresh list. mPage and mList are
 * the shared state. requestData asks for page mPage, appends the results to mList and sets which
 * pulls are allowed. onRefresh empties the list and starts over at page 1, and onLoadMore moves to
 * the next page. Both pulls stay disabled while a request is out and are switched back on in the
 * callback, so only one request runs at a time.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.Jobs;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.jobs.JobsParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.my1Job.adapter.MyApplyJobAdapter;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配职位: the jobs of the position categories a resume asks for (IntentBundleKey.ID, the
 * resume's jobcategory), ten a page; a tap opens the job.
 */
public class MatchJobActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private List<Jobs> mList = new ArrayList<Jobs>();
	private MyApplyJobAdapter mAdapter;
	private XListView mListView;
	private TextView mEmptyTv;
	/**
	 * Sent as the first request parameter. It is read from the ID extra and is null if that extra
	 * is absent.
	 */
	private String mJobCategory;
	/**
	 * One-based page number. It only goes up on load-more and is rolled back when that page fails.
	 */
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_common_header_xlistview);
		mJobCategory = getIntent().getStringExtra(IntentBundleKey.ID);

		initView();
		requestData();
	}

	private void initView() {
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText("匹配职位");
		ImageView headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerLeftIcon.setVisibility(View.VISIBLE);
		headerLeftIcon.setOnClickListener(this);

		mEmptyTv = (TextView) findViewById(R.id.empty);
		mListView = (XListView) findViewById(R.id.xlistview);
		// Both pulls start off and are first enabled by the callback, so nothing can be pulled
		// before the first page returns.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		// Without a check callback the rows show no check boxes.
		mAdapter = new MyApplyJobAdapter(this, mList, null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull header and footer rows carry no Jobs.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof Jobs) {
					Intent intent = new Intent(MatchJobActivity.this, JobsDetailActivity.class);
					intent.putExtra(IntentBundleKey.ID, ((Jobs) item).getmJobsId());
					intent.putExtra(IntentBundleKey.COMPANY_ID, ((Jobs) item).getmCompanyId());
					startActivity(intent);
				}
			}
		});
	}

	private void requestData() {
		URLParams urlParams = new URLParams();
		urlParams.setmParam1(mJobCategory);
		urlParams.setmParam2(mPage + "");
		ApiJobs.get_match_alljob(this, urlParams, JobsParser.class.getName(), new DataLoadResultCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResult(ResultInfo resultInfo) {
				if (isFinishing()) {
					return;
				}
				// Both spinners are stopped on every result, whichever pull started it.
				mListView.stopLoadMore();
				mListView.stopRefresh();
				if (resultInfo != null && resultInfo.getmCode() == 1) {
					List<Jobs> list = (List<Jobs>) resultInfo.getObject();
					mList.addAll(list);
					// A page shorter than 10 items is the last one.
					mListView.setPullLoadEnable(list.size() >= 10);
					mListView.setPullRefreshEnable(true);
				} else if (resultInfo != null) {
					SmartToast.makeText(MatchJobActivity.this, resultInfo.getmMessage(), Toast.LENGTH_LONG).show();
				} else {
					SmartToast.makeText(MatchJobActivity.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
				}
				if (resultInfo == null || resultInfo.getmCode() != 1) {
					// A failed load-more undoes its page step. If page 3 fails, mPage goes back to
					// 2 and load-more is re-enabled, so the next pull asks for page 3 again. A
					// failed first page leaves load-more off.
					if (mPage > 1) {
						mPage--;
						mListView.setPullLoadEnable(true);
					}
					mListView.setPullRefreshEnable(true);
				}
				mEmptyTv.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onRefresh() {
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// Old rows are removed at once, before the reply arrives, so a refresh never shows earlier
		// rows alongside the new page 1.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// Incremented before the request so that requestData reads the new page; the callback
		// rolls it back on failure.
		mPage++;
		requestData();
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
