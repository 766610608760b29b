/*
 * Shows the signed-in user's resumes as a paged pull-to-refresh list and runs per-resume actions
 * against the server. onResume and onRefresh clear the shared list, reset to page 1 and call
 * requestData; onLoadMore advances the page; the reply callback appends each page and decides
 * which pull gestures to re-enable. Row actions from the adapter arrive in onAction, which opens
 * the options dialog, refreshes a resume or opens the editor, each keyed by a position in mList.
 * Action replies either update that entry's flags, show a toast or reload the list, and the two
 * create buttons open the creation screen in fast or complete mode.
 */
package com.melvonia.onejobs.pages.resume.fragment;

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
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.resume.ResumeParser;
import com.melvonia.onejobs.dialog.ResumeMoreDailog;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.resume.activities.ResumeEditActivity;
import com.melvonia.onejobs.page.user.activities.RegisterInfoAcitivity;
import com.melvonia.onejobs.pages.resume.adapter.MyResumeAdapter;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyResumeFragment extends CommonFragment implements View.OnClickListener, MyResumeAdapter.ResumeOperationCallBack,XListView.IXListViewListener{
	
	private XListView mListView;
	private MyResumeAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter in initView, so clearing or appending here
	 * changes what the list shows once notifyDataSetChanged runs; positions passed to onAction
	 * index into it.
	 */
	private List<Resume> mList=new ArrayList<Resume>();
	private TextView mEmptyTv;
	private TextView mCreateCompleteResumeTv;
	private TextView mCreateFastResumeTv;
	/**
	 * One-based page number sent as the second request parameter: reset to 1 on resume and
	 * refresh, raised by onLoadMore, and lowered again when a later page fails.
	 */
	private int mPage=1;
	
	/**
	 * True only after a reply held 10 or more items; it is handed to setPullLoadEnable, so
	 * pull-to-load-more is offered only while another page may exist.
	 */
	private boolean mIsLoadAll;
	/**
	 * Set true after every successful reply, so pull-to-refresh stays available once any answer
	 * has been handled.
	 */
	private boolean mIsRefresh;
	
	@Override
	public void requestData() {
		URLParams params=new URLParams();
		// First parameter is the stored user's id, second the page, both sent as strings.
		params.setmParam1(""+SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		params.setmParam2(""+mPage);
		ApiResume.get_my_resume_list(getActivity(), params, ResumeParser.class.getName(), new DataLoadResultCallBack() {
			@Override
			public void onResult(ResultInfo resultInfo) {
				// Replies can arrive after the fragment has left its activity; returning early
				// avoids touching views and a null context.
				if(getActivity() == null || isDetached())
					return;
				// load-finished message for the base fragment's handler
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
				// A code of 1 is treated as success; anything else, or a null result, takes the
				// failure branch.
				if (resultInfo != null && resultInfo.getmCode() == 1) {
					@SuppressWarnings("unchecked")
					List<Resume> list=(List<Resume>) resultInfo.getObject();
					mListView.stopLoadMore();
					mListView.stopRefresh();
					// An empty page means nothing more to fetch: with no rows yet the empty view
					// is shown, otherwise the existing rows stay and a toast is shown; both cases
					// switch load-more off.
					if(list.size()==0){ 
						if(mList.size()==0){
							onDispalyEmpty();
							mIsLoadAll=false;
							mIsRefresh=true;
						}else{
							onDispalyData();
							showSmartToast("", Toast.LENGTH_LONG);
							mIsLoadAll=false;
							mIsRefresh=true;
						}
					}else{
						onDispalyData();
						// Example: a page of 10 items keeps load-more on for page 2, while a page
						// of 7 is taken as the last one and turns it off.
						if(list.size()<10){
							mIsLoadAll=false;
							mIsRefresh=true;
						}else{
							mIsLoadAll=true;
							mIsRefresh=true;
						}
						mList.addAll(list);
					}
					// Both pull gestures were disabled before the request was sent; they are
					// re-enabled only once a reply arrives, so a second load cannot start while one
					// is in flight.
					mListView.setPullLoadEnable(mIsLoadAll);
					mListView.setPullRefreshEnable(mIsRefresh);
					mAdapter.notifyDataSetChanged();
				}else{
					mListView.stopLoadMore();
					mListView.stopRefresh();
					// Undoes the increment from onLoadMore so the next pull asks for the same page
					// again; for example a failed page 3 puts mPage back to 2, while page 1 never
					// drops below 1.
					if(mPage>1){
						mPage=mPage-1;
					}
					mListView.setPullLoadEnable(mIsLoadAll);
					mListView.setPullRefreshEnable(mIsRefresh);
					// With no rows the empty view replaces the list; otherwise the rows stay and
					// the server's message, or a generic failure text when there is no result, is
					// toasted.
					if(mList.size()==0){
						onDispalyEmpty();
					}else{
						if (resultInfo != null) {
							showSmartToast(resultInfo.getmMessage(),
									Toast.LENGTH_LONG);
						} else {
							showSmartToast(R.string.loading_fail,
									Toast.LENGTH_LONG);
						}
					}
				}
			}
		});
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
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every return to this screen, such as coming back from the edit or create activity, drops
		// the rows and reloads from page 1 so changes made there appear.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		mPage=1;
		requestData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// load-start message for the base fragment's handler
		mLoadHandler.removeMessages(Constant.NET_LOAD);
		mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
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

	private void initView(View view){
		mListView=(XListView) view.findViewById(R.id.xlistview);
		// Both gestures start disabled; they are turned on only by the first reply handled in
		// requestData.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mAdapter=new MyResumeAdapter(getActivity(), mList, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row's item is read through the adapter view rather than by indexing mList
				// directly.
				Resume mResume=(Resume) arg0.getItemAtPosition(arg2);
				Intent intent=new Intent(getActivity(), ResumeEditActivity.class);
				// The whole Resume travels as an intent extra, so the editor receives a copy of
				// the row's data.
				intent.putExtra(IntentBundleKey.DATA, mResume);
				startActivity(intent);
			}
		});
		mEmptyTv=(TextView) view.findViewById(R.id.empty);
		mCreateCompleteResumeTv=(TextView) view.findViewById(R.id.resume_create_complete);
		mCreateCompleteResumeTv.setOnClickListener(this);
		mCreateFastResumeTv=(TextView) view.findViewById(R.id.resume_create_fast);
		mCreateFastResumeTv.setOnClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.resume_my_resume, container, false);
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
		// Both buttons open the same creation screen; the boolean argument is true for the fast
		// form and false for the complete one.
		switch (view.getId()) {
		case R.id.resume_create_fast:
			UIHelper.toCreateResumeActivity(MyResumeFragment.this, RegisterInfoAcitivity.class.getName(), true, null);
			break;
		case R.id.resume_create_complete:
			UIHelper.toCreateResumeActivity(MyResumeFragment.this, RegisterInfoAcitivity.class.getName(), false, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAction(String actionMethod,final int position) {
		// The action name is compared with the adapter's constants and unknown names are ignored;
		// the dialog receives the row's current entrust and open flags so it can offer the
		// matching options.
		if(actionMethod.equals(MyResumeAdapter.MORE)){//更多操作
			new ResumeMoreDailog(getActivity(),new ResumeMoreDailog.DailogCallBack(){

				@Override
				public void onPhone() {
					Utility.onPhoneDial(getActivity());
				}

				@Override
				public void onDelete() {
					onDeleteResume(position);
				}

				@Override
				public void onApply() {
					onEntrustResume(position);
				}

				@Override
				public void onCancelApply() {
					onCancelEntrustResume(position);
				}

				@Override
				public void onOpen() {
					onOpenResume(position);
				}

				@Override
				public void onClose() {
					onCloseResume(position);
				}
				
			}, mList.get(position).ismIsEntrust(), mList.get(position).ismIsOpen()).show();
			
			
		}else if(actionMethod.equals(MyResumeAdapter.REFRESH)){//刷新简历
			onRefreshResume(position);
		}else if(actionMethod.equals(MyResumeAdapter.UPDATE)){//完善简历
			Intent intent=new Intent(getActivity(), ResumeEditActivity.class);
			intent.putExtra(IntentBundleKey.DATA, mList.get(position));
			startActivity(intent);
		}
	}
	/**
	 * 删除简历
	 */
	protected void onDeleteResume(int position) {
		// The position must still match the row in mList when this runs, since the id is read from
		// it here.
		String resumeID=mList.get(position).getmId();
		URLParams params=new URLParams();
		params.setmParam1(""+SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		params.setmParam2(resumeID);
		ApiResume.action_resume_delete(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
			@Override
			public void onResult(ResultInfo resultInfo) {
				if(getActivity() == null || isDetached())
					return;
				if(resultInfo!=null&&resultInfo.getmCode()==1){
					showSmartToast(R.string.resume_my_resume_delete_success, Toast.LENGTH_LONG);
					// After a delete the whole list is reloaded from page 1 instead of removing
					// the row locally.
					onRefresh();
				}else{
					showSmartToast(R.string.resume_my_resume_delete_fail, Toast.LENGTH_LONG);
				}
			}
		});
	}

	/**
	 * 刷新简历
	 */
	private void onRefreshResume(int position) {
		String resumeID=mList.get(position).getmId();
		URLParams params=new URLParams();
		params.setmParam1(""+SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		params.setmParam2(resumeID);
		ApiResume.action_resume_refresh(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
			@Override
			public void onResult(ResultInfo resultInfo) {
				if(getActivity() == null || isDetached())
					return;
				if(resultInfo!=null&&resultInfo.getmCode()==1){
					// A refresh only reports the outcome; the list itself is not touched.
					showSmartToast(R.string.resume_my_resume_refresh_success, Toast.LENGTH_LONG);
				}else{
					showSmartToast(R.string.resume_my_resume_refresh_fail, Toast.LENGTH_LONG);
				}
			}
		});
	}

	/**
	 * 委托简历
	 */
	private void onEntrustResume(final int position) {
		String resumeID=mList.get(position).getmId();
		URLParams params=new URLParams();
		params.setmParam1(""+SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		params.setmParam2(resumeID);
		ApiResume.action_resume_entrust(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
			@Override
			public void onResult(ResultInfo resultInfo) {
				if(getActivity() == null || isDetached())
					return;
				if(resultInfo!=null&&resultInfo.getmCode()==1){
					// Only the model flag changes here, without redrawing the list; the next
					// dialog opened for this row reads the updated value.
					mList.get(position).setmIsEntrust(true);
					showSmartToast(R.string.resume_my_resume_entrust_success, Toast.LENGTH_LONG);
				}else{
					showSmartToast(R.string.resume_my_resume_entrust_fail, Toast.LENGTH_LONG);
				}
			}
		});
	}

	/**
	 * 取消委托简历
	 */
	private void onCancelEntrustResume(final int position) {
		String resumeID=mList.get(position).getmId();
		URLParams params=new URLParams();
		params.setmParam1(""+SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		params.setmParam2(resumeID);
		ApiResume.action_resume_cancel_entrust(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
			@Override
			public void onResult(ResultInfo resultInfo) {
				if(getActivity() == null || isDetached())
					return;
				if(resultInfo!=null&&resultInfo.getmCode()==1){
					// Mirrors onEntrustResume: on success the row's entrust flag is cleared so the
					// dialog offers entrusting again.
					mList.get(position).setmIsEntrust(false);
					showSmartToast(R.string.resume_my_resume_cancel_entrust_success, Toast.LENGTH_LONG);
				}else{
					showSmartToast(R.string.resume_my_resume_cancel_entrust_fail, Toast.LENGTH_LONG);
				}
			}
		});
	}

	/**
	 * 开放简历
	 */
	private void onOpenResume(final int position) {
		String resumeID=mList.get(position).getmId();
		URLParams params=new URLParams();
		params.setmParam1(""+SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		params.setmParam2(resumeID);
		ApiResume.action_resume_open(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
			@Override
			public void onResult(ResultInfo resultInfo) {
				if(getActivity() == null || isDetached())
					return;
				if(resultInfo!=null&&resultInfo.getmCode()==1){
					// On success the row's open flag is set and the list redrawn; neither success
					// nor failure shows a toast.
					mList.get(position).setmIsOpen(true);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 关闭简历
	 */
	private void onCloseResume(final int position) {
		String resumeID=mList.get(position).getmId();
		URLParams params=new URLParams();
		params.setmParam1(""+SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		params.setmParam2(resumeID);
		ApiResume.action_resume_close(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
			@Override
			public void onResult(ResultInfo resultInfo) {
				if(getActivity() == null || isDetached())
					return;
				if(resultInfo!=null&&resultInfo.getmCode()==1){
					// Same as onOpenResume but clears the flag; failures are silent.
					mList.get(position).setmIsOpen(false);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Runs for the pull gesture and after a delete: the list is emptied, both gestures are
		// disabled until the reply arrives, and page 1 is requested.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		mPage=1;
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Disabling both gestures first keeps a refresh or second load from starting while this
		// page is in flight; the page number is advanced before the request reads it.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mPage=mPage+1;
		requestData();
	}
}
