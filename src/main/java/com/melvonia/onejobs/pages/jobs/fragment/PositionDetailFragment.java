/*
 * Shows one job position's details and lets a logged-in user apply to it with one of their
 * resumes. The host activity passes the position and company ids through setArgumentsExtra, which
 * stores them and starts the request task. requestData fetches the position, and onDisplayPosition
 * fills the text views that initView looked up. A tap on apply goes through onReqResumeList, which
 * applies directly, shows a resume picker or reports that no resume exists; onApplyReq then sends
 * the application.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.melvonia.onejobs.dialog.ApplyPositionDialog.DailogCallBack;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsDetailActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;

import java.util.List;

public class PositionDetailFragment extends CommonFragment implements OnClickListener {
    /**
     * Host activity, set by the cast in onAttach. The fragment must be hosted by a
     * JobsDetailActivity, or that cast throws ClassCastException; it is used to update the
     * header's collect state.
     */
    private JobsDetailActivity mActivity;
    /**
     * Position id from the arguments bundle: the first parameter of the detail request and the
     * third of the apply request.
     */
    private String mId;

    private TextView mDegreenTv;
    private TextView mDescTv;
    private TextView mExperienceTv;
    private TextView mPersonTv;
    private TextView mPositionNameTv;
    private TextView mPublishTimeTv;
    private TextView mSalaryTv;
    private TextView mBrowseredTv;
    private TextView mCategoryTv;
    private TextView mWorkAreaTv;
    private TextView mPhoneTv;
    private TextView mEnterpriseNameTv;

    /**
     * Last position loaded by requestData; it stays null until a successful reply, which the phone
     * tap checks for.
     */
    private PositionInfo mPosition;

    /**
     * Resume picker, built only when the resume list has two or more entries. Once built, later
     * apply taps show it again without fetching the list.
     */
    private ApplyPositionDialog mDialog;
    /**
     * Resume list page; it is never changed here, so only the first page of resumes is requested.
     */
    private int mPage1 = 1;

    private String mCompanyId;

    public PositionInfo getmPosition() {
        return mPosition;
    }

    public void setmPosition(PositionInfo mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public void requestData() {
        final URLParams params = new URLParams();
        params.setmParam1(mId);

        // Logged in, the user id goes in slot two and the company id in slot three. For a guest,
        // the company id moves to slot two and slot three is left unset. For example, user 42
        // sends (mId, "42", mCompanyId), while a guest sends (mId, mCompanyId).
        if (Utility.isLogin(getActivity())) {
            params.setmParam2(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
            params.setmParam3(mCompanyId);

        } else {
            params.setmParam2(mCompanyId);
        }

        ApiJobs.get_position_detail(getActivity(), params, JobsPositionParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo resultInfo) {
                // Replies can arrive after the fragment has left its activity; returning early
                // keeps the callback away from a missing activity and views that are gone.
                if (getActivity() == null || isDetached())
                    return;
                // Any pending NET_SUCCESS message is removed before a new one is posted with no
                // delay, so close replies do not queue several of them.
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);

                // Code 1 marks success. A success whose object is not a PositionInfo is ignored,
                // and a null reply shows no toast.
                if (resultInfo != null && resultInfo.getmCode() == 1) {
                    if (resultInfo.getObject() instanceof PositionInfo) {
                        mPosition = (PositionInfo) resultInfo.getObject();
                        onDisplayPosition(mPosition);
                    }
                } else {
                    if (resultInfo != null) {
                        showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                    }

                }

            }
        });
    }

    /**
     * Counts and the publish time go through format strings. The salary is formatted too, unless
     * it equals the literal checked below, in which case it is shown as is. The header's collect
     * state is reset from the position's collect flag.
     */
    private void onDisplayPosition(PositionInfo position) {
        mBrowseredTv.setText(getString(R.string.jobs_jobs_browser_times, position.getmBrowser()));
        mEnterpriseNameTv.setText(position.getmEnterpriseName());
        mCategoryTv.setText(position.getmGangWei());
        mDegreenTv.setText(position.getmDegreen());
        mDescTv.setText(position.getmDesc());
        mExperienceTv.setText(position.getmExperince());
        mPersonTv.setText(getString(R.string.jobs_jobs_need_person, position.getmPerson()));
        mPositionNameTv.setText(position.getmPostionName());
        mWorkAreaTv.setText(position.getmArea());
        mPublishTimeTv.setText(getString(R.string.jobs_jobs_publish_time, position.getmPublishTime()));
        if (position.getmSalary().equals("面议")) {
            mSalaryTv.setText(position.getmSalary());
        } else {
            mSalaryTv.setText(getString(R.string.jobs_jobs_need_salary, position.getmSalary()));
        }
        mWorkAreaTv.setText(position.getmArea());

        mActivity.onResetHeaderStyle(position.ismIsCollect());

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (JobsDetailActivity) activity;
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
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        // onDisplayPosition writes to the text views that initView assigns.
        initTitleView();
        initView(view);
    }

    private void initTitleView() {
        setTitleText(R.string.jobs_home_tab);

        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
    }

    /**
     * Only the phone view and the apply button get this fragment as their click listener; the
     * other views only display data.
     */
    private void initView(View view) {
        mPhoneTv = (TextView) view.findViewById(R.id.jobs_enterprise_phone);
        mPhoneTv.setOnClickListener(this);
        view.findViewById(R.id.jobs_job_apply).setOnClickListener(this);
        mBrowseredTv = (TextView) view.findViewById(R.id.jobs_job_browser);
        mDegreenTv = (TextView) view.findViewById(R.id.jobs_jobs_needs);
        mDescTv = (TextView) view.findViewById(R.id.jobs_jobs_description);
        mExperienceTv = (TextView) view.findViewById(R.id.jobs_jobs_years);
        mPersonTv = (TextView) view.findViewById(R.id.jobs_jobs_person);
        mPositionNameTv = (TextView) view.findViewById(R.id.jobs_job_name);
        mPublishTimeTv = (TextView) view.findViewById(R.id.jobs_job_public_time);
        mSalaryTv = (TextView) view.findViewById(R.id.jobs_job_salary);
        mWorkAreaTv = (TextView) view.findViewById(R.id.jobs_jobs_work_area);
        mCategoryTv = (TextView) view.findViewById(R.id.jobs_jobs_category);
        mEnterpriseNameTv = (TextView) view.findViewById(R.id.jobs_enterprise_name);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        View view = inflater.inflate(R.layout.jobs_jobs_position_details, container, false);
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
            // mPosition is null until the detail request succeeds, so a tap before that does
            // nothing. When the number is not public, null is passed on to
            // onPhoneDial.
            if (mPosition == null) {
                break;
            }
            if (mPosition.ismIsPublic()) {
                Utility.onPhoneDial(getActivity(), mPosition.getmPhoneNum());

            } else {
                Utility.onPhoneDial(getActivity(), null);
            }

            break;

        case R.id.jobs_job_apply:
            // With no dialog yet, the resume list is fetched. Once a dialog exists, it is shown
            // again with the resumes from that first fetch.
            if (Utility.isLogin(getActivity())) {
                if (mDialog == null) {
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
     * Picks the apply path by resume count: zero shows a notice, exactly one applies with it at
     * once, and two or more build and show the picker. With zero or one resume mDialog stays null,
     * so each tap fetches the list again.
     */
    private void onReqResumeList() {
        URLParams params = new URLParams();
        params.setmParam1(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
        params.setmParam2(mPage1 + "");
        ApiResume.get_my_resume_list(getActivity(), params, ResumeParser.class.getName(), new DataLoadResultCallBack() {

            @Override
            public void onResult(ResultInfo resultInfo) {
                if (getActivity() == null || isDetached())
                    return;
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);

                if (resultInfo != null && resultInfo.getmCode() == 1) {
                    // A failed reply does nothing here, so tapping apply again retries.
                    List<Resume> list = (List<Resume>) resultInfo.getObject();

                    if (list.size() == 0) {
                        showSmartToast(R.string.resume_my_resume_not_be_create, Toast.LENGTH_LONG);
                    } else if (list.size() == 1) {
                        onApplyReq(list.get(0).getmId() + "", list.get(0).getmName());
                    } else {

                        // The callback dismisses the picker before applying, so it closes
                        // whichever resume is chosen.
                        mDialog = new ApplyPositionDialog(getActivity(), new DailogCallBack() {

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
        });
    }

    /**
     * Sends the user id, resume id and position id in slots one to three. Success shows a
     * confirmation; failure shows the server's message.
     */
    private void onApplyReq(String resumeId, String mTitle) {
        URLParams params = new URLParams();
        params.setmParam1(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
        params.setmParam2(resumeId);
        params.setmParam3(mId);
        ApiJobs.action_apply_fulltime_position(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {

            @Override
            public void onResult(ResultInfo resultInfo) {
                if (getActivity() == null || isDetached())
                    return;
                if (resultInfo != null && resultInfo.getmCode() == 1) {
                    showSmartToast(R.string.jobs_apply_job_success, Toast.LENGTH_LONG);
                } else if (resultInfo != null) {
                    // Appending an empty string turns a null message into the text "null" instead
                    // of passing null.
                    showSmartToast(resultInfo.getmMessage() + "", Toast.LENGTH_LONG);
                }

            }
        });

    }

    /**
     * 设置Bundle
     */
    public void setArgumentsExtra(Bundle bundle) {
        // requestData reads both ids, so they are stored before the request task starts.
        mId = bundle.getString(IntentBundleKey.ID);
        mCompanyId = bundle.getString(IntentBundleKey.COMPANY_ID);

        startReqTask(this);
    }

}
