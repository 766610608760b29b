/*
 * Lets the user edit the basic-information part of a resume. The fragment takes a BaseInfo from
 * the hosting activity's intent, copies its values into the views and into per-field state, and
 * refreshes that state from the pop-up pickers through onChange. Tapping the header's save button
 * validates the state, sends it with Api.action_resume, and on success stores the real name and
 * rid and closes the activity. initView must run before initData, because initData writes into the
 * views that initView looks up. The phone field is filled only from mInfo or from the
 * phone-binding page's result.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.melvonia.onejobs.bean.resume.BaseInfo;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.BaseInfoEditParam;
import com.melvonia.onejobs.bizz.parser.UserParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.user.activities.BinderPhoneActivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.widget.CustomDatePickerPopUpWindow;
import com.melvonia.onejobs.util.widget.CustomSingleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.CustomWorkPlacePopUpWindow;
import com.melvonia.onejobs.util.widget.OnWheelChangeCaLLBack;

import java.util.StringTokenizer;

/**
 * 基本信息编辑框
 */
public class BaseInfoEditFragment extends CommonFragment implements OnClickListener, OnWheelChangeCaLLBack {
    /**
     * Kept so that every pop-up window can use it as the anchor view for showAtLocation.
     */
    private View mView; // 根视图

    private EditText mNameEt;
    private TextView mAgeTv;
    /**
     * Shows the bound phone number. Only initData and onActivityResult write to it, and the save
     * request does not read it.
     */
    private TextView mContactsTv;
    private TextView mCityTv;
    private TextView mEducationTv; // 学历
    private EditText mQQEt; // qq号码
    private TextView mSexTv;
    private TextView mYearsTv; // 工作年限
    private EditText mHeightEt; // 身高
    private EditText mIDCardEt; // 身份证
    private TextView mNationTv; // 民族
    private TextView mMarriageTv; // 婚姻
    private TextView mPoliticalTv; // 政治面貌
    private TextView mHuKouTv; // 户口所在地
    /**
     * Reads "绑定" when mInfo has no phone and "修改" otherwise. In both cases a tap opens the
     * phone-binding page.
     */
    private TextView mModifyTv;// 修改电话号码

    /**
     * Each window is built in initView with its own Constant flag. That flag comes back through
     * onChange, which uses it to decide which field a selection belongs to.
     */
    private CustomSingleRowChoosePopUpWindow mMarriagePopUpWindow; // 婚姻状况
    private CustomSingleRowChoosePopUpWindow mNationPopUpWindow; // 民族
    private CustomSingleRowChoosePopUpWindow mPoliticalPopUpWindow; // 政治面貌
    private CustomSingleRowChoosePopUpWindow mSexPopUpWindow; // 性别
    private CustomWorkPlacePopUpWindow mHuKouPopUpWindow; // 户口所在地
    private CustomSingleRowChoosePopUpWindow mEducationPopUpWindow; // 学历
    private CustomWorkPlacePopUpWindow mWorkPlacePopUpWindow; // 工作地点
    private CustomDatePickerPopUpWindow mDatePickerPopUpWindow; // 出生日期
    private CustomSingleRowChoosePopUpWindow mWorkYearsPopUpWindow; // 工作年限

    /**
     * Holds the source data. It starts as an empty BaseInfo and onAttach replaces it with the one
     * from the activity intent. Picker selections are stored in the fields below, not back into
     * this object.
     */
    private BaseInfo mInfo; // 基本信息
    /**
     * Together with the month and day fields, this is what gets submitted. A year of 0 means no
     * date was chosen: validation rejects it and the date picker is not preset.
     */
    private int mBirthYear;// 出生年份
    private int mBirthMonth; // 出生月份
    private int mBirthDay; // 出生天数
    /**
     * This field and the four below it hold the option keys from the pickers, not the labels shown
     * in the text views. The keys are what is submitted.
     */
    private String mSex; // 性别
    private String mEducation; // 学历
    private String mWorkYears; // 工作年限
    private String mMarriage; // 婚姻状况
    private String mNation; // 民族
    private String mPolitical; // 政治面貌

