/*
 * Runs the resume management home screen, which shows three resume rows (simple, standard,
 * master), lights a flag on the one the server reports as current, and offers a refresh action in
 * the header. On every onResume it reads the stored user: if there is a user id but no resume id,
 * it toasts and sends the user to RegisterInfoAcitivity, otherwise it requests the resume type for
 * the stored resume id and redraws the row flags. The header refresh sends a RefreshParam request,
 * and on success it shows mDialog, which mHandler dismisses 700 ms later. initView must run before
 * either network callback, because both use the rows and dialogs it sets up.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.cn.pedant.SweetAlertDialog;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.RefreshParam;
import com.melvonia.onejobs.bizz.param.resume.ResumeTypeParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.resume.activities.MasterResumeHomeActivity;
import com.melvonia.onejobs.page.resume.activities.SimpleResumeHomeAcitivity;
import com.melvonia.onejobs.page.resume.activities.StandardResumeHomeActivity;
import com.melvonia.onejobs.page.user.activities.RegisterInfoAcitivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeManagerHomeFragment extends CommonFragment implements View.OnClickListener {

    /**
     * One row for each resume kind; onClick routes by the row's view id, and the type callback
     * redraws each row's left flag.
     */
    private TextView mSimpleTv;

    private TextView mStandardTv;

    private TextView mMasterTv;

    /**
     * Type parsed from the last successful type response: 1, 2 and 3 light the simple, standard
     * and master rows, and any other value is drawn the same way as 1.
     */
    private int mResumeType;

    /**
     * Success notice built once in initView and reused for every successful refresh.
     */
    private SweetAlertDialog mDialog;

    /**
     * Every message it receives dismisses mDialog; the only message sent is what 0, queued 700 ms
     * after the dialog is shown.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mDialog.dismiss();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resume_manager_home, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued dismiss so the handler does not touch mDialog after the fragment is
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
        // Runs once the layout is inflated, so the header, rows and dialog exist before onResume
        // starts its type request.
        initView(view);
    }

    private void initView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.resume_manager_title);
        // The header's right text is the refresh trigger.
        setRightText(R.string.resume_manager_refresh, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefreshResume();
            }
        });
        mDialog = new SweetAlertDialog(getActivity(), 2).setContentText(
                getString(R.string.resume_manager_refresh_success));
        mSimpleTv = (TextView)view.findViewById(R.id.simple);
        mSimpleTv.setOnClickListener(this);
        mStandardTv = (TextView)view.findViewById(R.id.standard);
        mStandardTv.setOnClickListener(this);
        mMasterTv = (TextView)view.findViewById(R.id.master);
        mMasterTv.setOnClickListener(this);
    }

    /**
     * Shows the progress dialog, then sends a RefreshParam request parsed by CommonParser. A code
     * of 1 shows the success dialog for 700 ms, and any other code toasts the server message.
     */
    protected void onRefreshResume() {
        showProgressDialog();
        Api.action_resume(getActivity(), new RefreshParam(getActivity()), CommonParser.class.getName(),
                new DataLoadResultCallBack() {

                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        // The response can arrive after the user has left; without a host
                        // activity, the dialogs and getString-based toasts cannot be used.
                        if (getActivity() == null || isDetached()) {
                            return;
                        }
                        // Closes the progress dialog that was opened at the start of this request.
                        mProgressDialog.dismiss();
                        if (resultInfo.getmCode() == 1) {
                            mDialog.show();
                            // The success dialog stays up for 700 ms before mHandler dismisses it.
                            mHandler.sendEmptyMessageDelayed(0, 700);
                        } else {
                            showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    RotateAnimation mRefreshAnim;

    /**
     * Spins the header right icon around its centre at constant speed. Each turn takes 1000 ms,
     * and a repeat count of 2 gives 3 turns, or 3000 ms in all. The animation is built on the
     * first call and reused after that.
     */
    private void startAnimation() {
        if (mRefreshAnim != null) {
            headerRightIcon.startAnimation(mRefreshAnim);
        } else {
            mRefreshAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            mRefreshAnim.setInterpolator(new LinearInterpolator());// 动画更新速率
            // 匀速
            mRefreshAnim.setRepeatCount(2);
            mRefreshAnim.setFillAfter(true);// 动画结束后，保持状态
            mRefreshAnim.setDuration(1000);
            mRefreshAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                }
            });
            headerRightIcon.startAnimation(mRefreshAnim);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page statistics end here, paired with the StatService.onResume call in onResume.
        StatService.onPause(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void requestData() {
    }

    /**
     * True until the first onResume, so the blocking progress dialog appears only on the first
     * type load; later resumes refresh the flags silently.
     */
    private boolean mIsFrist = true;

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // A non-empty user id with an empty resume id means no resume exists yet. Any other
        // combination, including an empty user id, falls through to the type request.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId()) && TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid())) {
            showSmartToast(R.string.resume_empty_create_hint, Toast.LENGTH_LONG);
            UIHelper.toClassActivity(getActivity(), RegisterInfoAcitivity.class.getName());
        } else {
            if (mIsFrist) {
                showProgressDialog();
                mIsFrist = false;
            }
            // The request carries the stored resume id, packed by encapsulationRequestParam, and
            // is parsed by CommonParser.
            Api.action_resume(getActivity(), new ResumeTypeParam().setRid(SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid()).encapsulationRequestParam(getActivity()), CommonParser.class.getName(), new DataLoadResultCallBack() {

                        @Override
                        public void onResult(ResultInfo resultInfo) {
                            if (isDetached() || getActivity() == null) {
                                return;
                            }
                            // The progress dialog may never have been shown on later resumes, so
                            // it is dismissed only if it exists.
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            // Only a success code with a non-empty data string changes the flags;
                            // a failure leaves them as they were and shows no message.
                            if (resultInfo.getmCode() == 1 && !TextUtils.isEmpty(resultInfo.getmData())) {
                                try {
                                    JSONObject obj = new JSONObject(resultInfo.getmData());
                                    // optInt yields 0 when "type" is missing or not numeric, which
                                    // lands in the default branch. For example, {"type":2} lights
                                    // standard and dims the other two rows.
                                    mResumeType = obj.optInt("type");
                                    if (!isDetached()) {
                                        if (mResumeType == 1) {
                                            settingLeftDrawable(mSimpleTv, R.drawable.resume_light_flag);
                                            settingLeftDrawable(mStandardTv, R.drawable.resume_not_light_flag);
                                            settingLeftDrawable(mMasterTv, R.drawable.resume_not_light_flag);
                                        } else if (mResumeType == 2) {
                                            settingLeftDrawable(mSimpleTv, R.drawable.resume_not_light_flag);
                                            settingLeftDrawable(mStandardTv, R.drawable.resume_light_flag);
                                            settingLeftDrawable(mMasterTv, R.drawable.resume_not_light_flag);
                                        } else if (mResumeType == 3) {
                                            settingLeftDrawable(mSimpleTv, R.drawable.resume_not_light_flag);
                                            settingLeftDrawable(mStandardTv, R.drawable.resume_not_light_flag);
                                            settingLeftDrawable(mMasterTv, R.drawable.resume_light_flag);
                                        } else {
                                            settingLeftDrawable(mSimpleTv, R.drawable.resume_light_flag);
                                            settingLeftDrawable(mStandardTv, R.drawable.resume_not_light_flag);
                                            settingLeftDrawable(mMasterTv, R.drawable.resume_not_light_flag);
                                        }
                                    } else {
                                        // If the fragment is detached at this point, the host
                                        // activity is closed instead of redrawing rows.
                                        getActivity().finish();
                                    }
                                } catch (JSONException e) {
                                    // Unparseable data is shown the same way as the default type:
                                    // simple lit, the others dimmed.
                                    settingLeftDrawable(mSimpleTv, R.drawable.resume_light_flag);
                                    settingLeftDrawable(mStandardTv, R.drawable.resume_not_light_flag);
                                    settingLeftDrawable(mMasterTv, R.drawable.resume_not_light_flag);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own resume home activity, launched from the fragment.
        switch (v.getId()) {
        case R.id.simple:
            UIHelper.toClassActivity(this, SimpleResumeHomeAcitivity.class.getName());
            break;
        case R.id.standard:
            UIHelper.toClassActivity(this, StandardResumeHomeActivity.class.getName());
            break;
        case R.id.master:
            UIHelper.toClassActivity(this, MasterResumeHomeActivity.class.getName());
            break;
        }
    }

    /**
     * Puts a flag on the left and an arrow on the right of the row. It returns early when
     * detached, because getResources needs an attached activity.
     */
    private void settingLeftDrawable(TextView textView, int drawableId) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(drawableId);
        Drawable rightdrawable = getResources().getDrawable(R.drawable.arrow_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 必须设置图片大小，否则不显示
        rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(), rightdrawable.getMinimumHeight()); // 必须设置图片大小，否则不显示
        textView.setCompoundDrawables(drawable, null, rightdrawable, null);
    }
}
