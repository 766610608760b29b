/*
 * Binds or changes the account phone number in two network steps: request an SMS code for the
 * typed number, then submit number plus code. Two text watchers keep mPhoneNum and mCode in sync
 * with the inputs and enable the confirm button only for a valid phone and a 6-character code. A
 * successful code request starts a Handler countdown that ticks once a second and re-enables the
 * get-code button at the end. A successful bind saves the number, returns it as the "phone" extra
 * with RESULT_OK and finishes the activity.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.pcenter.GetCodeParam;
import com.melvonia.onejobs.bizz.param.pcenter.LoginParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.UserParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.Utility;

//绑定手机修改界面 页面
public class BinderPhoneFragment extends CommonFragment implements View.OnClickListener {
	/**
	 * Message id for countdown ticks; it is the only what value timeHandler reacts to.
	 */
	private final int MSG_UPDATE_TIME = 500;
	
	private EditText mPhoneEt = null;
	private EditText mCodeEt = null;
	private TextView mGetCodeTv = null;
	private TextView mConfirmTv = null;

	// 输入的手机号
	private String mPhoneNum = null;
	// 输入的验证码
	private String mCode = null;

	// 剩余秒数
	private int MSG_TOTAL_TIME = 0;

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
		View view = inflater.inflate(R.layout.fragment_user_binder_phone, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending tick so the handler stops touching mGetCodeTv once the fragment is
		// gone.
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

	private void initView(View view) {

		// 设置返回按钮和标题栏
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.user_pcenter_binder_btn);
		
		// 获取验证码
		mGetCodeTv = (TextView) view.findViewById(R.id.get_code);
		mGetCodeTv.setOnClickListener(this);
		// 输入手机号
		mPhoneEt = (EditText) view.findViewById(R.id.phone);
		mPhoneEt.addTextChangedListener(new PhoneEditChangedListener());
		// 输入验证码
		mCodeEt = (EditText) view.findViewById(R.id.code);
		mCodeEt.addTextChangedListener(new CodeEditChangedListener());
		// 确定绑定
		mConfirmTv = (TextView) view.findViewById(R.id.change_phone);
		mConfirmTv.setOnClickListener(this);
		// 初始不可点击
		mConfirmTv.setClickable(false);
		mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
		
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get_code://获取验证码
				getCode();
				break;
			case R.id.change_phone://绑定手机
				onChangePhone();
				break;
			default:
				break;
		}
	}

	//绑定手机(修改手机)
	private void onChangePhone() {
		showProgressDialog();
		// Sends mPhoneNum and mCode as last stored by the watchers, together with the stored token
		// and user id.
		Api.action_user_pcenter(getActivity(), new LoginParam().getChangePhoneParam(mPhoneNum, mCode,
				SharePreferenceUtils.getInstance(getActivity()).getUser().getmToken(),SharePreferenceUtils.getInstance(getActivity()).getUser().getmId()),
				UserParser.class.getName(), new DataLoadResultCallBack() {
					@Override
					public void onResult(ResultInfo result) {
						// The reply may come after the user has left; without this guard
						// getActivity() below could be null.
						if (getActivity() == null || isDetached()) {
							return;
						}
						mProgressDialog.dismiss();
						showSmartToast(result.getmMessage(), Toast.LENGTH_LONG);
						// Only result code 1 counts as success; on any other code the message is
						// shown and the page stays open.
						if (result.getmCode() == 1) {
							SharePreferenceUtils.getInstance(getActivity()).saveUserAccount(mPhoneNum);
							Intent data = new Intent();
							data.putExtra("phone", mPhoneNum);
							getActivity().setResult(Activity.RESULT_OK, data);
							getActivity().finish();
						}
					}
				});
	}

	/**
	 * 处理输入手机号
	 */
	class PhoneEditChangedListener implements TextWatcher {
		/**
		 * Spaces are stripped before validating, so "138 0000 0000" is checked as "13800000000".
		 * Confirm is enabled only if mCode, from the other watcher, is exactly 6 characters long.
		 */
		public void afterTextChanged(Editable edit) {
			if (!TextUtils.isEmpty(edit.toString())) {
				mPhoneNum = edit.toString().replace(" ", "");
				if (Utility.isPhone(mPhoneNum)) {
					if (!TextUtils.isEmpty(mCode) && mCode.length() == 6) {
						mConfirmTv.setClickable(true);
						mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
					} else {
						mConfirmTv.setClickable(false);
						mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
					}
				} else {
					mConfirmTv.setClickable(false);
					mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				}
			}
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		/**
		 * Repeats the afterTextChanged logic, so each edit is evaluated twice with the same
		 * outcome.
		 */
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			if (!TextUtils.isEmpty(arg0.toString())) {
				mPhoneNum = arg0.toString().replace(" ", "");
				if (Utility.isPhone(mPhoneNum)) {
					if (!TextUtils.isEmpty(mCode) && mCode.length() == 6) {
						mConfirmTv.setClickable(true);
						mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
					} else {
						mConfirmTv.setClickable(false);
						mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
					}
				} else {
					mConfirmTv.setClickable(false);
					mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				}

			}
		}
	}

	/**
	 * 处理输入验证码
	 */
	class CodeEditChangedListener implements TextWatcher {
		public void afterTextChanged(Editable edit) {
			// Clearing the field disables confirm but leaves mCode holding its previous value.
			if (TextUtils.isEmpty(edit.toString())) {
				mConfirmTv.setClickable(false);
				mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mCode = edit.toString().replace(" ", "");
				// Exactly 6 characters: "12345" or "1234567" both keep confirm disabled.
				if (mCode.length() == 6) {
					if (!TextUtils.isEmpty(mPhoneNum) && Utility.isPhone(mPhoneNum)) {
						mConfirmTv.setClickable(true);
						mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
					} else {
						mConfirmTv.setClickable(false);
						mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
					}
				} else {
					mConfirmTv.setClickable(false);
					mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				}
			}
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			if (TextUtils.isEmpty(arg0.toString())) {
				mConfirmTv.setClickable(false);
				mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
			} else {
				mCode = arg0.toString().replace(" ", "");
				if (mCode.length() == 6) {
					if (!TextUtils.isEmpty(mPhoneNum) && Utility.isPhone(mPhoneNum)) {
						mConfirmTv.setClickable(true);
						mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_clickable_bg);
					} else {
						mConfirmTv.setClickable(false);
						mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
					}
				} else {
					mConfirmTv.setClickable(false);
					mConfirmTv.setBackgroundResource(R.drawable.user_login_btn_bg);
				}
			}
		}
	}

	//获取验证码
	private void getCode() {
		// The button is disabled before the request so it can't be tapped again; it is re-enabled
		// when the countdown ends or the request fails.
		if (mPhoneEt.length() == 0) {
			SmartToast.makeText(getActivity(), R.string.user_register_phone_hint, Toast.LENGTH_SHORT).show();
		} else if (!Utility.isPhone(mPhoneEt.getText().toString())) {
			SmartToast.makeText(getActivity(), R.string.user_login_phone_error, Toast.LENGTH_SHORT).show();
			mPhoneEt.setText("");
		} else {
			mGetCodeTv.setEnabled(false);
			mCodeEt.requestFocus();
			onReqCode();
		}
	}

	//验证码倒计时
	public Handler timeHandler = new Handler() {
		// Trace: MSG_TOTAL_TIME is 60 when the first tick arrives, so the display reads 59, then
		// 58, each one second apart. When the count reaches 0 no new tick is posted and the button
		// gets its get-code text back.
		public void handleMessage(Message msg) {// 更改剩余时间 显示
			switch (msg.what) {
				case MSG_UPDATE_TIME:
					MSG_TOTAL_TIME--;
					if (MSG_TOTAL_TIME > 0) {// 显示剩余时间
						mGetCodeTv.setText(MSG_TOTAL_TIME + " \u79d2");

						Message message = this.obtainMessage();
						message.what = MSG_UPDATE_TIME;
						sendMessageDelayed(message, 1000);
					} else {
						// The resend text is used only if the counter lands exactly on -2;
						// reaching 0 takes the other branch.
						if (MSG_TOTAL_TIME == -2) {
							mGetCodeTv.setText(R.string.user_pcenter_addcode_resend);
							setShowCodeBtnEnable();
						} else {
							mGetCodeTv.setText(R.string.user_login_code_get_hint);
							setShowCodeBtnEnable();
						}
					}
					break;
				default:
					break;
			}
		}
	};

	//设置按钮可点击
	private void setShowCodeBtnEnable() {
		mGetCodeTv.setEnabled(true);
		mGetCodeTv.setTextColor(getResources().getColor(R.color.color_orange));
	}

	/**
	 * Requests a code for mPhoneNum with the "codemobileChange" type and parses the reply with
	 * CommonParser.
	 */
	private void onReqCode() {
		showProgressDialog();
		Api.action_user_pcenter(getActivity(), new GetCodeParam().getRequestParam(mPhoneNum,"codemobileChange"),
			CommonParser.class.getName(), new DataLoadResultCallBack() {
				@Override
				public void onResult(ResultInfo result) {
					if (getActivity() == null || isDetached()){
						return;
					}
					mProgressDialog.dismiss();
					if (result != null && result.getmCode() == 1){
						AppLog.Logd("Fly", "code requested");
						mGetCodeTv.setTextColor(getResources().getColor(R.color.color_light_gray));
						// The first tick is sent with no delay and decrements straight away, so
						// the first number shown is 59.
						MSG_TOTAL_TIME = 60;
						showSmartToast(R.string.user_pcenter_message_send_phone, Toast.LENGTH_LONG);
						// 用定时器控制按钮是否可用
						Message message = new Message();
						message.what = MSG_UPDATE_TIME;
						timeHandler.sendMessage(message);
					}else{
						// Re-enables the button disabled in getCode; a null result gives no toast.
						mGetCodeTv.setEnabled(true);
						if (result != null) {
							showSmartToast(result.getmMessage()+"", Toast.LENGTH_LONG);
						}
					}
				}
			});
	}
}
