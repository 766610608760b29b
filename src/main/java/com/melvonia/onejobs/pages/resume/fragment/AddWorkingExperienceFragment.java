/*
 * Lets the user enter one work-experience entry (company, position, description, start and end
 * year and month) and sends it through ApiResume. If the launching intent carries a serialized
 * WorkingExperience, the entry is updated; otherwise it is added to the resume whose id came in
 * the intent. onAttach picks the mode before onViewCreated builds the views, and initView
 * pre-fills the fields when updating. One wheel dialog serves both dates: onClick sets
 * mIsStartDialog and onChange writes into the start or end fields. Save runs onJudgeInvalid, which
 * may copy missing dates from the stored entry, and then onReqCommit, which finishes the activity
 * on result code 1.
 */
package com.melvonia.onejobs.pages.resume.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.WorkingExperience;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.view.DateSpinnerDailog2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @属性备注：个人简历的添加工作经历，修改工作经历
 * 
 */
public class AddWorkingExperienceFragment extends CommonFragment implements
		View.OnClickListener, DateSpinnerDailog2.OnWheelChangeCaLLBack {

	/**
	 * Set only in update mode and null when adding; every read of it in this class is behind an
	 * mIsUpdate check.
	 */
	private WorkingExperience mWorkingExperience;
	private TextView mEndTimeTv;
	private RelativeLayout mEndTimeLayout;
	private TextView mStartTimeTv;
	private RelativeLayout mStartTimeLayout;
	private DateSpinnerDailog2 mDateSpinnerDailog;
	private DateSpinnerDailog2 mDateSpinnerDailog1;
	/** true=
	 * 时间的开始 */
	private boolean mIsStartDialog;
	/**
	 * Year label as the dialog reports it, ending in "年". It is null until the user picks a year
	 * or onJudgeInvalid copies the stored one, and onReqCommit strips "年" before sending.
	 */
	private String mStartTimesYears;
	private String mEndTimesYears;
	/**
	 * Stays "3月" if the user picks only a year, so the request then sends month "3".
	 */
	private String mStartTimeMonth = "3月";
	private String mEndTimeMonth = "3月";
	private EditText mCompanyNameEt;
	private EditText mPostionNameEt;
	private EditText mWorkingContentEt;
	/**
	 * 简历Id
	 */
	private String mResumeId;

	/**
	 * True when the intent has a DATA extra; it chooses the title, the pre-fill, the validation
	 * path and the update or add API.
	 */
	private boolean mIsUpdate;
	private Button mSaveBtn;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Used as the first request parameter only when adding; an update sends the entry's own id
		// instead.
		mResumeId = activity.getIntent().getStringExtra(IntentBundleKey.ID);
		if (activity.getIntent().getSerializableExtra(IntentBundleKey.DATA) != null) {
			mIsUpdate = true;
			mWorkingExperience = (WorkingExperience) activity.getIntent()
					.getSerializableExtra(IntentBundleKey.DATA);
		}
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
		// Runs after onAttach has set mIsUpdate, which both methods read.
		initTitleView();
		initView(view);
	}

	private void initTitleView() {
		if (mIsUpdate) {
			this.setTitleText(R.string.resume_my_resume_update_working);

		} else {
			this.setTitleText(R.string.resume_my_resume_add_working);
		}
		this.setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	private void initView(View view) {
		mEndTimeLayout = (RelativeLayout) view
				.findViewById(R.id.working_end_time);
		mEndTimeLayout.setOnClickListener(this);
		mEndTimeTv = (TextView) view.findViewById(R.id.working_end_time_tv);
		mStartTimeLayout = (RelativeLayout) view
				.findViewById(R.id.working_start_time);
		mStartTimeLayout.setOnClickListener(this);
		mStartTimeTv = (TextView) view.findViewById(R.id.working_start_time_tv);

		mCompanyNameEt = (EditText) view
				.findViewById(R.id.working_company_name_et);
		mPostionNameEt = (EditText) view.findViewById(R.id.working_position_et);
		mWorkingContentEt = (EditText) view
				.findViewById(R.id.working_experience_et);
		// A single dialog instance is used for both dates; its callback reaches onChange, where
		// mIsStartDialog decides which pair is written.
		mDateSpinnerDailog = new DateSpinnerDailog2(getActivity(), initList(),
				this);
		// The labels show the stored values with "年"/"月" appended, but the year and month fields
		// stay unset, so validation falls back to the stored values unless the user picks new
		// ones.
		if (mIsUpdate) {
			mCompanyNameEt.setText(mWorkingExperience.getmCompany());
			mPostionNameEt.setText(mWorkingExperience.getmPositon());
			mWorkingContentEt.setText(mWorkingExperience.getmContent());
			mStartTimeTv.setText(mWorkingExperience.getmStartTime() + "年"
					+ mWorkingExperience.getmStartTimeMonth() + "月");
			mEndTimeTv.setText(mWorkingExperience.getmEndTime() + "年"
					+ mWorkingExperience.getmEndTimeMonth() + "月");

		}
		mSaveBtn = (Button) view.findViewById(R.id.save);
		mSaveBtn.setOnClickListener(this);
	}

	/**
	 * 获得试图的数据：从今年起往前100年
	 */
	private ArrayList<String> initList() {
		// Counts down from the current year, so with current year Y the list runs from "Y年" to
		// "(Y-99)年". The cast on return holds because the list is created as an ArrayList.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		List<String> mYear = new ArrayList<String>();
		for (int i = 0; i < 100; i++) {
			mYear.add(year + "年");
			year--;
		}
		return (ArrayList<String>) mYear;
	}

	/**
	 * Left empty: in update mode the form is filled from the intent, not from a request.
	 */
	@Override
	public void requestData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resume_add_working_experience,
				container, false);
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
		case R.id.save:
			// Returns true when the input is valid, despite its name.
			if (onJudgeInvalid()) {
				onReqCommit();
			}
			break;
		case R.id.working_start_time:
			// The flag must be set before show(), because onChange reads it to choose the start or
			// end fields.
			mIsStartDialog = true;
			mDateSpinnerDailog.show();
			break;
		case R.id.working_end_time:
			mIsStartDialog = false;
			mDateSpinnerDailog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加或修改工作经历请求
	 */
	private void onReqCommit() {
		// Both outcomes of the callbacks below dismiss this dialog.
		showProgressDialog();
		URLParams params = new URLParams();
		// Relies on onJudgeInvalid having run first. When adding, it rejects a missing year; when
		// updating, it copies the stored year. The replace calls give the same digits whether or
		// not a value carries its "年"/"月" suffix.
		params.setmParam2(mStartTimesYears.replace("年", ""));
		params.setmParam3(mStartTimeMonth.replace("月", ""));
		params.setmParam4(mEndTimesYears.replace("年", ""));
		params.setmParam5(mEndTimeMonth.replace("月", ""));
		try {
			// URL-encoded as UTF-8 form data, so a space, for example, becomes "+".
			params.setmParam6(URLEncoder.encode(
					mCompanyNameEt.getText().toString(), "UTF-8"));
			params.setmParam7(URLEncoder.encode(mPostionNameEt.getText()
					.toString(), "UTF-8"));
			params.setmParam8(URLEncoder.encode(mWorkingContentEt.getText()
					.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {

		}
		// The user id is taken from the stored login.
		params.setmParam9(SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId() + "");
		if (mIsUpdate) {
			// Updates identify the entry by its id and call the update endpoint; the add branch
			// below sends the resume id instead.
			params.setmParam1(mWorkingExperience.getmId());
			ApiResume
					.action_resume_update_working(getActivity(), params,
							CommonParser.class.getName(),
							new DataLoadResultCallBack() {

								@Override
								public void onResult(ResultInfo resultInfo) {
									// Only result code 1 counts as success, which finishes the
									// host activity. Otherwise the dialog is closed, any server
									// message is toasted and the form stays open for another try.
									if (resultInfo == null
											|| resultInfo == null
											|| resultInfo.getmCode() != 1) {
										mProgressDialog.dismiss();
										if (resultInfo != null) {
											showSmartToast(
													resultInfo.getmMessage(), Toast.LENGTH_LONG);
										}

										return;
									} else {
										mProgressDialog.dismiss();
										getActivity().finish();

									}
								}
							});
		} else {
			params.setmParam1(mResumeId);
			ApiResume
					.action_resume_add_working(getActivity(), params,
							CommonParser.class.getName(),
							new DataLoadResultCallBack() {

								@Override
								public void onResult(ResultInfo resultInfo) {
									if (resultInfo == null
											|| resultInfo == null
											|| resultInfo.getmCode() != 1) {
										mProgressDialog.dismiss();
										if (resultInfo != null) {
											showSmartToast(
													resultInfo.getmMessage(), Toast.LENGTH_LONG);
										}
										return;
									} else {
										mProgressDialog.dismiss();
										getActivity().finish();

									}
								}
							});
		}
	}

	/**
	 * 判断数据是否合法
	 * 
	 * @return 合法时为true
	 */
	private boolean onJudgeInvalid() {
		// When updating, a missing year is filled from the stored entry together with its month,
		// so the stored pair stays matched. When adding, both years are required.
		if (mIsUpdate) {
			if (TextUtils.isEmpty(mStartTimesYears)) {
				mStartTimesYears = mWorkingExperience.getmStartTime();
				mStartTimeMonth = mWorkingExperience.getmStartTimeMonth();
			}

			if (TextUtils.isEmpty(mEndTimesYears)) {
				mEndTimesYears = mWorkingExperience.getmEndTime();
				mEndTimeMonth = mWorkingExperience.getmEndTimeMonth();
			}
		} else {
			if (TextUtils.isEmpty(mStartTimesYears)) {
				showSmartToast(R.string.resume_my_resume_start_time_choose, Toast.LENGTH_LONG);
				return false;
			}

			if (TextUtils.isEmpty(mEndTimesYears)) {
				showSmartToast(R.string.resume_my_resume_end_time_choose, Toast.LENGTH_LONG);
				return false;
			}
		}

		// Checked in order position, description, company; the first empty field shows its hint
		// and stops validation.
		if (TextUtils.isEmpty(mPostionNameEt.getText().toString())) {
			showSmartToast(R.string.resume_my_resume_position_name_hint, Toast.LENGTH_LONG);
			return false;
		} else if (TextUtils.isEmpty(mWorkingContentEt.getText().toString())) {
			showSmartToast(R.string.resume_my_resume_working_experience_hint, Toast.LENGTH_LONG);
			return false;
		} else if (TextUtils.isEmpty(mCompanyNameEt.getText().toString())) {
			showSmartToast(R.string.resume_my_resume_compnay_name_hint, Toast.LENGTH_LONG);
			return false;
		}
		return true;

	}

	@Override
	public void onChange(int position, String date) {
		// Position 1 is the year column, and any other position is taken as the month. When
		// updating, a month picked before any year pulls in the stored year with "年", so the label
		// is complete. For example, stored year S and month "5月" give "S年5月".
		if (mIsStartDialog) {
			if (position == 1) {
				mStartTimesYears = date;
			} else {
				mStartTimeMonth = date;
				if (mIsUpdate && TextUtils.isEmpty(mStartTimesYears)) {
					mStartTimesYears = mWorkingExperience.getmStartTime() + "年";
				}
			}
			// Shows the pair as soon as either column changes, so when adding, before a year is
			// picked this reads "null" followed by the month.
			mStartTimeTv.setText(mStartTimesYears + mStartTimeMonth);
		} else {
			if (position == 1) {
				mEndTimesYears = date;
			} else {
				mEndTimeMonth = date;
				if (mIsUpdate && TextUtils.isEmpty(mEndTimesYears)) {
					mEndTimesYears = mWorkingExperience.getmEndTime() + "年";
				}
			}

			// Same composition as the start label, from the end-date fields.
			mEndTimeTv.setText(mEndTimesYears + mEndTimeMonth);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
