/*
 * Lets the user add a new education entry to a resume or edit an existing one, then submit it to
 * the server. onAttach reads the resume ID and, when the host activity's intent carries an
 * EducationExperience, switches to update mode, and initView then prefills the form. One date
 * wheel dialog serves both the start and end dates, with mIsStartDialog choosing which fields
 * onChange writes. The degree comes back from a separate picker activity through onActivityResult.
 * Saving runs onJudgeInvalid, which may fill missing dates from the loaded entry, and then
 * onReqCommit, which sends either the add or the update request and closes the activity on
 * success.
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
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.EducationExperience;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.resume.activities.DegreenActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.DateSpinnerDailog2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 添加教育经历
 */
public class AddEducationalExperienceFragment extends CommonFragment implements
		View.OnClickListener,DateSpinnerDailog2.OnWheelChangeCaLLBack {

	private TextView mDegreenTv;
	private TextView mStartTimeTv;
	private TextView mEndTimeTv;
	private EditText mMasterEt;
	private EditText mSchoolEt;
	private RelativeLayout mEndTimeLayout;
	private RelativeLayout mDegreenLayout;
	private RelativeLayout mStartTimeLayout;
	private Button mSaveBtn;
	/**
	 * Year picked in the dialog, including its "年" suffix; it stays null until a year is chosen,
	 * which in add mode blocks saving.
	 */
	private String mEndTimesYears;
	private String mStartTimesYears;
	/**
	 * Month labels default to "3月", so a user who only picks a year submits month 3.
	 */
	private String mStartTimeMonth="3月";
	private String mEndTimeMonth="3月";
	
	/**
	 * True while the shared dialog is editing the start date and false for the end date; onClick
	 * sets it before each show.
	 */
	private boolean mIsStartDialog;
	private DateSpinnerDailog2 mDateSpinnerDailog;
	private DateSpinnerDailog2 mDateSpinnerDailog1;
	/**
	 * Entry being edited; it is non-null exactly when mIsUpdate is true, since onAttach sets both
	 * together.
	 */
	private EducationExperience mExperience;
	private boolean mIsUpdate;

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
		mResumeId=activity.getIntent().getStringExtra(IntentBundleKey.ID);
		
		// The serialized extra is read twice, once to test for update mode and once to keep it.
		if(activity.getIntent().getSerializableExtra(IntentBundleKey.DATA)!=null){
			mIsUpdate=true;
			mExperience=(EducationExperience)activity.getIntent().getSerializableExtra(IntentBundleKey.DATA);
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
			setTitleText(R.string.resume_my_resume_update_education);
		}else{
			setTitleText(R.string.resume_my_resume_add_education);
		}
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	private void initView(View view) {
		
		mDegreenLayout = (RelativeLayout) view.findViewById(R.id.education_degree);
		mDegreenLayout.setOnClickListener(this);
		mDegreenTv = (TextView) view.findViewById(R.id.education_degree_tv);
		
		mEndTimeLayout = (RelativeLayout) view.findViewById(R.id.education_end_time);
		mEndTimeLayout.setOnClickListener(this);
		mEndTimeTv = (TextView) view.findViewById(R.id.education_end_time_tv);
		
		mMasterEt = (EditText) view.findViewById(R.id.education_master_et);
		mSchoolEt = (EditText) view.findViewById(R.id.education_school_et);
		
		mStartTimeLayout = (RelativeLayout) view.findViewById(R.id.education_start_time);
		mStartTimeLayout.setOnClickListener(this);
		mStartTimeTv = (TextView) view.findViewById(R.id.education_start_time_tv);
		
		// Built once per view from the year list, with this fragment as its OnWheelChangeCaLLBack.
		mDateSpinnerDailog = new DateSpinnerDailog2(getActivity(), initList(),this);
		
		if(mIsUpdate){
			mDegreenTv.setText(mExperience.getmDegreen());
			mMasterEt.setText(mExperience.getmMaster());
			mSchoolEt.setText(mExperience.getmName());
			// Shows the stored year and month with unit suffixes, but mStartTimesYears and
			// mEndTimesYears stay empty here; onJudgeInvalid and onChange fall back to mExperience
			// while they are.
			mStartTimeTv.setText(mExperience.getmStartTime()+"年"+mExperience.getmStartTimeMonth()+"月");
			mEndTimeTv.setText(mExperience.getmEndTime()+"年"+mExperience.getmEndTimeMonth()+"月");
		}
		mSaveBtn=(Button) view.findViewById(R.id.save);
		mSaveBtn.setOnClickListener(this);
	}

	/**
	 * Returns 100 year labels counting down from the current year, so index 0 is this year and
	 * index 99 is 99 years before it.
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
		View view = inflater.inflate(R.layout.resume_add_education_experience,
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
		case R.id.education_end_time:
			mIsStartDialog=false;
			mDateSpinnerDailog.show();
			break;
			
		case R.id.education_start_time:
			mIsStartDialog=true;
			mDateSpinnerDailog.show();
			break;
			
		case R.id.education_degree:
			// Opens the degree picker; its selection arrives in onActivityResult.
			UIHelper.toClassActivity(this, DegreenActivity.class.getName());
			break;
		case R.id.save:
			// Sends the request only after every check passes; a failed check has already shown
			// its own toast.
			if(onJudgeInvalid()){
				onReqCommit();
			}
			break;
		}
	}

	private void onReqCommit() {
		showProgressDialog();
		URLParams params=new URLParams();
		// Strips the unit suffixes so the server gets bare numbers, e.g. "12月" becomes "12";
		// values restored from mExperience have no suffix and pass through unchanged.
		params.setmParam2(mStartTimesYears.replace("年", ""));
		params.setmParam3(mStartTimeMonth.replace("月", ""));
		params.setmParam4(mEndTimesYears.replace("年", ""));
		params.setmParam5(mEndTimeMonth.replace("月", ""));
		try {
			// Free-text fields are URL-encoded as UTF-8, a charset every Java platform must
			// support, so the empty catch is not expected to run.
			params.setmParam6(URLEncoder.encode(mSchoolEt.getText().toString(),"UTF-8"));
			params.setmParam7(URLEncoder.encode(mMasterEt.getText().toString(),"UTF-8"));
			params.setmParam8(URLEncoder.encode(mDegreenTv.getText().toString(),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		// The logged-in user's ID is appended as a string.
		params.setmParam9(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"");
		
		// Update mode identifies the record by the entry's own ID, while add mode uses the resume
		// ID instead.
		if(mIsUpdate){
			params.setmParam1(mExperience.getmId());
			ApiResume.action_resume_update_education(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
				
				@Override
				public void onResult(ResultInfo resultInfo) {
					// Any result other than code 1 counts as failure: the progress dialog closes
					// and the server message is shown if a result arrived. On success the activity
					// is finished, returning to the previous screen.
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
			ApiResume.action_resume_add_education(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
				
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
	 * Returns true when the form may be submitted; it also fills missing dates, so it must run
	 * before onReqCommit.
	 */
	private boolean onJudgeInvalid() {
		// In add mode both years must be chosen, while the months may keep their defaults.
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
			// In update mode an untouched date falls back to the stored year and month of
			// mExperience.
			if(TextUtils.isEmpty(mStartTimesYears)){
				mStartTimesYears=mExperience.getmStartTime();
				mStartTimeMonth=mExperience.getmStartTimeMonth();
			}
			if(TextUtils.isEmpty(mEndTimesYears)){
				mEndTimesYears=mExperience.getmEndTime();
				mEndTimeMonth=mExperience.getmEndTimeMonth();
			}
		}
		// Text fields are checked in the order school, degree, major, and only the first empty one
		// is reported.
		if(TextUtils.isEmpty(mSchoolEt.getText().toString())){
			showSmartToast(R.string.resume_my_resume_education_school_hint, Toast.LENGTH_LONG);
			return false;
		}else if(TextUtils.isEmpty(mDegreenTv.getText().toString())){
			showSmartToast(R.string.resume_my_resume_education_degree_hint, Toast.LENGTH_LONG);
			return false;
		}else if(TextUtils.isEmpty(mMasterEt.getText().toString())){
			showSmartToast(R.string.resume_my_resume_education_master_hint, Toast.LENGTH_LONG);
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Called by the dialog for each wheel change; flag 1 carries a year label such as "N年", and
	 * any other flag carries a month label.
	 */
	@Override
	public void onChange(int flag, String value) {
		if(mIsStartDialog){
			if(flag==1){
				mStartTimesYears=value;
			}else{
				mStartTimeMonth=value;
				// If only the month changes while editing, the year is rebuilt from the stored
				// value, so the label does not show "null" in front of the month.
				if(mIsUpdate&&TextUtils.isEmpty(mStartTimesYears)){
					mStartTimesYears=mExperience.getmStartTime()+"年";
				}
			}
			// The label shows year then month, e.g. "N年" plus "5月" gives "N年5月".
			mStartTimeTv.setText(mStartTimesYears+mStartTimeMonth);
		}else{
			if(flag==1){
				mEndTimesYears=value;
			}else{
				mEndTimeMonth=value;
				if(mIsUpdate&&TextUtils.isEmpty(mEndTimesYears)){
					mEndTimesYears=mExperience.getmEndTime()+"年";
				}
			}
			mEndTimeTv.setText(mEndTimesYears+mEndTimeMonth);
		}
	}

	/**
	 * Any non-null result, whatever its request code, is read as a BaseText under the DATA key,
	 * and its name becomes the degree.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			BaseText text=data.getParcelableExtra(IntentBundleKey.DATA);
			mDegreenTv.setText(text.getmNames());
		}
	}
	
	

}
