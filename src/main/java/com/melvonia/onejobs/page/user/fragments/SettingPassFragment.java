/*
 * Sets a new password for the user identified by a uid taken from the host activity's intent. Two
 * password fields each have a hint label; tapping the label or the field hides the hint, shows the
 * alternate label, focuses the field and forces the soft keyboard up. TextWatchers copy each
 * field's text, with spaces removed, into mPassword1 or mPassword2, and enable the confirm button
 * only while both are non-empty. Confirm checks that the two match, then checks
 * Utility.isValidPassword, then sends the stored user token, uid and password through
 * Api.action_user_pcenter. A result code of 1 returns Constant.REGISTER_SUCCESS to the caller and
 * closes the screen; any other code shows the server message.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.pcenter.SettingNewPassParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;

public class SettingPassFragment extends CommonFragment {

	/**
	 * Stays null when the intent carries no bundle, and is then sent to the server as null.
	 */
	private String mUid;
	private TextView mPassword2FgTv;
	private TextView mPassword2FgTv2;
	private TextView mPasswordFgTv;
	private TextView mPasswordFgTv2;
	private EditText mPasswordEt2;
	private EditText mPasswordEt;
	private TextView mConfirmTv;
	/**
	 * Both hold the field text with spaces stripped; they are null until their field's watcher
	 * first runs.
	 */
	private String mPassword1;
	private String mPassword2;

	@Override
	public void requestData() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The same IntentBundleKey.DATA key names both the bundle extra and the uid string inside
		// it.
		Bundle bundle = activity.getIntent().getBundleExtra(IntentBundleKey.DATA);
		if (bundle != null) {
			mUid = bundle.getString(IntentBundleKey.DATA);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_setting_pass,
				container, false);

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
	}

	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.user_login_setting_pass_title);

		mPassword2FgTv = (TextView) view.findViewById(R.id.password2_hint);
		mPassword2FgTv2 = (TextView) view.findViewById(R.id.password2_hint2);
		// The alternate labels start hidden and are only revealed by onCursorPasswordMove or
		// onCursorPassword2Move.
		mPassword2FgTv2.setVisibility(View.GONE);
		mPassword2FgTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCursorPassword2Move();
			}
		});

		mPasswordFgTv = (TextView) view.findViewById(R.id.password_hint);
		mPasswordFgTv2 = (TextView) view.findViewById(R.id.password_hint2);
		mPasswordFgTv2.setVisibility(View.GONE);
		mPasswordFgTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCursorPasswordMove();
			}
		});

		mPasswordEt = (EditText) view.findViewById(R.id.password);
		mPasswordEt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onCursorPasswordMove();
				// Returning false lets the EditText still handle the touch, so cursor placement
				// and focus work normally.
				return false;
			}
		});
		mPasswordEt.addTextChangedListener(new Password1EditChangedListener());

		mPasswordEt2 = (EditText) view.findViewById(R.id.password2);
		mPasswordEt2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onCursorPassword2Move();
				return false;
			}
		});
		mPasswordEt2.addTextChangedListener(new Password2EditChangedListener());
		// Called once at setup so the first field starts focused with the keyboard open.
		onCursorPasswordMove();

		mConfirmTv = (TextView) view.findViewById(R.id.confirm_update);
		mConfirmTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Equality is checked before validity, on the space-stripped values; for example
				// "ab 12" and "ab12" both become "ab12" and count as matching.
				if (mPassword1.equals(mPassword2)) {
					if(Utility.isValidPassword(mPassword1)){
						showProgressDialog();

						Api.action_user_pcenter(getActivity(),
								new SettingNewPassParam()
										.getSettingPassParam(
												SharePreferenceUtils
														.getInstance(getActivity())
														.getUser().getmToken(),
												mUid, mPassword1, null),
								CommonParser.class.getName(),
								new DataLoadResultCallBack() {
									@Override
									public void onResult(ResultInfo resultInfo) {
										// The response can arrive after the user has left; without
										// this guard getActivity() would be null below.
										if(getActivity()!=null&&!isDetached()){
											mProgressDialog.dismiss();
											// Code 1 is treated as success; any other code shows
											// the server's message.
											if (resultInfo.getmCode() == 1) {
												getActivity().setResult(Constant.REGISTER_SUCCESS);
												getActivity().finish();
											} else {
												showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
											}
										}
									}
								});
					}else{
						showSmartToast(R.string.user_login_set_newpassword_error2,Toast.LENGTH_LONG);
					}
				} else {
					showSmartToast(R.string.user_login_set_newpassword_error,Toast.LENGTH_LONG);
				}
			}
		});
		// Confirm starts disabled and is enabled only by the watchers once both fields hold text.
		mConfirmTv.setClickable(false);
	}

	/**
	 * Only this field's labels change; the other field's labels keep whatever state they were left
	 * in.
	 */
	private void onCursorPasswordMove() {
		mPasswordFgTv.setVisibility(View.GONE);
		mPasswordFgTv2.setVisibility(View.VISIBLE);
		mPasswordEt.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().  
                getSystemService(Context.INPUT_METHOD_SERVICE);  
		// SHOW_FORCED opens the keyboard even when the focus change alone would not.
		imm.showSoftInput(mPasswordEt, InputMethodManager.SHOW_FORCED);
	}

	private void onCursorPassword2Move() {
		mPassword2FgTv.setVisibility(View.GONE);
		mPassword2FgTv2.setVisibility(View.VISIBLE);
		mPasswordEt2.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().  
                getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.showSoftInput(mPasswordEt2, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	class Password2EditChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable edit) {
			// An empty field clears the stored value, so the other watcher's non-empty check fails
			// and confirm stays disabled.
			if (TextUtils.isEmpty(edit.toString())) {
				mPassword2 = "";
				mConfirmTv.setClickable(false);
				mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				// replace removes every space, not only leading or trailing ones: " a b " becomes
				// "ab". A value made only of spaces becomes "" and disables confirm.
				mPassword2 = edit.toString().replace(" ","");
				if (!TextUtils.isEmpty(mPassword2) && !TextUtils.isEmpty(mPassword1)) {
					mConfirmTv.setClickable(true);
					mConfirmTv
							.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}else{
					mConfirmTv.setClickable(false);
					mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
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
			// Runs on every edit before afterTextChanged and repeats the same enable logic, so the
			// button state is already correct before afterTextChanged runs.
			if (TextUtils.isEmpty(s.toString())) {
				mConfirmTv.setClickable(false);
				mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mPassword2 = s.toString().replace(" ","");
				if (!TextUtils.isEmpty(mPassword2) && !TextUtils.isEmpty(mPassword1)) {
					mConfirmTv.setClickable(true);
					mConfirmTv
							.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}else{
					mConfirmTv.setClickable(false);
					mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				}
			}
		}
	}

	/**
	 * Same logic as Password2EditChangedListener with the roles swapped: it writes mPassword1 and
	 * checks that mPassword2 is non-empty.
	 */
	class Password1EditChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable edit) {
			// Clearing the field empties mPassword1 and disables the button.
			if (TextUtils.isEmpty(edit.toString())) {
				mPassword1 = "";
				mConfirmTv.setClickable(false);
				mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				// Stripping spaces here keeps mPassword1 comparable with mPassword2, which is
				// stripped the same way.
				mPassword1 = edit.toString().replace(" ","");
				if (!TextUtils.isEmpty(mPassword1) && !TextUtils.isEmpty(mPassword2)) {
					mConfirmTv.setClickable(true);
					mConfirmTv
							.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}else{
					mConfirmTv.setClickable(false);
					mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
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
			if (TextUtils.isEmpty(s.toString())) {
				mConfirmTv.setClickable(false);
				mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				// Same stripping and enable rule as afterTextChanged, applied earlier in the edit
				// cycle.
				mPassword1 = s.toString().replace(" ","");
				if (!TextUtils.isEmpty(mPassword1) && !TextUtils.isEmpty(mPassword2)) {
					mConfirmTv.setClickable(true);
					mConfirmTv
							.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}else{
					mConfirmTv.setClickable(false);
					mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				}
			}
		}
	}
}
