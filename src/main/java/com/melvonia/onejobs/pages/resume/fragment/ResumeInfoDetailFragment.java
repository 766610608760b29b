/*
 * Shows one resume read-only: the resume id comes from the host activity's intent, a details
 * request starts when the fragment is created, and the parsed response fills the personal,
 * job-intention, education, training and work sections. onAttach stores the id, onCreate starts
 * the request, onViewCreated binds the views, and the callback in requestData hands a successful
 * result to onDisplay. Each section has a header row and an arrow icon whose clicks toggle the
 * section body between shown and gone. onDisplay writes to views bound in initView, so it depends
 * on the response arriving after onViewCreated.
 */
package com.melvonia.onejobs.pages.resume.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.response.ResumeDetailsResponse;
import com.melvonia.onejobs.bean.resume.EducationExperience;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.bean.resume.TrainingExperience;
import com.melvonia.onejobs.bean.resume.WorkingExperience;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.resume.ResumeDetailsParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;

public class ResumeInfoDetailFragment extends CommonFragment implements
        View.OnClickListener {

    /**
     * Section bodies that onClick shows or hides; the education, training and work ones are
     * refilled by onDisplay with one inflated row per entry.
     */
    private RelativeLayout mBaseInfoLayout;
    private RelativeLayout mOpinionLayout;
    private LinearLayout mEducationLayout;
    private LinearLayout mTrainingLayout;
    private LinearLayout mWorkingLayout;
    private TextView mPersonInfoTv;
    private TextView mPhoneTv;
    private TextView mStatusTv;
    private TextView mResidenceTv;
    private TextView mPositionTv;
    private TextView mWorkingAddressTv;
    private TextView mSalaryTv;
    private TextView mWorkingNatureTv;
    private ImageView mArrowBaseInfoIv;
    private ImageView mArrowEducationIv;
    private ImageView mArrowOpinionIv;
    private ImageView mArrowWorkingIv;
    /**
     * Header rows of the sections; clicking one toggles its body, and onDisplay hides a header
     * when its section has no data.
     */
    private RelativeLayout mBaseInfoFlagLayout;
    private RelativeLayout mOpinionFlagLayout;
    private RelativeLayout mEducationFlagLayout;
    private RelativeLayout mWorkingFlagLayout;
    private RelativeLayout mTrainingFlagLayout;
    /**
     * Resume id from the launching intent, sent as the second request parameter; null if the
     * intent lacks that extra.
     */
    private String mResumeId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read here so it is set before onCreate starts the request that uses it.
        mResumeId = activity.getIntent().getStringExtra(IntentBundleKey.ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts at creation, before initView has bound the section views that onDisplay
        // later fills.
        startReqTask(this);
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
        setTitleText(R.string.resume_my_resume_see);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
    }

    /**
     * Looks up every section view and registers this fragment as click listener on the arrow icons
     * and header rows, which onClick maps to the body they toggle.
     */
    private void initView(View view) {
        mOpinionLayout = (RelativeLayout) view.findViewById(R.id.opinion);
        mBaseInfoLayout = (RelativeLayout) view.findViewById(R.id.person_info);
        mEducationLayout = (LinearLayout) view.findViewById(R.id.education);
        mTrainingLayout = (LinearLayout) view.findViewById(R.id.training);
        mPersonInfoTv = (TextView) view.findViewById(R.id.base_person_info);
        mPhoneTv = (TextView) view.findViewById(R.id.phone);
        mResidenceTv = (TextView) view.findViewById(R.id.address);
        mPositionTv = (TextView) view.findViewById(R.id.position);
        mSalaryTv = (TextView) view.findViewById(R.id.salary);
        mStatusTv = (TextView) view.findViewById(R.id.status);
        mWorkingAddressTv = (TextView) view.findViewById(R.id.work_address);
        mWorkingLayout = (LinearLayout) view.findViewById(R.id.work);
        mWorkingNatureTv = (TextView) view.findViewById(R.id.work_nature);
        mArrowBaseInfoIv = (ImageView) view.findViewById(R.id.arrow_flag);
        mArrowBaseInfoIv.setOnClickListener(this);
        mArrowEducationIv = (ImageView) view
                .findViewById(R.id.arrow_flag_education);
        mArrowEducationIv.setOnClickListener(this);
        mArrowOpinionIv = (ImageView) view.findViewById(R.id.arrow_flag_opinion);
        mArrowOpinionIv.setOnClickListener(this);
        mArrowWorkingIv = (ImageView) view.findViewById(R.id.arrow_flag_work);
        mArrowWorkingIv.setOnClickListener(this);

        mBaseInfoFlagLayout = (RelativeLayout) view
                .findViewById(R.id.person_info_flag);
        mBaseInfoFlagLayout.setOnClickListener(this);
        mOpinionFlagLayout = (RelativeLayout) view
                .findViewById(R.id.opinion_flag);
        mOpinionFlagLayout.setOnClickListener(this);
        mEducationFlagLayout = (RelativeLayout) view
                .findViewById(R.id.education_flag);
        mEducationFlagLayout.setOnClickListener(this);
        mWorkingFlagLayout = (RelativeLayout) view
                .findViewById(R.id.working_flag);
        mWorkingFlagLayout.setOnClickListener(this);
        mTrainingFlagLayout = (RelativeLayout) view
                .findViewById(R.id.training_flag);
        mTrainingFlagLayout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.resume_info_detail, container,
                false);

        return view;
    }

    /**
     * Nothing is saved beyond what the base class keeps; on re-creation the id is read from the
     * intent again in onAttach and the resume is loaded again.
     */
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
        // A section's header row and arrow share one case, so either toggles the same body; a body
        // that is VISIBLE becomes GONE, and one that is INVISIBLE or GONE becomes VISIBLE.
        switch (v.getId()) {
        case R.id.person_info_flag:
        case R.id.arrow_flag:
            if (mBaseInfoLayout.getVisibility() == View.VISIBLE) {
                mBaseInfoLayout.setVisibility(View.GONE);
            } else {
                mBaseInfoLayout.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.opinion_flag:
        case R.id.arrow_flag_opinion:
            if (mOpinionLayout.getVisibility() == View.VISIBLE) {
                mOpinionLayout.setVisibility(View.GONE);
            } else {
                mOpinionLayout.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.education_flag:
        case R.id.arrow_flag_education:
            if (mEducationLayout.getVisibility() == View.VISIBLE) {
                mEducationLayout.setVisibility(View.GONE);
            } else {
                mEducationLayout.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.training_flag:
        case R.id.arrow_flag_train:
            if (mTrainingLayout.getVisibility() == View.VISIBLE) {
                mTrainingLayout.setVisibility(View.GONE);
            } else {
                mTrainingLayout.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.working_flag:
        case R.id.arrow_flag_work:
            if (mWorkingLayout.getVisibility() == View.VISIBLE) {
                mWorkingLayout.setVisibility(View.GONE);
            } else {
                mWorkingLayout.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void requestData() {
        URLParams params = new URLParams();
        // The numeric user id becomes a string by appending an empty string; param1 carries the
        // user and param2 the resume.
        params.setmParam1(SharePreferenceUtils.getInstance(getActivity())
                .getUser().getId() + "");
        params.setmParam2(mResumeId);
        // The parser class name is passed so the response comes back as the ResumeDetailsResponse
        // that onResult casts to.
        ApiResume.get_my_resume_details(getActivity(), params,
                ResumeDetailsParser.class.getName(), new DataLoadResultCallBack() {

                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        // Sent before any check, so the loading state is ended even when the
                        // fragment is gone or the request failed.
                        mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
                        // Stop if the fragment has left its activity, since onDisplay inflates
                        // with getActivity() and writes to its views.
                        if (getActivity() == null || isDetached()) {
                            return;
                        }
                        // Only code 1 counts as success; a null result or any other code leaves
                        // the views as inflated from the layout.
                        if (resultInfo == null
                                || resultInfo.getmCode() != 1) {
                            return;
                        }
                        ResumeDetailsResponse responseEntity = (ResumeDetailsResponse) resultInfo
                                .getObject();
                        onDisplay(responseEntity);
                    }

                });
    }

    /**
     * Fills the three experience lists first, then the personal and job-intention fields from the
     * Resume object. size() is called on each list directly, so the response must hold non-null
     * lists and a non-null resume.
     */
    protected void onDisplay(ResumeDetailsResponse responseEntity) {
        if (responseEntity.getmEduExpList().size() > 0) {
            // Cleared before adding so a second display does not stack new rows under the old
            // ones; each entry gets its own row inflated with a null parent.
            mEducationLayout.removeAllViews();
            for (EducationExperience edu : responseEntity.getmEduExpList()) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_resume_details_data_fill, null);
                TextView textView = (TextView) view
                        .findViewById(R.id.resume_experience_info);
                // Example: start 2010/9, end 2014/6, name X, major Y, degree Z give "2010/9-2014/6
                // : X" on one line and "Y | Z" on the next.
                textView.setText(edu.getmStartTime() + "/"
                        + edu.getmStartTimeMonth() + "-" + edu.getmEndTime()
                        + "/" + edu.getmEndTimeMonth() + " : "
                        + edu.getmName() + "\n" + edu.getmMaster() + " | "
                        + edu.getmDegreen());
                mEducationLayout.addView(view);
            }
        } else {
            // Only the header row is hidden for an empty list; the body keeps whatever the layout
            // holds.
            mEducationFlagLayout.setVisibility(View.GONE);
        }

        if (responseEntity.getmTrainExpList().size() > 0) {
            mTrainingLayout.removeAllViews();
            for (TrainingExperience train : responseEntity.getmTrainExpList()) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_resume_details_data_fill, null);
                TextView textView = (TextView) view
                        .findViewById(R.id.resume_experience_info);
                // Same date range prefix as education, then the school, then labelled lines for
                // course and content whose labels come from string resources.
                textView.setText(train.getmStartTime() + "/"
                        + train.getmStartTimeMonth() + "-"
                        + train.getmEndTime() + "/" + train.getmEndTimeMonth()
                        + " : " + train.getmTrainingSchool() + "\n"
                        + getString(R.string.resume_my_resume_training_course)
                        + " : " + train.getmTrainingTech() + "\n"
                        + getString(R.string.resume_my_resume_training_experience)
                        + " : " + train.getmContent());
                mTrainingLayout.addView(view);
            }
        } else {
            // As for education, an empty training list hides only the header row.
            mTrainingFlagLayout.setVisibility(View.GONE);
        }

        if (responseEntity.getmWorkingExpList().size() > 0) {
            mWorkingLayout.removeAllViews();
            for (WorkingExperience work : responseEntity.getmWorkingExpList()) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_resume_details_data_fill, null);
                TextView textView = (TextView) view
                        .findViewById(R.id.resume_experience_info);
                // Company after the date range, then labelled position and task lines.
                textView.setText(work.getmStartTime() + "/"
                        + work.getmStartTimeMonth() + "-" + work.getmEndTime()
                        + "/" + work.getmEndTimeMonth() + " : "
                        + work.getmCompany() + "\n"
                        + getString(R.string.resume_my_resume_position_name)
                        + " : " + work.getmPositon() + "\n"
                        + getString(R.string.resume_my_resume_working_task)
                        + " : " + work.getmContent());
                mWorkingLayout.addView(view);
            }
        } else {
            // An empty work list hides only the work header row.
            mWorkingFlagLayout.setVisibility(View.GONE);
        }

        Resume resume = responseEntity.getmResume();
        // Sex and age joined by a comma, with the year character appended, so an age of 25 ends
        // the text with ",25年".
        mPersonInfoTv.setText(resume.getmSex() + "," + resume.getmAge() + "年");
        mPhoneTv.setText(resume.getmPhone());
        // The boolean status chooses between two fixed texts, one for actively seeking work and
        // one for a closed resume.
        if (resume.ismStatus()) {
            mStatusTv.setText("目前正在找工作");
        } else {
            mStatusTv.setText("简历关闭");
        }
        if (!TextUtils.isEmpty(resume.getmAdress())) {
            // Only the two-character CRLF sequence is removed, so a lone newline stays; a null or
            // empty address leaves the layout's text untouched.
            mResidenceTv.setText(resume.getmAdress().replace("\r\n", ""));
        }
        // The position name decides the whole job-intention section: when present its four fields
        // are filled, and when null or empty both its header and body are hidden.
        if (!TextUtils.isEmpty(resume.getmPostionName())) {
            mPositionTv.setText(resume.getmPostionName());
            mSalaryTv.setText(resume.getmExpectSalary());
            mWorkingAddressTv.setText(resume.getmWorkAdress());
            mWorkingNatureTv.setText(resume.getmWorkNature());
        } else {
            mOpinionFlagLayout.setVisibility(View.GONE);
            mOpinionLayout.setVisibility(View.GONE);
        }
    }

}
