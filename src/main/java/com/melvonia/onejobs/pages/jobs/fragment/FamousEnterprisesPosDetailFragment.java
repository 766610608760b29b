/*
 * Shows one enterprise position, identified by mId, and lets a logged-in user apply to it with one
 * of their resumes. setArgumentsExtra stores the id and starts the request task. requestData then
 * fetches the position, keeps it in mPosition and writes it into the views bound in initView.
 * Tapping apply runs a chain: onClick checks login, onReqResumeList loads the user's resumes, and
 * onApplyReq submits the chosen resume for mId. Every network callback checks that the fragment is
 * still attached before touching its UI.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.EnterprisePositionInfo;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.bizz.api.ApiEnterprise;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.enterprise.EnterprisePositionParser;
import com.melvonia.onejobs.bizz.parser.resume.ResumeParser;
import com.melvonia.onejobs.dialog.ApplyPositionDialog;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.adapter.TreatmentAdapter;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.GridViewForScrollView;

import java.util.List;

public class FamousEnterprisesPosDetailFragment extends CommonFragment implements
		OnClickListener {

	private TextView mAgeLimitTv;
	private TextView mBrowseredTv;
	private TextView mCategoryTv;
	private TextView mDegreenTv;
	private TextView mDescTv;
	private TextView mExperienceTv;
	private TextView mPersonTv;
	private TextView mPositionNameTv;
	private TextView mPublishTimeTv;
	private TextView mSalaryTv;

	private TextView mPhoneTv;
	private ApplyPositionDialog mDialog;
	private String mId;
	private GridViewForScrollView mGridView;
	private ImageView mIconImg;
	private ImageView mQQ1Img;
	private ImageView mQQ2Img;

	/**
	 * Last successfully loaded position; the two question icons read their targets from it, so
	 * taps on them before it loads do nothing.
	 */
	private EnterprisePositionInfo mPosition;

	/**
	 * Page number sent with the resume-list request; it starts at 1 and nothing in this class
	 * changes it, so only that page of resumes is offered.
	 */
	private int mPage = 1;

	/**
	 * Requests the position with id mId and stores and displays it on a code-1 response carrying
	 * an EnterprisePositionInfo. Other codes only toast the server message, and a null result
	 * shows nothing.
	 */
	@Override
	public void requestData() {
		URLParams params = new URLParams();
		params.setmParam1(mId);
		ApiEnterprise.get_position_detail(getActivity(), params,
				EnterprisePositionParser.class.getName(),
				new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// The response can arrive after the fragment has left its activity, so the
						// whole result is dropped then, instead of touching views and resources
						// through a null activity.
						if (getActivity() != null && !isDetached()) {
							// Any queued NET_SUCCESS message is cleared before a new one is
							// posted, so only one stays pending; it is posted for every response,
							// whether it succeeded or not.
							mLoadHandler
									.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler.sendEmptyMessageDelayed(
									Constant.NET_SUCCESS, 0);
							if (resultInfo != null
									&& resultInfo.getmCode() == 1) {
								if (resultInfo.getObject() instanceof EnterprisePositionInfo) {
									mPosition = (EnterprisePositionInfo) resultInfo
											.getObject();
									onDisplayPosition(mPosition);
								}
							} else if (resultInfo != null) {
								showSmartToast(resultInfo.getmMessage(),
										Toast.LENGTH_LONG);
							}
						}

					}

				});
	}

	/**
	 * Fills every detail view from pos, so initView must have bound them first.
	 */
	private void onDisplayPosition(EnterprisePositionInfo pos) {
		// Only the first endLength characters of the formatted text are colored, so the highlight
		// covers the applicant count only when the string resource puts it at the start; for
		// example, a count of "12" colors characters 0 and 1.
		int endLength = pos.getmBaomingPerson().length();
		SpannableStringBuilder builder = new SpannableStringBuilder(
				getActivity().getString(
						R.string.enterprise_enterprise_have_baoming,
						pos.getmBaomingPerson()));
		builder.setSpan(new ForegroundColorSpan(getActivity().getResources()
				.getColor(R.color.color_orange)), 0, endLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mBrowseredTv.setText(builder);
		mCategoryTv.setText(pos.getmCategory());
		mDegreenTv.setText(pos.getmDegreenLimit());
		mDescTv.setText(pos.getmDesc());
		mExperienceTv.setText(pos.getmExperience());
		mPersonTv.setText(getString(R.string.jobs_jobs_need_person,
				pos.getmNeedPerson()));
		mPositionNameTv.setText(pos.getmName());
		mAgeLimitTv.setText(pos.getmAgeLimit());
		mPublishTimeTv.setText(getString(R.string.jobs_jobs_publish_time,
				pos.getmPublishTime()));
		// a negotiable salary is shown as is, without the salary format
		if (pos.getmSalary().equals("面议")) {
			mSalaryTv.setText(pos.getmSalary());
		} else {
			mSalaryTv.setText(getString(R.string.jobs_jobs_need_salary2,
					pos.getmSalary()));
		}

		// The benefits grid gets a new adapter over pos.getList() each time a position is
		// displayed.
		TreatmentAdapter adapter = new TreatmentAdapter(getActivity(),
				pos.getList());
		mGridView.setAdapter(adapter);

		ImageLoader.getInstance().displayImage(pos.getmIcon(), mIconImg,
				ImageLoaderUtil.mDefaultIconLoaderOptions);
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
		setTitleText(R.string.home_page_funtion_item4);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	/**
	 * Binds the detail views and makes this fragment the click handler for the phone text, the
	 * apply button and both question icons; onClick tells them apart by view id.
	 */
	private void initView(View view) {
		mPhoneTv = (TextView) view.findViewById(R.id.jobs_enterprise_phone);
		mPhoneTv.setOnClickListener(this);
		view.findViewById(R.id.jobs_job_apply).setOnClickListener(this);

		mBrowseredTv = (TextView) view.findViewById(R.id.jobs_job_browser);
		mDegreenTv = (TextView) view.findViewById(R.id.jobs_jobs_needs);
		mDescTv = (TextView) view
				.findViewById(R.id.jobs_jobs_description);
		mExperienceTv = (TextView) view.findViewById(R.id.jobs_jobs_years);
		mPersonTv = (TextView) view.findViewById(R.id.jobs_jobs_person);
		mPositionNameTv = (TextView) view.findViewById(R.id.jobs_job_name);
		mPublishTimeTv = (TextView) view
				.findViewById(R.id.jobs_job_public_time);
		mSalaryTv = (TextView) view.findViewById(R.id.jobs_job_salary);
		mAgeLimitTv = (TextView) view.findViewById(R.id.jobs_enterprise_age_limit);
		mCategoryTv = (TextView) view.findViewById(R.id.jobs_jobs_category);

		mGridView = (GridViewForScrollView) view.findViewById(R.id.gridview);
		mIconImg = (ImageView) view.findViewById(R.id.icon);
		
		mQQ1Img = (ImageView) view.findViewById(R.id.jobs_jobs_question1);
		mQQ1Img.setOnClickListener(this);
		mQQ2Img = (ImageView) view.findViewById(R.id.jobs_jobs_question2);
		mQQ2Img.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.jobs_famous_enterprises_pos_details, container, false);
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

	/**
	 * The phone text dials through Utility.onPhoneDial, which gets only the activity and no number
	 * from mPosition.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.jobs_enterprise_phone:
			Utility.onPhoneDial(getActivity());
			break;

		case R.id.jobs_job_apply:
			if(Utility.isLogin(getActivity())){
				// The dialog is built only when the user has two or more resumes. With none or
				// one, the list is fetched again on every tap, while a built dialog is shown again
				// without refetching.
				if (mDialog == null) {
					onReqResumeList();
				} else {
					mDialog.show();
				}
			}else{
				showSmartToast(R.string.my_1job_login_notice, Toast.LENGTH_LONG);
			}
			break;
			
		case R.id.jobs_jobs_question1:
			// Nothing happens until the position has loaded and carries a non-empty value for that
			// icon.
			if(mPosition != null && !TextUtils.isEmpty(mPosition.getQQ1())){
				UIHelper.toQQServiceWindow(getActivity(), mPosition.getQQ1());
			}
			break;
			
		case R.id.jobs_jobs_question2:
			if(mPosition != null && !TextUtils.isEmpty(mPosition.getQQ2())){
				UIHelper.toQQServiceWindow(getActivity(), mPosition.getQQ2());
			}
			break;
		}

	}

	/**
	 * Fetches page mPage of the logged-in user's resumes. No resumes shows a toast, exactly one
	 * applies at once, and more builds a chooser dialog and shows it. A failed or null result
	 * shows nothing.
	 */
	private void onReqResumeList() {
		URLParams params = new URLParams();
		// The user id comes from stored preferences, so this relies on the login check in onClick
		// having passed.
		params.setmParam1(SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId()
				+ "");
		params.setmParam2(mPage + "");
		ApiResume.get_my_resume_list(getActivity(), params,
				ResumeParser.class.getName(), new DataLoadResultCallBack() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity() != null && !isDetached()) {
							mLoadHandler
									.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler.sendEmptyMessageDelayed(
									Constant.NET_SUCCESS, 0);
							if (resultInfo != null
									&& resultInfo.getmCode() == 1) {
								// The cast relies on ResumeParser putting a List<Resume> in the
								// result object on code 1.
								List<Resume> resumes = (List<Resume>) resultInfo
										.getObject();
								if (resumes.size() == 0) {
									showSmartToast(
											R.string.resume_my_resume_not_be_create,
											Toast.LENGTH_LONG);
								} else if (resumes.size() == 1) {
									onApplyReq(resumes.get(0).getmId() + "",
											resumes.get(0).getmName());
								} else {
									mDialog = new ApplyPositionDialog(
											getActivity(),
											new ApplyPositionDialog.DailogCallBack() {
												@Override
												public void onApply(
														String resumeId,
														String title) {
													// The dialog closes before the request is sent, and
													// the selected resume's id and title are passed on
													// to onApplyReq.
													mDialog.dismiss();
													onApplyReq(resumeId, title);
												}
											}, resumes);
									mDialog.show();
								}
							}
						}
					}
				});
	}

	/**
	 * Submits an application with the user id, resumeId and the position id mId as its three
	 * parameters. It toasts a success string on code 1 and the server message otherwise.
	 */
	private void onApplyReq(String resumeId, String mTitle) {
		URLParams params = new URLParams();
		params.setmParam1(SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId()
				+ "");
		params.setmParam2(resumeId);
		params.setmParam3(mId);
		ApiEnterprise.action_apply_famous_enterprise(getActivity(), params,
				CommonParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity() != null && !isDetached()) {
							if (resultInfo != null
									&& resultInfo.getmCode() == 1) {
								showSmartToast(R.string.jobs_apply_job_success,
										Toast.LENGTH_LONG);
							} else if (resultInfo != null) {
								showSmartToast(resultInfo.getmMessage() + "",
										Toast.LENGTH_LONG);
							}
						}
					}
				});

	}

	/**
	 * Entry point for this fragment. It stores the position id from the bundle, then hands the
	 * fragment to startReqTask; mId must be set first because requestData reads it.
	 */
	public void setArgumentsExtra(Bundle bundle) {

		mId = bundle.getString(IntentBundleKey.ID);
        startReqTask(this);
	}

}
