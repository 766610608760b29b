/*
 * Collects the details needed to sign up for a job and submits the signup, choosing which inputs
 * to show and check from the stored user's id and resume id. initView decides the visible fields.
 * The code button runs getCode, which checks the phone and calls onReqCode to request an SMS code
 * and start a one-second countdown on timeHandler. The header commit button runs isAllowCommit,
 * which copies checked text into mPhone, mName and mIdcard; onApply then posts them through one of
 * two endpoints. On success a dialog shows, session data is saved, and after 700 ms mHandler
 * closes the screen, first offering a resume prompt when mIsPromptDialog is set.
 */
package com.melvonia.onejobs.page.jobs.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pedant.SweetAlertDialog;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.job.JobApplyRequestParam;
import com.melvonia.onejobs.bizz.param.pcenter.GetCodeParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.UserParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.message.fragments.InterviewScheduleHomeFragment;
import com.melvonia.onejobs.page.resume.activities.SimpleResumeHomeAcitivity;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;

/**
 * 职位报名
 */
public class BaoMingApplyFragment extends CommonFragment {

    private EditText mPhoneEt;
    private TextView mGetCodeTv;
    private EditText mCodeEt;

    /**
     * Verification code sent with the signup; onApply overwrites it from the code field for
     * logged-out users, while the logged-in branch sends whatever value this field already holds.
     */
    private String mCode;

    /**
     * Seconds left before the code can be requested again; onReqCode sets it to 60 and each
     * timeHandler tick decrements it by one.
     */
    private int MSG_TOTAL_TIME;
    /**
     * The what value of countdown tick messages, also used by onDestroy to remove pending ticks.
     */
    private final int MSG_UPDATE_TIME = 500;
    /**
     * mPhone, mName and mIdcard are filled only after validation in getCode or isAllowCommit, then
     * read by onApply and its success callback; in the logged-in-with-resume case only mIdcard is
     * assigned here.
     */
    private String mPhone;
    private String mName;
    private String mIdcard;

    //姓名
    private EditText mNameEt;
    //身份证号码

    private EditText mIdcardEt;
    /**
     * Job identifiers read in onAttach and passed unchanged into both signup requests; they stay
     * null when the intent carries no bundle.
     */
    private String mCid;
    private String mJid;
    private String mCuid;

    /**
     * Success dialog built in initView, shown by the onApply callbacks and dismissed by mHandler.
     */
    private SweetAlertDialog mDialog;

