/*
 * Runs a phone-and-verification-code login screen inside a fragment. Text watchers keep mPhoneNum
 * and mCode current, with spaces removed, and make the login button clickable only when the phone
 * passes Utility.isPhone and the code has exactly six characters. The code button sends a code
 * request; on success, timeHandler counts down once per second before the button can be used
 * again. Login sends the phone and code, saves the returned user into SharePreferenceUtils, opens
 * the password-setting screen and closes the host activity with Constant.REGISTER_SUCCESS.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.pcenter.GetCodeParam;
import com.melvonia.onejobs.bizz.param.pcenter.LoginParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.UserParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.message.activities.FairDetailsActivity;
import com.melvonia.onejobs.page.message.fragments.InterviewScheduleHomeFragment;
import com.melvonia.onejobs.page.user.activities.RegisterActivity;
import com.melvonia.onejobs.page.user.activities.SettingPassActivity;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.CircleImageView;

/**
 * Serves as the shared click listener for the back icon, code button, login, account login,
 * register and login question views; the hint labels and text fields use their own anonymous
 * listeners instead.
 */
public class CodeLoginFragment extends CommonFragment implements
        OnClickListener {

    /**
     * Value of the "ztid" extra from the host activity's intent; it is only passed on to
     * RegisterActivity in onRegister.
     */
    private String mZtid;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so the value is available once any button can be tapped.
        mZtid =  activity.getIntent().getStringExtra("ztid");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_user_code_login, container, false);
        return view;
    }

    /**
     * Loads nothing up front; every network call here starts from a user action.
     */
    @Override
    public void requestData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners can only be attached once the layout from onCreateView exists.
        initView(view);
    }

    private TextView mPhoneTv, mCodeTv, mPhoneTv2, mCodeTv2, mGetCodeTv,
            mLoginTv, mAcocountLgFWDTv, mRegisterTv,
            mLoginQuestionTv;
    private EditText mPhoneEt;
    private EditText mCodeEt;
    private CircleImageView mHeaderImg;
    private String mPhoneNum;
    private String mCode;
    /**
     * Seconds left in the resend countdown; set to 60 when a code request succeeds and decremented
     * on each timeHandler tick.
     */
    private int MSG_TOTAL_TIME;
    /**
     * Serves only as the Message.what tag for countdown ticks, not as a delay; the tick interval
     * is the 1000 ms passed to sendMessageDelayed.
     */
    private final int MSG_UPDATE_TIME = 500;

    private void initView(View view) {

        mPhoneTv2 = (TextView) view.findViewById(R.id.phone_hint2);
        // The second phone label stays hidden until onCursorPhoneMove swaps it in for the first
        // one.
        mPhoneTv2.setVisibility(View.GONE);
        mPhoneTv = (TextView) view.findViewById(R.id.phone_hint);
        mCodeTv = ((TextView) view.findViewById(R.id.code_hint));
        mCodeTv2 = ((TextView) view.findViewById(R.id.code_hint2));
        // Hidden until onCursorCodeMove swaps it in for mCodeTv.
        mCodeTv2.setVisibility(View.GONE);

        view.findViewById(R.id.header_left_icon2).setOnClickListener(this);
        mGetCodeTv = (TextView) view.findViewById(R.id.code_btn);
        mGetCodeTv.setOnClickListener(this);
        mPhoneEt = (EditText) view.findViewById(R.id.phone_et);
        mPhoneEt.addTextChangedListener(new PhoneEditChangedListener());
        // Returning false from onTouch lets the EditText still handle the touch, so the cursor and
        // focus behave normally after the label swap.
        mPhoneEt.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onCursorPhoneMove();
                return false;
            }
        });
        mPhoneTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                onCursorPhoneMove();
            }
        });
        mHeaderImg = ((CircleImageView) view.findViewById(R.id.head_icon));
        mCodeEt = ((EditText) view.findViewById(R.id.code));
        mCodeEt.addTextChangedListener(new CodeEditChangedListener());

        mCodeEt.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onCursorCodeMove();
                return false;
            }

        });
        // Before the code field is activated, the phone must be filled; otherwise the user is
        // prompted and sent back to the phone field.
        mCodeTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (TextUtils.isEmpty(mPhoneNum)) {
                    showSmartToast(R.string.user_code_login_phone_hint,
                            Toast.LENGTH_LONG);
                    onCursorPhoneMove();
                } else {
                    onCursorCodeMove();
                }
            }
        });
        mLoginTv = (TextView) view.findViewById(R.id.login);
        mLoginTv.setOnClickListener(this);
        // Must follow setOnClickListener, because setting a click listener makes the view
        // clickable again; the text watchers turn it back on once both inputs are valid.
        mLoginTv.setClickable(false);
        mAcocountLgFWDTv = (TextView) view.findViewById(R.id.account_login);
        mAcocountLgFWDTv.setOnClickListener(this);
        mRegisterTv = (TextView) view.findViewById(R.id.login_register);
        mRegisterTv.setOnClickListener(this);
        mLoginQuestionTv = (TextView) view.findViewById(R.id.login_question);
        mLoginQuestionTv.setOnClickListener(this);

    }

    /**
     * Replaces the large code label with the small one, moves its prompt into the EditText hint,
     * focuses the field and raises the keyboard.
     */
    private void onCursorCodeMove() {
        mCodeTv.setVisibility(View.GONE);
        mCodeTv2.setVisibility(View.VISIBLE);
        mCodeEt.setHint(R.string.user_code_login_code_hint);
        mCodeEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even when focus came from a label tap rather than a touch
        // on the field.
        imm.showSoftInput(mCodeEt, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Does the same label swap, focus and keyboard steps as onCursorCodeMove, but for the phone
     * field.
     */
    private void onCursorPhoneMove() {
        mPhoneTv.setVisibility(View.GONE);
        mPhoneTv2.setVisibility(View.VISIBLE);
        mPhoneEt.setHint(R.string.user_code_login_phone_hint);
        mPhoneEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mPhoneEt, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler stops updating mGetCodeTv after the
        // fragment is gone.
        timeHandler.removeMessages(MSG_UPDATE_TIME);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Checks the raw field text: an empty field gives a toast, and text that fails Utility.isPhone
     * gives a toast, refocuses and clears the field. Only text that passes both checks reaches
     * onReqCode.
     */
    private void getCode() {
        if (mPhoneEt.length() == 0) {
            SmartToast.makeText(getActivity(), R.string.user_register_phone_hint, Toast.LENGTH_SHORT).show();
        } else if (!Utility.isPhone(mPhoneEt.getText().toString())) {
            SmartToast.makeText(getActivity(), R.string.user_login_phone_error, Toast.LENGTH_SHORT).show();
            onCursorPhoneMove();
            mPhoneEt.setText("");
        } else {
            // Disabling first blocks repeat taps while the request is pending; the failure branch
            // of onReqCode or the end of the countdown re-enables it.
            mGetCodeTv.setEnabled(false);
            mCodeEt.requestFocus();
            onReqCode();
        }
    }

    /**
     * Sends mPhoneNum with the "codeLogin" type and parses the reply with CommonParser. A result
     * code of 1 counts as success; anything else, including a null result, counts as failure.
     */
    private void onReqCode() {
        showProgressDialog();
        Api.action_user_pcenter(
                getActivity(),
                new GetCodeParam().getRequestParam(
                        mPhoneNum,
                        "codeLogin"), CommonParser.class.getName(),
                new DataLoadResultCallBack() {

                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        // The reply can arrive after the fragment has left its activity, and
                        // touching views or resources then would fail, so such replies are
                        // ignored.
                        if (getActivity() == null || isDetached()) {
                            return;
                        }
                        mProgressDialog.dismiss();
                        if (resultInfo != null && resultInfo.getmCode() == 1) {
                            AppLog.Logd("Fly", "code request succeeded");
                            mGetCodeTv.setTextColor(getResources().getColor(
                                    R.color.color_light_gray));
                            // Starts the countdown. The first tick is sent without delay, so the
                            // label reads 59 right away.
                            MSG_TOTAL_TIME = 60;
                            showSmartToast(
                                    R.string.user_pcenter_message_send_phone,
                                    Toast.LENGTH_LONG);
                            Message message = new Message();
                            message.what = MSG_UPDATE_TIME;
                            timeHandler.sendMessage(message);
                        } else {
                            // Lets the user retry at once; the server's message is shown only when
                            // a result object came back.
                            mGetCodeTv.setEnabled(true);
                            if (resultInfo != null) {
                                // Appending "" forces a String argument; a null message would
                                // appear as the text "null".
                                showSmartToast(resultInfo.getmMessage() + "",
                                        Toast.LENGTH_LONG);
                            }
                        }

                    }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.login:
                onLogin();
                break;
            case R.id.header_left_icon2:
                getActivity().finish();
                break;
            case R.id.code_btn:
                // Same guard as the code hint label. When the phone is present, the code field is
                // activated first and getCode then validates the phone's format.
                if (TextUtils.isEmpty(mPhoneNum)) {
                    showSmartToast(R.string.user_code_login_phone_hint,
                            Toast.LENGTH_LONG);
                    onCursorPhoneMove();
                } else {
                    onCursorCodeMove();
                    getCode();
                }
                break;
            // Like the back icon, this only closes the host activity and returns to whatever
            // screen opened it.
            case R.id.account_login:
                getActivity().finish();
                break;
            case R.id.login_question:
                // FairDetailsActivity receives a page title under "mZphName" and an address under
                // "url".
                Bundle bundle = new Bundle();
                bundle.putString("mZphName",
                        getString(R.string.user_login_login_question_text));
                bundle.putString("url", "http://m.jobs.example/About/Qa/from/android");
                UIHelper.toClassActivity(this, FairDetailsActivity.class.getName(), bundle);
                break;
            case R.id.login_register:

                onRegister();

                break;
        }

    }

    /**
     * Sends mPhoneNum and mCode through LoginParam.getCodeLoginParam and parses the reply with
     * UserParser, so getObject() yields a User. The server message is always toasted; only code 1
     * proceeds to store the session.
     */
    private void onLogin() {

        showProgressDialog();
        Api.action_user_pcenter(
                getActivity(),
                new LoginParam().getCodeLoginParam(
                        mPhoneNum,
                        mCode), UserParser.class.getName(),
                new DataLoadResultCallBack() {

                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        if (getActivity() == null || isDetached()) {
                            return;
                        }
                        mProgressDialog.dismiss();
                        showSmartToast(resultInfo.getmMessage(),
                                Toast.LENGTH_LONG);
                        if (resultInfo.getmCode() == 1) {
                            // Static flag read by InterviewScheduleHomeFragment, set so that
                            // screen reloads for the newly logged-in user.
                            InterviewScheduleHomeFragment.mIsRefreshData = true;
                            Bundle bundle = new Bundle();
                            User user = (User) resultInfo.getObject();
                            SharePreferenceUtils
                                    .getInstance(getActivity())
                                    .saveUserRealName(user.getmRealName());
                            SharePreferenceUtils
                                    .getInstance(getActivity())
                                    .saveUserImg(user.getmImgUrl());
                            // Stores id, token and the user's mRid together; the account saved
                            // next is the phone number typed here, not a value taken from the
                            // reply.
                            SharePreferenceUtils.getInstance(getActivity())
                                    .saveUser(user.getmId(), user.getmToken(),user.getmRid());

                            SharePreferenceUtils.getInstance(getActivity())
                                    .saveUserAccount(mPhoneNum);
                            bundle.putString(IntentBundleKey.DATA,user.getmId());
                            // The password-setting screen is started before the host finishes, so
                            // it opens on top while REGISTER_SUCCESS goes back to whoever launched
                            // this login screen.
                            UIHelper.toClassActivity(CodeLoginFragment.this,SettingPassActivity.class.getName(),bundle);
                            getActivity().setResult(Constant.REGISTER_SUCCESS);
                            getActivity().finish();
                        }

                    }
                });
    }

    /**
     * Forwards the ztid received in onAttach so the registration screen gets the same value.
     */
    private void onRegister() {
        Intent mIntent = new Intent(getActivity(), RegisterActivity.class);
        mIntent.putExtra("ztid", mZtid);
        startActivity(mIntent);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a REGISTER_SUCCESS result from a child screen up to this activity's caller and
        // closes it, matching what a successful login does.
        if(resultCode == Constant.REGISTER_SUCCESS){
            getActivity().setResult(Constant.REGISTER_SUCCESS);
            getActivity().finish();
        }
    }

    /**
     * Created with the default constructor when the fragment instance is built, so it uses the
     * looper of that thread, and the UI updates in handleMessage rely on that being the main
     * thread.
     */
    public Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_UPDATE_TIME:

                    // Trace from 60: the first tick shows 59 and reschedules; each later tick, one
                    // second apart, shows one less. The tick that brings the count to 0 restores
                    // the button, about 59 seconds after the request succeeded.
                    MSG_TOTAL_TIME--;
                    if (MSG_TOTAL_TIME > 0) {
                        mGetCodeTv.setText("重新获取 " + MSG_TOTAL_TIME + " 秒后");
                        Message message = obtainMessage();
                        message.what = MSG_UPDATE_TIME;
                        sendMessageDelayed(message, 1000);
                    } else if (MSG_TOTAL_TIME == -2) {
                        mGetCodeTv.setText(R.string.re_get_code);
                        mGetCodeTv.setEnabled(true);
                        mGetCodeTv.setTextColor(getResources().getColor(
                                R.color.color_orange));
                    } else {
                        mGetCodeTv.setText(R.string.re_get_code);
                        mGetCodeTv.setEnabled(true);
                        mGetCodeTv.setTextColor(getResources().getColor(
                                R.color.color_orange));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 电话号码输入框
     */
    class PhoneEditChangedListener implements TextWatcher {

        /**
         * Empty text is skipped, so mPhoneNum and the button keep their previous state.
         */
        @Override
        public void afterTextChanged(Editable edit) {
            if (!TextUtils.isEmpty(edit.toString())) {
                // Removes every space. For example, "123 456" is stored as "123456" before
                // validation and before it is sent in the code and login requests.
                mPhoneNum = edit.toString().replace(" ", "");// 替换中间空格
                if (Utility.isPhone(mPhoneNum)) {
                    // The button turns on only when mCode, kept by the code watcher, is exactly
                    // six characters; this mirrors the check in CodeEditChangedListener, so either
                    // field can complete the pair.
                    if (!TextUtils.isEmpty(mCode) && (mCode.length() == 6)) {
                        mLoginTv.setClickable(true);
                        mLoginTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
                    } else {
                        mLoginTv.setClickable(false);
                        mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
                    }

                } else {
                    mLoginTv.setClickable(false);
                    mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

            // Repeats the afterTextChanged check. Both callbacks run on each edit with the same
            // text and reach the same state.
            if (!TextUtils.isEmpty(s.toString())) {
                mPhoneNum = s.toString().replace(" ", "");// 替换中间空格
                if (Utility.isPhone(mPhoneNum)) {
                    if (!TextUtils.isEmpty(mCode) && (mCode.length() == 6)) {
                        mLoginTv.setClickable(true);
                        mLoginTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
                    } else {
                        mLoginTv.setClickable(false);
                        mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
                    }

                } else {
                    mLoginTv.setClickable(false);
                    mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
                }
            }
        }
    }

    /**
     * 验证码输入框
     */
    class CodeEditChangedListener implements TextWatcher {

        /**
         * Unlike the phone watcher, empty text here disables the login button, although mCode
         * keeps its previous value.
         */
        @Override
        public void afterTextChanged(Editable edit) {
            if (TextUtils.isEmpty(edit.toString())) {
                mLoginTv.setClickable(false);
                mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
            } else {
                // For example, "12 34 56" becomes "123456", whose length of 6 passes the check
                // below.
                mCode = edit.toString().replace(" ", "");// 替换中间空格
                // Exactly six characters are needed; five or seven leave the button disabled,
                // however valid the phone is.
                if (mCode.length() == 6) {
                    // Checks mPhoneNum for null or empty first, since the code field can be filled
                    // before any phone is typed.
                    if (!TextUtils.isEmpty(mPhoneNum)
                            && Utility.isPhone(mPhoneNum)) {
                        mLoginTv.setClickable(true);
                        mLoginTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);

                    } else {
                        mLoginTv.setClickable(false);
                        mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
                    }
                } else {
                    mLoginTv.setClickable(false);
                    mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Applies the same rules as afterTextChanged, which runs after it for the same edit.
            if (TextUtils.isEmpty(s.toString())) {
                mLoginTv.setClickable(false);
                mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
            } else {
                mCode = s.toString().replace(" ", "");// 替换中间空格
                if (mCode.length() == 6) {
                    if (!TextUtils.isEmpty(mPhoneNum)
                            && Utility.isPhone(mPhoneNum)) {
                        mLoginTv.setClickable(true);
                        mLoginTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);

                    } else {
                        mLoginTv.setClickable(false);
                        mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
                    }
                } else {
                    mLoginTv.setClickable(false);
                    mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
                }

            }
        }
    }

}
