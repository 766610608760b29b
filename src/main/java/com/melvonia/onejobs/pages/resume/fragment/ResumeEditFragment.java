/*
 * Hub screen for editing one resume, built from the Resume object passed in the host activity's
 * intent. Every onResume asks the server for the completion status, so changes made on the section
 * screens show up when the user comes back. The reply supplies a completion percentage, shown as
 * an image, and per-section flags, which set each row's label text and colour. Tapping a row opens
 * the matching section activity with the resume id, and renaming goes through
 * EditResumeNameDialog, which calls back into onRename.
 */
package com.melvonia.onejobs.pages.resume.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.dialog.EditResumeNameDialog;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.MatchJobActivity;
import com.melvonia.onejobs.pages.resume.activities.EducationalExperienceActivity;
import com.melvonia.onejobs.pages.resume.activities.ResumeCommentActivity;
import com.melvonia.onejobs.pages.resume.activities.ResumeInfoDetailActivity;
import com.melvonia.onejobs.pages.resume.activities.ResumeOpinionActivity;
import com.melvonia.onejobs.pages.resume.activities.TrainingExperienceActivity;
import com.melvonia.onejobs.pages.resume.activities.UpdateResumePersonInfoActivity;
import com.melvonia.onejobs.pages.resume.activities.WorkingExperienceActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeEditFragment extends CommonFragment implements
		View.OnClickListener, EditResumeNameDialog.DailogCallBack {

	/**
	 * Created in onCreate with the title read in onAttach, so it needs onAttach to have run first.
	 */
	private EditResumeNameDialog mDEditResumeNameDialog;
	private RelativeLayout mNameLayout;
	private TextView mNameTv;
	private String mId;
	private String mResumeTitle;
	private TextView mOpinionTv;
	private RelativeLayout mOpinionLayout;
	private RelativeLayout mCommentLayout;
	private RelativeLayout mEducationLayout;
	private TextView mCommentTv;
	private TextView mEducationTv;
	/**
	 * Completion percentage from the latest server reply; Utility.getIntComplete turns it into the
	 * index of the completion drawable.
	 */
	private int mCompletePercent;
	/**
	 * Each section flag is true only when the server sends the string "1" for that section's
	 * status key.
	 */
	private boolean mIsHaveComment;
	private boolean mIsHaveEducationExperience;
	private boolean mIsHaveOpinion;
	private boolean mIsHaveTrainingExperience;
	private boolean mIsHaveWorkingExperience;
	private RelativeLayout mTrainingLayout;
	private RelativeLayout mWorkingLayout;
	private TextView mTrainingTv;
	private TextView mWorkingTv;
	private RelativeLayout mPersonInfoLayout;
	private TextView mPersonInfoTv;
	private ImageView mResumeCompleteImg;
	private TextView mResumeMatchTv;
	private TextView mResumeSeeTv;
	private Resume mResume;
	/**
	 * Job category from the completion reply, passed to MatchJobActivity; it stays null until the
	 * first successful response.
	 */
	protected String mJobsMatchCategory;

	@Override
	public void requestData() {
		URLParams params = new URLParams();
		params.setmParam1(mId);
		params.setmParam2(SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId()
				+ "");
		ApiResume.get_resume_complete(getActivity(), params,
				CommonParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity() == null || isDetached()) {
							return;
						}
						if (resultInfo != null
								&& resultInfo.getmCode() == 1) {
							mLoadHandler.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler.sendEmptyMessageDelayed(
									Constant.NET_SUCCESS, 0);
							try {
								JSONObject obj = new JSONObject(resultInfo
										.getmData());
								mCompletePercent = obj.optJSONObject("0")
										.optInt("complete_percent");
								mIsHaveComment = obj.optString("spe_sta")
										.equals("1");
								mIsHaveEducationExperience = obj.optString(
										"edu_sta").equals("1");
								mIsHaveOpinion = obj.optString("jobs_sta")
										.equals("1");
								mIsHaveTrainingExperience = obj
										.optString("tra_sta").equals("1");
								mIsHaveWorkingExperience = obj
										.optString("wor_sta").equals("1");
								mJobsMatchCategory = obj
										.optString("jobcategory");
								onDisplayStyle();
							} catch (JSONException e) {
							}
						}
					}
				});
	}

	/**
	 * Shows the completion image and restyles the five section rows; the personal-info row has no
	 * flag and is never restyled here.
	 */
	protected void onDisplayStyle() {
		mResumeCompleteImg.setVisibility(View.VISIBLE);
		mResumeCompleteImg
				.setImageResource(getIndexDrawable(Utility
						.getIntComplete(mCompletePercent)));
		onLayoutStyleDefine(mIsHaveComment, mCommentLayout, mCommentTv);
		onLayoutStyleDefine(mIsHaveEducationExperience, mEducationLayout,
				mEducationTv);
		onLayoutStyleDefine(mIsHaveOpinion, mOpinionLayout, mOpinionTv);
		onLayoutStyleDefine(mIsHaveTrainingExperience, mTrainingLayout,
				mTrainingTv);
		onLayoutStyleDefine(mIsHaveWorkingExperience, mWorkingLayout,
				mWorkingTv);
	}

	/**
	 * Only the label changes: a true flag shows common_improve in small gray, and a false flag
	 * shows common_or_improve in orange.
	 */
	private void onLayoutStyleDefine(boolean flag, RelativeLayout layout,
			TextView tv) {
		if (flag) {
			tv.setText(getString(R.string.common_improve));
			tv.setTextColor(getResources().getColor(
					R.color.color_ccc_small_gray));
		} else {
			tv.setText(getString(R.string.common_or_improve));
			tv.setTextColor(getResources().getColor(R.color.color_orange));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The intent must carry a Resume under DATA, because its id and title are read straight
		// away.
		mResume = (Resume) activity.getIntent().getSerializableExtra(
				IntentBundleKey.DATA);
		mId = mResume.getmId();
		mResumeTitle = mResume.getmTitle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDEditResumeNameDialog = new EditResumeNameDialog(getActivity(), this,
				mResumeTitle);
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
		setTitleText(R.string.resume_my_resume_edit_title);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	private void initView(View view) {
		mNameLayout = (RelativeLayout) view.findViewById(R.id.resume_name);
		mNameLayout.setOnClickListener(this);
		mNameTv = (TextView) view.findViewById(R.id.resume_name_tv);
		// An empty title leaves the text the layout already defines.
		if (!TextUtils.isEmpty(mResumeTitle)) {
			mNameTv.setText(mResumeTitle);
		}
		mOpinionLayout = (RelativeLayout) view.findViewById(R.id.opinion);
		mOpinionLayout.setOnClickListener(this);
		mOpinionTv = (TextView) view.findViewById(R.id.opinion_tv);
		mCommentLayout = (RelativeLayout) view.findViewById(R.id.comment);
		mCommentLayout.setOnClickListener(this);
		mCommentTv = (TextView) view.findViewById(R.id.comment_tv);
		mEducationLayout = (RelativeLayout) view.findViewById(R.id.education);
		mEducationLayout.setOnClickListener(this);
		mEducationTv = (TextView) view.findViewById(R.id.education_tv);
		mTrainingLayout = (RelativeLayout) view.findViewById(R.id.training);
		mTrainingLayout.setOnClickListener(this);
		mTrainingTv = (TextView) view.findViewById(R.id.training_tv);
		mWorkingLayout = (RelativeLayout) view.findViewById(R.id.working);
		mWorkingLayout.setOnClickListener(this);
		mWorkingTv = (TextView) view.findViewById(R.id.working_tv);
		mPersonInfoLayout = (RelativeLayout) view
				.findViewById(R.id.person_info);
		mPersonInfoLayout.setOnClickListener(this);
		mResumeCompleteImg = (ImageView) view
				.findViewById(R.id.resume_complete_img);
		mResumeMatchTv = (TextView) view.findViewById(R.id.resume_match);
		mResumeMatchTv.setOnClickListener(this);
		mResumeSeeTv = (TextView) view.findViewById(R.id.resume_see);
		mResumeSeeTv.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resume_edit, container, false);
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
	public void onResume() {
		super.onResume();
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resume_name:
			mDEditResumeNameDialog.show();
			break;
		case R.id.resume_see:
			UIHelper.toCreateResumeActivity(ResumeEditFragment.this,
					ResumeInfoDetailActivity.class.getName(), false, mId);
			break;
		case R.id.resume_match:
			UIHelper.toSomeActivity(ResumeEditFragment.this,
					MatchJobActivity.class.getName(), mJobsMatchCategory, null);
			break;
		case R.id.person_info:
			UIHelper.toCreateResumeActivity(ResumeEditFragment.this,
					UpdateResumePersonInfoActivity.class.getName(), false, mId);
			break;
		case R.id.opinion:
			UIHelper.toCreateResumeActivity(ResumeEditFragment.this,
					ResumeOpinionActivity.class.getName(), false, mId);
			break;
		case R.id.comment:
			UIHelper.toCreateResumeActivity(ResumeEditFragment.this,
					ResumeCommentActivity.class.getName(), false, mId);
			break;
		case R.id.education:
			UIHelper.toCreateResumeActivity(ResumeEditFragment.this,
					EducationalExperienceActivity.class.getName(), false, mId);
			break;
		case R.id.training:
			UIHelper.toCreateResumeActivity(ResumeEditFragment.this,
					TrainingExperienceActivity.class.getName(), false, mId);
			break;
		case R.id.working:
			UIHelper.toCreateResumeActivity(ResumeEditFragment.this,
					WorkingExperienceActivity.class.getName(), false, mId);
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up the static field resume_complete_<index> on R.drawable by reflection, so index 6
	 * reads the id of resume_complete_6. If no such field exists, any exception leaves the
	 * fallback resume_complete_10.
	 */
	private int getIndexDrawable(int index) {
		int i = R.drawable.resume_complete_10;
		String typeString = "resume_complete_" + index;
		try {
			Field field = R.drawable.class.getDeclaredField(typeString);
			i = field.getInt("");
		} catch (Exception e) {
		}
		return i;
	}

	@Override
	public void onRename(final String title) {
		mDEditResumeNameDialog.dismiss();
		URLParams params = new URLParams();
		params.setmParam1(mId);
		try {
			params.setmParam2(URLEncoder.encode(title, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiResume.action_rename_resume(getActivity(), params,
				CommonParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity() == null || isDetached()) {
							return;
						}
						if (resultInfo != null
								&& resultInfo.getmCode() == 1) {
							mNameTv.setText(title);
						}
					}
				});
	}
}
