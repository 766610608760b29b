/*
 * Shows an enterprise's details and banner images, and lets a logged-in user apply with one of
 * their resumes. setArgumentsExtra stores the company id and mId, then starts the base class's
 * request task; requestData loads the enterprise through ApiEnterprise, fills the text views and
 * hands any returned banners to a ViewPagerWrapper. Apply shows a progress dialog and fetches the
 * user's resumes, then applies at once with a single resume or through a picker dialog when there
 * are several. The response handlers rely on views bound in onViewCreated.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.Banner;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.EnterpriseInfo;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.bizz.api.ApiEnterprise;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.jobs.JobsEnterpriseParser;
import com.melvonia.onejobs.bizz.parser.resume.ResumeParser;
import com.melvonia.onejobs.dialog.ApplyPositionDialog;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.pages.common.adapter.BannerAdapter;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.ViewPagerWrapper;

import java.util.ArrayList;
import java.util.List;

public class FamousEnterprisesComDetailFragment extends CommonFragment implements View.OnClickListener {

	/**
	 * Company id from the arguments bundle, used as the lookup key in requestData.
	 */
	private String mCompanyId;
	/**
	 * Id from the arguments bundle, sent as the third parameter of the apply request.
	 */
	private String mId;

	private TextView mPhoneTv;
	private TextView mEnterpriseNameTv;
	private TextView mScaleTv;
	private TextView mNatureTv;
	private TextView mTradeTv;
	private TextView mAddressTv;
	private TextView mDescTv;

	private EnterpriseInfo mInfo;
	/**
	 * Banners returned with the enterprise are appended here and then handed to BannerAdapter.
	 */
	private ArrayList<Banner> mdataBanner = new ArrayList<Banner>();
	private BannerAdapter mBannerAdapter;
	/**
	 * Built only when the user has several resumes; while it is null, each apply tap shows
	 * progress and requests the resume list again.
	 */
	private ApplyPositionDialog mDialog;
	/**
	 * Page number for the resume list request; it stays 1 in this class.
	 */
	private int mPage = 1;
	private ViewPagerWrapper mViewPagerWrapper;

	@Override
	public void requestData() {
		URLParams params = new URLParams();
		params.setmParam1(mCompanyId);
		ApiEnterprise.get_enterprise_detail(getActivity(), params, JobsEnterpriseParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				// Results that arrive after the fragment has lost its activity are ignored.
				if (getActivity() != null && !isDetached()) {
					// Removing a pending NET_SUCCESS before posting a new one keeps a single such
					// message queued.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
					// A code of 1 is success; any other non-null result shows the server's
					// message.
					if (resultInfo != null && resultInfo.getmCode() == 1) {
						if (resultInfo.getObject() instanceof EnterpriseInfo) {
							mInfo = (EnterpriseInfo) resultInfo.getObject();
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
		// A null or empty description keeps the view's current text.
		if (!TextUtils.isEmpty(info.getmDesc())) {
			mDescTv.setText(info.getmDesc());
		}
		mEnterpriseNameTv.setText(info.getmName());
		mNatureTv.setText(info.getmNature());
		mScaleTv.setText(info.getmScale());
		mTradeTv.setText(info.getmTrade());
		// The adapter and pager are set only when at least one banner arrived; with none, the
		// pager is left untouched.
		mdataBanner.addAll(info.getmBannerList());
		if (mdataBanner.size() > 0) {
			mBannerAdapter = new BannerAdapter(getActivity(), mdataBanner);
			mViewPagerWrapper.setAdapter(mBannerAdapter);
		}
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
		initView(view);
	}

	private void initView(View view) {
		mPhoneTv = (TextView) view.findViewById(R.id.jobs_enterprise_phone);
		mPhoneTv.setOnClickListener(this);
		mEnterpriseNameTv = (TextView) view.findViewById(R.id.jobs_enterprise_name);
		mScaleTv = (TextView) view.findViewById(R.id.jobs_enterprise_scale);
		mNatureTv = (TextView) view.findViewById(R.id.jobs_enterprise_type);
		mTradeTv = (TextView) view.findViewById(R.id.jobs_enterprise_field);
		mAddressTv = (TextView) view.findViewById(R.id.jobs_enterprise_address);
		mDescTv = (TextView) view.findViewById(R.id.jobs_enterprise_description);
		view.findViewById(R.id.jobs_job_apply).setOnClickListener(this);
		mViewPagerWrapper = (ViewPagerWrapper) view.findViewById(R.id.vpWrapper);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jobs_famous_enterprises_com_details, container, false);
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
			Utility.onPhoneDial(getActivity());
			break;
		case R.id.jobs_job_apply:
			// Applying needs a login; the first tap shows progress and requests resumes, and later
			// taps reopen the picker if one was built.
			if (Utility.isLogin(getActivity())) {
				if (mDialog == null) {
					/**
					 * 请求 简历列表
					 */
					showProgressDialog();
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
		params.setmParam2(mPage + "");
		ApiResume.get_my_resume_list(getActivity(), params, ResumeParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
					if (resultInfo != null && resultInfo.getmCode() == 1) {
						@SuppressWarnings("unchecked")
						List<Resume> list = (List<Resume>) resultInfo.getObject();
						// Zero resumes shows a prompt, one applies with it at once, and several
						// build a picker, whose callback closes it and applies with the chosen
						// resume.
						if (list.size() == 0) {
							// The progress dialog is closed on every branch, including the
							// single-resume one, which goes straight into applying.
							mProgressDialog.dismiss();
							showSmartToast(R.string.resume_my_resume_not_be_create, Toast.LENGTH_LONG);
						} else if (list.size() == 1) {
							mProgressDialog.dismiss();
							onApplyReq(list.get(0).getmId() + "", list.get(0).getmName());
						} else {
							mProgressDialog.dismiss();
							mDialog = new ApplyPositionDialog(getActivity(), new ApplyPositionDialog.DailogCallBack() {

								@Override
								public void onApply(String resumeId, String title) {
									mDialog.dismiss();
									onApplyReq(resumeId, title);
								}
							}, list);
							mDialog.show();
						}
					} else {
						// A failed or null result also closes the progress dialog, but shows no
						// message.
						mProgressDialog.dismiss();
					}
				}
			}
		});
	}

	private void onApplyReq(String resumeId, String mTitle) {
		URLParams params = new URLParams();
		// Sends the user id, the chosen resume id and mId to the enterprise apply endpoint.
		params.setmParam1(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
		params.setmParam2(resumeId);
		params.setmParam3(mId);
		ApiEnterprise.action_apply_famous_enterprise(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				if (getActivity() != null && !isDetached()) {
					// Success shows a fixed confirmation; a failure shows the server message,
					// where appending an empty string makes a null message printable.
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
}
