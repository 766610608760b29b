/*
 * Lets a signed-in user change their password from three input fields: old password, new password
 * and the new password repeated. Each field has a TextWatcher that keeps a copy of its text with
 * spaces removed in mOldPass, mNewPass or mNewPass2. After each edit it enables the confirm button
 * only when all three copies are non-empty. A click checks that the two new entries match and that
 * both passwords pass Utility.isValidPassword. It then sends the stored user token and id with
 * both passwords through Api.action_user_pcenter, and closes the hosting activity when the server
 * returns code 1. initView must run after the layout is inflated, so onViewCreated calls it rather
 * than onCreateView.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;

public class ModifyPassFragment extends CommonFragment {

	/**
	 * Wires the header, the three input fields and the confirm button. The button starts disabled,
	 * so its click handler can assume that all three password copies have been set by a watcher.
	 */
	private void initView(View view) {

		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.user_pcenter_modify_pass_btn);

		mNewPass1Et = (EditText) view.findViewById(R.id.password_new);
		mNewPass1Et.addTextChangedListener(new NewPassEditChangedListener());

		mNewPass2Et = (EditText) view.findViewById(R.id.password_new2);
		mNewPass2Et.addTextChangedListener(new NewPass2EditChangedListener());

		mOldPassEt = (EditText) view.findViewById(R.id.password_old);
		mOldPassEt.addTextChangedListener(new OldPassEditChangedListener());

		mConfirmModifyTv = (TextView) view.findViewById(R.id.next);
		// The disabled state and the plain background are kept in step everywhere in this class.
		// The clickable background is applied only where the button is enabled.
		mConfirmModifyTv.setEnabled(false);
		mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
		mConfirmModifyTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Both copies are non-null here because the button is only enabled once every
				// field holds text. The comparison uses the space-stripped values, so "ab c" and
				// "abc" count as equal.
				if (!mNewPass.equals(mNewPass2)) {
					showSmartToast(R.string.user_login_set_newpassword_error,
							Toast.LENGTH_LONG);
					return;
				}
				// The old password is checked against the same rule as the new one. An old
				// password that fails the rule is refused locally with the same message and never
				// reaches the server.
				if (!Utility.isValidPassword(mNewPass)
						|| !Utility.isValidPassword(mOldPass)) {
					showSmartToast(R.string.user_login_set_newpassword_error2,
							Toast.LENGTH_LONG);
					return;
				}

				// 发送更改密码请求
				showProgressDialog();
				// The token and id are read from the stored user at click time. The request is
				// built with the new password before the old one, and CommonParser is named to
				// decode the reply.
				Api.action_user_pcenter(getActivity(),
						new SettingNewPassParam().getSettingPassParam(
								SharePreferenceUtils.getInstance(getActivity())
										.getUser().getmToken(),
								SharePreferenceUtils.getInstance(getActivity())
										.getUser().getmId(), mNewPass,
								mOldPass), CommonParser.class.getName(),
						new DataLoadResultCallBack() {
							@Override
							public void onResult(ResultInfo result) {
								// The reply can arrive after the user has left the screen.
								// Returning early keeps the code from calling getActivity() on a
								// fragment that is no longer attached.
								if (getActivity() == null || isDetached()) {
									return;
								}
								mProgressDialog.dismiss();
								showSmartToast(result.getmMessage(),
										Toast.LENGTH_LONG);

								// Only code 1 closes the screen. Any other code leaves the entered
								// text in place so the user can correct it after reading the
								// server message.
								if (result.getmCode() == 1) {
									getActivity().finish();

								}
							}
						});
			}
		});
	}

	// ------------------------------------Fragment
	// Override-----------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_modify_pass,
				container, false);
		return view;
	}

	/**
	 * The screen loads nothing up front. The only network call is the one made on confirm.
	 */
	@Override
	public void requestData() {

	}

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
		// The watchers and the click handler need the inflated view, so they are attached here
		// once the view exists.
		initView(view);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// -----------------------------------------监听事件------------------------------------------
	class NewPassEditChangedListener implements TextWatcher {
		/**
		 * Runs after onTextChanged for the same edit, so the button state it sets is the one that
		 * remains.
		 */
		@Override
		public void afterTextChanged(Editable arg0) {

			// Clearing the field disables the button and empties mNewPass, so a value no longer
			// shown in the field cannot re-enable the button or be sent.
			if (TextUtils.isEmpty(arg0.toString())) {
				mNewPass = "";
				mConfirmModifyTv.setEnabled(false);
				mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				// Spaces are removed before storing, for example "a b1" becomes "ab1". A field
				// holding only spaces therefore leaves mNewPass empty and the button disabled.
				mNewPass = arg0.toString().replace(" ", "");
				if (TextUtils.isEmpty(mNewPass)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else if (TextUtils.isEmpty(mOldPass)
						|| TextUtils.isEmpty(mNewPass2)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mConfirmModifyTv.setEnabled(true);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		/**
		 * Applies the same enable rule during the edit. On empty input it disables the button but
		 * leaves mNewPass unchanged; afterTextChanged then clears it.
		 */
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			if (TextUtils.isEmpty(arg0.toString())) {
				mConfirmModifyTv.setEnabled(false);
				mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mNewPass = arg0.toString().replace(" ", "");
				if (TextUtils.isEmpty(mNewPass)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else if (TextUtils.isEmpty(mOldPass)
						|| TextUtils.isEmpty(mNewPass2)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mConfirmModifyTv.setEnabled(true);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}

		}
	}

	/**
	 * Mirrors the first watcher for the repeat field. It stores into mNewPass2 and requires
	 * mOldPass and mNewPass to be non-empty before enabling the button.
	 */
	class NewPass2EditChangedListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {

			if (TextUtils.isEmpty(arg0.toString())) {
				mNewPass2 = "";
				mConfirmModifyTv.setEnabled(false);
				mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mNewPass2 = arg0.toString().replace(" ", "");

				if (TextUtils.isEmpty(mNewPass2)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else if (TextUtils.isEmpty(mOldPass)
						|| TextUtils.isEmpty(mNewPass)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mConfirmModifyTv.setEnabled(true);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			if (TextUtils.isEmpty(arg0.toString())) {
				mConfirmModifyTv.setEnabled(false);
				mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mNewPass2 = arg0.toString().replace(" ", "");
				if (TextUtils.isEmpty(mNewPass2)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else if (TextUtils.isEmpty(mOldPass)
						|| TextUtils.isEmpty(mNewPass)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mConfirmModifyTv.setEnabled(true);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}

		}

	}

	/**
	 * Mirrors the first watcher for the old-password field. It stores into mOldPass and requires
	 * both new-password copies to be non-empty before enabling the button.
	 */
	class OldPassEditChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {

			if (TextUtils.isEmpty(arg0.toString())) {
				mOldPass = "";
				mConfirmModifyTv.setEnabled(false);
				mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mOldPass = arg0.toString().replace(" ", "");
				if (TextUtils.isEmpty(mOldPass)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else if (TextUtils.isEmpty(mNewPass)
						|| TextUtils.isEmpty(mNewPass2)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mConfirmModifyTv.setEnabled(true);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			if (TextUtils.isEmpty(arg0.toString())) {
				mConfirmModifyTv.setEnabled(false);
				mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mOldPass = arg0.toString().replace(" ", "");
				if (TextUtils.isEmpty(mOldPass)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else if (TextUtils.isEmpty(mNewPass)
						|| TextUtils.isEmpty(mNewPass2)) {
					mConfirmModifyTv.setEnabled(false);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mConfirmModifyTv.setEnabled(true);
					mConfirmModifyTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}

		}

	}

	// ----------------------------------------控件变量声明--------------------------------------------

	private TextView mConfirmModifyTv; // 确认更改按钮

	/**
	 * These three strings are null until the matching field is first edited. They hold the field
	 * text with spaces removed, not the raw input, and are what the click handler validates and
	 * sends.
	 */
	private String mOldPass; // 旧密码
    private String mNewPass; // 新密码
    private String mNewPass2; // 重复新密码

    private EditText mOldPassEt; // 输入旧密码
    private EditText mNewPass1Et; // 新密码
    private EditText mNewPass2Et; // 确认密码
}
