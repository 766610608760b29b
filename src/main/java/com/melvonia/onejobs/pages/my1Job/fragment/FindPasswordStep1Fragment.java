/*
 * Handles the first password-recovery step: the user enters a phone number, asks for an SMS code
 * and types it back. getCode checks the number, starts a countdown on the code button and sends
 * the request; the reply stores the server's code in mCode. Tapping next compares the typed code
 * with mCode. On a match, it passes the code and phone to FindPasswordActivity, which shows step
 * 2. The countdown handler and the request run independently, so the button re-enables when the
 * count ends whatever the reply was.
 */
package com.melvonia.onejobs.pages.my1Job.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.melvonia.onejobs.pages.my1Job.activities.FindPasswordActivity;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.Utility;

/**
 * 类 名 称：FindPasswordStep1Fragment
 * <p/>
 * 类 描 述：找回密码第一步
 */


public class FindPasswordStep1Fragment extends CommonFragment implements View.OnClickListener {

	//--------------------------------------------------------------------------
	// fields
	//--------------------------------------------------------------------------

	private EditText mEtCode, mEtPhone;
	private TextView mTvCode, mNextTv;
	/**
	 * Filled only by a successful code reply. It stays null until then, which makes next show the
	 * error toast.
	 */
	private String mCode;

	private FindPasswordActivity mFindPasswordActivity;

	//--------------------------------------------------------------------------
	// life cycle
	//--------------------------------------------------------------------------
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This cast means the fragment can only be attached to FindPasswordActivity; any other
		// host throws ClassCastException.
		mFindPasswordActivity = (FindPasswordActivity) activity;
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
		setTitleText(R.string.my_1job_login_find_pass);
	}

	private void initView(View view) {

		mEtCode = (EditText) view.findViewById(R.id.register_code);
		mEtPhone = (EditText) view.findViewById(R.id.my_1job_register_phone);
		mTvCode = (TextView) view.findViewById(R.id.register_code_text);
		mTvCode.setOnClickListener(this);
		mNextTv = (TextView) view.findViewById(R.id.next);
		mNextTv.setOnClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_1job_find_password_step1, container, false);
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
			case R.id.register_code_text:
				getCode();
				break;
			case R.id.next:
				// A code that has not arrived and a mismatched code give the same toast, so the
				// user cannot tell the two cases apart.
				if (TextUtils.isEmpty(mCode)) {
					showSmartToast(R.string.my_1job_find_code_error_hint, Toast.LENGTH_LONG);
				} else {
					if (!TextUtils.isEmpty(mEtCode.getText().toString()) && mEtCode.getText().toString().equals(mCode)) {
						Bundle bundle = new Bundle();
						bundle.putString("code", mCode);
						// The phone number travels under the key userId, which step 2 sends as the
						// first request parameter.
						bundle.putString("userId", mEtPhone.getText().toString());
						mFindPasswordActivity.onShowFindPass2(bundle);
					} else {
						showSmartToast(R.string.my_1job_find_code_error_hint, Toast.LENGTH_LONG);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		// Validation runs in order: empty field first, then the Utility.isPhone format check. A
		// failed format check also clears the field.
		if (mEtPhone.length() == 0) {
			SmartToast.makeText(getActivity(), R.string.my_1job_input_error, Toast.LENGTH_SHORT).show();
		} else if (!Utility.isPhone(mEtPhone.getText().toString())) {
			SmartToast.makeText(getActivity(), R.string.my_1job_phone_error, Toast.LENGTH_SHORT).show();
			mEtPhone.setText("");
		} else {
			// Disabling the button blocks a second request while the countdown runs; the handler
			// re-enables it when the count runs out.
			mTvCode.setEnabled(false);
			MSG_TOTAL_TIME = 120;
			Toast.makeText(getActivity(), "短信已发送！", Toast.LENGTH_SHORT).show();
			Message msg = new Message();
			msg.what = MSG_UPDATE_TIME;
			// The first tick is sent with no delay. The handler decrements before displaying, so
			// the label starts at 119 and then drops once a second.
			timeHandler.sendMessage(msg);
			onReqCode();
			mEtCode.requestFocus();
		}
	}

	private void onReqCode() {
		URLParams param = new URLParams();
		param.setmParam1(mEtPhone.getText().toString());
		ApiUser.action_message_code(getActivity(), param, CommonParser.class.getName(), new DataLoadResultCallBack() {
			@Override
			public void onResult(ResultInfo result) {

				// Only a code of 1 counts as success. A null result shows nothing, and any other
				// code shows the server message.
				if (result != null && result.getmCode() == 1) {
					mCode = result.getmData();
					AppLog.Logd ("Fly", "mCode received");
				} else if (result != null) {
					showSmartToast(result.getmMessage() + "", Toast.LENGTH_LONG);
				}
			}
		});
	}

	private void toRegister() {

	}

	// 验证码倒计时
	private int MSG_TOTAL_TIME;
	private final int MSG_UPDATE_TIME = 500;
	public Handler timeHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MSG_UPDATE_TIME:
					// Example: from 120 the ticks show 119 down to 1, one second apart. The next
					// tick reaches 0, ends the chain of delayed messages and restores the button.
					MSG_TOTAL_TIME--;
					if (MSG_TOTAL_TIME > 0) {
						mTvCode.setText(MSG_TOTAL_TIME + " 秒");
						Message timemsg = obtainMessage();
						timemsg.what = MSG_UPDATE_TIME;
						sendMessageDelayed(timemsg, 1000);
					} else {
						// Only a count of exactly -2 picks the resend label; any other
						// non-positive count restores the original send label.
						if (MSG_TOTAL_TIME == -2) {
							mTvCode.setText(R.string.my_1job_addcode_resend);// 发送验证码
							mTvCode.setEnabled(true);
						} else {
							mTvCode.setText(R.string.my_1job_find_code_text);// 发送验证码
							mTvCode.setEnabled(true);
						}
					}
					break;
			}
		}
	};

}
