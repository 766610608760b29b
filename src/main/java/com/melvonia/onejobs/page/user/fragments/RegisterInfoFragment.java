/*
 * Collects the first registration step's personal details and saves them as a new resume. Name and
 * ID card come from text fields. Sex, education and work years come from three wheel popups, which
 * answer through onChange. The header's next button runs isAllowCommit and then onCommit. On
 * success the typed name and the reply's rid are stored, and the host is told through CallBack to
 * move on.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.BaseInfoParam;
import com.melvonia.onejobs.bizz.parser.UserParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.widget.CustomSingleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.OnWheelChangeCaLLBack;

/**
 * 注册信息第一步：姓名、身份证、性别、学历、工作年限。保存后（创建简历）进入第二步求职意向。
 */
public class RegisterInfoFragment extends CommonFragment implements OnClickListener, OnWheelChangeCaLLBack {
    private EditText mRealNameEt;
    private EditText mIdCardEt;
    private TextView mSexTv;
    private TextView mEducationTv;
    private TextView mWorkYearsTv;
    /**
     * The root inflated view, kept as the parent the popups are shown over.
     */
    private View mView;

    private CustomSingleRowChoosePopUpWindow mSexPopUpWindow;
    private CustomSingleRowChoosePopUpWindow mEducationPopUpWindow;
    private CustomSingleRowChoosePopUpWindow mWorkYearsPopUpWindow;

    /**
     * These hold the chosen option keys, not the labels shown. Each stays null until its popup
     * answers, and isAllowCommit rejects an empty one.
     */
    private String mSex;
    private String mEducation;
    private String mWorkYears;

    /**
     * Set by registerCallBack. It must be set before a commit can succeed, because onResult calls
     * it without a null check.
     */
    private CallBack mCallBack;

    public void registerCallBack(CallBack callBack) {
    	this.mCallBack = callBack;
    }

    /**
     * Nothing is loaded up front: the option lists come from AppInitLoader while the view is
     * built.
     */
    @Override
    public void requestData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_register_info, container, false);
        this.mView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.user_register_info_title);
        setRightText(R.string.common_next, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check only shows a toast; no request is sent.
                if (isAllowCommit()) {
                    onCommit();
                }
            }
        });

        mRealNameEt = (EditText) view.findViewById(R.id.user_realName);
        mIdCardEt = (EditText) view.findViewById(R.id.user_idcard);
        mSexTv = (TextView) view.findViewById(R.id.user_sex);
        mSexTv.setOnClickListener(this);
        mEducationTv = (TextView) view.findViewById(R.id.user_educaion);
        mEducationTv.setOnClickListener(this);
        mWorkYearsTv = (TextView) view.findViewById(R.id.user_workyears);
        mWorkYearsTv.setOnClickListener(this);

        // Each popup gets its own flag; onChange uses it to tell which picker answered.
        mSexPopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmSexList(), this,
                Constant.USER_REGISTER_SEX_CHOOSE);
        mEducationPopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmDegreeList(), this,
                Constant.USER_REGISTER_EDUCATION_CHOOSE);
        mWorkYearsPopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmWorkYearsList(), this,
                Constant.USER_REGISTER_WORK_YEARS_CHOOSE);
    }

    /**
     * The base info is saved with api "baseEdit", which creates the resume; the rid in the reply
     * is stored so the second step can load and edit that resume.
     */
    private void onCommit() {
        showProgressDialog();
        // BaseInfoParam gets the typed name, then the sex, education and work-years keys, then the
        // ID card text, in that order. UserParser turns the reply into a User.
        Api.action_resume(getActivity(), new BaseInfoParam().getRequestParam(getActivity(), mRealNameEt.getText().toString(), mSex,
                mEducation, mWorkYears, mIdCardEt.getText().toString()), UserParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo resultInfo) {
                // The reply can arrive after the user has left the screen. Without this guard,
                // getActivity() below would be null.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                // The progress dialog is closed for both outcomes before anything else is shown.
                mProgressDialog.dismiss();
                // Code 1 means success. Any other code shows the server's message and leaves the
                // form as typed for another try.
                if (resultInfo.getmCode() == 1) {
                    User user = (User) resultInfo.getObject();
                    // The name saved is the field's text when the reply arrives.
                    SharePreferenceUtils.getInstance(getActivity()).saveUserRealName(mRealNameEt.getText().toString());
                    SharePreferenceUtils.getInstance(getActivity()).saveUserRid(user.getmRid());
                    mCallBack.actionNext();
                } else {
                    showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Checks the fields in screen order and stops at the first problem, so only one toast shows.
     * For example, an empty name together with a bad ID card reports just the name.
     */
    protected boolean isAllowCommit() {
        boolean isAllow = false;
        if (TextUtils.isEmpty(mRealNameEt.getText().toString())) {
            showSmartToast(R.string.user_register_real_name_hint, Toast.LENGTH_LONG);
        } else if (!Utility.personIdValidation(mIdCardEt.getText().toString())) {
            showSmartToast(R.string.user_login_idcard_error, Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(mSex)) {
            showSmartToast(R.string.user_register_sex_hint, Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(mEducation)) {
            showSmartToast(R.string.user_register_educaion_hint, Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(mWorkYears)) {
            showSmartToast(R.string.user_register_work_years_hint, Toast.LENGTH_LONG);
        } else {
            isAllow = true;
        }
        return isAllow;
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any popup opens, so the keyboard does not stay over
        // the picker.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
        case R.id.user_sex:
           // Gravity.CENTER with zero offsets centres the popup in the window that holds mView.
           mSexPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
           break;
        case R.id.user_educaion:
           mEducationPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
           break;
        case R.id.user_workyears:
           mWorkYearsPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
           break;
        }
    }

    @Override
    public void onChange(int flag, StringKey... key) {
       // Each popup picks a single item, so only key[0] is read. Its label goes to the TextView,
       // and its key goes to the field that is sent to the server.
       if (flag == Constant.USER_REGISTER_SEX_CHOOSE) {
          mSexTv.setText(key[0].getValues());
          mSex = key[0].getKey();
       } else if (flag == Constant.USER_REGISTER_EDUCATION_CHOOSE) {
          mEducationTv.setText(key[0].getValues());
          mEducation = key[0].getKey();
       } else if (flag == Constant.USER_REGISTER_WORK_YEARS_CHOOSE) {
          mWorkYearsTv.setText(key[0].getValues());
          mWorkYears = key[0].getKey();
       }
    }

	/**
	 * Implemented by the host and called once the resume exists, to move to the second step.
	 */
	public interface CallBack {
        void actionNext();
    }

}
