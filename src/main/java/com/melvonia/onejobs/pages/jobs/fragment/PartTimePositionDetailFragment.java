/*
 * Shows the details of one part-time position and lets the user dial its contact number or apply
 * with one of their resumes. It can only be hosted by JobsPartTimeDetailActivity: onAttach casts
 * the activity, and onDisplayPosition passes the collected flag back to it. setArgumentsExtra
 * stores the position and company ids and calls startReqTask. requestData builds its parameters
 * according to login state, keeps the parsed position in mPosition and fills the views. The apply
 * flow fetches resumes, applies directly for one, or shows a reusable chooser for several.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.PositionInfo;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.jobs.JobsPositionParser;
import com.melvonia.onejobs.bizz.parser.resume.ResumeParser;
import com.melvonia.onejobs.dialog.ApplyPositionDialog;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsPartTimeDetailActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;

import java.util.List;

public class PartTimePositionDetailFragment extends CommonFragment implements View.OnClickListener {

	private TextView mGangweiNameTv;
	private TextView mAreaTv;
	private TextView mPublishTimeTv;
	private TextView mPisitionNameTv;
	private TextView mSalaryTv;
	private TextView mAgeTv;
	private TextView mExperienceTv;
	private TextView mBrowserdTv;
	private TextView mDegreenTv;
	private TextView mPersonTv;
	private TextView mDescTv;
	private TextView mPhoneTv;
	/**
	 * Last loaded position; the phone tap reads its public flag and number, and other code can
	 * read or replace it through the accessor pair below.
	 */
	private PositionInfo mPosition;
	/**
	 * Set in onAttach; attaching to any other activity type throws ClassCastException there.
	 */
	private JobsPartTimeDetailActivity mActivity;
	private String mId;
	private String mCompanyId;
	/**
	 * Created only when the user has two or more resumes and reused on later apply taps.
	 */
	private ApplyPositionDialog mDialog;
	/**
	 * Page number for the resume-list request; it is not changed in this class.
	 */
	private int mPage1 = 1;

	public PositionInfo getmPosition() {
		return mPosition;
	}

	public void setmPosition(PositionInfo mPosition) {
		this.mPosition = mPosition;
	}

	@Override
	public void requestData() {
		URLParams params = new URLParams();
		params.setmParam1(mId);
		if (Utility.isLogin(getActivity())) {
			params.setmParam2(String.valueOf(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()));
			params.setmParam3(mCompanyId);
		}else {
			params.setmParam2(mCompanyId);
		}
		ApiJobs.get_parttime_position_detail(getActivity(), params, JobsPositionParser.class.getName(),
				new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				// A reply that arrives after detaching is dropped, since neither the views nor
				// getActivity() can be used then.
				if (getActivity() != null && !isDetached()) {

					// Only one NET_SUCCESS stays queued; it is posted for every reply that reaches
					// this point, whether or not the load succeeded.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);

					// Code 1 with a PositionInfo object fills the screen; any other code with a
					// non-null result shows the server's message.
					if (resultInfo != null &&resultInfo.getmCode() == 1){
						if (resultInfo.getObject() instanceof PositionInfo){
							mPosition = (PositionInfo) resultInfo
									.getObject();
							onDisplayPosition(mPosition);
						}
					}else{
						if (resultInfo != null){
							showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
						}			
					}
				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the host so onDisplayPosition can update its header.
		this.mActivity = (JobsPartTimeDetailActivity) activity;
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
		// Shows the left header icon, using the display flag from Constant.
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	/**
	 * Runs from onViewCreated, after onCreateView inflated the layout; the views here must exist
	 * before requestData's reply is displayed.
	 */
	private void initView(View view) {
		mPhoneTv = (TextView) view.findViewById(R.id.jobs_enterprise_phone);
		mPhoneTv.setOnClickListener(this);

		view.findViewById(R.id.jobs_job_apply).setOnClickListener(this);

		mAgeTv = (TextView) view.findViewById(R.id.jobs_jobs_age);
		mBrowserdTv = (TextView) view.findViewById(R.id.jobs_job_browser);
		mDegreenTv = (TextView) view.findViewById(R.id.jobs_jobs_needs);
		mDescTv = (TextView) view.findViewById(R.id.jobs_jobs_description);
		mExperienceTv = (TextView) view.findViewById(R.id.jobs_jobs_years);
		mPersonTv = (TextView) view.findViewById(R.id.jobs_jobs_person);
		mPisitionNameTv = (TextView) view.findViewById(R.id.jobs_job_name);
		mGangweiNameTv = (TextView) view
				.findViewById(R.id.jobs_enterprise_name);

		mPublishTimeTv = (TextView) view.findViewById(R.id.jobs_job_public_time);
		mSalaryTv = (TextView) view.findViewById(R.id.jobs_job_salary);
		mAreaTv = (TextView) view.findViewById(R.id.jobs_jobs_work_area);
	}

	/**
	 * Age, view count, headcount and publish time go through formatted string resources, while
	 * degree, description, experience, names and area are shown as they are.
	 */
	private void onDisplayPosition(PositionInfo position) {
		mAgeTv.setText(getString(R.string.jobs_jobs_need_age,
				position.getmAge()));
		mBrowserdTv.setText(getString(R.string.jobs_jobs_browser_times,
				position.getmBrowser()));
		mDegreenTv.setText(position.getmDegreen());
		mDescTv.setText(position.getmDesc());
		mExperienceTv.setText(position.getmExperince());
		mPersonTv.setText(getString(R.string.jobs_jobs_need_person,
				position.getmPerson()));
		mPisitionNameTv.setText(position.getmPostionName());
		mGangweiNameTv.setText(position.getmGangWei());
		mAreaTv.setText(position.getmArea());
		mPublishTimeTv.setText(getString(R.string.jobs_jobs_publish_time,
				position.getmPublishTime()));
		// a negotiable salary is shown without the salary format
		if (position.getmSalary().equals("面议"))
			mSalaryTv.setText(position.getmSalary());
		else
			mSalaryTv.setText(getString(R.string.jobs_jobs_need_salary,
					position.getmSalary()));

		// Passes the collected state to the host activity so its header reflects it; this depends
		// on mActivity having been set in onAttach.
		mActivity.onResetHeaderStyle(position.ismIsCollect());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.jobs_parttime_job_position_details, container, false);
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
			// mPosition is null until the first successful load, so a tap before that does nothing. A
			// non-public number dials with null.
			if (mPosition == null) {
				break;
			}
			if (mPosition.ismIsPublic()){
				Utility.onPhoneDial(getActivity(), mPosition.getmPhoneNum());
			}else{
				Utility.onPhoneDial(getActivity(), null);
			}
			break;
		case R.id.jobs_job_apply:
			// Applying requires a login; otherwise a toast is shown and no request is made.
			if (!Utility.isLogin(getActivity())) {
				showSmartToast(R.string.my_1job_login_notice, Toast.LENGTH_LONG);
				return;
			}
			// Until a chooser dialog exists, each tap fetches the resume list again; after that,
			// the same dialog is reopened.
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
	 * Requests page mPage1 of the logged-in user's resumes, using the user id stored by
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

					if (resultInfo != null &&resultInfo.getmCode() == 1){
						List<Resume> list = (List<Resume>) resultInfo.getObject();
						// Branches on resume count: 0 shows a toast, 1 applies at once with that
						// resume, and 2 or more open a chooser that closes itself and applies with
						// the picked resume.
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
						showSmartToast(resultInfo.getmMessage()+"", Toast.LENGTH_LONG);
					}
				}
			}
		});
	}

	/**
	 * The bundle must not be null; both ids are read before startReqTask so the load uses them.
	 */
	public void setArgumentsExtra(Bundle bundle) {
		mId = bundle.getString(IntentBundleKey.ID);
		mCompanyId = bundle.getString(IntentBundleKey.COMPANY_ID);
		
		startReqTask(this);
	}

}
