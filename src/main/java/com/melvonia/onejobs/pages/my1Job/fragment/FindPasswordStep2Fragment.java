/*
 * Handles the second password-recovery step: the user types a new password twice and submits it
 * with the user id and code from step 1. setBundle must run before commit is tapped, since mUserId
 * and mCode come only from it. On commit, onJudgePassInvalid checks the input, then onFindPassword
 * shows a progress dialog and sends the request. On success it closes the hosting activity; on
 * failure it dismisses the dialog and leaves the screen open for another try.
 */
package com.melvonia.onejobs.pages.my1Job.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bizz.api.ApiUser;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.Constant;

/**
 * 类 名 称：FindPasswordStep2Fragment
 * <p/>
 * 类 描 述：找回密码第二步
 */

public class FindPasswordStep2Fragment extends CommonFragment implements View.OnClickListener {

    //--------------------------------------------------------------------------
    // fields
    //--------------------------------------------------------------------------
    private String mUserId, mCode;
    /**
     * mUserId and mCode on the line above are set only by setBundle and are kept when it is called
     * with a null bundle.
     */
    private TextView mCommitTv;
    private EditText mNewPassEt, mConfirmPassEt;

    //--------------------------------------------------------------------------
    // life cycle
    //--------------------------------------------------------------------------
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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

    @Override
    public void requestData() {

    }

    private void initTitleView() {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.my_1job_login_setting_pass);
    }

    private void initView(View view) {

        mCommitTv = (TextView) view.findViewById(R.id.commit);
        mCommitTv.setOnClickListener(this);
        mNewPassEt = (EditText) view.findViewById(R.id.new_pass);
        mConfirmPassEt = (EditText) view.findViewById(R.id.confirm_pass);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_1job_find_password_step2, container, false);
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
            case R.id.commit:
                if (onJudgePassInvalid()) {
                    onFindPassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断密码合法性
     */
    private boolean onJudgePassInvalid() {
        // Returns true only when every check passes, and the caller proceeds only on true. Each
        // failure shows one toast and stops the checks.
        boolean isLegitimate = false;
        if (TextUtils.isEmpty(mNewPassEt.getText().toString()) || TextUtils.isEmpty(mConfirmPassEt.getText().toString())) {
            showSmartToast(R.string.my_1job_login_pass_hint, Toast.LENGTH_LONG);//请输入登录密码

        } else {
            // The length bound applies to the untrimmed new password: 6 to 12 characters
            // inclusive, so 5 or 13 fails.
            if (mNewPassEt.getText().toString().length() < 6 || mNewPassEt.getText().toString().length() > 12) {
                showSmartToast(R.string.my_1job_register_pass_error, Toast.LENGTH_LONG);//请输入6-12位英文或数

            } else if (!mNewPassEt.getText().toString().trim().equals(mConfirmPassEt.getText().toString().trim())) {
                // The match compares trimmed values, so "abc123 " and "abc123" count as equal. The
                // untrimmed new password is still what gets sent.
                showSmartToast(R.string.my_1job_register_repass_error, Toast.LENGTH_LONG);//两次输入不一致请重新输入
            } else {
                isLegitimate = true;
            }
        }
        return isLegitimate;
    }

    private void onFindPassword() {
        // The dialog is dismissed on both branches of the reply, so every outcome that reaches
        // onResult clears it.
        showProgressDialog();
        URLParams param = new URLParams();
        param.setmParam1(mUserId);
        param.setmParam2(mCode);
        // Parameter order is fixed: user id, then code, then the new password as typed.
        param.setmParam3(mNewPassEt.getText().toString());
        ApiUser.action_find_pass(getActivity(), param, CommonParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo result) {
                // Success is a code of 1. The toast is shown before finish closes the whole
                // activity, which ends both steps.
                if (result != null && result.getmCode() == 1) {
                    mProgressDialog.dismiss();
                    showSmartToast(R.string.my_1job_find_pass_success, Toast.LENGTH_LONG);
                    getActivity().finish();
                } else {
                    mProgressDialog.dismiss();
                    // A null result closes the dialog without showing any message.
                    if (result != null) {
                        showSmartToast(result.getmMessage() + "", Toast.LENGTH_LONG);
                    }
                }
            }
            
        });
    }

    public void setBundle(Bundle bundle) {
        // A null bundle leaves the earlier values in place; a missing key yields null.
        if (bundle != null) {
            mUserId = bundle.getString("userId");
            mCode = bundle.getString("code");
        }
    }

}
