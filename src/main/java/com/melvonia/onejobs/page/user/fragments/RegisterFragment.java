/*
 * Shows the phone-number registration form, requests an SMS verification code and submits the
 * registration. Three TextWatchers store the space-stripped phone, code and password in fields and
 * enable the register button only when all three are non-empty. Tapping the code button checks the
 * phone, calls the code API and starts a one-second Handler countdown that keeps that button
 * disabled. Tapping register checks the password, then the phone, and posts the stored values with
 * the ztid read from the host Intent in onAttach. On success it stores the id, token and rid, sets
 * the push alias, opens the info activity and finishes the host with REGISTER_SUCCESS.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.melvonia.onejobs.OneJobsApplication;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.pcenter.GetCodeParam;
import com.melvonia.onejobs.bizz.param.pcenter.RegisterParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.UserParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.message.activities.FairDetailsActivity;
import com.melvonia.onejobs.page.message.fragments.InterviewScheduleHomeFragment;
import com.melvonia.onejobs.page.user.activities.RegisterInfoAcitivity;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;

import java.util.HashSet;
import java.util.Set;

public class RegisterFragment extends CommonFragment implements
		View.OnClickListener {

	private TextView mGetCodeTv, mRegisterTv, mBackLoginTv;
	private EditText mPhoneEt, mCodeEt, mPassEt;
	/**
	 * Form values written by the watchers; mCode is also written by a successful code request.
	 * mZtid comes from the host activity's Intent extra and is null when that extra is absent.
	 */
	private String mPhone, mCode, mPassword, mZtid;
	private LinearLayout mServer;

	/**
	 * Left empty because this screen loads nothing on entry; every network call starts from a
	 * button tap.
	 */
	@Override
	public void requestData() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_register, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending countdown tick so the handler does not run against this fragment's
		// views after it is destroyed.
		timeHandler.removeMessages(MSG_UPDATE_TIME);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are looked up here, after onCreateView has returned the inflated layout; onClick
		// and the watchers rely on these references being set.
		initView(view);
	}

	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.user_register_title);

		mPhoneEt = (EditText) view.findViewById(R.id.phone);
		mPhoneEt.addTextChangedListener(new UserNameEditChangedListener());

		mGetCodeTv = (TextView) view.findViewById(R.id.code_btn);
		mGetCodeTv.setOnClickListener(this);
		mCodeEt = (EditText) view.findViewById(R.id.code);
		mCodeEt.addTextChangedListener(new CodeEditChangedListener());
		mPassEt = (EditText) view.findViewById(R.id.password);
		mPassEt.addTextChangedListener(new PasswordEditChangedListener());
		mRegisterTv = (TextView) view.findViewById(R.id.register);
		mRegisterTv.setOnClickListener(this);
		// Starts disabled because all three inputs are empty; only the watchers turn it on.
		mRegisterTv.setClickable(false);
		mBackLoginTv = (TextView) view.findViewById(R.id.login);
		mBackLoginTv.setOnClickListener(this);
		mServer = (LinearLayout) view.findViewById(R.id.server);
		mServer.setOnClickListener(this);
	}

	/**
	 * Keeps mPhone in step with the phone field with spaces removed, so "138 0013" becomes
	 * "1380013", and recomputes whether register may be tapped. The same check runs in both
	 * onTextChanged and afterTextChanged, and running it twice per edit just sets the same state
	 * again.
	 */
	class UserNameEditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(s.toString())) {
				mRegisterTv.setClickable(false);
				mRegisterTv
						.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mPhone = s.toString().replace(" ", "");
				// Readiness also needs the other two stored values, so the button turns on only
				// after the last of the three fields is filled.
				if (TextUtils.isEmpty(mCode) || TextUtils.isEmpty(mPassword)) {
					mRegisterTv.setClickable(false);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mRegisterTv.setClickable(true);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable edit) {
			if (TextUtils.isEmpty(edit.toString())) {
				mRegisterTv.setClickable(false);
				mRegisterTv
						.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mPhone = edit.toString().replace(" ", "");
				if (TextUtils.isEmpty(mCode) || TextUtils.isEmpty(mPassword)) {
					mRegisterTv.setClickable(false);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mRegisterTv.setClickable(true);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}
		}
	}

	/**
	 * Same pattern for the code field, storing mCode and requiring mPhone and mPassword before
	 * enabling register.
	 */
	class CodeEditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(s.toString())) {
				mRegisterTv.setClickable(false);
				mRegisterTv
						.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mCode = s.toString().replace(" ", "");
				if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mPassword)) {
					mRegisterTv.setClickable(false);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mRegisterTv.setClickable(true);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable edit) {
			if (TextUtils.isEmpty(edit.toString())) {
				mRegisterTv.setClickable(false);
				mRegisterTv
						.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mCode = edit.toString().replace(" ", "");
				if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mPassword)) {
					mRegisterTv.setClickable(false);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mRegisterTv.setClickable(true);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}
		}
	}

	/**
	 * Same pattern for the password field; the space stripping means a password typed as "ab c" is
	 * stored and sent as "abc".
	 */
	class PasswordEditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(s.toString())) {
				mRegisterTv.setClickable(false);
				mRegisterTv
						.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mPassword = s.toString().replace(" ", "");
				if (TextUtils.isEmpty(mCode) || TextUtils.isEmpty(mPhone)) {
					mRegisterTv.setClickable(false);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mRegisterTv.setClickable(true);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable edit) {
			if (TextUtils.isEmpty(edit.toString())) {
				mRegisterTv.setClickable(false);
				mRegisterTv
						.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mPassword = edit.toString().replace(" ", "");
				if (TextUtils.isEmpty(mCode) || TextUtils.isEmpty(mPhone)) {
					mRegisterTv.setClickable(false);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_bg);
				} else {
					mRegisterTv.setClickable(true);
					mRegisterTv
							.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read once at attach time; a missing extra leaves mZtid null, and it is passed unchanged
		// into the register request.
		mZtid = activity.getIntent().getStringExtra("ztid");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the StatService.onPause call below, so the page's visible time is bracketed
		// by resume and pause.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.server:
			// Opens FairDetailsActivity for the service agreement, passing the title under
			// "mZphName" and the page address under "url".
			Bundle b = new Bundle();
			b.putString("mZphName", getString(R.string.user_protocol_suffix));
			b.putString("url", "http://m.jobsite.example/About/Service/from/android");
			UIHelper.toClassActivity(this, FairDetailsActivity.class.getName(),
					b);
			break;
		case R.id.login:
			// Going back to login only finishes the host activity; no result is set on this path.
			getActivity().finish();
			break;
		case R.id.code_btn:
			getCode();
			break;
		case R.id.register:
			// The password is checked before the phone, so an invalid password is reported even
			// when the phone is also wrong; either failure shows a toast and sends nothing.
			if (!Utility.isValidPassword(mPassword)) {
				showSmartToast(R.string.user_login_set_newpassword_error2, Toast.LENGTH_LONG);
				break;
			}
			if (Utility.isPhone(mPhone)) {
				showProgressDialog();
				Api.action_user_pcenter(getActivity(),
						new RegisterParam().getRegisterParam(mPhone, mPassword,
								mCode, mZtid), UserParser.class.getName(),
						new DataLoadResultCallBack() {
							@Override
							public void onResult(ResultInfo resultInfo) {
								// The callback can arrive after the user has left; if the fragment
								// is detached or has no activity, nothing is touched.
								if (getActivity() != null && !isDetached()) {
									mProgressDialog.dismiss();
									// The server message is shown for both success and failure;
									// only code 1 goes on to store the account.
									showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
									if (resultInfo.getmCode() == 1) {
										// Marks the interview schedule data for refresh, since a
										// different user is now logged in.
										InterviewScheduleHomeFragment.mIsRefreshData = true;
										Bundle bundle = new Bundle();
										User user = (User) resultInfo
												.getObject();
										// Stores the account phone, then the id, token and rid
										// from the parsed result; the cast expects UserParser to
										// have put a User object into the result.
										SharePreferenceUtils
												.getInstance(getActivity())
												.saveUserAccount(mPhone);
										SharePreferenceUtils
												.getInstance(getActivity())
												.saveUser(user.getmId(),
														user.getmToken(),
														user.getmRid());
										// Sets the push alias to the user id with the single
										// JPUSH_TAGS tag, using the application context rather
										// than this activity.
										Set<String> tags = new HashSet<String>();
										tags.add(Constant.JPUSH_TAGS);
										JPushInterface.setAliasAndTags(
												OneJobsApplication.getContext(),
												user.getmId(), tags);
										bundle.putString(IntentBundleKey.DATA,
												user.getmId());
										UIHelper.toClassActivity(
												RegisterFragment.this,
												RegisterInfoAcitivity.class
														.getName(), bundle);
										// The result is set before finish so the screen that
										// started this host receives REGISTER_SUCCESS;
										// RegisterInfoAcitivity has already been started by then.
										getActivity().setResult(
												Constant.REGISTER_SUCCESS);
										getActivity().finish();
									}
								}
							}
						});
			} else {
				showSmartToast(R.string.user_login_phone_error, Toast.LENGTH_LONG);
			}
			break;
		}
	}

	private void getCode() {
		// Checks the field text itself, so an empty field is caught here before any request is
		// made.
		if (mPhoneEt.length() == 0) {
			SmartToast.makeText(getActivity(),
					R.string.user_register_phone_hint, Toast.LENGTH_SHORT)
					.show();
			mPhoneEt.requestFocus();
		} else {
			// Validity is tested on the raw field text, while onReqCode sends mPhone as stored by
			// the watcher. An invalid number clears the field, and through the watcher that also
			// disables register.
			if (!Utility.isPhone(mPhoneEt.getText().toString())) {
				SmartToast.makeText(getActivity(),
						R.string.user_login_phone_error, Toast.LENGTH_SHORT)
						.show();
				mPhoneEt.setText("");
			} else {
				// Disabled before the request so repeated taps cannot send a second code request;
				// it is enabled again on failure or when the countdown ends.
				mGetCodeTv.setEnabled(false);
				mCodeEt.requestFocus();
				onReqCode();
			}
		}
	}

	private void onReqCode() {
		showProgressDialog();
		Api.action_user_pcenter(getActivity(),
				new GetCodeParam().getRequestParam(mPhone, "codeRegister"),
				CommonParser.class.getName(), new DataLoadResultCallBack() {
					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity() == null || isDetached()) {
							return;
						}
						mProgressDialog.dismiss();
						if (resultInfo != null && resultInfo.getmCode() == 1) {
							// The response data is stored in mCode, and the register request sends
							// it unless the code field is edited afterwards.
							mCode = resultInfo.getmData();
							mGetCodeTv.setTextColor(getResources().getColor(
									R.color.color_light_gray));
							// Countdown example: starting at 60, the first tick decrements to 59
							// and shows it. Each later tick comes 1000 ms apart, and the tick that
							// reaches 0 restores the button, so the label counts from 59 down to
							// 1.
							MSG_TOTAL_TIME = 60;
							showSmartToast(
									R.string.user_pcenter_message_send_phone, Toast.LENGTH_LONG);
							Message m = new Message();
							m.what = MSG_UPDATE_TIME;
							timeHandler.sendMessage(m);
							AppLog.Logd("Fly", "mCode received");
						} else {
							mGetCodeTv.setEnabled(true);
							if (resultInfo != null) {
								// When resultInfo is null, the button is enabled again without any
								// toast.
								showSmartToast("" + resultInfo.getmMessage(), Toast.LENGTH_LONG);
							}
						}
					}
				});
	}

	/**
	 * Message id for countdown ticks; onDestroy removes pending ticks by this value.
	 */
	private final int MSG_UPDATE_TIME = 500;
	/**
	 * Seconds remaining; set to 60 on each successful code request and decremented once per tick.
	 */
	private int MSG_TOTAL_TIME;
	// Counts down once per second until the code can be requested again
	public Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_TIME:
				MSG_TOTAL_TIME--;
				// Any value at or below zero ends the countdown. The label, enabled state and
				// orange colour are restored, and no further tick is scheduled.
				if (MSG_TOTAL_TIME > 0) {
					mGetCodeTv.setText("重新获取 " + MSG_TOTAL_TIME + " 秒后");
					// obtainMessage returns a Message bound to this handler; sending it 1000 ms
					// later keeps the one-second pace.
					Message m = obtainMessage();
					m.what = MSG_UPDATE_TIME;
					sendMessageDelayed(m, 1000);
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
			}
		}
	};
}
