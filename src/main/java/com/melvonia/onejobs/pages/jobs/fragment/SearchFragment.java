/*
 * Search entry screen with a job/company mode switch. It fetches hot search terms from the server
 * into a grid and lists recent searches stored locally with LitePal, filtered by the current mode.
 * mIsFromEnterprise is the shared mode flag: the popup's two items set it and reload history.
 * Every search path (typed text, hot term, history entry) passes that flag with the keyword to the
 * result activity. History is reloaded on each resume, so entries saved while the result screen
 * was open appear on return.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.SearchHistory;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.jobs.SearchHotParser;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.SearchResultActivity;
import com.melvonia.onejobs.pages.jobs.adapter.HotSearchAdapter;
import com.melvonia.onejobs.pages.jobs.adapter.SearchHistoryAdapter;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.GridViewForScrollView;
import com.melvonia.onejobs.util.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchFragment extends CommonFragment implements View.OnClickListener {
	/**
	 * Backing list of the hot-search adapter; it is cleared and refilled in place so the adapter
	 * keeps the same reference.
	 */
	private List<BaseText> mHotSearchList = new ArrayList<BaseText>();
	/**
	 * Backing list of the history adapter, refilled in place by onRefreshRecentSearchList.
	 */
	private List<SearchHistory> mHistoryList = new ArrayList<SearchHistory>();

	private GridViewForScrollView mGridView;
	private HotSearchAdapter mHotSearchAdapter;

	private ListViewForScrollView mListView;
	private SearchHistoryAdapter mSearchHistoryAdapter;

	private TextView mHotTv, mRecentTv, mEmpty;
	private TextView mJobCompanyTv, mSearchTv;
	private EditText mSearchInputEt;
	private Button mClearHistoryBtn;
	private ImageView mClearInput;
	private View mLine1;

	private PopupWindow mJobCompanyPop;

	/**
	 * Mode flag: true selects history rows of type 1 and company searches, false selects type 2
	 * and job searches; the screen starts in job mode.
	 */
	private boolean mIsFromEnterprise = false;// from jobs or company

	@Override
	public void requestData() {
		// Asks for hot search terms; the callback runs later, after views exist, and fills the
		// grid's list.
		ApiJobs.get_hot_search(getActivity(), null, SearchHotParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo result) {
				// Drops a response that arrives after the fragment has left its activity, when
				// getActivity() is null and views can no longer be updated.
				if (getActivity() == null || isDetached()) {
					return;
				}

				// Code 1 is treated as success; an empty list leaves the terms shown before in
				// place.
				if (result.getmCode() == 1) {
					List<BaseText> list = (List<BaseText>) result.getObject();
					if (list.size() > 0) {
						mHotSearchList.clear();
						mHotSearchList.addAll(list);
						mHotSearchAdapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up history rows written while another screen was on top.
		onRefreshRecentSearchList();

	}

	/**
	 * Rebuilds mHistoryList from the database for the current mode, then shows either the list
	 * with its header, divider and clear button, or only the empty text.
	 */
	private void onRefreshRecentSearchList() {
		mHistoryList.clear();
		List<SearchHistory> list = null;
		// Type 1 rows belong to company mode and type 2 rows to job mode; ordering by time desc
		// puts the latest search on top.
		if (mIsFromEnterprise) {
			list = DataSupport.where("type=1").order("time desc").find(SearchHistory.class);
		} else {
			list = DataSupport.where("type=2").order("time desc").find(SearchHistory.class);
		}
		if (list.size() > 0) {
			mEmpty.setVisibility(View.GONE);
			mRecentTv.setVisibility(View.VISIBLE);
			mClearHistoryBtn.setVisibility(View.VISIBLE);
			mLine1.setVisibility(View.VISIBLE);
			mHistoryList.addAll(list);
			mSearchHistoryAdapter.notifyDataSetChanged();
		} else {
			mEmpty.setVisibility(View.VISIBLE);
			mLine1.setVisibility(View.GONE);
			mRecentTv.setVisibility(View.GONE);
			mClearHistoryBtn.setVisibility(View.GONE);
			// Notifying even when nothing was found makes the adapter drop the rows cleared at the
			// start of this method.
			mSearchHistoryAdapter.notifyDataSetChanged();
		}

		AppLog.Logd("Fly", "size======" + list.size());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startReqTask(this);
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
		initPopupWindow();
	}

	/**
	 * Builds the job/company dropdown once per view; each item sets the mode, dismisses the popup,
	 * relabels the header and reloads history for the new mode.
	 */
	private void initPopupWindow() {
		Utility.getScreenSize(getActivity());
		// 招聘栏下拉弹出
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View view = layoutInflater.inflate(R.layout.jobs_search_comany_job_select_popupwindow, null);
		TextView jobs = (TextView) view.findViewById(R.id.jobs);
		jobs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsFromEnterprise = false;
				mJobCompanyPop.dismiss();
				mJobCompanyTv.setText("职位");
				onRefreshRecentSearchList();
			}
		});
		TextView company = (TextView) view.findViewById(R.id.company);
		company.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsFromEnterprise = true;
				mJobCompanyPop.dismiss();
				mJobCompanyTv.setText("公司");
				onRefreshRecentSearchList();
			}
		});
		mJobCompanyPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		mJobCompanyPop.setBackgroundDrawable(new BitmapDrawable());
		mJobCompanyPop.setOutsideTouchable(true);
		mJobCompanyPop.setFocusable(true);
	}

	/**
	 * Binds views, routes the clear, close, mode and search clicks to onClick, and attaches both
	 * adapters to the shared lists.
	 */
	private void initView(View view) {
		mEmpty = (TextView) view.findViewById(R.id.empty);
		mLine1 = view.findViewById(R.id.line1);
		mClearHistoryBtn = (Button) view.findViewById(R.id.clear_seach_btn);
		mClearHistoryBtn.setOnClickListener(this);
		mClearInput = (ImageView) view.findViewById(R.id.close);
		mClearInput.setOnClickListener(this);
		mGridView = (GridViewForScrollView) view.findViewById(R.id.gridview);
		mHotTv = (TextView) view.findViewById(R.id.hot_search);

		mJobCompanyTv = (TextView) view.findViewById(R.id.company_or_jobs);
		mJobCompanyTv.setOnClickListener(this);

		mListView = (ListViewForScrollView) view.findViewById(R.id.search_history_list);
		mRecentTv = (TextView) view.findViewById(R.id.recent_search);

		mSearchInputEt = (EditText) view.findViewById(R.id.search_edittext);
		mSearchTv = (TextView) view.findViewById(R.id.search_textview);
		mSearchTv.setOnClickListener(this);

		mHotSearchAdapter = new HotSearchAdapter(getActivity(), mHotSearchList);
		mGridView.setAdapter(mHotSearchAdapter);
		// Tapping a hot term copies it into the input and opens the result screen with the current
		// mode.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				BaseText text = (BaseText) parent.getItemAtPosition(position);
				mSearchInputEt.setText(text.getmNames());
				UIHelper.toSearchResultActivity(SearchFragment.this, SearchResultActivity.class.getName(), mIsFromEnterprise, text.getmNames());
			}
		});
		mSearchHistoryAdapter = new SearchHistoryAdapter(getActivity(), mHistoryList);
		mListView.setAdapter(mSearchHistoryAdapter);
		// Tapping a history entry works the same way with the stored name.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				SearchHistory history = (SearchHistory) parent.getItemAtPosition(position);
				mSearchInputEt.setText(history.getName());
				UIHelper.toSearchResultActivity(SearchFragment.this, SearchResultActivity.class.getName(), mIsFromEnterprise, history.getName());
			}
		});

		view.findViewById(R.id.header_left_icon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jobs_jobs_search, container, false);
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
		case R.id.company_or_jobs:// 公司or招聘下拉
			// Toggles the dropdown, so a second tap on the label hides it again.
			if (mJobCompanyPop != null) {
				if (mJobCompanyPop.isShowing()) {
					mJobCompanyPop.dismiss();
				} else {
					mJobCompanyPop.showAsDropDown(mJobCompanyTv);
				}
			}
			break;
		case R.id.close:// 清除输入框
			mSearchInputEt.setText(null);
			break;
		case R.id.search_textview:// 搜索
			// Empty input does nothing; TextUtils.isEmpty checks only for length, so text made of
			// spaces still starts a search.
			if (!TextUtils.isEmpty(mSearchInputEt.getText().toString())) {
				UIHelper.toSearchResultActivity(SearchFragment.this, SearchResultActivity.class.getName(), mIsFromEnterprise, mSearchInputEt.getText()
						.toString());
			}
			break;
		case R.id.clear_seach_btn:
			// Deletes only the current mode's rows, then reloads so the view switches to its empty
			// state.
			if (mIsFromEnterprise) {
				DataSupport.deleteAll(SearchHistory.class, "type=1");
			} else {
				DataSupport.deleteAll(SearchHistory.class, "type=2");
			}
			onRefreshRecentSearchList();
			break;
		default:
			break;
		}
	}
}
