/*
 * Lists the companies booked for one job fair, fetched page by page and appended to mList.
 * requestData sends the fair id and page, onRefresh restarts at page 1 with an empty list, and
 * onLoadMore asks for the next page. Each pull disables both gestures until the callback
 * re-enables them, so requests don't overlap.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.Enterprises;
import com.melvonia.onejobs.bizz.api.ApiEnterprise;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.enterprise.SearchEnterpriseParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.jobs.adapter.OrderAdapter;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The companies booked for the job fair whose id is the extra ID, ten a page.
 */
public class OrderEnterpriseActivity extends BaseActivity implements XListView.IXListViewListener {
	private String mId;
	/**
	 * One-based. It is raised before a load-more request and lowered again if that request fails.
	 */
	private int mPage = 1;
	private List<Enterprises> mList = new ArrayList<Enterprises>();
	private OrderAdapter mAdapter;
	private XListView mListView;
	private TextView mEmptyTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_common_header_xlistview);
		mId = getIntent().getStringExtra(IntentBundleKey.ID);
		initView();
		requestData();
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title)).setText("参会企业");
		findViewById(R.id.header_left_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mEmptyTv = (TextView) findViewById(R.id.empty);
		mEmptyTv.setText("暂无企业预订");
		mListView = (XListView) findViewById(R.id.xlistview);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mAdapter = new OrderAdapter(this, mList);
		mListView.setAdapter(mAdapter);
	}

	private void requestData() {
		URLParams params = new URLParams();
		params.setmParam1(mId);
		params.setmParam2(mPage + "");
		ApiEnterprise.get_fair_order_enterprise(this, params, SearchEnterpriseParser.class.getName(), new DataLoadResultCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(ResultInfo result) {
				if (isFinishing()) {
					return;
				}
				mListView.stopLoadMore();
				mListView.stopRefresh();
				// A null result and a non-success code are handled alike. The message comes from
				// the result when there is one, and otherwise from the generic loading-failure
				// string.
				if (result == null || result.getmCode() != 1) {
					SmartToast.makeText(OrderEnterpriseActivity.this,
							result != null ? result.getmMessage() : getString(R.string.loading_fail), Toast.LENGTH_LONG).show();
					// Rolling back keeps the page number on the last page that loaded. For
					// example, a failed page 2 returns mPage to 1, so the next load-more retries
					// page 2.
					if (mPage > 1) {
						mPage--;
						mListView.setPullLoadEnable(true);
					}
					mListView.setPullRefreshEnable(true);
				} else {
					List<Enterprises> list = (List<Enterprises>) result.getObject();
					mList.addAll(list);
					// A full page of ten means there may be more.
					mListView.setPullLoadEnable(list.size() >= 10);
					mListView.setPullRefreshEnable(true);
					// Only the success branch notifies the adapter; a failure leaves mList
					// unchanged.
					mAdapter.notifyDataSetChanged();
				}
				// Checked after either branch, so an empty first page and a failed first load both
				// show the empty text.
				mEmptyTv.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onRefresh() {
		// The list is emptied before the request, so rows disappear while page 1 loads.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		mPage = 1;
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		requestData();
	}

	@Override
	public void onLoadMore() {
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mPage++;
		requestData();
	}
}
