/*
 * Lists the current user's job applications page by page in an XListView, above a line showing the
 * application count returned by the server. loadData passes the fragment to startReqTask.
 * requestData sends the user id and mPage, and its callback appends the page to mList, sets
 * pull-to-refresh and load-more, or shows the empty state. onRefresh resets to page 1 with an
 * empty list, and onLoadMore moves to the next page; both turn pulling off until the response
 * turns it back on. Tapping a row opens the job detail for that job and company.
 */
package com.melvonia.onejobs.pages.resume.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.Jobs;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.jobs.JobsParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsDetailActivity;
import com.melvonia.onejobs.pages.my1Job.adapter.MyApplyJobAdapter;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @属性备注：岗位申请
 */
public class ApplyJobHistoryFragment extends CommonFragment implements
		View.OnClickListener, XListView.IXListViewListener {

	private TextView mApplyNumTv;
	private XListView mListView;
	/**
	 * The same list instance is given to the adapter, so changes appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Jobs> mList = new ArrayList<Jobs>();
	private MyApplyJobAdapter mAdapter;
	/**
	 * Page number starting at 1.
	 */
	private int mPage = 1;
	/**
	 * Count text taken from the response's data field and shown by onDispalyData.
	 */
	private String mApplyTimes;
	private boolean mIsRefresh;
	/**
	 * Load-more is enabled only after a full page of 10; both flags are re-applied to the list
	 * after each response.
	 */
	private boolean mIsLoadAll;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	private void initView(View view) {
		mListView = (XListView) view.findViewById(R.id.xlistview);
		// Both pulls stay off until the first response decides what is allowed.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mApplyNumTv = (TextView) view.findViewById(R.id.apply_job_sum);
		mAdapter = new MyApplyJobAdapter(getActivity(), mList, null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read through parent, so the position is resolved by the list's own
				// adapter rather than by indexing mList.
				Jobs jobs = (Jobs) parent.getItemAtPosition(position);
				UIHelper.toJobsDetailActivity(ApplyJobHistoryFragment.this,
						JobsDetailActivity.class.getName(), jobs.getmJobsId(),
						jobs.getmCompanyId());
			}
		});

	}

	@Override
	public void requestData() {
		URLParams params = new URLParams();
		params.setmParam1(SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId()
				+ "");
		params.setmParam2(mPage + "");
		ApiJobs.get_jobs_apply(getActivity(), params,
				JobsParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// The response may arrive after the fragment has left its activity;
						// returning here avoids touching views or resources that no longer exist.
						if (getActivity() == null || isDetached()) {
							return;
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						// 加载完成消息
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						// On failure, the spinners stop, the page number steps back and the pull
						// settings from the last successful response are restored. With nothing
						// loaded, the empty state is shown; otherwise the server message or a
						// generic failure message is toasted.
						if (resultInfo == null || resultInfo == null
								|| resultInfo.getmCode() != 1) {
							mListView.stopLoadMore();
							mListView.stopRefresh();
							if (mPage > 1) {
								mPage--;
							}
							mListView.setPullLoadEnable(mIsLoadAll);
							mListView.setPullRefreshEnable(mIsRefresh);
							// 为空的逻辑
							if (mList.size() == 0) {
								/** 加载数据为空,显示空页面 */
								onDispalyEmpty();
							} else if (resultInfo != null) {
								showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
							} else {
								showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
							}
							return;
						}

						List<Jobs> list = (List<Jobs>) resultInfo.getObject();
						mApplyTimes = resultInfo.getmData();
						mListView.stopLoadMore();
						mListView.stopRefresh();

						// Pages are taken to hold 10 items. For example, 10 rows turn load-more
						// on, while 7 rows or an empty page turn it off. An empty page after
						// earlier pages keeps the rows already shown.
						if (list.size() == 0) {
							// 加载完成
							if (mList.size() == 0) {
								onDispalyEmpty();
								mIsLoadAll = false;
								mIsRefresh = true;
							} else {
								onDispalyData();
								showSmartToast("", Toast.LENGTH_LONG);
								mIsLoadAll = false;
								mIsRefresh = true;
							}
						} else {
							onDispalyData();
							if (list.size() < 10) {
								mIsLoadAll = false;
								mIsRefresh = true;

							} else {
								mIsLoadAll = true;
								mIsRefresh = true;

							}
							mList.addAll(list);
						}
						mListView.setPullLoadEnable(mIsLoadAll);
						mListView.setPullRefreshEnable(mIsRefresh);
						mAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * 显示数据为空，的提示页面
	 */
	private void onDispalyEmpty() {
		mListView.setVisibility(View.GONE);
		mApplyNumTv.setVisibility(View.VISIBLE);
		// The empty state always shows a count of 0 instead of the server value.
		mApplyNumTv.setText(getString(R.string.resume_my_resume_be_apply_times,
				0 + ""));
	}

	/**
	 * 显示有数据页面
	 */
	private void onDispalyData() {
		mListView.setVisibility(View.VISIBLE);
		mApplyNumTv.setVisibility(View.VISIBLE);
		mApplyNumTv.setText(getString(R.string.resume_my_resume_be_apply_times,
				mApplyTimes));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resume_apply_history, container,
				false);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Clearing first means that a failed refresh finds the list empty and shows the empty
		// state.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		mPage = 1;
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Turning both pulls off stops a second request from starting before this one returns.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// Incremented before the request; a failed load-more steps it back, so the next attempt
		// asks for the same page again.
		mPage++;
		requestData();
	}

	/**
	 * Public entry point that starts loading through the base class's request task.
	 */
	public void loadData() {
		startReqTask(this);
	}
}
