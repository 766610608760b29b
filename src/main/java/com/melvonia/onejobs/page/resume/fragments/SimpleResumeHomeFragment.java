/*
 * Shows the signed-in user's simple resume and links each section to its editor. Every onResume
 * calls startReqTask, which leads to requestData; its callback stores the response in mResumeInfo
 * and calls onDisplayData, which fills the views through the two onDisplayTextView overloads.
 * onAttach sends users with no stored resume id to the base-info editor and finishes the host
 * activity. initView binds the views and wires the header scanner icon and the popup for choosing
 * a resume type. onClick opens editors, passing whatever of mResumeInfo is loaded. mHandler hides
 * a one-time barcode hint after a delay and records the current app version code.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.BaseInfo;
import com.melvonia.onejobs.bean.resume.Opinion;
import com.melvonia.onejobs.bean.resume.ResumeInfo;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.ResumeInfoParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonInfoParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.resume.activities.BaseInfoEditAcitivity;
import com.melvonia.onejobs.page.resume.activities.MasterResumeHomeActivity;
import com.melvonia.onejobs.page.resume.activities.OpinionEditAcitivity;
import com.melvonia.onejobs.page.resume.activities.ResumePreviewActivity;
import com.melvonia.onejobs.page.resume.activities.SelfDescActivity;
import com.melvonia.onejobs.page.resume.activities.StandardResumeHomeActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.widget.ResumePopUpWindow;
import com.zbar.lib.CaptureActivity;

/**
 * 简历主页
 * 
 */
