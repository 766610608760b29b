/*
 * Shows one enterprise's details and its open positions, and lets a logged-in user apply with one
 * of their resumes. setArgumentsExtra stores the company id and mId, then starts the base class's
 * request task; requestData fetches the enterprise by company id and fills the text views and the
 * position list, whose rows open a job detail screen. Apply fetches the user's resumes, then
 * applies at once with a single resume or through a picker dialog when there are several. The
 * response handlers and setPhoneReq use views found in onViewCreated.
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

public class EnterpriseDetailFragment extends CommonFragment implements View.OnClickListener {

	/**
	 * Company id from the arguments bundle; it is the lookup key in requestData and is passed on
	 * to the job detail screen.
	 */
	private String mCompanyId;
	/**
	 * Id from the arguments bundle, sent as the third parameter of the apply request.
	 */
	private String mId;

	private ListViewForScrollView mListView;
	private TextView mPostionPrefixTv;
	private TextView mApplyTv;
	private TextView mPhoneTv;
	private TextView mEnterpriseNameTv;
	private TextView mScaleTv;
	private TextView mNatureTv;
	private TextView mTradeTv;
	private TextView mAddressTv;
	private TextView mDescTv;

	private EnterpriseInfo mInfo;
	/**
	 * Backing list shared with mAdapter; requestData appends to it and then notifies the adapter,
	 * so it must stay the same instance.
	 */
	private List<Jobs> mList = new ArrayList<Jobs>();
	private EnterprisePositionAdapter mAdapter;
	/**
	 * Created only when the user has more than one resume; while it is null, each apply tap
	 * requests the resume list again.
	 */
	private ApplyPositionDialog mDialog;
	/**
	 * Page number sent with the resume list request; nothing in this class changes it from 1.
	 */
	private int mPage1 = 1;

	/**
	 * Set by setPhoneReq; when true, the phone and apply buttons are hidden.
	 */
	private boolean mIsPhoneReq;

	@Override
	public void requestData() {
		URLParams params = new URLParams();
		params.setmParam1(mCompanyId);
		ApiJobs.get_enterprise_detail(getActivity(), params, JobsEnterpriseParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				// A result can arrive after the fragment has left its activity; such results are
				// dropped so no view or toast is touched.
				if (getActivity() != null && !isDetached()) {
					// Clearing any pending NET_SUCCESS before posting a new one leaves a single
					// such message in mLoadHandler's queue.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
					// A code of 1 marks success; any other non-null result shows the server's
					// message instead.
					if (resultInfo != null && resultInfo.getmCode() == 1) {
						if (resultInfo.getObject() instanceof EnterpriseInfo) {
							mInfo = (EnterpriseInfo) resultInfo.getObject();
							// The label above the position list shows only when at least one
							// position came back, so three jobs show it and zero hide it.
							if (mInfo.getmList().size() > 0) {
								mPostionPrefixTv.setVisibility(View.VISIBLE);
								mList.addAll(mInfo.getmList());
								mAdapter.notifyDataSetChanged();
							} else {
								mPostionPrefixTv.setVisibility(View.GONE);
							}
							onDisplayEnterprise(mInfo);
						}
					} else {
						if (resultInfo != null) {
							showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
						}
					}
				}
			}
		});
	}

	protected void onDisplayEnterprise(EnterpriseInfo info) {
		mAddressTv.setText(info.getmAddress());
		// A null or empty description leaves the description view with whatever text it already
		// holds.
		if (!TextUtils.isEmpty(info.getmDesc())) {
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
		initView(view);
	}

	private void initTitleView() {
		setTitleText(R.string.jobs_home_tab);
	}

	private void initView(View view) {
		mApplyTv = (TextView) view.findViewById(R.id.jobs_job_apply);
		mApplyTv.setOnClickListener(this);
		mPhoneTv = (TextView) view.findViewById(R.id.jobs_enterprise_phone);
		mPhoneTv.setOnClickListener(this);
		mEnterpriseNameTv = (TextView) view.findViewById(R.id.jobs_enterprise_name);
		mScaleTv = (TextView) view.findViewById(R.id.jobs_enterprise_scale);
		mNatureTv = (TextView) view.findViewById(R.id.jobs_enterprise_type);
		mTradeTv = (TextView) view.findViewById(R.id.jobs_enterprise_field);
		mAddressTv = (TextView) view.findViewById(R.id.jobs_enterprise_address);
		mDescTv = (TextView) view.findViewById(R.id.jobs_enterprise_description);
		// Rows are bound from mList through mAdapter; a tap reads the Jobs item back from the
		// adapter and opens the job detail screen with its id and the company id.
		mListView = (ListViewForScrollView) view.findViewById(R.id.xlistview);
		mAdapter = new EnterprisePositionAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Jobs job = (Jobs) parent.getItemAtPosition(position);
				UIHelper.toJobsDetailActivity(EnterpriseDetailFragment.this, JobsDetailActivity.class.getName(), job.getmId(), mCompanyId);
			}
		});
		mPostionPrefixTv = (TextView) view.findViewById(R.id.jobs_enterprise_list_prefix);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jobs_enterprise_detail_info, container, false);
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
		switch (view.getId()) {
		case R.id.jobs_enterprise_phone:
			// The stored number is dialed only when details have loaded and the enterprise is
			// marked public; otherwise onPhoneDial receives null.
			if (mInfo != null && mInfo.ismIsPublic()) {
				Utility.onPhoneDial(getActivity(), mInfo.getmPhoneNum());
			} else {
				Utility.onPhoneDial(getActivity(), null);
			}
			break;
		case R.id.jobs_job_apply:
			// Applying needs a logged-in user; the first tap fetches resumes, and later taps
			// reopen the picker if one was built.
			if (Utility.isLogin(getActivity())) {
				if (mDialog == null) {
					/**
					 * 请求 简历列表
					 */
					onReqResumeList();
				} else {
					mDialog.show();
				}
			} else {
				showSmartToast(R.string.my_1job_login_notice, Toast.LENGTH_LONG);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 请求简历列表
	 */
	private void onReqResumeList() {
		URLParams params = new URLParams();
		// The user id and page number are turned into strings by appending an empty string.
		params.setmParam1(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
		params.setmParam2(mPage1 + "");
		ApiResume.get_my_resume_list(getActivity(), params, ResumeParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
					if (resultInfo != null && resultInfo.getmCode() == 1) {
						// The cast relies on ResumeParser yielding a List of Resume for a
						// successful result.
						@SuppressWarnings("unchecked")
						List<Resume> list = (List<Resume>) resultInfo.getObject();
						// Zero resumes shows a prompt, one resume applies with it at once, and two
						// or more build the picker, whose callback closes it and applies with the
						// chosen resume.
						if (list.size() == 0) {
							showSmartToast(R.string.resume_my_resume_not_be_create, Toast.LENGTH_LONG);
						} else if (list.size() == 1) {
							onApplyReq(list.get(0).getmId() + "", list.get(0).getmName());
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
	 * Sends the stored user id, the chosen resume id and mId to the full-time apply endpoint.
	 */
	private void onApplyReq(String resumeId, String mTitle) {
		URLParams params = new URLParams();
		params.setmParam1(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
		params.setmParam2(resumeId);
		params.setmParam3(mId);
		ApiJobs.action_apply_fulltime_position(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				if (getActivity() != null && !isDetached()) {
					// Success shows a fixed confirmation; a failure shows the server message,
					// where appending an empty string turns a null message into printable text.
					if (resultInfo != null && resultInfo.getmCode() == 1) {
						showSmartToast(R.string.jobs_apply_job_success, Toast.LENGTH_LONG);
					} else if (resultInfo != null) {
						showSmartToast(resultInfo.getmMessage() + "", Toast.LENGTH_LONG);
					}
				}
			}
		});
	}

	/**
	 * requestData reads mCompanyId, so both ids are stored before startReqTask is called.
	 */
	public void setArgumentsExtra(Bundle bundle) {
		mCompanyId = bundle.getString(IntentBundleKey.COMPANY_ID);
		mId = bundle.getString(IntentBundleKey.ID);
		startReqTask(this);
	}

	/**
	 * It touches views found in initView, so it must run after onViewCreated; passing false leaves
	 * the buttons' visibility unchanged.
	 */
	public void setPhoneReq(boolean isReq) {
		mIsPhoneReq = isReq;
		if (mIsPhoneReq) {
			mPhoneTv.setVisibility(View.GONE);
			mApplyTv.setVisibility(View.GONE);
		}
	}
}
