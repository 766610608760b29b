/*
 * Shows paged job search results for a keyword, narrowed by area, salary and position filters that
 * are chosen in separate selection activities. The keyword comes from the activity intent in
 * onAttach or from setBundle, which also records it in local search history before the request
 * task starts. requestData sends the keyword, page, filters and the user's stored area; its
 * callback appends rows to mJobsList and enables pull-to-refresh and load-more based on the page
 * size. onRefresh restarts from page 1 and onLoadMore moves to the next page; both disable pulling
 * until the response turns it back on. Position choices are shared through the Cache singleton,
 * which is cleared when the fragment is created and again when it is destroyed.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.SearchHistory;
import com.melvonia.onejobs.bean.jobs.Jobs;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.jobs.JobsParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsAreaSelectActivity;
import com.melvonia.onejobs.pages.jobs.activities.JobsDetailActivity;
import com.melvonia.onejobs.pages.jobs.activities.JobsPositionSelect1Activity;
import com.melvonia.onejobs.pages.jobs.activities.JobsSalarySelectActivity;
import com.melvonia.onejobs.pages.jobs.adapter.JobsAdapter;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Cache;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchResultFragment extends CommonFragment implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Rows from all loaded pages; the adapter holds this same list.
	 */
	private List<Jobs> mJobsList = new ArrayList<Jobs>();
	/**
	 * Area name sent as param 4; null until an area is picked.
	 */
	private String mDistrict_cn = null;
	/**
	 * Salary id sent as param 5; null until a salary is picked.
	 */
	private String mWage = null;
	private JobsAdapter mAdapter;
	private XListView mListView;

	private TextView mSortTv1, mSortTv2, mSortTv3;
	private View mFlagImg1, mFlagImg2;

	private String mKeyWords;
	/**
	 * Page number starting at 1; raised before a load-more request and lowered again if that
	 * request fails.
	 */
	private int mPage = 1;
	private TextView mEmptyTv;
	/**
	 * When true, the list offers load-more; only a page of 10 or more rows sets it true.
	 */
	private boolean mIsLoadAll;
	private boolean mIsRefresh;

	@Override
	public void requestData() {
		URLParams params = new URLParams();
		params.setmParam1("2");
		params.setmParam2(mKeyWords);
		params.setmParam3(new StringBuilder(String.valueOf(mPage)).toString());
		params.setmParam4(mDistrict_cn);
		params.setmParam5(mWage);
		StringBuffer pos = new StringBuffer();
		// Position ids are joined with commas and the trailing comma is cut, e.g. ids 3 and 7 give
		// "3,7," and then "3,7"; with no selection, param 6 is left unset.
		if (Cache.getCache().getmPosList2() != null && Cache.getCache().getmPosList2().size() > 0) {
			for (BaseText text : Cache.getCache().getmPosList2()) {
				pos.append(text.getmId() + ",");
			}
			String posId = pos.toString().substring(0, pos.toString().length() - 1);
			params.setmParam6(posId);
		}
		params.setmParam7(SharePreferenceUtils.getInstance(getActivity()).getArea().getmId());

		ApiJobs.get_search(getActivity(), params, JobsParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo result) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				// Cancels any pending success message and posts a new one at once to the load
				// handler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
				if (result != null && result.getmCode() == 1) {
					List<Jobs> list = (List<Jobs>) result.getObject();

					mListView.stopLoadMore();
					mListView.stopRefresh();
					// An empty page ends paging: with no earlier rows the empty text shows;
					// otherwise the loaded rows stay and a toast appears.
					if (list.size() == 0) {
						if (mJobsList.size() == 0) {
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
						// Fewer than 10 rows is taken as the last page, e.g. 7 rows turn load-more
						// off, while 10 rows keep it on.
						if (list.size() < 10) {
							mIsLoadAll = false;
							mIsRefresh = true;
						} else {
							mIsLoadAll = true;
							mIsRefresh = true;
						}
						// Rows are appended, so pages build up until onRefresh clears the list.
						mJobsList.addAll(list);
					}
					mListView.setPullLoadEnable(mIsLoadAll);
					mListView.setPullRefreshEnable(mIsRefresh);
					mAdapter.notifyDataSetChanged();
				} else {
					mListView.stopLoadMore();
					mListView.stopRefresh();
					// Undoes a failed load-more so the next attempt asks for the same page; page 1
					// is never lowered.
					if (mPage > 1) {
						mPage--;
					}
					// After a failure, load-more keeps its last state and refresh is always
					// allowed again.
					mListView.setPullLoadEnable(mIsLoadAll);
					mListView.setPullRefreshEnable(true);
					if (mJobsList.size() == 0) {
						onDispalyEmpty();
					} else {
						// Shows the server's message when there is one; a null result falls back
						// to the generic load-failure string.
						if (result != null) {
							showSmartToast(result.getmMessage(), Toast.LENGTH_LONG);
						} else {
							showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
						}
					}
				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reads the keyword from the hosting activity's intent; setBundle can replace it later.
		mKeyWords = activity.getIntent().getStringExtra(IntentBundleKey.NAME);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Clears position choices left in the shared cache before this search starts, so
		// requestData sends none from earlier screens.
		Cache.getCache().clearCache();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Clears again on destroy so the selections made here are not left in the shared cache.
		Cache.getCache().clearCache();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitleView();
		initView(view);
	}

	private void initTitleView() {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("搜索结果");
	}

	private void initView(View view) {

		mSortTv1 = (TextView) view.findViewById(R.id.sort1);
		mSortTv2 = (TextView) view.findViewById(R.id.sort2);
		mSortTv3 = (TextView) view.findViewById(R.id.sort3);
		mFlagImg1 = view.findViewById(R.id.flag_img1);
		mFlagImg2 = view.findViewById(R.id.flag_img2);

		mSortTv1.setOnClickListener(this);
		mSortTv2.setOnClickListener(this);
		mSortTv3.setOnClickListener(this);
		mFlagImg1.setOnClickListener(this);
		mFlagImg2.setOnClickListener(this);

		mListView = (XListView) view.findViewById(R.id.xlistview);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mAdapter = new JobsAdapter(getActivity(), mJobsList, null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				Jobs job = (Jobs) parent.getItemAtPosition(position);
				UIHelper.toJobsDetailActivity(SearchResultFragment.this, JobsDetailActivity.class.getName(), job.getmId(), job.getmCompanyId());
			}
		});
		mEmptyTv = (TextView) view.findViewById(R.id.empty);
	}

	private void onDispalyData() {
		mListView.setVisibility(View.VISIBLE);
		mEmptyTv.setVisibility(View.GONE);
	}

	private void onDispalyEmpty() {
		mListView.setVisibility(View.GONE);
		mEmptyTv.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jobs_jobs_search_result, container, false);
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
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// Area and salary each have a label and an arrow that open the same selector; the choice
		// comes back through onActivityResult.
		case R.id.sort1:
		case R.id.flag_img1:
			UIHelper.toClassActivity(this, JobsAreaSelectActivity.class.getName());
			break;
		case R.id.sort2:
		case R.id.flag_img2:
			UIHelper.toClassActivity(this, JobsSalarySelectActivity.class.getName());
			break;
		case R.id.sort3:
			UIHelper.toClassActivity(this, JobsPositionSelect1Activity.class.getName());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each selector answers with its own result code; the chosen filter is stored and a fresh
		// search from page 1 runs. With no data returned, nothing changes.
		if (data != null) {
			if (resultCode == Constant.AREA_SELECT_RESULT_CODE) {
				BaseText text = (BaseText) data.getParcelableExtra(IntentBundleKey.DATA);
				mSortTv1.setText(text.getmNames());
				mDistrict_cn = text.getmNames();
			} else if (resultCode == Constant.SALARY_SELECT_RESULT_CODE) {
				BaseText text = (BaseText) data.getParcelableExtra(IntentBundleKey.DATA);
				mSortTv2.setText(text.getmNames());
				// Salary keeps the id for the request, while area keeps the name.
				mWage = text.getmId();
			} else if (resultCode == Constant.POSITION_SELECT_RESULT_CODE) {
				// Position names come from the shared cache, which requestData also reads for ids,
				// and are joined with slashes for the label, e.g. two names give "A/B".
				StringBuffer pos = new StringBuffer();
				if (Cache.getCache().getmPosList2() != null && Cache.getCache().getmPosList2().size() > 0) {
					for (BaseText text : Cache.getCache().getmPosList2()) {
						pos.append(text.getmNames() + "/");
					}
					String posNames = pos.toString().substring(0, pos.toString().length() - 1);
					mSortTv3.setText(posNames);

				}

			}
			onRefresh();
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		mJobsList.clear();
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

	/**
	 * Takes the keyword from a bundle and records it in job-mode history (type 2), then starts the
	 * request task.
	 */
	public void setBundle(Bundle bundle) {
		mKeyWords = bundle.getString(IntentBundleKey.NAME);
		List<SearchHistory> find = DataSupport.where("name like ? and type=2", mKeyWords).find(SearchHistory.class);
		AppLog.Logd("Fly", "historyList===" + find.size());
		// When no row matches, a new one is saved; otherwise every matching row gets the current
		// time, so it sorts first in the search screen's history.
		if (find.size() == 0) {
			SearchHistory sh = new SearchHistory();
			sh.setName(mKeyWords);
			sh.setType(2);// 1：企业，2：职位
			sh.setTime((System.currentTimeMillis()));
			sh.save();
		} else {
			SearchHistory sh = new SearchHistory();
			sh.setTime((System.currentTimeMillis()));
			sh.updateAll("name like ? and type=2", mKeyWords);
		}
		startReqTask(this);

	}

}