    /**
     * The key of the last selected level, which is the third StringKey passed to onChange.
     */
    private String mHuKouAreaCode; // 户口所在地code
    /**
     * Three place names joined with "|", for example "A|B|C". Views show the same names separated
     * by spaces.
     */
    private String mHuKou; // 户口所在地
    /**
     * Uses the same "|"-joined three-level format as mHuKou.
     */
    private String mJZPlace;// 居住地
    private String mIdCard; // 身份证号码

    /**
     * Becomes true only after the phone binding page returns RESULT_OK. initData runs again after
     * the view is recreated, and this flag stops it from overwriting the newly bound number with
     * the old phone in mInfo.
     */
    private boolean isBackBinder = false; // 是否是绑定手机页面返回，用于区分是否重新覆盖手机

    /**
     * Reset to false in onViewCreated and set to true in onResume after initData. As a result,
     * initData runs once for each view that is created.
     */
    private boolean mDataInited = false; // 当前视图是否已初始化数据

    /**
     * The key of the third, deepest place level picked in the work-place window.
     */
    private String mJZPlaceCode;// 居住地 截取code

    /**
     * Gives mInfo a non-null value before onAttach replaces it.
     */
    public BaseInfoEditFragment() {
        mInfo = new BaseInfo();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 判断是否有数据
        mInfo = (BaseInfo) activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getSerializable(IntentBundleKey.DATA);
        if (mInfo == null) {
            mInfo = new BaseInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container. The child views are looked up later, in
        // onViewCreated through initView.
        View view = inflater.inflate(R.layout.fragment_resume_baseinfo_edit, container, false);
        return view;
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
        initView(view);
        // Makes the next onResume fill the new views from mInfo.
        mDataInited = false;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each field below is displayed through onDisplayTextView, and the matching key or code is
        // copied into state. Saving without changes therefore sends back what mInfo already held.
        onDisplayTextView(mNameEt, mInfo.getName());

        mBirthYear = mInfo.getBirthyear();
        mBirthMonth = mInfo.getBirthmonth();
        mBirthDay = mInfo.getBirthdate();
        // The date is shown without zero padding; for example, 1990, 3 and 7 display as
        // "1990-3-7".
        if (mBirthYear >= 1) {
            onDisplayTextView(mAgeTv, mBirthYear + "-" + mBirthMonth + "-" + mBirthDay);
        }

        onDisplayTextView(mSexTv, mInfo.getSex_str());
        mSex = mInfo.getSex();
        // Stored places use "|" between levels, and the display uses spaces. The city and hukou
        // click handlers later split on those spaces to preset the picker.
        if (!TextUtils.isEmpty(mInfo.getJzdarea())) {
            onDisplayTextView(mCityTv, mInfo.getJzdarea().replaceAll("[|]", " "));
        } else {
            onDisplayTextView(mCityTv, mInfo.getJzdarea());
        }
        mJZPlaceCode = mInfo.getJzdareacode();
        mJZPlace = mInfo.getJzdarea();

        onDisplayTextView(mEducationTv, mInfo.getDegree_str());
        mEducation = mInfo.getDegree();

        onDisplayTextView(mQQEt, mInfo.getQQnum());

        onDisplayTextView(mYearsTv, mInfo.getExperience_str());
        mWorkYears = mInfo.getExperience();

        onDisplayTextView(mNationTv, mInfo.getNation_str());
        mNation = mInfo.getNation();

        onDisplayTextView(mMarriageTv, mInfo.getMarriage_str());
        mMarriage = mInfo.getMarriage();

        onDisplayTextView(mPoliticalTv, mInfo.getPolitical_str());
        mPolitical = mInfo.getPolitical();

        if (!TextUtils.isEmpty(mInfo.getHkarea())) {
            onDisplayTextView(mHuKouTv, mInfo.getHkarea().replaceAll("[|]", " "));
        } else {
            onDisplayTextView(mHuKouTv, mInfo.getHkarea());
        }
        mHuKou = mInfo.getHkarea();
        mHuKouAreaCode = mInfo.getHkareacode();

        // A height of 0 or less leaves the field empty.
        if (mInfo.getHeight() > 0) {
            onDisplayTextView(mHeightEt, "" + mInfo.getHeight());
        }
        onDisplayTextView(mIDCardEt, mInfo.getIdcard());
        if (!isBackBinder) {
            onDisplayTextView(mContactsTv, mInfo.getPhone());
        }

        // Checks mInfo's phone, not the number that came back from the binding page.
        if (TextUtils.isEmpty(mInfo.getPhone())) {
            mModifyTv.setText("绑定");
        } else {
            mModifyTv.setText("修改");
        }

    }

    /**
     * Empty or null values are skipped, so the view keeps its layout hint and its original colour.
     * Any real value is set and turned gray.
     */
    void onDisplayTextView(TextView textView, String values) {
        if (!TextUtils.isEmpty(values)) {
            textView.setText(values);
            textView.setTextColor(getResources().getColor(R.color.color_gray));

        }
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        // Sets up the header, including the save action. It then binds the views and click
        // listeners and creates each picker window from the lists loaded by AppInitLoader.
        mView = view;
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.resume_manager_baseinfo_prefix);

        setRightText(R.string.common_save, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is sent only if onIfCanCommit passes. The progress dialog shown here
                // is dismissed in onResult.
                if (onIfCanCommit()) {
                    showProgressDialog();
                    // Name, QQ, height and ID card are read from their edit texts at click time.
                    // Every other value comes from the state fields kept by initData and onChange.
                    // The phone is always sent as an empty string.
                    Api.action_resume(getActivity(), new BaseInfoEditParam(mNameEt.getText().toString(), mSex, mEducation, mWorkYears).setJzdarea(mJZPlace)
                            .setJzdareacode(mJZPlaceCode).setQQnum(mQQEt.getText().toString()).setPhone("").setBirthdate("" + mBirthDay)
                            .setBirthmonth("" + mBirthMonth).setBirthYear("" + mBirthYear).setHeight(mHeightEt.getText().toString()).setHkarea(mHuKou)
                            .setHkareacode(mHuKouAreaCode).setIdentity(mIDCardEt.getText().toString()).setNation(mNation).setMarriage(mMarriage)
                            .setPolitical(mPolitical).encapsulationRequestParam(getActivity()), UserParser.class.getName(), new DataLoadResultCallBack() {

                        @Override
                        public void onResult(ResultInfo resultInfo) {
                            // The callback can arrive after the fragment has left its activity.
                            // This check skips the dismissal and all later work in that case.
                            if (getActivity() != null && !isDetached()) {
                                mProgressDialog.dismiss();
                                // A code of 1 is treated as success. Any other code only dismisses
                                // the dialog, and the page stays open.
                                if (resultInfo.getmCode() == 1) {
                                    // After finishing the activity, the submitted name and the rid
                                    // from the parsed User are saved to shared preferences.
                                    getActivity().finish();
                                    User user = (User) resultInfo.getObject();
                                    // 保存真实姓名
                                    SharePreferenceUtils.getInstance(getActivity()).saveUserRealName(mNameEt.getText().toString());
                                    SharePreferenceUtils.getInstance(getActivity()).saveUserRid(user.getmRid());
                                }
                            }
                        }
                    });
                }
            }
        });

        mNameEt = (EditText) view.findViewById(R.id.name);
        mAgeTv = (TextView) view.findViewById(R.id.age);
        mAgeTv.setOnClickListener(this);
        mCityTv = (TextView) view.findViewById(R.id.city);
        mCityTv.setOnClickListener(this);
        mContactsTv = (TextView) view.findViewById(R.id.contacts);
        mEducationTv = (TextView) view.findViewById(R.id.education);
        mEducationTv.setOnClickListener(this);
        mQQEt = (EditText) view.findViewById(R.id.qq);
        mSexTv = (TextView) view.findViewById(R.id.sex);
        mSexTv.setOnClickListener(this);
        mYearsTv = (TextView) view.findViewById(R.id.years);
        mYearsTv.setOnClickListener(this);
        mHeightEt = (EditText) view.findViewById(R.id.height);
        mIDCardEt = (EditText) view.findViewById(R.id.idcard);
        mNationTv = (TextView) view.findViewById(R.id.nation);
        mNationTv.setOnClickListener(this);
        mMarriageTv = (TextView) view.findViewById(R.id.marriage);
        mMarriageTv.setOnClickListener(this);
        mPoliticalTv = (TextView) view.findViewById(R.id.political);
        mPoliticalTv.setOnClickListener(this);
        mHuKouTv = (TextView) view.findViewById(R.id.hukou);
        mHuKouTv.setOnClickListener(this);

        mModifyTv = (TextView) view.findViewById(R.id.modify);
        mModifyTv.setOnClickListener(this);

        mEducationPopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmDegreeList(), this,
                Constant.USER_REGISTER_EDUCATION_CHOOSE);
        mSexPopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmSexList(), this,
                Constant.USER_REGISTER_SEX_CHOOSE);
        mWorkYearsPopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmWorkYearsList(), this,
                Constant.USER_REGISTER_WORK_YEARS_CHOOSE);
        // The work-place and hukou windows share the same province/city and city/area maps. Their
        // different flags are what let onChange update either mCity… or mHuKou….
        mWorkPlacePopUpWindow = new CustomWorkPlacePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmProvinceCityMap(),
                AppInitLoader.getInstance(getActivity()).getmCityAreaMap(), this, Constant.USER_REGISTER_WORK_PLACE_CHOOSE);
        mDatePickerPopUpWindow = new CustomDatePickerPopUpWindow(getActivity(), this, Constant.USER_REGISTER_AGE_CHOOSE);
        mNationPopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmNationList(), this,
                Constant.USER_RESUME_NATION_CHOOSE);
        mMarriagePopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmMarriageList(), this,
                Constant.USER_RESUME_MARRIAGE_CHOOSE);
        mPoliticalPopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmPoliticalList(), this,
                Constant.USER_RESUME_POLITICAL_CHOOSE);
        mHuKouPopUpWindow = new CustomWorkPlacePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmProvinceCityMap(), AppInitLoader
                .getInstance(getActivity()).getmCityAreaMap(), this, Constant.USER_RESUME_HUKOU_CHOOSE);

    }

    /**
     * 是否能提交
     */
    protected boolean onIfCanCommit() {
        // The ID card is checked first. After that, all required fields are tested together, and
        // if one fails, only the first missing field in the order name, sex, birth date, living
        // place, education and work years produces a toast. QQ, height, nation, marriage,
        // political status and hukou are optional.
        boolean tWhetherCommit = false;
        mIdCard = mIDCardEt.getText().toString();
        // An ID number that fails Utility.personIdValidation blocks the commit before any other
        // field is checked.
        if (!Utility.personIdValidation(mIdCard)) {
            showSmartToast(R.string.user_login_idcard_error, Toast.LENGTH_LONG);
        } else {
            if (!TextUtils.isEmpty(mNameEt.getText().toString()) && !TextUtils.isEmpty(mSex) && !TextUtils.isEmpty(mEducation) && !TextUtils.isEmpty(mWorkYears)
                    && !TextUtils.isEmpty(mJZPlace) && mBirthYear > 0) {
                tWhetherCommit = true;
            } else if (TextUtils.isEmpty(mNameEt.getText().toString())) {
                showSmartToast(R.string.user_register_real_name_hint, Toast.LENGTH_LONG);
            } else if (TextUtils.isEmpty(mSex)) {
                showSmartToast(R.string.user_register_sex_hint, Toast.LENGTH_LONG);
            } else if (mBirthYear == 0) {
                showSmartToast(R.string.user_register_age_hint, Toast.LENGTH_LONG);
            } else if (TextUtils.isEmpty(mJZPlace)) {
                showSmartToast(R.string.resume_manager_city_hint, Toast.LENGTH_LONG);
            } else if (TextUtils.isEmpty(mEducation)) {
                showSmartToast(R.string.user_register_educaion_hint, Toast.LENGTH_LONG);
            } else if (TextUtils.isEmpty(mWorkYears)) {
                showSmartToast(R.string.user_register_work_years_hint, Toast.LENGTH_LONG);
            }
        }
        return tWhetherCommit;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void requestData() {

    }

    /**
     * Data is loaded here once per created view rather than in onViewCreated, so the views always
     * exist when initData writes to them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mInfo != null && !mDataInited) {
            initData();
            mDataInited = true;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each picker case below hides the soft keyboard first, so that an open keyboard does not
        // stay over the pop-up.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (id) {
            case R.id.years:
                // 工作年限
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The default selection is matched by the label currently shown. A view that shows
                // only its hint has empty text, so no default is set.
                if (!TextUtils.isEmpty(mYearsTv.getText().toString())) {
                    // 设置默认选择
                    mWorkYearsPopUpWindow.setDefaultSelect(mYearsTv.getText().toString());
                }
                mWorkYearsPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;

            case R.id.city:
                // 地址
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (!TextUtils.isEmpty(mCityTv.getText().toString())) {
                    // 将地名切割
                    String place = mCityTv.getText().toString();
                    // Splits the displayed place on spaces. For example, "A B C" gives 3 tokens,
                    // which are passed as province, city and area.
                    StringTokenizer tokenizer = new StringTokenizer(place, " ");
                    String[] str = new String[tokenizer.countTokens()];
                    int i = 0;
                    while (tokenizer.hasMoreTokens()) {
                        str[i] = new String();
                        str[i] = tokenizer.nextToken();
                        i++;
                    }

                    // 切割后是3个才设置
                    if (str.length == 3) {
                        mWorkPlacePopUpWindow.setPlace(str[0], str[1], str[2]);
                    }
                }
                mWorkPlacePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;

            case R.id.sex:
                // 性别
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (!TextUtils.isEmpty(mSexTv.getText().toString())) {
                    // 设置默认选择
                    mSexPopUpWindow.setDefaultSelect(mSexTv.getText().toString());
                }
                mSexPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;
            case R.id.age:
                // 出生年月
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Presets the date picker only when a year has been chosen or loaded. The values
                // are passed as strings without padding.
                if (mBirthYear > 0) {
                    mDatePickerPopUpWindow.setData("" + mBirthYear, "" + mBirthMonth, "" + mBirthDay);
                }
                mDatePickerPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;
            case R.id.education:
                // 学历
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (!TextUtils.isEmpty(mEducationTv.getText().toString())) {
                    // 设置默认选择
                    mEducationPopUpWindow.setDefaultSelect(mEducationTv.getText().toString());
                }
                mEducationPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;
            case R.id.nation:
                // 民族
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (!TextUtils.isEmpty(mNationTv.getText().toString())) {
                    // 设置默认选择
                    mNationPopUpWindow.setDefaultSelect(mNationTv.getText().toString());
                }
                mNationPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;
            case R.id.political:
                // 政治面貌
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (!TextUtils.isEmpty(mPoliticalTv.getText().toString())) {
                    // 设置默认选择
                    mPoliticalPopUpWindow.setDefaultSelect(mPoliticalTv.getText().toString());
                }
                mPoliticalPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;
            case R.id.marriage:
                // 婚姻状况
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (!TextUtils.isEmpty(mMarriageTv.getText().toString())) {
                    // 设置默认选择
                    mMarriagePopUpWindow.setDefaultSelect(mMarriageTv.getText().toString());
                }
                mMarriagePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;

            case R.id.hukou:
                // 户口所在地
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (!TextUtils.isEmpty(mHuKouTv.getText().toString())) {
                    // 将地名切割
                    String place = mHuKouTv.getText().toString();
                    StringTokenizer tokenizer = new StringTokenizer(place, " ");
                    String[] str = new String[tokenizer.countTokens()];
                    int i = 0;
                    while (tokenizer.hasMoreTokens()) {
                        str[i] = new String();
                        str[i] = tokenizer.nextToken();
                        i++;
                    }

                    // 切割后是3个才设置
                    if (str.length == 3) {
                        mHuKouPopUpWindow.setPlace(str[0], str[1], str[2]);
                    }
                }
                mHuKouPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;
            case R.id.modify:
                Intent intent = new Intent(getActivity(), BinderPhoneActivity.class);
                // Request code 0 is the one onActivityResult checks for in order to take the new
                // phone number.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * 监听选中的选择内容
     */
    @Override
    public void onChange(int flag, StringKey... key) {
        if (flag == Constant.USER_REGISTER_EDUCATION_CHOOSE) {
            onDisplayTextView(mEducationTv, key[0].getValues());
            mEducation = key[0].getKey();
        } else if (flag == Constant.USER_REGISTER_SEX_CHOOSE) {
            onDisplayTextView(mSexTv, key[0].getValues());
            mSex = key[0].getKey();
        } else if (flag == Constant.USER_REGISTER_WORK_YEARS_CHOOSE) {
            onDisplayTextView(mYearsTv, key[0].getValues());
            mWorkYears = key[0].getKey();
        } else if (flag == Constant.USER_REGISTER_WORK_PLACE_CHOOSE) {
            // Display text joins the three place labels with spaces, and state joins them with
            // "|". Only the third key is kept as the code.
            onDisplayTextView(mCityTv, key[0].getValues() + " " + key[1].getValues() + " " + key[2].getValues());
            mJZPlace = key[0].getValues() + "|" + key[1].getValues() + "|" + key[2].getValues();
            mJZPlaceCode = key[2].getKey();
        } else if (flag == Constant.USER_REGISTER_AGE_CHOOSE) { // 时间

            // The date picker's keys are parsed as integers. For example, keys "1990", "3" and "7"
            // set the year, month and day to 1990, 3 and 7.
            mBirthYear = Integer.parseInt(key[0].getKey());
            mBirthMonth = Integer.parseInt(key[1].getKey());
            mBirthDay = Integer.parseInt(key[2].getKey());
            onDisplayTextView(mAgeTv, mBirthYear + "-" + mBirthMonth + "-" + mBirthDay);

        } else if (flag == Constant.USER_RESUME_HUKOU_CHOOSE) {
            onDisplayTextView(mHuKouTv, key[0].getValues() + " " + key[1].getValues() + " " + key[2].getValues());
            mHuKou = key[0].getValues() + "|" + key[1].getValues() + "|" + key[2].getValues();
            mHuKouAreaCode = key[2].getKey();
        } else if (flag == Constant.USER_RESUME_NATION_CHOOSE) {
            onDisplayTextView(mNationTv, key[0].getValues());
            mNation = key[0].getKey();
        } else if (flag == Constant.USER_RESUME_MARRIAGE_CHOOSE) {
            onDisplayTextView(mMarriageTv, key[0].getValues());
            mMarriage = key[0].getKey();
        } else if (flag == Constant.USER_RESUME_POLITICAL_CHOOSE) {
            onDisplayTextView(mPoliticalTv, key[0].getValues());
            mPolitical = key[0].getKey();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored, even when it is RESULT_OK.
        if (data != null) {
            switch (requestCode) {
                // Matches the request code used when the modify view starts BinderPhoneActivity.
                case 0:
                    if (resultCode == Activity.RESULT_OK) {
                        isBackBinder = true;
                        // Shows the "phone" extra. Setting isBackBinder first stops a later
                        // initData from overwriting this value.
                        mContactsTv.setText(data.getStringExtra("phone"));
                    }

                    break;

            }
        }
    }

}