    /**
     * Chooses whether mHandler offers the resume prompt or finishes at once; the signup callbacks
     * set it, and the prompt's confirm button clears it.
     */
    private boolean mIsPromptDialog = true;
    private String mZtid;
    private LinearLayout mPhoneLayout;
    private RelativeLayout mCodeLayout;
    private LinearLayout mNameLayout;
    private LinearLayout mIdcardLayout;
    /**
     * Receives the empty message (what 0) posted 700 ms after a successful signup; onDestroy
     * removes it if the fragment goes away first.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The success dialog is dismissed before either branch, so the prompt never stacks on
            // top of it.
            mDialog.dismiss();
            if (mIsPromptDialog) {

                //报名成功，提示用户填写简历
                AlertDialogUtils.displayMyAlertChoice(getActivity(), R.string.dialog_warm_prompt_title,R.string.dialog_job_baoming_content,R.string.dialog_job_baoming_confirm,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mIsPromptDialog = false;
                        //报名成功后填写简历
                        UIHelper.toClassActivity(getActivity(), SimpleResumeHomeAcitivity.class.getName());
                        //报名之后，投递已投  发送广播给职位详情，告诉已投操作
                        Intent intent = new Intent();
                        // The job detail page listening for this action reads the type extra to
                        // learn that this job has been applied for.
                        intent.setAction(Constant.JOBDETAILS_BROADCAST);
                        intent.putExtra("type", "BAOMINGAPPLY");
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    }
                }, R.string.dialog_job_baoming_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity that started this screen receives BAOMING_SUCCESS_FLAG as
                        // the result code and can treat the signup as done.
                        getActivity().setResult(Constant.BAOMING_SUCCESS_FLAG);
                        getActivity().finish();
                    }
                }).show();
            } else {
                // Without the prompt the screen still returns the same success result code.
                getActivity().setResult(Constant.BAOMING_SUCCESS_FLAG);
                getActivity().finish();
            }
        }
    };

    /**
     * 获取验证码
     */
    private void getCode() {
        // An empty phone shows a hint and focuses the field; a badly formatted one is cleared, and
        // no request is made in either case.
        if (0 == mPhoneEt.length()) {
            // 请填写注册手机号码
            SmartToast.makeText(getActivity(), R.string.user_register_phone_hint, Toast.LENGTH_SHORT).show();
            mPhoneEt.requestFocus();
            return;
        } else if (!Utility.isPhone(mPhoneEt.getText().toString())) {
            // 请输入正确的手机号码
            SmartToast.makeText(getActivity(), R.string.user_login_phone_error, Toast.LENGTH_SHORT).show();
            mPhoneEt.setText("");
            return;
        }
        mPhone = mPhoneEt.getText().toString();
        // The button stays disabled while the request runs; onReqCode re-enables it on failure,
        // and on success the countdown re-enables it at the end.
        mGetCodeTv.setEnabled(false);
        mCodeEt.requestFocus();
        onReqCode();
    }