public class SimpleResumeHomeFragment extends CommonFragment implements
		OnClickListener {
	/** 控件对象 **/
	protected TextView mBaseInfoEditTv, mOpininonEditTv, mIntroduceEditTv,
			mWriteTv, mAgeTv, mSexTv, mPlaceTv, mPositionTv, mNameTv,
			mCityTv, mNationTv, mPoliticalTv, mContactTv, mEmail, mQQTv,
			mMarriageTv, mCardTv, mHuKouTv, mHeightTv, mIntroduceTv, mNatureTv,
			mSalaryTv, mYearsTv, mStatusTv, mEducationTv,mBarCodeTv;
	/**
	 * Background of this container switches between two drawables in onDisplayData, depending on
	 * whether a self-description exists.
	 */
	private LinearLayout ly_introduce_text;
	protected TextView mSaveTv;

	/**
	 * Optional rows hidden entirely by the three-argument onDisplayTextView when their value is
	 * empty or null.
	 */
	protected LinearLayout mAgeLayout, mCityLayout, mNationLayout, mHeightLayout,
			mPoliticalLayout, mContactLayout, mEmailLayout, mQQLayout,
			mMarriageLayout, mCardLayout, mHuKouLayout;

	/**
	 * Passed to ResumeInfoParam and compared with "2" in onClick; this class only ever assigns
	 * "1", in onAttach.
	 */
	protected String mResumeType;

	/**
	 * Nothing in this class assigns it, so the popup built in initView receives its default 0. The
	 * int is copied at construction, so later changes do not reach the popup.
	 */
	protected int mPercent;// 完整度

	/**
	 * Starts as an empty object so clicks before the first response have an instance; a successful
	 * response may replace it with null, hence the null checks in onClick.
	 */
	protected ResumeInfo mResumeInfo = new ResumeInfo();

	private ResumePopUpWindow mResumePopUpWindow;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set here so it is ready before requestData builds its parameter.
		mResumeType = "1";
		// A null resume id means there is no resume yet, so the user is sent to create base info
		// and this screen's activity is closed.
		if (SharePreferenceUtils.getInstance(activity).getUser().getmRid() == null) {
			UIHelper.toClassActivity(this, BaseInfoEditAcitivity.class.getName());
			getActivity().finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from any editor shows the edited data.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_resume_simple,
				container, false);
		return view;
	}

	// 延时隐藏二维码提示，并记录当前版本已显示过
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mBarCodeTv.setVisibility(View.GONE);
			int version = Utility.getPackageInfo(getActivity()).versionCode;
			SharePreferenceUtils.getInstance(getActivity()).saveBarcodeIsFirst(version);
		};
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending hint message so handleMessage cannot run after the fragment is
		// destroyed.
		mHandler.removeMessages(0);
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
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.resume_manager_simple_txt);
		// The scanner is started with CAPTURE_RESUME as both extra key and value.
		setRightHeadIcon(R.drawable.barcode_flag, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(getActivity(),
						CaptureActivity.class);
				openCameraIntent.putExtra(Constant.CAPTURE_RESUME,Constant.CAPTURE_RESUME);
				getActivity().startActivity(openCameraIntent);

			}
		});

		// Its listener routes the popup's two buttons: standard opens the standard resume home,
		// master opens the master resume home.
		mResumePopUpWindow = new ResumePopUpWindow(getActivity(),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						int id = v.getId();
						switch (id) {
						case R.id.standard_write:// 标准简历
							UIHelper.toClassActivity(getActivity(),
									StandardResumeHomeActivity.class.getName());
							break;
						case R.id.master_write:// 大神简历
							UIHelper.toClassActivity(getActivity(),
									MasterResumeHomeActivity.class.getName());
							break;
						}

					}
				}, mPercent);

		// 完善个人信息
		mBaseInfoEditTv = (TextView) view.findViewById(R.id.baseinfo_edit);
		mBaseInfoEditTv.setOnClickListener(this);

		// 求职意向
		mOpininonEditTv = (TextView) view.findViewById(R.id.opinion_edit);
		mOpininonEditTv.setOnClickListener(this);

		// 个人介绍
		mIntroduceEditTv = (TextView) view.findViewById(R.id.introduce_edit);
		mIntroduceEditTv.setOnClickListener(this);
		ly_introduce_text = (LinearLayout) view
				.findViewById(R.id.ly_introduce_text);

		// 写简历
		mWriteTv = (TextView) view.findViewById(R.id.write);
		// The write button may be absent from the layout; it is also the popup anchor in onClick,
		// which its listener can only reach when it exists.
		if (mWriteTv != null)
			mWriteTv.setOnClickListener(this);
		// 预览
		view.findViewById(R.id.see).setOnClickListener(this);

		// 基本信息
		mAgeTv = (TextView) view.findViewById(R.id.age);
		mSexTv = (TextView) view.findViewById(R.id.sex);
		mBarCodeTv = (TextView) view.findViewById(R.id.barcode);
		// While isBarcodeFirst returns true for this version code, the hint stays visible for 3000
		// ms before mHandler hides it and saves the version; otherwise it is hidden at once.
		int version = Utility.getPackageInfo(getActivity()).versionCode;
		if (SharePreferenceUtils.getInstance(getActivity()).isBarcodeFirst(version)) {
			mHandler.sendEmptyMessageDelayed(0, 3000);
		} else {
			mBarCodeTv.setVisibility(View.GONE);
		}
		mCityTv = (TextView) view.findViewById(R.id.city);
		mContactTv = (TextView) view.findViewById(R.id.contacts);
		mEmail = (TextView) view.findViewById(R.id.email);
		mEducationTv = (TextView) view.findViewById(R.id.education);
		mIntroduceTv = (TextView) view.findViewById(R.id.introduce_text);
		mNameTv = (TextView) view.findViewById(R.id.name);
		mNationTv = (TextView) view.findViewById(R.id.nation);
		mHeightTv = (TextView) view.findViewById(R.id.height);
		mPoliticalTv = (TextView) view.findViewById(R.id.political);
		mMarriageTv = (TextView) view.findViewById(R.id.marriage);
		mHuKouTv = (TextView) view.findViewById(R.id.hukou);
		mCardTv = (TextView) view.findViewById(R.id.idcard);
		mQQTv = (TextView) view.findViewById(R.id.qq);
		mContactTv = (TextView) view.findViewById(R.id.contacts);

		mCityLayout = (LinearLayout) view.findViewById(R.id.city_layout);
		mNationLayout = (LinearLayout) view.findViewById(R.id.nation_layout);
		mHeightLayout = (LinearLayout) view.findViewById(R.id.height_layout);
		mPoliticalLayout = (LinearLayout) view
				.findViewById(R.id.political_layout);
		mMarriageLayout = (LinearLayout) view
				.findViewById(R.id.marriage_layout);
		mAgeLayout = (LinearLayout) view.findViewById(R.id.age_layout);
		mHuKouLayout = (LinearLayout) view.findViewById(R.id.hukou_layout);
		mCardLayout = (LinearLayout) view.findViewById(R.id.idcard_layout);
		mContactLayout = (LinearLayout) view
				.findViewById(R.id.contacts_layout);
		mEmailLayout = (LinearLayout) view.findViewById(R.id.email_layout);
		mQQLayout = (LinearLayout) view.findViewById(R.id.qq_layout);
		// 求职意向
		mNatureTv = (TextView) view.findViewById(R.id.nature);
		mPlaceTv = (TextView) view.findViewById(R.id.place);
		mPositionTv = (TextView) view.findViewById(R.id.position);
		mSalaryTv = (TextView) view.findViewById(R.id.salary);
		mYearsTv = (TextView) view.findViewById(R.id.years);
		mStatusTv = (TextView) view.findViewById(R.id.status);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Lets only the first request show the progress dialog; later reloads from onResume run
	 * without one.
	 */
	private boolean mIsFirst = true;

	@Override
	public void requestData() {

		// Identifies the resume by mResumeType and the stored resume id.
		final ResumeInfoParam param = new ResumeInfoParam(getActivity(),
				mResumeType, SharePreferenceUtils.getInstance(getActivity())
						.getUser().getmRid());
		if (mIsFirst) {
			showProgressDialog();
			mIsFirst = false;
		}
		// The result object is cast to this class in the callback below.
		param.setClasses(ResumeInfo.class);
		Api.action_resume(getActivity(), param,
				CommonGsonInfoParser.class.getName(),
				new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// The response can arrive after the fragment has left its activity;
						// returning early keeps it from touching views or getActivity().
						if (getActivity() == null || isDetached()) {
							return;
						}
						if (mProgressDialog != null)
							mProgressDialog.dismiss();
						// Sent before the code is checked, so any response that reaches this point
						// sends it.
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						// Code 1 means success. A null result object still replaces mResumeInfo
						// but skips the redraw, so the views keep their previous values. Any other
						// code shows the server's message.
						if (resultInfo.getmCode() == 1) {
							mResumeInfo = (ResumeInfo) resultInfo.getObject();
							if (mResumeInfo != null) {
								onDisplayData();
							}
						} else {
							showSmartToast(resultInfo.getmMessage(),
									Toast.LENGTH_LONG);
						}
					}

				});
	}

	/**
	 * 请求数据成功显示数据
	 */
	protected void onDisplayData() {
		// Missing base info or opinion objects are replaced by empty ones, so each field falls
		// back to the empty hint or a hidden row instead of failing.
		BaseInfo baseInfo = mResumeInfo.getBaseInfo();
		Opinion oppionInfo = mResumeInfo.getmOpinion();

		if (baseInfo == null) {
			baseInfo = new BaseInfo();
		}
		if (oppionInfo == null) {
			oppionInfo = new Opinion();
		}
		onDisplayTextView(mEducationTv, baseInfo.getDegree_str());

		onDisplayTextView(mNameTv, baseInfo.getName());

		onDisplayTextView(mSexTv, baseInfo.getSex_str());

		// Area values are pipe-separated; the character class "[|]" matches a literal pipe, so
		// "A|B" displays as "A B". Empty or null values take the else branch and show the hint.
		String hPlace = oppionInfo.getHopearea();
		if (!TextUtils.isEmpty(hPlace)) {
			String tmpText = oppionInfo.getHopearea();
			tmpText = tmpText.replaceAll("[|]", " ");
			onDisplayTextView(mPlaceTv, tmpText);
		} else {
			onDisplayTextView(mPlaceTv, oppionInfo.getHopearea());
		}

		onDisplayTextView(mPositionTv, oppionInfo.getJob());

		// A birth year of 1 or less counts as unset and hides the row. Otherwise the parts are
		// concatenated as returned, e.g. 1990, 5, 3 gives "1990-5-3".
		if (baseInfo.getBirthyear() <= 1) {
			mAgeLayout.setVisibility(View.GONE);
		} else {
			onDisplayTextView(
					mAgeLayout,
					mAgeTv,
					baseInfo.getBirthyear() + "-" + baseInfo.getBirthmonth()
							+ "-" + baseInfo.getBirthdate());
		}
		String tmp = baseInfo.getJzdarea();
		if (!TextUtils.isEmpty(tmp)) {
			tmp = tmp.replaceAll("[|]", " ");
			onDisplayTextView(mCityLayout, mCityTv, tmp);
		} else {
			onDisplayTextView(mCityLayout, mCityTv, baseInfo.getJzdarea());
		}
		onDisplayTextView(mNationLayout, mNationTv, baseInfo.getNation_str());
		// A height of 0 or less hides the row; 170 displays as "170".
		if (baseInfo.getHeight() <= 0) {
			mHeightLayout.setVisibility(View.GONE);
		} else {
			onDisplayTextView(mHeightLayout, mHeightTv, ""
					+ baseInfo.getHeight());
		}

		onDisplayTextView(mPoliticalLayout, mPoliticalTv,
				baseInfo.getPolitical_str());
		onDisplayTextView(mMarriageLayout, mMarriageTv,
				baseInfo.getMarriage_str());
		String tmpText = baseInfo.getHkarea();
		if (!TextUtils.isEmpty(tmpText)) {
			tmpText = tmpText.replaceAll("[|]", " ");
			onDisplayTextView(mHuKouLayout, mHuKouTv, tmpText);
		} else {
			onDisplayTextView(mHuKouLayout, mHuKouTv, baseInfo.getHkarea());
		}
		onDisplayTextView(mCardLayout, mCardTv, baseInfo.getIdcard());
		onDisplayTextView(mContactLayout, mContactTv, baseInfo.getPhone());
		onDisplayTextView(mEmailLayout, mEmail, baseInfo.getEmail());
		onDisplayTextView(mQQLayout, mQQTv, baseInfo.getQQnum());
		onDisplayTextView(mNatureTv, oppionInfo.getWorkmode_str());
		// Salary shows as "start-end元" only when the start value is non-null and the end value is
		// non-null and not the literal text "null"; otherwise the empty hint is shown.
		if (oppionInfo.getHopessalary() != null
				&& oppionInfo.getHopeesalary() != null
				&& !oppionInfo.getHopeesalary().equals("null")) {
			// For example, "3000" and "5000" display as "3000-5000元".
			onDisplayTextView(mSalaryTv, oppionInfo.getHopessalary() + "-"
					+ oppionInfo.getHopeesalary() + "元");
		} else {
			onDisplayTextView(mSalaryTv,
					getString(R.string.resume_edit_empty_hint));
		}
		onDisplayTextView(mYearsTv, baseInfo.getExperience_str());
		onDisplayTextView(mStatusTv, oppionInfo.getJobstatus_str());

		// With a description, the text is set and the framed background used. Without one, only
		// the background changes, so the text view keeps whatever it held before.
		if (!TextUtils.isEmpty(baseInfo.getDescription())) {
			mIntroduceTv.setText(baseInfo.getDescription());
			ly_introduce_text.setBackgroundResource(R.drawable.frame);
		} else {
			ly_introduce_text
					.setBackgroundResource(R.drawable.user_feedback_bottom_frame);
		}
	}

	/**
	 * For optional rows: a non-empty value shows the row with the value. An empty or null value
	 * hides the whole row, though the hint text is still set on the view.
	 */
	void onDisplayTextView(LinearLayout layout, TextView textView, String values) {
		if (!TextUtils.isEmpty(values)) {
			layout.setVisibility(View.VISIBLE);
			textView.setText(values);
		} else {
			layout.setVisibility(View.GONE);
			textView.setText(R.string.resume_edit_empty_hint);

		}
	}

	/**
	 * For always-visible fields: an empty or null value shows the empty hint instead.
	 */
	void onDisplayTextView(TextView textView, String values) {
		if (!TextUtils.isEmpty(values)) {
			textView.setText(values);
		} else {
			textView.setText(R.string.resume_edit_empty_hint);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {

		// 基本信息
		case R.id.baseinfo_edit:
			// The editor always gets a bundle; the base info is added only once it has been
			// loaded.
			Bundle bundleBaseInfo = new Bundle();

			if (mResumeInfo != null && mResumeInfo.getBaseInfo() != null) {
				bundleBaseInfo.putSerializable(IntentBundleKey.DATA,
						mResumeInfo.getBaseInfo());
			}
			UIHelper.toClassActivity(SimpleResumeHomeFragment.this,
					BaseInfoEditAcitivity.class.getName(), bundleBaseInfo);
			break;

		// 求职意向
		case R.id.opinion_edit:
			// Opens only when mResumeInfo exists, but the opinion inside may still be null when
			// put into the bundle.
			if (mResumeInfo != null) {
				Bundle bundleOpinion = new Bundle();
				bundleOpinion.putSerializable(IntentBundleKey.DATA,
						mResumeInfo.getmOpinion());
				UIHelper.toClassActivity(SimpleResumeHomeFragment.this,
						OpinionEditAcitivity.class.getName(), bundleOpinion);
			}

			break;

		case R.id.introduce_edit:// 个人介绍
			// Passes only the description string, and only when base info is loaded.
			Bundle bundleSelfDesc = new Bundle();
			if (mResumeInfo != null && mResumeInfo.getBaseInfo() != null) {
				bundleSelfDesc.putSerializable(IntentBundleKey.DATA,
						mResumeInfo.getBaseInfo().getDescription());
			}
			UIHelper.toClassActivity(SimpleResumeHomeFragment.this,
					SelfDescActivity.class.getName(), bundleSelfDesc);
			break;

		case R.id.see:// 完整预览
			UIHelper.toClassActivity(SimpleResumeHomeFragment.this,
					ResumePreviewActivity.class.getName());
			break;

		case R.id.write:// 写简历
			// Type "2" goes straight to the master resume home; any other type shows the popup
			// anchored to the write button.
			if (mResumeType.equals("2")) {// 精华简历
				UIHelper.toClassActivity(SimpleResumeHomeFragment.this,
						MasterResumeHomeActivity.class.getName());
			} else {
				mResumePopUpWindow.showAtLocation(mWriteTv, Gravity.RIGHT, 0, 0);
			}
			break;
		default:
			break;
		}
	}
}
