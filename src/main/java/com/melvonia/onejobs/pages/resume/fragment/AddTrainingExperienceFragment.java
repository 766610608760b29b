/*
 * Lets the user add a training entry to a resume or edit an existing one, then submit it to the
 * server. onAttach reads the resume ID and, when the host intent carries a TrainingExperience,
 * switches to update mode, and initView then prefills the text fields and the date fields. A
 * single date wheel dialog edits either the start or the end date depending on mIsStartDialog,
 * which onClick sets before showing it. Saving calls onJudgeInvalid and then onReqCommit, which
 * sends an add or update request and finishes the activity on success.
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
import com.melvonia.onejobs.bean.resume.TrainingExperience;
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
 * 添加培训经历
 */
public class AddTrainingExperienceFragment extends CommonFragment implements
		View.OnClickListener,DateSpinnerDailog2.OnWheelChangeCaLLBack {

	private TextView mStartTimeTv;
	private TextView mEndTimeTv;
	private EditText mCourseEt;
	private RelativeLayout mEndTimeLayout;
	private RelativeLayout mStartTimeLayout;
	private Button mSaveBtn;
	/**
	 * Years carry a "年" suffix and months a "月" suffix; both suffixes are stripped before sending.
	 */
	private String mEndTimesYears;
	private String mStartTimesYears;
	/**
	 * The default month "3月" is submitted when only the year is picked.
	 */
	private String mStartTimeMonth="3月";
	private String mEndTimeMonth="3月";
	
	/**
	 * Selects whether onChange writes the start fields or the end fields; onClick sets it before
	 * the dialog shows.
	 */
	private boolean mIsStartDialog;
	private DateSpinnerDailog2 mDateSpinnerDailog;
	private DateSpinnerDailog2 mDateSpinnerDailog1;
	/**
	 * Entry under edit, set together with mIsUpdate in onAttach when the intent has a DATA extra.
	 */
	private TrainingExperience mExperience;
	private boolean mIsUpdate;

	private EditText mTraingContentEt;

	private EditText mInstitueEt;

	/**
	 * Resume that a new entry is added to; it is sent as param1 only in add mode.
	 */
	private String mResumeId;

	@Override
	public void requestData() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read from the host activity's intent, so the fragment relies on that activity being
		// started with these extras.
		mResumeId=activity.getIntent().getStringExtra(IntentBundleKey.ID);
		
		if(activity.getIntent().getSerializableExtra(IntentBundleKey.DATA)!=null){
			mIsUpdate=true;
			mExperience=(TrainingExperience)activity.getIntent().getSerializableExtra(IntentBundleKey.DATA);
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
		initTitleView();
		initView(view);
	}

	private void initTitleView() {
		if(mIsUpdate){
			setTitleText(R.string.resume_my_resume_update_training);
		}else{
			setTitleText(R.string.resume_my_resume_add_training);
		}
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	private void initView(View view) {
		
		mEndTimeLayout = (RelativeLayout) view.findViewById(R.id.training_end_time);
		mEndTimeLayout.setOnClickListener(this);
		mEndTimeTv = (TextView) view.findViewById(R.id.training_end_time_tv);
		
		mStartTimeLayout = (RelativeLayout) view.findViewById(R.id.training_start_time);
		mStartTimeLayout.setOnClickListener(this);
		mStartTimeTv = (TextView) view.findViewById(R.id.training_start_time_tv);
		
		mInstitueEt = (EditText) view.findViewById(R.id.training_institution_tv);
		mCourseEt = (EditText) view.findViewById(R.id.training_course_tv);
		mTraingContentEt = (EditText) view.findViewById(R.id.training_experience_tv);
		

		// The same dialog instance serves both dates, and this fragment receives its wheel changes
		// through onChange.
		mDateSpinnerDailog = new DateSpinnerDailog2(getActivity(), initList(),this);
		
		if(mIsUpdate){
			mInstitueEt.setText(mExperience.getmTrainingSchool());
			mCourseEt.setText(mExperience.getmTrainingTech());
			mTraingContentEt.setText(mExperience.getmContent());
			mStartTimeTv.setText(mExperience.getmStartTime()+"年"+mExperience.getmStartTimeMonth()+"月");
			mEndTimeTv.setText(mExperience.getmEndTime()+"年"+mExperience.getmEndTimeMonth()+"月");
			// These fields are primed with their suffixes, so onChange can rebuild a full label
			// after only one wheel moves, and onJudgeInvalid sees both years as already set.
			mStartTimesYears=mExperience.getmStartTime()+"年";
			mStartTimeMonth=mExperience.getmStartTimeMonth()+"月";
			mEndTimesYears=mExperience.getmEndTime()+"年";
			mEndTimeMonth=mExperience.getmEndTimeMonth()+"月";
		}
		mSaveBtn=(Button) view.findViewById(R.id.save);
		mSaveBtn.setOnClickListener(this);
	}

	/**
	 * Yields 100 labels from the current year downward, so index 0 is this year and index 99 is 99
	 * years earlier.
	 */
	private ArrayList<String> initList() {
		int current=Calendar.getInstance().get(Calendar.YEAR);
		List<String> list=new ArrayList<String>();
		for (int i = 0; i < 100; i++) {
			list.add(current+"年");
			current--;
		}
		return (ArrayList<String>)list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resume_add_training_experience,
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
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.save:
			// The request is sent only if validation passes; a failing check shows its own toast.
			if(onJudgeInvalid()){
				onReqCommit();
			}
			break;
		case R.id.training_start_time:
			mIsStartDialog=true;
			mDateSpinnerDailog.show();
			break;
		case R.id.training_end_time:
			mIsStartDialog=false;
			mDateSpinnerDailog.show();
			break;
		}
	}

	private void onReqCommit() {
		showProgressDialog();
		URLParams params=new URLParams();
		// Removes the unit suffixes so bare numbers are sent, e.g. "N年" becomes "N" and "5月"
		// becomes "5".
		params.setmParam2(mStartTimesYears.replace("年", ""));
		params.setmParam3(mStartTimeMonth.replace("月", ""));
		params.setmParam4(mEndTimesYears.replace("年", ""));
		params.setmParam5(mEndTimeMonth.replace("月", ""));
		try {
			// Course, institution and content are URL-encoded as UTF-8, a charset all Java
			// platforms must support, so the empty catch is not expected to run.
			params.setmParam6(URLEncoder.encode(mCourseEt.getText().toString(),"UTF-8"));
			params.setmParam7(URLEncoder.encode(mInstitueEt.getText().toString(),"UTF-8"));
			params.setmParam8(URLEncoder.encode(mTraingContentEt.getText().toString(),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		// Appends the logged-in user's ID as a string.
		params.setmParam9(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"");
		
		// Update mode sends the entry's own ID as param1, while add mode sends the resume ID.
		if(mIsUpdate){
			params.setmParam1(mExperience.getmId());
			ApiResume.action_update_resume_training(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
				
				@Override
				public void onResult(ResultInfo resultInfo) {
					// Only code 1 counts as success, and it finishes the activity; otherwise the
					// progress dialog closes and the server message is toasted when a result
					// exists.
					if(resultInfo==null||resultInfo==null||resultInfo.getmCode()!=1){
						mProgressDialog.dismiss();
						if(resultInfo!=null){
							showSmartToast(resultInfo.getmMessage(),Toast.LENGTH_LONG);
						}
					}else{
						mProgressDialog.dismiss();
						getActivity().finish();
					}
				}
			});
		}else{
			params.setmParam1(mResumeId);
			
			ApiResume.action_add_resume_training(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
				
				@Override
				public void onResult(ResultInfo resultInfo) {
					if(resultInfo==null||resultInfo==null||resultInfo.getmCode()!=1){
						mProgressDialog.dismiss();
						if(resultInfo!=null){
							showSmartToast(resultInfo.getmMessage(),Toast.LENGTH_LONG);
						}
					}else{
						mProgressDialog.dismiss();
						getActivity().finish();
					}
				}
			});
		}
		
	}
	/**
	 * Returns true when the form can be submitted; it may also set missing dates, so it must run
	 * before onReqCommit.
	 */
	private boolean onJudgeInvalid() {
		// A new entry needs both years chosen, while the months may stay at their defaults.
		if(!mIsUpdate){
			if(TextUtils.isEmpty(mStartTimesYears)){
				showSmartToast(R.string.resume_my_resume_start_time_choose, Toast.LENGTH_LONG);
				return false;
			}
			if(TextUtils.isEmpty(mEndTimesYears)){
				showSmartToast(R.string.resume_my_resume_end_time_choose, Toast.LENGTH_LONG);
				return false;
			}
		}else{
			// Falls back to the stored date of mExperience if a year is still empty; initView
			// already sets both years in update mode.
			if(TextUtils.isEmpty(mStartTimesYears)){
				mStartTimesYears=mExperience.getmStartTime();
				mStartTimeMonth=mExperience.getmStartTimeMonth();
			}
			if(TextUtils.isEmpty(mEndTimesYears)){
				mEndTimesYears=mExperience.getmEndTime();
				mEndTimeMonth=mExperience.getmEndTimeMonth();
			}
		}
		// Text fields are checked in the order course, content, institution, and only the first
		// empty one is reported.
		if(TextUtils.isEmpty(mCourseEt.getText().toString())){
			showSmartToast(R.string.resume_my_resume_training_course_hint, Toast.LENGTH_LONG);
			return false;
		}else if(TextUtils.isEmpty(mTraingContentEt.getText().toString())){
			showSmartToast(R.string.resume_my_resume_training_experience_hint, Toast.LENGTH_LONG);
			return false;
		}else if(TextUtils.isEmpty(mInstitueEt.getText().toString())){
			showSmartToast(R.string.resume_my_resume_add_training_institution_hint, Toast.LENGTH_LONG);
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Dialog callback: flag 1 carries a year label and any other flag a month label, and the
	 * matching date label is redrawn from both of its current parts.
	 */
	@Override
	public void onChange(int flag, String value) {
		if(mIsStartDialog){
			if(flag==1){
				mStartTimesYears=value;
			}else{
				mStartTimeMonth=value;
			}
			mStartTimeTv.setText(mStartTimesYears+mStartTimeMonth);
		}else{
			if(flag==1){
				mEndTimesYears=value;
			}else{
				mEndTimeMonth=value;
			}
			mEndTimeTv.setText(mEndTimesYears+mEndTimeMonth);
		}
	}

	/**
	 * Only delegates to the superclass, since onClick in this fragment starts no other activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