    /**
     * 初始化倒计时handler
     */
    public Handler timeHandler = new Handler() {
        // Each tick decrements the counter and reposts itself 1000 ms later while time remains, so
        // the label counts down once per second.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME:
                    // Example: onReqCode sets 60 and sends the first tick at once, showing 59;
                    // after 58 more ticks the counter reaches 0, the else branch runs and the
                    // button becomes clickable again.
                    MSG_TOTAL_TIME--;
                    if (MSG_TOTAL_TIME > 0) {
                        mGetCodeTv.setText("重新获取 " + MSG_TOTAL_TIME + " 秒后");
                        Message message = this.obtainMessage();
                        message.what = MSG_UPDATE_TIME;
                        // Reposting from inside the handler keeps exactly one pending tick;
                        // onDestroy removes it so no update reaches a destroyed view.
                        this.sendMessageDelayed(message, 1000);
                    } else if (MSG_TOTAL_TIME == -2) {
                        mGetCodeTv.setText(R.string.re_get_code);
                        mGetCodeTv.setEnabled(true);
                        mGetCodeTv.setTextColor(getResources().getColor(R.color.color_orange));
                    } else {
                        // 允许用户点击重新获取验证码
                        mGetCodeTv.setText(R.string.re_get_code);
                        mGetCodeTv.setEnabled(true);
                        mGetCodeTv.setTextColor(getResources().getColor(R.color.color_orange));
                    }
                    break;
            }
        }
    };

    /**
     * 请求验证码
     */
    private void onReqCode() {
        // Sends the phone with the code purpose to the user-center endpoint; the progress dialog
        // is dismissed in the callback.
        showProgressDialog();
        Api.action_user_pcenter(getActivity(), new GetCodeParam().getRequestParam(mPhone, "codeJobSignup"),
                CommonParser.class.getName(), new DataLoadResultCallBack() {
                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        // The reply can arrive after the fragment has left its activity, so views
                        // and resources are not touched then.
                        if (getActivity() == null || isDetached()) {
                            return;
                        }
                        mProgressDialog.dismiss();
                        // A result code of 1 means the SMS was sent; resultInfo is checked for
                        // null before use here.
                        if (resultInfo != null && resultInfo.getmCode() == 1) {
                            mCode = "000000";
                            mGetCodeTv.setTextColor(getResources().getColor(R.color.color_light_gray));
                            // The first tick is sent without delay, so the label changes to the
                            // countdown text right away.
                            MSG_TOTAL_TIME = 60;
                            showSmartToast(R.string.user_pcenter_message_send_phone, Toast.LENGTH_LONG);
                            Message message = new Message();
                            message.what = MSG_UPDATE_TIME;
                            timeHandler.sendMessage(message);
                            AppLog.Logd("Fly", "mCode =====" + mCode);
                        } else {
                            // On failure the button is re-enabled so the user can retry at once,
                            // without waiting for a countdown.
                            mGetCodeTv.setEnabled(true);
                            //发送短信未成功
                            showSmartToast(R.string.user_pcenter_message_send_phone, Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    @Override
    public void requestData() {

    }

    /**
     * The job ids come from a Bundle stored in the host activity's intent under
     * IntentBundleKey.DATA; mCid is read under that same key inside the bundle.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = activity.getIntent().getBundleExtra(IntentBundleKey.DATA);
        if (bundle != null) {
            mCid = bundle.getString(IntentBundleKey.DATA);
            mJid = bundle.getString("jid");
            mCuid = bundle.getString("cuid");
            mZtid = bundle.getString("ztid");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up later in initView, called from onViewCreated once this layout
        // exists.
        View view = inflater.inflate(R.layout.fragment_jobs_baoming, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending close message (what 0) and any countdown tick so neither runs
        // against a destroyed fragment.
        mHandler.removeMessages(0);
        timeHandler.removeMessages(MSG_UPDATE_TIME);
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

    /**
     * 初始化控件
     * @param view
     */
    private void initView(View view) {
        // The header's right text becomes the commit button; it submits only when isAllowCommit
        // passes.
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.jobs_details_baoming);
        //提交报名
        setRightText(R.string.common_commit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //判空操作，其他数据判空操作
                if (isAllowCommit()) {
                    onApply();//联网提交
                }
            }
        });
        mPhoneEt = (EditText) view.findViewById(R.id.phone);
        mPhoneLayout = (LinearLayout) view.findViewById(R.id.phone_area);
        mCodeEt = (EditText) view.findViewById(R.id.code);
        mCodeLayout = (RelativeLayout) view.findViewById(R.id.code_area);
        mNameEt = (EditText) view.findViewById(R.id.name);
        mNameLayout = (LinearLayout) view.findViewById(R.id.name_area);
        mIdcardEt = (EditText) view.findViewById(R.id.idcard);
        mIdcardLayout = (LinearLayout) view.findViewById(R.id.idcard_area);
        // Built once per view and reused for every successful submit.
        mDialog = new SweetAlertDialog(getActivity(), 2)
                .setContentText(getString(R.string.jobs_details_baoming_success));
        // Three layouts follow the stored user: no id shows phone, code, name and ID card; an id
        // without a resume id shows the stored id in a locked phone field and hides the code; an
        // id with a resume id shows only the ID card.
        if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmId() == null) {//未登陆
            mPhoneLayout.setVisibility(View.VISIBLE);
            mCodeLayout.setVisibility(View.VISIBLE);
            mNameLayout.setVisibility(View.VISIBLE);
            mIdcardLayout.setVisibility(View.VISIBLE);
        } else if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid() == null) {//已经登陆,未填写简历
            // The phone field is disabled, so its text is the stored id and is sent as mPhone.
            mPhoneEt.setText(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId());
            mPhoneEt.setEnabled(false);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mCodeLayout.setVisibility(View.GONE);
            mNameLayout.setVisibility(View.VISIBLE);
            mIdcardLayout.setVisibility(View.VISIBLE);
        } else {//已经登陆,已经填写简历
            mPhoneLayout.setVisibility(View.GONE);
            mCodeLayout.setVisibility(View.GONE);
            mNameLayout.setVisibility(View.GONE);
            mIdcardLayout.setVisibility(View.VISIBLE);
        }

        // The code button is wired in every state, even when its row is hidden.
        mGetCodeTv = (TextView) view.findViewById(R.id.get_code);
        //获取验证码
        mGetCodeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    /**
     * 是否允许提交报名
     * 1、未填必填
     * 2、输入验证失败
     *
     * @return
     */
    private boolean isAllowCommit() {
        //无id，完全未填
        if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmId() == null) {
            // Logged-out users must fill all four fields; the phone format is checked next, then
            // the ID card format, and the first failure shows its toast and blocks the submit.
            if(TextUtils.isEmpty(mCodeEt.getText().toString()) || TextUtils.isEmpty(mPhoneEt.getText().toString()) || TextUtils.isEmpty(mNameEt.getText().toString()) || TextUtils.isEmpty(mIdcardEt.getText().toString())) {
                showSmartToast(R.string.user_register_input_error_hint,Toast.LENGTH_LONG);
                return false;
            } else if(!Utility.isPhone(mPhoneEt.getText().toString())) {
                //手机号码格式不正确
                showSmartToast(R.string.user_login_phone_error,Toast.LENGTH_LONG);
                return false;
            } else if(!Utility.personIdValidation(mIdcardEt.getText().toString())) {
               //身份证格式不正确
                showSmartToast(R.string.user_login_idcard_error,Toast.LENGTH_LONG);
                return false;
            } else {
                // Values are copied into fields only after every check passes, so onApply never
                // sees partly checked input.
                mPhone = mPhoneEt.getText().toString();
                mName = mNameEt.getText().toString();
                mIdcard = mIdcardEt.getText().toString();
                return true;
            }
        } else if (SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid() == null) {//已经登陆,未填写简历
            //手机号，姓名，身份证
            if(TextUtils.isEmpty(mPhoneEt.getText().toString()) || TextUtils.isEmpty(mNameEt.getText().toString()) || TextUtils.isEmpty(mIdcardEt.getText().toString())) {
                showSmartToast(R.string.user_register_input_error_hint,Toast.LENGTH_LONG);
                return false;
            } else {
                mPhone = mPhoneEt.getText().toString();
                mName = mNameEt.getText().toString();
                mIdcard = mIdcardEt.getText().toString();
                return true;
            }
        } else {//已经登陆,已经填写简历,仅仅判断身份证号码是否填写，如果填写则判断格式是否正确
            // With a resume only the ID card is required and format-checked; mPhone and mName keep
            // any earlier values.
            if(TextUtils.isEmpty(mIdcardEt.getText().toString())) {
                showSmartToast(R.string.user_register_input_error_hint,Toast.LENGTH_LONG);
                return false;
            } else if(!Utility.personIdValidation(mIdcardEt.getText().toString())) {
                //身份证格式不正确
                showSmartToast(R.string.user_login_idcard_error,Toast.LENGTH_LONG);
                return false;
            } else {
                 mIdcard = mIdcardEt.getText().toString();
                 return true;
            }
        }
    }

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment.
     */
    public BaoMingApplyFragment() {
    }

    /**
     * 进行报名
     */
    private void onApply() {
        // An empty or null stored id means logged out: that branch posts to action_site and parses
        // a User, which logs the user in as part of the signup.
        if (TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())) {//未登录
            //执行登录操作 并报名
            mCode = mCodeEt.getText().toString();
            showProgressDialog();
            // Both branches build the same request with type JOB_APPLY_TYPE1 and differ only in
            // the endpoint and the parser.
            Api.action_site(getActivity(), new JobApplyRequestParam(getActivity(), "jobSignup")
                            .setType(Constant.JOB_APPLY_TYPE1)
                            .setJid(mJid)
                            .setCid(mCid)
                            .setCuid(mCuid)
                            .setCode(mCode)
                            .setIdcard(mIdcard)
                            .setMobile(mPhone)
                            .setName(mName)
                            .setZtid(mZtid)
                            .encapsulationRequestParam(getActivity()),
                    UserParser.class.getName(),
                    new DataLoadResultCallBack() {
                        @Override
                        public void onResult(ResultInfo resultInfo) {
                            if (getActivity() == null || isDetached()) {
                                return;
                            }
                            mProgressDialog.dismiss();
                            // On code 1 the reply is cast to User without a null check; any other
                            // code shows the server's message.
                            if (resultInfo.getmCode() == 1) {
                                mDialog.show();
                                // The 700 ms delay keeps the success dialog visible before
                                // mHandler dismisses it and moves on.
                                mHandler.sendEmptyMessageDelayed(0, 700);
                                User user = (User) resultInfo.getObject();
                                SharePreferenceUtils.getInstance(getActivity()).saveUserRealName(mName);
                                SharePreferenceUtils.getInstance(getActivity()).saveUserImg(user.getmImgUrl());
                                SharePreferenceUtils.getInstance(getActivity()).saveUserAccount(mPhone);
                                // Saving id, token and resume id makes the user logged in, so
                                // opening this screen again takes the second or third layout.
                                SharePreferenceUtils.getInstance(getActivity()).saveUser(user.getmId(), user.getmToken(), user.getmRid());
                                // Static flag that tells the interview schedule screen to reload
                                // its data.
                                InterviewScheduleHomeFragment.mIsRefreshData = true;
                                // Both branches set the prompt flag, so after this signup the
                                // handler always offers the resume prompt.
                                if (TextUtils.isEmpty(user.getmRid())) {
                                    mIsPromptDialog = true;
                                } else {
                                    mIsPromptDialog = true;
                                }
                            } else {
                                //报名失败，提示服务端返回的信息
                                showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                            }
                        }
                    });
        } else {
            //已经登录，执行报名操作
            showProgressDialog();
            // Logged-in signups go to action_rencai and are parsed with CommonParser, so the
            // returned object may be null and is checked before session data is saved.
            Api.action_rencai(getActivity(), new JobApplyRequestParam(getActivity(), "jobSignup")
                            .setType(Constant.JOB_APPLY_TYPE1)
                            .setJid(mJid)
                            .setCid(mCid)
                            .setCuid(mCuid)
                            .setCode(mCode)
                            .setIdcard(mIdcard)
                            .setMobile(mPhone)
                            .setName(mName)
                            .setZtid(mZtid)
                            .encapsulationRequestParam(getActivity()),
                    CommonParser.class.getName(),
                    new DataLoadResultCallBack() {
                        @Override
                        public void onResult(ResultInfo resultInfo) {
                            if (getActivity() == null || isDetached()) {
                                return;
                            }
                            mProgressDialog.dismiss();
                            if (resultInfo.getmCode() == 1) {
                                mDialog.show();
                                mHandler.sendEmptyMessageDelayed(0, 700);
                                User user = (User) resultInfo.getObject();
                                // When no user object comes back, mIsPromptDialog keeps its
                                // current value and the stored session is left as it is.
                                if (user != null) {
                                    SharePreferenceUtils.getInstance(getActivity()).saveUserRealName(mName);
                                    SharePreferenceUtils.getInstance(getActivity()).saveUserImg(user.getmImgUrl());
                                    SharePreferenceUtils.getInstance(getActivity()).saveUserAccount(mPhone);
                                    SharePreferenceUtils.getInstance(getActivity()).saveUser(user.getmId(), user.getmToken(), user.getmRid());
                                    InterviewScheduleHomeFragment.mIsRefreshData = true;
                                    // An empty resume id keeps the prompt so the user is asked to
                                    // fill in a resume; a present one makes mHandler close the
                                    // screen with the success result.
                                    if (TextUtils.isEmpty(user.getmRid())) {
                                        mIsPromptDialog = true;
                                    } else {
                                        mIsPromptDialog = false;
                                    }
                                }

                            } else {
                                //报名失败，提示服务端返回的信息
                                showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                            }
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
