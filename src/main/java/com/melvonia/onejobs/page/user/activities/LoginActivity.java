/*
 * Signs a user in with an account and password and reports success to the caller through
 * setResult. A TextWatcher on each field stores the space-stripped values in mUserName and
 * mPassword and turns the login button on or off. onLogin sends those stored values through
 * Api.action_user_pcenter behind a progress dialog; on a success code it saves the user to
 * preferences and finishes. The code-login and register pages are opened for a result, and a
 * REGISTER_SUCCESS from either one also ends this page.
 */
package com.melvonia.onejobs.page.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.pcenter.LoginParam;
import com.melvonia.onejobs.bizz.parser.UserParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.message.activities.FairDetailsActivity;
import com.melvonia.onejobs.page.message.fragments.InterviewScheduleHomeFragment;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.CustomerProgressDialog;

/**
 * 账号密码登录。验证码登录（CodeLoginActivity）与注册从这里进入，它们成功后本页也关闭。
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	private String mZtid;
	/**
	 * Each field has two labels: the first sits inline until the field or the label is touched,
	 * and then gives way to the second.
	 */
	private TextView mUserNameTv, mUserNameTv2, mPassTv, mPassTv2, mLoginTv;
	private EditText mUserNameEt, mPassEt;
	/**
	 * Written only by LoginEditChangedListener, with spaces already removed; onLogin sends these
	 * values, not the raw field text.
	 */
	private String mUserName, mPassword;
	/**
	 * Created on the first login attempt and reused on every later one.
	 */
	private CustomerProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_user_login);
		// Null when the caller passes no "ztid"; it is only handed on to the code-login and
		// register pages.
		mZtid = getIntent().getStringExtra("ztid");
		initView();
	}

	private void initView() {
		findViewById(R.id.header_left_icon2).setOnClickListener(this);
		mUserNameTv = (TextView) findViewById(R.id.username_hint);
		mUserNameTv2 = (TextView) findViewById(R.id.username_hint2);
		mUserNameTv2.setVisibility(View.GONE);
		mPassTv = (TextView) findViewById(R.id.pass_hint);
		mPassTv2 = (TextView) findViewById(R.id.pass_hint2);
		mPassTv2.setVisibility(View.GONE);

		mUserNameEt = (EditText) findViewById(R.id.username);
		// Each watcher recomputes both values, so an edit in either field keeps the button state
		// in step with the pair of fields.
		mUserNameEt.addTextChangedListener(new LoginEditChangedListener());
		mUserNameEt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onCursorMove(mUserNameTv, mUserNameTv2, mUserNameEt, R.string.user_login_phone_name_hint);
				// Returning false leaves the touch unconsumed, so the EditText still places its
				// cursor and takes focus as usual.
				return false;
			}
		});
		mUserNameTv.setOnClickListener(this);

		mPassEt = (EditText) findViewById(R.id.pass);
		mPassEt.addTextChangedListener(new LoginEditChangedListener());
		mPassEt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onCursorMove(mPassTv, mPassTv2, mPassEt, R.string.user_login_password_hint);
				return false;
			}
		});
		mPassTv.setOnClickListener(this);

		mLoginTv = (TextView) findViewById(R.id.login);
		// setOnClickListener makes the view clickable, so setClickable(false) must come after it
		// or the button would start enabled.
		mLoginTv.setOnClickListener(this);
		// Login stays disabled until both fields hold text.
		mLoginTv.setClickable(false);
		findViewById(R.id.code_login).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_question).setOnClickListener(this);
	}

	/**
	 * Replaces the inline label with the floating one, moves focus to the field and opens the
	 * keyboard, as the code-login page does.
	 */
	private void onCursorMove(TextView hintTv, TextView hintTv2, EditText et, int hint) {
		hintTv.setVisibility(View.GONE);
		hintTv2.setVisibility(View.VISIBLE);
		et.setHint(hint);
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until the user closes it.
		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.header_left_icon2:
				finish();
				break;
			case R.id.username_hint:
				onCursorMove(mUserNameTv, mUserNameTv2, mUserNameEt, R.string.user_login_phone_name_hint);
				break;
			case R.id.pass_hint:
				onCursorMove(mPassTv, mPassTv2, mPassEt, R.string.user_login_password_hint);
				break;
			case R.id.login:
				onLogin();
				break;
			case R.id.code_login:
				// Both pages get the same ztid and request code; onActivityResult checks only the
				// resultCode, so either page can close this one.
				Intent codeIntent = new Intent(this, CodeLoginActivity.class);
				codeIntent.putExtra("ztid", mZtid);
				startActivityForResult(codeIntent, Constant.LOGIN_REQUEST_CODE);
				break;
			case R.id.login_register:
				Intent registerIntent = new Intent(this, RegisterActivity.class);
				registerIntent.putExtra("ztid", mZtid);
				startActivityForResult(registerIntent, Constant.LOGIN_REQUEST_CODE);
				break;
			case R.id.login_question:
				Bundle bundle = new Bundle();
				bundle.putString("mZphName", getString(R.string.user_login_login_question_text));
				bundle.putString("url", Constant.ONEJOBS_LOGIN_QUESTION_URL);
				UIHelper.toClassActivity(this, FairDetailsActivity.class.getName(), bundle);
				break;
			default:
				break;
		}
	}

	/**
	 * Logs in with the account and password (the button is clickable only once both hold text). On
	 * success the user is stored in preferences as the code login does, and the page closes with
	 * LOGIN_SUCCESS_FLAG.
	 */
	private void onLogin() {
		if (mProgressDialog == null) {
			mProgressDialog = new CustomerProgressDialog(this, getString(R.string.loading_text));
		}
		// The dialog is shown before the request and is dismissed only in the callback, whatever
		// code comes back.
		mProgressDialog.show();
		Api.action_user_pcenter(this, new LoginParam().getAccountLoginParam(mUserName, mPassword),
				UserParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// If the page is already finishing when the response arrives, the result
						// is dropped: no toast, no saved user and no setResult.
						if (isFinishing()) {
							return;
						}
						mProgressDialog.dismiss();
						// The server's message is shown for every code, so a failed login shows
						// its reason and leaves the fields as they are for another try.
						SmartToast.makeText(LoginActivity.this, resultInfo.getmMessage(), Toast.LENGTH_LONG).show();
						// Only code 1 counts as success; any other code stops after the toast.
						if (resultInfo.getmCode() == 1) {
							// The interview schedule reloads for the newly logged-in user.
							InterviewScheduleHomeFragment.mIsRefreshData = true;
							User user = (User) resultInfo.getObject();
							SharePreferenceUtils.getInstance(LoginActivity.this).saveUserRealName(user.getmRealName());
							SharePreferenceUtils.getInstance(LoginActivity.this).saveUserImg(user.getmImgUrl());
							// Id, token and rid are saved together. The account saved next is the
							// space-stripped name typed here, not a value from the response.
							SharePreferenceUtils.getInstance(LoginActivity.this).saveUser(user.getmId(), user.getmToken(), user.getmRid());
							SharePreferenceUtils.getInstance(LoginActivity.this).saveUserAccount(mUserName);
							// The result is set before finish so that the caller receives
							// LOGIN_SUCCESS_FLAG.
							setResult(Constant.LOGIN_SUCCESS_FLAG);
							finish();
						}
					}
				});
	}

	/**
	 * The code-login and register pages end with REGISTER_SUCCESS once the user is logged in;
	 * this page then closes too.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The requestCode is not checked. Any other result, including Back from those pages,
		// leaves this page open on the password form.
		if (resultCode == Constant.REGISTER_SUCCESS) {
			setResult(Constant.LOGIN_SUCCESS_FLAG);
			finish();
		}
	}

	/**
	 * 账号和密码输入框：两者都有内容时登录按钮可点
	 */
	class LoginEditChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable edit) {
			// 去掉空格
			mUserName = mUserNameEt.getText().toString().replace(" ", "");
			mPassword = mPassEt.getText().toString().replace(" ", "");
			// Only the plain space character is removed, so "a b" becomes "ab", and a field
			// holding nothing but spaces counts as empty and keeps the button disabled.
			if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mPassword)) {
				mLoginTv.setClickable(true);
				mLoginTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
			} else {
				mLoginTv.setClickable(false);
				mLoginTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}
}
