/*
 * Collects a new account's phone, SMS verification code, name, sex, birth year and area, and
 * submits them as a registration request. Tapping the code label checks the phone, starts a
 * countdown driven by timeHandler and asks the server for a code, which the reply callback stores
 * in mCode; onAllowReqRegister later requires the typed code to equal it. Sex, year and area live
 * in fields set by the click handlers, by the year dialog's onChange callback and by
 * onActivityResult from the province picker, and toRegister reads them all at submit time. A
 * successful registration hands the phone back to the host activity and closes it.
 */
package com.melvonia.onejobs.pages.my1Job.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.AreaData;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.bizz.api.ApiUser;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.UserParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.my1Job.activities.ProvinceActivity;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.DateSpinnerDailog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint({ "NewApi", "ValidFragment" })
public class RegisterStep1Fragment extends CommonFragment implements
		View.OnClickListener,DateSpinnerDailog.OnWheelChangeCaLLBack {

	private EditText mEtPhone;
	private EditText mEtName;
	private EditText mEtCode;
	private TextView mBoyTv;
	private TextView mGirlTv;
	private CheckBox mBoyCb;
	private CheckBox mGirlCb;
	// Text form of the selected sex, URL-encoded and sent as param3; onManSelect and onWomonSelect
	// always set it together with mSexFlag.
	private String mSex_cn = "男";
	// Sex code sent as param2: "1" for the male choice, "0" for the female one.
	private String mSexFlag = "1";
	private DateSpinnerDailog mDateSpinnerDailog;
	// Birth year sent as param5; it keeps this initial value until the year dialog calls onChange.
	private String mAge = "1984";
	private TextView mAgeTv;
	private TextView mAreaTv;
	private TextView mTvRegister;
	// Area chosen in ProvinceActivity; it stays null until onActivityResult sets it, and while it
	// is null toRegister sends a fixed city name instead.
	private AreaData mAreaData;
	private TextView mTvCode;
	// Code from the server's last successful reply; it is null until then, and registration is
	// refused while it is null.
	private String mCode;
	// Seconds left on the resend countdown; getCode sets it to 120 and each timeHandler tick
	// decrements it.
	private int MSG_TOTAL_TIME;
	// Message what code for timeHandler, not a delay; the tick interval is the 1000 ms passed to
	// sendMessageDelayed.
	private final int MSG_UPDATE_TIME = 500;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void requestData() {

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
		// Built after initView so the year list is ready before the age label can be tapped; this
		// fragment is the callback that receives the chosen year.
		mDateSpinnerDailog=new DateSpinnerDailog(getActivity(), initList(),this);
	}

	private void initTitleView() {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.my_1job_register);
	}

	// Builds the choices for the year dialog: 100 years, newest first, starting one year before
	// the current one, so a current year Y yields Y-1 down to Y-100.
	private ArrayList<String> initList(){
	   int current=Calendar.getInstance().get(Calendar.YEAR);
	   List<String> list=new ArrayList<String>();
	   for (int i=0;i<100;i++){
		   current--;
		   list.add(new StringBuilder().append(current).toString());
	   }
	   return (ArrayList<String>)list;
	}

	private void initView(View view) {
		mEtName = (EditText)view.findViewById(R.id.my_1job_register_name);
		mAgeTv = (TextView)view.findViewById(R.id.my_1job_register_age);
		mAgeTv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
		mAgeTv.setOnClickListener(this);
		mAreaTv = (TextView)view.findViewById(R.id.my_1job_register_address);
		mAreaTv.setOnClickListener(this);
		mAreaTv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
		mTvRegister = (TextView)view.findViewById(R.id.register);
		mTvRegister.setOnClickListener(this);
		mEtCode = (EditText) view.findViewById(R.id.register_code);
		mEtPhone = (EditText) view.findViewById(R.id.my_1job_register_phone);
		mTvCode = (TextView)view.findViewById(R.id.register_code_text);
		mTvCode.setOnClickListener(this);
		mBoyTv = (TextView) view.findViewById(R.id.man_textview);
		mBoyTv.setOnClickListener(this);
		mGirlTv = (TextView) view.findViewById(R.id.women_textview);
		mGirlTv.setOnClickListener(this);
		mBoyCb = (CheckBox) view.findViewById(R.id.man_checkbox);
		mBoyCb.setOnClickListener(this);
		mGirlCb = (CheckBox) view.findViewById(R.id.women_checkbox);
		mGirlCb.setOnClickListener(this);
		// Makes the male choice the visible default, matching the initial values of mSexFlag and
		// mSex_cn.
		onManSelect();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.my_1job_register_account, container,
				false);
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
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.man_checkbox:
		case R.id.man_textview:
			onManSelect();
			break;
		case R.id.women_checkbox:
		case R.id.women_textview:
			onWomonSelect();
			break;
		case R.id.my_1job_register_age:
			mDateSpinnerDailog.show();
			break;
		case R.id.my_1job_register_address:
			// Opens the province picker; the chosen area comes back through onActivityResult.
			UIHelper.toClassActivity(this,ProvinceActivity.class.getName());
			break;
		case R.id.register:
			toRegister();
			break;
		case R.id.register_code_text:
			getCode();
			break;
		}
	}


	// Checks the female box, clears the male one, highlights the matching label and updates both
	// sex fields so they stay in step with the checkboxes.
	private void onWomonSelect() {
		mBoyCb.setChecked(false);
		mBoyTv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
		mGirlCb.setChecked(true);
		mGirlTv.setTextColor(getResources().getColor(R.color.bg_header));
		mSexFlag = "0";
		mSex_cn="女";
	}

	private void onManSelect() {
		mGirlCb.setChecked(false);
		mGirlTv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
		mBoyCb.setChecked(true);
		mBoyTv.setTextColor(getResources().getColor(R.color.bg_header));
		mSexFlag = "1";
		mSex_cn = "男";
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		// Uses the same phone checks as onAllowReqRegister, and an invalid number is cleared. Only
		// a valid number disables the label, starts the countdown and sends the request, so the
		// label cannot be tapped again until the countdown re-enables it.
		if (mEtPhone.length() == 0) {
			SmartToast.makeText(getActivity(), R.string.my_1job_input_error, Toast.LENGTH_SHORT).show();
		}else if (!Utility.isPhone(mEtPhone.getText().toString())) {
			SmartToast.makeText(getActivity(), R.string.my_1job_phone_error, Toast.LENGTH_SHORT).show();
			mEtPhone.setText("");
		} else {
			mTvCode.setEnabled(false);
			MSG_TOTAL_TIME = 120;
			android.widget.Toast.makeText(getActivity(), "短信已发送！", Toast.LENGTH_SHORT).show();
			Message message = new Message();
			message.what = MSG_UPDATE_TIME;
			// The first tick is sent without delay, so the label changes at once: the handler
			// decrements 120 to 119 and shows 119 seconds.
			timeHandler.sendMessage(message);
			onReqCode();
			mEtCode.requestFocus();
		}
	}

	// Sends the phone as param1. A reply with code 1 has its data kept as mCode, any other reply
	// shows the server message, and a null reply is ignored.
	private void onReqCode() {
		URLParams params = new URLParams();
		params.setmParam1(mEtPhone.getText().toString());
		ApiUser.action_message_code(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				if (resultInfo!=null&&resultInfo.getmCode()==1){
					mCode=(String) resultInfo.getmData();
					AppLog.Logd("Fly", "mCode received");
				}else {
					if (resultInfo != null) {
						showSmartToast(resultInfo.getmMessage()+"", Toast.LENGTH_LONG);
					}
				}
			}
		});
	}

	// Validates first, then sends the phone, sex flag, URL-encoded sex text, URL-encoded name,
	// birth year and URL-encoded area as param1 to param6.
	private void toRegister() {
		if (!onAllowReqRegister()){
			return ;
		}
		showProgressDialog();
		URLParams param = new URLParams();
		param.setmParam1(mEtPhone.getText().toString());
		param.setmParam2(mSexFlag);
		String name = mEtName.getText().toString();
		String sex = mSex_cn;
		String area;
		if (mAreaData == null){
			area = "合肥市";
		}else {
			area = mAreaData.getmName();
		}
		try {
			sex=URLEncoder.encode(sex, "UTF-8");
			name=URLEncoder.encode(name, "UTF-8");
			area=URLEncoder.encode(area, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		param.setmParam3(sex);
		param.setmParam4(name);
		param.setmParam5(mAge);
		param.setmParam6(area);
		ApiUser.action_register(getActivity(), param,
				UserParser.class.getName(),
				new DataLoadResultCallBack() {
					@Override
					public void onResult(ResultInfo resultInfo) {
						if (resultInfo != null
								&& resultInfo.getmCode() == 1) {
							// The progress dialog is dismissed on every path, including a null
							// result, which takes the else branch.
							mProgressDialog.dismiss();
							if (resultInfo.getObject() != null) {
								User user = (User) resultInfo
										.getObject();
								showSmartToast(
										R.string.my_1job_register_success,
										Toast.LENGTH_LONG);
								// Hands the trimmed phone back to the calling activity under
								// IntentBundleKey.DATA with result code 0, then closes that
								// activity.
								getActivity().setResult(0,new Intent().putExtra(IntentBundleKey.DATA, mEtPhone.getText().toString().trim()));
								getActivity().finish();
							}
						} else {
							mProgressDialog.dismiss();
							if (resultInfo != null) {
								showSmartToast(resultInfo.getmMessage()+"",Toast.LENGTH_LONG);
							}
						}
					}
				});
	}

	// Checks run in order and stop at the first failure, showing one message: phone empty, phone
	// not valid (the field is cleared), code missing or not equal to mCode, then name empty. It
	// returns true only when all of them pass.
	private boolean onAllowReqRegister() {
		if (mEtPhone.length() == 0) {
			SmartToast.makeText(getActivity(), R.string.my_1job_input_error, Toast.LENGTH_SHORT).show();
		}else if (!Utility.isPhone(mEtPhone.getText().toString())) {
			SmartToast.makeText(getActivity(), R.string.my_1job_phone_error, Toast.LENGTH_SHORT).show();
			mEtPhone.setText("");
		} else if ((mCode == null)||(TextUtils.isEmpty(mEtCode.getText().toString()))||(!mEtCode.getText().toString().equals(mCode))) {
			showSmartToast(R.string.my_1job_verify_phone_error,Toast.LENGTH_LONG);
		}else if ((TextUtils.isEmpty(mEtName.getText().toString()))){
			showSmartToast(R.string.my_1job_register_name_hint, Toast.LENGTH_LONG);
		}else{
			return true;
		}
		return false;
	}

	@Override
	public void onChange(String age) {
		mAge=age;
		mAgeTv.setText(age);
	}

	@SuppressLint("HandlerLeak")
	public Handler timeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_TIME:
				MSG_TOTAL_TIME--;
				if (MSG_TOTAL_TIME > 0) {
					mTvCode.setText(MSG_TOTAL_TIME + " 秒");
					Message message = obtainMessage();
					message.what = MSG_UPDATE_TIME;
					sendMessageDelayed(message, 1000);
				} else if(MSG_TOTAL_TIME==-2){
					mTvCode.setText(R.string.my_1job_addcode_resend);
					mTvCode.setEnabled(true);
				}else{
					mTvCode.setText(R.string.my_1job_find_code_text);
					mTvCode.setEnabled(true);
				}
				break;
			}
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//判断回调码
		if(resultCode == Constant.CITY_SUCCESS ){
			mAreaData = (AreaData)data.getSerializableExtra(IntentBundleKey.DATA);
			mAreaTv.setText(mAreaData.getmName());
		}
	}
}
