/*
 * Shows the signed-in user's collected jobs in a paged pull-to-refresh list and lets the user
 * select entries and cancel them. requestData fetches the page held in mPage for the stored user
 * id and appends the results to mList, the list the adapter was built over. onRefresh restarts
 * from page 1 and onLoadMore moves to the next page; each one turns both pull gestures off, and
 * the result callback turns them back on. Selection lives on each Jobs object: the adapter's
 * onChecked callback shows a delete icon, its confirm dialog calls onRemoveSelect, and a
 * successful removal reloads from page 1.
 */
package com.melvonia.onejobs.pages.my1Job.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.Jobs;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.jobs.JobsParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsDetailActivity;
import com.melvonia.onejobs.pages.my1Job.adapter.MyCollectAdapter;
import com.melvonia.onejobs.pages.my1Job.adapter.MyCollectAdapter.OnCheckedCallBack;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.XListView;
import com.melvonia.onejobs.util.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MyJobsCollectFragment  extends CommonFragment
		implements IXListViewListener,OnClickListener,OnCheckedCallBack {

	private XListView mListView;
	private MyCollectAdapter mAdapter;
	/**
	 * Changed in place: filled by requestData and emptied by onRefresh, with the adapter notified
	 * after each change.
	 */
	private List<Jobs> mList = new ArrayList<Jobs>();

	/**
	 * One-based page number sent as the second request parameter. It is rolled back when a request
	 * fails.
	 */
	private int mPage = 1;
	/**
	 * True only after a full page of 10 items, which means more may follow; it feeds
	 * setPullLoadEnable.
	 */
	private boolean mIsLoadAll;
	private boolean mIsRefresh;

	private RelativeLayout mEditLayout;
	private TextView mEditTv;
	private CheckBox mAllSelectCb;
	private TextView mAllSelectTv;
	private TextView mAllDeleteTv;
	
	private RelativeLayout mDataLayout;
	private TextView mEmptyTv;


	@Override
	public void requestData() {
		URLParams params = new URLParams();
		// The first parameter is the user id from shared preferences and the second is the page
		// number, both as strings.
		params.setmParam1(new StringBuilder().append(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()).toString());
		params.setmParam2(new StringBuilder().append(mPage).toString());
		
		ApiJobs.get_jobs_collect(getActivity(), params, JobsParser.class.getName(), new DataLoadResultCallBack() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(ResultInfo resultInfo) { // 返回数据
				// The result can arrive after the fragment has left its activity; all UI work is
				// skipped then.
				if (getActivity() == null || isDetached())
					return;
				
				if (mProgressDialog != null)
					mProgressDialog.dismiss();

				// Drops any NET_SUCCESS message still pending and posts a new one, so only one is
				// queued.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);

				// A code of 1 counts as success. Otherwise the pull animations stop, the page is
				// restored and the pull gestures are turned back on so the user can retry.
				if(resultInfo != null && resultInfo.getmCode() == 1){
					List<Jobs> list = (List<Jobs>) resultInfo.getObject();
					mListView.stopLoadMore();
					mListView.stopRefresh();

					// An empty page shows the empty view only when nothing was loaded before.
					// Otherwise the end has been passed, so a toast is shown and load-more is
					// switched off.
					if(list.size() == 0){
						if(mList.size() == 0){
							onDispalyEmpty();
						}
						else{
							onDispalyData();
							showSmartToast("", Toast.LENGTH_LONG);
							mIsLoadAll = false;
							mIsRefresh = true;
						}
					}
					else{
						onDispalyData();
						// a page shorter than 10 items is the last one
						if(list.size() < 10 ){
							mIsLoadAll = false;
							mIsRefresh = true;
						}
						else{
							mIsLoadAll = true;
							mIsRefresh = true;
						}
						// Each page is appended, so the list keeps its order across pages.
						mList.addAll(list);
					}

					mListView.setPullLoadEnable(mIsLoadAll);
					mListView.setPullRefreshEnable(mIsRefresh);
					mAdapter.notifyDataSetChanged();

				}
				else{
					mListView.stopLoadMore();
					mListView.stopRefresh();
					// A failed load-more asks for the same page next time: if page 3 fails, mPage
					// goes back to 2 and the next onLoadMore requests 3 again. Page 1 is never
					// decremented.
					if(mPage > 1)
						mPage = mPage - 1;
					mListView.setPullLoadEnable(mIsLoadAll);
					// Refresh is always re-enabled after a failure so the user can retry.
					mListView.setPullRefreshEnable(true);
					if(resultInfo != null)
						showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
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
		initTitleView();
		initView(view);
	}
	
	private void initTitleView(){
		setTitleText(R.string.slide_menu_job_collect);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	private void initView(View view) {
		mListView = (XListView) view.findViewById(R.id.xlistview);
		// Both gestures stay off until the first result callback enables them.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

		mAdapter = new MyCollectAdapter(getActivity(), mList,this);
		mListView.setAdapter(mAdapter);
		
		mEditLayout = (RelativeLayout) view.findViewById(R.id.edit_area);
		// The selection bar stays hidden until the edit button is clicked.
		mEditLayout.setVisibility(View.GONE);

		mEditTv = (TextView) view.findViewById(R.id.edit);
		mEditTv.setVisibility(View.GONE);
		mEditTv.setOnClickListener(this);
		mAllSelectCb = (CheckBox) view.findViewById(R.id.checkbox);
		mAllSelectCb.setOnClickListener(this);
		mAllSelectTv = (TextView) view.findViewById(R.id.all_select);
		mAllSelectTv.setOnClickListener(this);
		mAllDeleteTv = (TextView) view.findViewById(R.id.remove_select);
		mAllDeleteTv.setOnClickListener(this);
		
		mDataLayout = (RelativeLayout) view.findViewById(R.id.data_area);
		mEmptyTv = (TextView) view.findViewById(R.id.empty);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Jobs job = (Jobs) parent.getItemAtPosition(position);
				UIHelper.toJobsDetailActivity(MyJobsCollectFragment.this, JobsDetailActivity.class.getName(), job.getmJobsId(), job.getmCompanyId());
			}
		});

		// The data area starts visible; a result with no items at all swaps it for the empty text.
		onDispalyData();
	}

	private void onDispalyData(){
		mDataLayout.setVisibility(View.VISIBLE);
		mEmptyTv.setVisibility(View.GONE);
	}

	private void onDispalyEmpty(){
		mDataLayout.setVisibility(View.GONE);
		mEmptyTv.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_1job_my_collect_jobs, container, false);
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
		case R.id.edit:
			// Entering edit mode locks the list against paging and marks every loaded job editable
			// for the adapter.
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
			mEditTv.setVisibility(View.GONE);
			mEditLayout.setVisibility(View.VISIBLE);

			for(Jobs job : mList){
				job.setmEditAble(true);
			}
			mAdapter.notifyDataSetChanged();
			break;
		// The checkbox and its label share one handler. Clicking the label does not toggle the
		// checkbox, so it reapplies the checkbox's current state.
		case R.id.checkbox:
		case R.id.all_select:
			onAllSelect();
			break;
		case R.id.remove_select:
			
			onRemoveSelect();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the getmId values of the selected jobs as one comma-separated string, for example ids
	 * 4 and 9 become "4,9," and then "4,9".
	 */
	private void onRemoveSelect(){
		
		showProgressDialog();
		URLParams params = new URLParams();
		params.setmParam1(new StringBuilder().append(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()).toString());
		StringBuffer sb = new StringBuffer();
		for(Jobs job : mList){
			if(job.ismIsSelect())
				sb.append(job.getmId()).append(",");
		}
		
		// With nothing selected, the progress dialog is closed and no request is sent.
		if(sb.length() == 0){
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
			return;
		}
		// drop the trailing comma
		String ids = sb.toString().substring(0, sb.toString().length()-1);
		params.setmParam2(ids);

		ApiJobs.on_cancel_collect(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
			
			@Override
			public void onResult(ResultInfo resultInfo) {
				if (getActivity() == null || isDetached())
					return;
				// On success the progress dialog stays open, and the requestData callback
				// triggered through onRefresh dismisses it. On failure it is dismissed here.
				if(resultInfo != null && resultInfo.getmCode() == 1){
					onRemoveSuccess();
				}
				else{
					mProgressDialog.dismiss();
					showSmartToast("取消收藏失败", Toast.LENGTH_LONG);
				}
			}
		});
	}
	
	private void onRemoveSuccess(){
		setRightIconGone();
		// Reloading from page 1 clears mList, which also drops every selection.
		onRefresh();
	}
	
	private void onAllSelect(){
		// A click on the checkbox has already toggled it, so every job takes the new state.
		if(mAllSelectCb.isChecked()){
			for(Jobs job : mList){
				job.setmIsSelect(true);
			}
		}
		else{
			for(Jobs job : mList){
				job.setmIsSelect(false);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Both pull gestures stay off while the request is in flight and are turned back on in
		// the result callback.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// Paging restarts at 1. The list is cleared and the adapter notified before the request,
		// so stale rows are not shown while it loads.
		mPage = 1;
		mList.clear();
		mAdapter.notifyDataSetChanged();
		requestData();
	}

	@Override
	public void onLoadMore() {
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// The page is advanced before the request; the failure branch of the callback undoes this.
		mPage = mPage + 1;
		requestData();
	}

	@Override
	public void onChecked() {
		// The delete icon is shown if at least one job is selected and hidden otherwise.
		boolean isSelect = false;
		for(Jobs job : mList){
			if(job.ismIsSelect()){
				isSelect = true;
				break;
			}	
		}
		
		if(isSelect){
			setRightMoreIcon(R.drawable.ic_delete, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A new dialog is built on each click. Confirming runs onRemoveSelect, and
					// cancelling passes a null listener.
					Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
					AlertDialogUtils.displayMyAlertChoice(getActivity(), builder, R.string.my_1job_del_collect_title, R.string.my_1job_del_collect_message, R.string.confirm, new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							onRemoveSelect();
						}
					}, R.string.common_cancel, null);
					builder.show();
				}
			});
		}
		else{
			setRightIconGone();
		}
		
	}

}
