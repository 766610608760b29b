/*
 * Edits a resume's job-seeking preferences: expected salary, position category, expected work,
 * work nature and work area. requestData fetches the resume details, and onDisplay copies them
 * into the text fields. Each row opens a picker activity with its own request code, and
 * onActivityResult writes the pick back into a field. Salary, nature and area come from the
 * returned intent; the two position lists are read from the shared Cache singleton instead. Cache
 * is cleared in onCreate and onDestroy. On commit, onJudgeInvalid checks three fields, then
 * onReqCommit joins the cached lists, URL-encodes them with the text fields and posts the result.
 */
package com.melvonia.onejobs.pages.resume.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.AreaData;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.response.ResumeDetailsResponse;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.resume.ResumeDetailsParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsPositionSelect1Activity;
import com.melvonia.onejobs.pages.my1Job.activities.ProvinceActivity;
import com.melvonia.onejobs.pages.resume.activities.ExpectPositionActivity;
import com.melvonia.onejobs.pages.resume.activities.ExpectSalaryActivity;
import com.melvonia.onejobs.pages.resume.activities.ResumeCommentActivity;
import com.melvonia.onejobs.pages.resume.activities.WorkingNatureActivity;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Cache;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ResumeOpinionFragment extends CommonFragment implements
        View.OnClickListener {
    /**
     * Each preference is a pair: a clickable RelativeLayout row that opens a picker, and a
     * TextView that shows the value. The TextView text is what gets validated and submitted.
     */
    private TextView mExpectSalaryTv;
    private RelativeLayout mExpectSalaryLayout;
    private TextView mExpectPostionTv;
    private RelativeLayout mExpectPostionLayout;
    private TextView mExpectWorkTv;
    private RelativeLayout mExpectWorkLayout;
    private TextView mWorkNatureTv;
    private RelativeLayout mWorkNatureLayout;
    private TextView mExpectAreaTv;
    private RelativeLayout mExpectAreaLayout;
    private TextView mCommitTv;
    /**
     * onActivityResult tells the pickers apart only by these codes, so they must stay distinct.
     */
    private static final int EXPECT_SALARY_REQUEST_CODE = 402;
    private static final int EXPECT_WORK_REQUEST_CODE = 401;
    private static final int WORK_NATURE_REQUEST_CODE = 403;
    private static final int EXPECT_POSITION_REQUEST_CODE = 404;
    private static final int EXPECT_AREA_REQUEST_CODE= 405;

    /**
     * Holds the last area returned by the province picker. Only its name is shown, and the commit
     * reads the text field, not this object.
     */
    private AreaData mAreaData;
    /**
     * Set from the activity's FLAG extra. When true, the button reads "next" and a successful
     * commit opens the comment step before finishing.
     */
    private boolean mIsNeedNextResume;
    /**
     * The activity's ID extra. It is used by both the details fetch and the commit.
     */
    private String mResumeId;

    @Override
    public void requestData() {
        // Here param1 is the user id and param2 the resume id; onReqCommit uses these two slots
        // the other way round.
        URLParams urlParams = new URLParams();
        urlParams.setmParam1(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
        urlParams.setmParam2(mResumeId);

        ApiResume.get_my_resume_details(getActivity(), urlParams, ResumeDetailsParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo resultInfo) {
                // Sent before the detach check and whatever the result, so the handler gets
                // NET_SUCCESS even on failure.
                mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
                if (getActivity() == null || isDetached()) {
                    return;
                }

                // Only code 1 fills the fields; any other result leaves them as they were, with no
                // message.
                if (resultInfo != null && resultInfo.getmCode() == 1) {
                    ResumeDetailsResponse resumeDetailsResponse = (ResumeDetailsResponse) resultInfo.getObject();

                    onDisplay(resumeDetailsResponse);
                }
            }
        });
    }

    /**
     * Needs the views assigned in initView, so it must not run before onViewCreated. The position
     * row shows getmPostionName and the work row shows getmExpectWork.
     */
    protected void onDisplay(ResumeDetailsResponse resumeDetailsResponse) {

        mExpectWorkTv.setText(resumeDetailsResponse.getmResume().getmExpectWork());
        mWorkNatureTv.setText(resumeDetailsResponse.getmResume().getmWorkNature());
        mExpectSalaryTv.setText(resumeDetailsResponse.getmResume().getmExpectSalary());
        mExpectPostionTv.setText(resumeDetailsResponse.getmResume().getmPostionName());
        mExpectAreaTv.setText(resumeDetailsResponse.getmResume().getmWorkAdress());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read in onAttach, which runs before onCreate and onViewCreated, so initView can already
        // pick the button text.
        mIsNeedNextResume = activity.getIntent().getBooleanExtra(IntentBundleKey.FLAG,false);
        mResumeId = activity.getIntent().getStringExtra(IntentBundleKey.ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts with empty position lists, so selections left by another screen are not shown or
        // submitted here.
        Cache.getCache().clearCache();

        // NET_SUCCESS is sent whichever way the flag is set.
        if (mIsNeedNextResume) {
            mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
        } else {
            mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared Cache again, so the next screen that uses it starts without this
        // screen's selections.
        Cache.getCache().clearCache();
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
        setTitleText(R.string.resume_my_resume_opinion);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
    }

    private void initView(View view) {
        mExpectSalaryLayout = (RelativeLayout) view.findViewById(R.id.resume_register_expect_salary);
        mExpectSalaryLayout.setOnClickListener(this);
        mExpectSalaryTv = (TextView) view.findViewById(R.id.resume_register_expect_salary_tv);

        mExpectPostionLayout = (RelativeLayout) view.findViewById(R.id.resume_register_expect_position);
        mExpectPostionLayout.setOnClickListener(this);
        mExpectPostionTv = (TextView) view.findViewById(R.id.resume_register_expect_position_tv);

        mExpectWorkLayout = (RelativeLayout) view.findViewById(R.id.resume_register_expect_work);
        mExpectWorkLayout.setOnClickListener(this);
        mExpectWorkTv = (TextView) view.findViewById(R.id.resume_register_expect_work_tv);

        mWorkNatureLayout = (RelativeLayout) view.findViewById(R.id.resume_register_work_nature);
        mWorkNatureLayout.setOnClickListener(this);
        mWorkNatureTv = (TextView) view.findViewById(R.id.resume_register_work_nature_tv);

        mExpectAreaLayout = (RelativeLayout) view.findViewById(R.id.resume_register_work_address);
        mExpectAreaLayout.setOnClickListener(this);
        mExpectAreaTv = (TextView) view.findViewById(R.id.resume_register_work_address_tv);

        mCommitTv = (TextView) view.findViewById(R.id.commit);

        // Inside the creation flow the button says "next", elsewhere "commit".
        if (mIsNeedNextResume) {
            mCommitTv.setText(getString(R.string.common_next));
        } else {
            mCommitTv.setText(getString(R.string.common_commit));
        }

        mCommitTv.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.resume_opinion_edit, container, false);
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
            // The commit request is sent only if the three required fields are non-empty.
            case R.id.commit:
                if (onJudgeInvalid()) {
                    onReqCommit();
                }
                break;

            case R.id.resume_register_expect_position:
                // The position-category row opens JobsPositionSelect1Activity; its picks end up in
                // Cache list 2.
                onLaucher(EXPECT_POSITION_REQUEST_CODE, JobsPositionSelect1Activity.class.getName());
                break;
            case R.id.resume_register_expect_work:
                // The expected-work row opens ExpectPositionActivity; its picks end up in Cache
                // list 1.
                onLaucher(EXPECT_WORK_REQUEST_CODE, ExpectPositionActivity.class.getName());
                break;
            case R.id.resume_register_work_address:
                onLaucher(EXPECT_AREA_REQUEST_CODE, ProvinceActivity.class.getName());
                break;
            case R.id.resume_register_work_nature:
                onLaucher(WORK_NATURE_REQUEST_CODE, WorkingNatureActivity.class.getName());
                break;
            case R.id.resume_register_expect_salary:
                onLaucher(EXPECT_SALARY_REQUEST_CODE, ExpectSalaryActivity.class.getName());
                break;
            default:
                break;
        }

    }

    private void onReqCommit() {
        // The dialog is dismissed only inside the response callback.
        showProgressDialog();

        // Names from Cache list 2, comma-joined. The null and size check guards only this loop.
        StringBuffer job2Buffer = new StringBuffer();

        if(Cache.getCache().getmPosList2() != null && Cache.getCache().getmPosList2().size() > 0){
            for (BaseText base2 : Cache.getCache().getmPosList2()){
                job2Buffer.append(base2.getmNames() + ",");
            }
        }



        //职位
        StringBuffer job1Buffer = new StringBuffer();
        // Ids from Cache list 1, comma-joined. For example, ids 3 and 7 give "3,7,", and the
        // trailing comma is cut below to "3,7".
        for (BaseText base1 : Cache.getCache().getmPosList1()){
            job1Buffer.append(base1.getmId() + ",");
        }

        // Names from the same list 1, in the same order as the ids.
        StringBuffer job1BufferNames = new StringBuffer();
        for (BaseText base1 : Cache.getCache().getmPosList1()){
            job1BufferNames.append(base1.getmNames() + ",");
        }

        // For list 2 the ids come from getmIds, not getmId.
        StringBuffer job2BufferIds = new StringBuffer();
        for (BaseText base2 : Cache.getCache().getmPosList2()){
            job2BufferIds.append(base2.getmIds() + ",");
        }

        AppLog.Logd("Fly"," buffer4" + job2BufferIds.toString());
        URLParams urlParams = new URLParams();
        // For this call param1 is the resume id and param8 the user id.
        urlParams.setmParam1(mResumeId);
        urlParams.setmParam8(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");

        try {
            // An empty list gives an empty buffer, which is sent as an empty value. The passed
            // validation only proves that the text fields are non-empty, not these lists.
            urlParams.setmParam2(URLEncoder.encode(job2Buffer.length() > 0 ? job2Buffer.toString().substring(0, job2Buffer.toString().length() - 1) : "", "UTF-8"));
            // Salary, area and work nature are sent as shown on screen, UTF-8 URL-encoded.
            urlParams.setmParam3(URLEncoder.encode(mExpectSalaryTv.getText().toString(),"UTF-8"));
            urlParams.setmParam4(URLEncoder.encode(mExpectAreaTv.getText().toString(),"UTF-8"));
            urlParams.setmParam5(URLEncoder.encode(mWorkNatureTv.getText().toString(),"UTF-8"));
            // param6 carries list 1's ids and param7 its names, with the trailing comma cut the
            // same way.
            urlParams.setmParam6(URLEncoder.encode(job1Buffer.length() > 0 ? job1Buffer.toString().substring(0, job1Buffer.toString().length() - 1) : "","UTF-8"));
            urlParams.setmParam7(URLEncoder.encode(job1BufferNames.length() > 0 ? job1BufferNames.toString().substring(0, job1BufferNames.toString().length() - 1) : "","UTF-8"));
            // Unlike the other values, param9 is not URL-encoded, so its commas go out as they
            // are.
            urlParams.setmParam9(job2BufferIds.length() > 0 ? job2BufferIds.toString().substring(0, job2BufferIds.toString().length() - 1) : "");
        } catch (UnsupportedEncodingException e) {

        }


        ApiResume.action_resume_opinion(getActivity(), urlParams, CommonParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo resultInfo) {
                // Both branches below use getActivity(), so a callback arriving after the fragment
                // left its activity returns here.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                if (resultInfo != null && resultInfo.getmCode() == 1) {
                    mProgressDialog.dismiss();
                    //更新成功

                    if (mIsNeedNextResume) {
                        // In the creation flow this opens ResumeCommentActivity with the same flag
                        // and resume id. Finishing this screen keeps it off the back stack.
                        UIHelper.toCreateResumeActivity(ResumeOpinionFragment.this, ResumeCommentActivity.class.getName(),mIsNeedNextResume,mResumeId);
                        getActivity().finish();
                    } else {
                        getActivity().finish();
                    }



                } else {
                    // On failure the server message is toasted only when a result exists; a null
                    // result just closes the dialog.
                    mProgressDialog.dismiss();
                    //更新失败
                    if(resultInfo != null){
                        showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    /**
     * Checks in order: position category, expected work, area. The first empty one shows its
     * prompt and stops the check. Salary and work nature are not required.
     */
    private boolean onJudgeInvalid() {
        boolean isValid = false;
        if (TextUtils.isEmpty(mExpectPostionTv.getText().toString())) {
            showSmartToast(R.string.resume_my_resume_expect_position_prompt, Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(mExpectWorkTv.getText().toString())) {
            showSmartToast(R.string.resume_my_resume_expect_work_prompt, Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(mExpectAreaTv.getText().toString())) {
            showSmartToast(R.string.resume_my_resume_working_address_prompt, Toast.LENGTH_LONG);
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no intent leaves every field unchanged.
        if (data != null) {
            if (requestCode == WORK_NATURE_REQUEST_CODE) {//工作性质
                // Work nature and salary come back as a BaseText parcelable under DATA, and only
                // its name is shown.
                BaseText base = data.getParcelableExtra(IntentBundleKey.DATA);
                mWorkNatureTv.setText(base.getmNames());
            } else if (requestCode == EXPECT_SALARY_REQUEST_CODE) {//薪资
                BaseText base = data.getParcelableExtra(IntentBundleKey.DATA);
                mExpectSalaryTv.setText(base.getmNames());
            } else if (requestCode == EXPECT_WORK_REQUEST_CODE) {//期望职位
                // The picker result is read from the Cache, not from the intent. Names are joined
                // with "/" for display. A non-null but empty list shows as an empty field.
                StringBuffer buffer = new StringBuffer();
                if(Cache.getCache().getmPosList1() != null){
                    for(BaseText base: Cache.getCache().getmPosList1()){
                        buffer.append(base.getmNames() + "/");
                    }

                    // Names "A" and "B" give "A/B/", shown as "A/B". Display uses "/", while the
                    // commit joins with ",".
                    String expectPos = buffer.length() > 0 ? buffer.toString().substring(0, buffer.toString().length() - 1) : "";
                    mExpectWorkTv.setText(expectPos);
                }

            } else if (requestCode == EXPECT_POSITION_REQUEST_CODE) {//职位类别
                StringBuffer buffer = new StringBuffer();

                // Only a non-empty list 2 updates the field, so the substring below never sees an
                // empty buffer. An empty list keeps the old text.
                if(Cache.getCache().getmPosList2() != null && Cache.getCache().getmPosList2().size() > 0){
                    for (BaseText base2: Cache.getCache().getmPosList2()){
                        buffer.append(base2.getmNames() + "/");
                    }

                    String posName = buffer.toString().substring(0, buffer.toString().length() -1);
                    mExpectPostionTv.setText(posName);
                }

            } else if (requestCode == EXPECT_AREA_REQUEST_CODE) {//期望区域
                // The area comes back as a Serializable AreaData under DATA.
                mAreaData = (AreaData) data.getSerializableExtra(IntentBundleKey.DATA);
                mExpectAreaTv.setText(mAreaData.getmName());
            }
        }
    }

    /**
     * Resolves the activity class by name and adds REDIRECT_TYPE 101. Starting it for a result
     * sends its answer to onActivityResult under requestCode.
     */
    private void onLaucher(int requestCode, String modelName) {
        Intent intent = null;
        try {
            intent = new Intent(getActivity(), Class.forName(modelName));
            intent.putExtra(IntentBundleKey.REDIRECT_TYPE, 101);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        startActivityForResult(intent, requestCode);
    }
}
