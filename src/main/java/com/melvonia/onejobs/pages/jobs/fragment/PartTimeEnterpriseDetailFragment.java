/*
 * Shows a part-time employer's profile with its list of open positions, and lets the user dial the
 * employer or apply to a position with one of their resumes. setArgumentsExtra stores the company
 * and position ids and calls startReqTask. requestData, the fragment's load, fills mInfo from the
 * reply, appends the employer's jobs to mList for the list adapter and writes the text views, so
 * initView must have run before that reply arrives. Applying first fetches the user's resumes and
 * then sends the apply request, either directly or through a chooser dialog.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.EnterpriseInfo;
import com.melvonia.onejobs.bean.jobs.Jobs;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.jobs.JobsEnterpriseParser;
import com.melvonia.onejobs.bizz.parser.resume.ResumeParser;
import com.melvonia.onejobs.dialog.ApplyPositionDialog;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsDetailActivity;
import com.melvonia.onejobs.pages.jobs.adapter.EnterprisePositionAdapter;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class PartTimeEnterpriseDetailFragment extends CommonFragment implements
		View.OnClickListener {

	private TextView mEnterpriseNameTv;
	private TextView mAddressTv;
	private TextView mDescTv;
	private TextView mScaleTv;
	private TextView mNatureTv;
	private TextView mTradeTv;
	
	private TextView mPostionPrefixTv;
	private TextView mPhoneTv;
	private EnterpriseInfo mInfo;
	private String mCompanyId;
	/**
	 * The same list instance is handed to the adapter in initView, so appending here and calling
	 * notifyDataSetChanged is what updates the rows; entries are only ever appended, never
	 * removed.
	 */
	private List<Jobs> mList = new ArrayList<Jobs>();
	private EnterprisePositionAdapter mAdapter;
	private ListViewForScrollView mListView;
	/**
	 * Position id from the Bundle, sent as the third parameter of the apply request; mCompanyId
	 * instead drives the detail load and row taps.
	 */
	private String mId;
	/**
	 * Built only when the user has two or more resumes; once it exists, later apply taps reopen it
	 * without fetching resumes again.
	 */
	private ApplyPositionDialog mDialog;
	/**
	 * Page number sent with the resume-list request; nothing in this class changes it from 1.
	 */
	private int mPage1 = 1;
	@Override
	public void requestData() {
		// The detail request carries mCompanyId as its only parameter, and JobsEnterpriseParser
		// turns the reply into the result object.
		URLParams params = new URLParams();
		params.setmParam1(mCompanyId);
		ApiJobs.get_parttime_enterprise_detail(getActivity(), params, JobsEnterpriseParser.class.getName(),
				new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				// A reply that arrives after the fragment has left its activity is ignored,
				// because getActivity() and the views are no longer usable then.
				if (getActivity() != null && !isDetached()) {
					// Any queued NET_SUCCESS is removed before a new one is posted, so only one
					// stays queued; it is posted for every reply that reaches this point, whether
					// the load succeeded or not.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
					// Code 1 counts as success; any other code with a non-null result shows the
					// server's message, and a null result shows nothing.
					if (resultInfo != null&&resultInfo.getmCode()==1){
						if (resultInfo.getObject() instanceof EnterpriseInfo){
							mInfo = (EnterpriseInfo) resultInfo
									.getObject();
							// With 3 jobs in the reply, the header is shown and all 3 are appended
							// to mList; with none, the header is hidden and mList is left as it
							// was.
							if (mInfo.getmList().size() > 0){
								mPostionPrefixTv.setVisibility(View.VISIBLE);
								mList.addAll(mInfo.getmList());
								mAdapter.notifyDataSetChanged();
							}else{
								mPostionPrefixTv.setVisibility(View.GONE);
							}
							onDisplayEnterprise(mInfo);
						}
					}else {
						if (resultInfo != null) {
							showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
						}						
					}
				}
			}
		});
	}

	/**
	 * Copies the employer's fields into the views; an empty or null description leaves the
	 * description view's existing text in place.
	 */
	protected void onDisplayEnterprise(EnterpriseInfo info) {
		mAddressTv.setText(info.getmAddress());
		if (!TextUtils.isEmpty(info.getmDesc())){
			mDescTv.setText(info.getmDesc());
		}
		mEnterpriseNameTv.setText(info.getmName());
		mNatureTv.setText(info.getmNature());
		mScaleTv.setText(info.getmScale());
		mTradeTv.setText(info.getmTrade());
	}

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
		initTitleView();
		// Runs after onCreateView has inflated the layout, so every findViewById here looks in
		// that layout.
		initView(view);
	}

	private void initTitleView() {
		setTitleText(R.string.jobs_home_tab);
	}

	private void initView(View view) {
		mPhoneTv = (TextView) view.findViewById(R.id.jobs_enterprise_phone);
		mPhoneTv.setOnClickListener(this);

		view.findViewById(R.id.jobs_job_apply).setOnClickListener(this);

		mEnterpriseNameTv = (TextView) view
				.findViewById(R.id.jobs_enterprise_name);
		mScaleTv = (TextView) view.findViewById(R.id.jobs_enterprise_scale);
		mNatureTv = (TextView) view.findViewById(R.id.jobs_enterprise_type);
		mTradeTv = (TextView) view.findViewById(R.id.jobs_enterprise_field);
		mAddressTv = (TextView) view.findViewById(R.id.jobs_enterprise_address);
		mDescTv = (TextView) view
				.findViewById(R.id.jobs_enterprise_description);
		mListView = (ListViewForScrollView) view.findViewById(R.id.xlistview);
		mAdapter = new EnterprisePositionAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		// Tapping a row opens the job detail screen with that row's job id and this employer's id.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Jobs job = (Jobs) parent.getItemAtPosition(position);
				UIHelper.toJobsDetailActivity(PartTimeEnterpriseDetailFragment.this, JobsDetailActivity.class.getName(),
						job.getmId(), mCompanyId);
			}
		});

		mPostionPrefixTv = (TextView) view.findViewById(R.id.jobs_enterprise_list_prefix);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.jobs_parttime_enterprise_detail_info, container, false);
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
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.jobs_enterprise_phone:
			// mInfo is only set by a successful load, so a tap before that does nothing. A
			// non-public number dials with null instead.
			if (mInfo == null)
				break;
			if (mInfo.ismIsPublic())
				Utility.onPhoneDial(getActivity(), mInfo.getmPhoneNum());
			else
				Utility.onPhoneDial(getActivity(), null);
			break;
		case R.id.jobs_job_apply:
			// Applying requires a login; otherwise a toast is shown and nothing is requested.
			if (!Utility.isLogin(getActivity())) {
				showSmartToast(R.string.my_1job_login_notice, Toast.LENGTH_LONG);
				return;
			}
			// While no dialog exists (zero or one resume so far), every tap fetches the resume
			// list again.
			if (mDialog == null) {
				onReqResumeList();
			} else {
				mDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for page mPage1 of the logged-in user's resumes, taking the user id from
	 * SharePreferenceUtils.
	 */
	private void onReqResumeList() {
		URLParams params = new URLParams();
		params.setmParam1(String.valueOf(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()));
		params.setmParam2(String.valueOf(mPage1));
		ApiResume.get_my_resume_list(getActivity(), params, ResumeParser.class.getName(),
				new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
					if (resultInfo != null&&resultInfo.getmCode()==1){
						List<Resume> list = (List<Resume>) resultInfo.getObject();
						// Branches on resume count: 0 shows a toast, 1 applies with that resume at
						// once, and 2 or more open a chooser whose onApply closes it and applies
						// with the picked resume.
						if (list.size() == 0) {
							showSmartToast(R.string.resume_my_resume_not_be_create, Toast.LENGTH_LONG);
						} else if (list.size() == 1) {
							onApplyReq(String.valueOf(list.get(0).getmId()), list.get(0).getmName());
						} else {
							mDialog = new ApplyPositionDialog(getActivity(), new ApplyPositionDialog.DailogCallBack() {

								@Override
								public void onApply(String resumeId, String title) {
									mDialog.dismiss();
									onApplyReq(resumeId, title);
								}
							}, list);
							mDialog.show();
						}
					}
				}
			}
		});
	}

	/**
	 * Sends the user id, the chosen resume id and mId, then toasts success on code 1 or otherwise
	 * the server's message.
	 */
	private void onApplyReq(String resumeId, String mTitle) {
		URLParams params = new URLParams();
		params.setmParam1(String.valueOf(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()));
		params.setmParam2(resumeId);
		params.setmParam3(mId);
		ApiJobs.action_apply_parttime_position(getActivity(), params, CommonParser.class.getName(),
				new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				if (getActivity() != null && !isDetached()) {
					if (resultInfo != null&&resultInfo.getmCode()==1){
						showSmartToast(R.string.jobs_apply_job_success, Toast.LENGTH_LONG);
					}else if (resultInfo != null) {
						// Appending "" passes a String even when the message is null.
						showSmartToast(resultInfo.getmMessage()+"", Toast.LENGTH_LONG);
					}
				}
			}
		});
	}

	/**
	 * The bundle must not be null; both ids are read before startReqTask so the load sees them.
	 */
	public void setArgumentsExtra(Bundle bundle) {
		mCompanyId = bundle.getString(IntentBundleKey.COMPANY_ID);
		mId = bundle.getString(IntentBundleKey.ID);
		startReqTask(this);
	}

}
