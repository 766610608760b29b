/*
 * Lets the user see the phone number the account is bound to and start changing or binding it. The
 * stored user name decides whether the title, button and hint use the "bind phone" or the "change
 * binding" strings: the first set when it is empty or fails Utility.isPhone. Tapping the button
 * shows a centred confirmation popup, and confirming it opens BinderPhoneActivity. The
 * bound-number label is written in initView and again on every onResume.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.user.activities.BinderPhoneActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.widget.CustomModifyPhonePopUpWindow;

//绑定管理
public class BinderManagerFragment extends CommonFragment {
	/**
	 * Root view kept from onCreateView, used only as the anchor when the popup is shown.
	 */
	private View mView;
	private TextView mChangePhoneTv;
	private TextView mBinderPhoneTv;
	private TextView tv_hint;

	private CustomModifyPhonePopUpWindow mCustomModifyPhonePopUpWindow;
	private String phone;
	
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
		View view = inflater.inflate(R.layout.fragment_user_binder_manager, container, false);
		mView = view;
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

		// 设置返回按钮和标题栏
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		// Read once per view creation, so the title, button and hint keep this choice until the
		// view is rebuilt.
		phone = SharePreferenceUtils.getInstance(getActivity()).getUser().getmUserName();
		if(TextUtils.isEmpty(phone)|| !Utility.isPhone(phone)){
			// 标题栏
			setTitleText(R.string.user_pcenter_binder_phone);
		}else{
			// 标题栏
			setTitleText(R.string.user_pcenter_binder_btn);
		}
		
		tv_hint = (TextView) view.findViewById(R.id.tv_hint);
		mChangePhoneTv = (TextView) view.findViewById(R.id.change_phone);
		// Same test as for the title, so the button and hint always match it: an empty or
		// non-phone name gets the bind text.
		if(TextUtils.isEmpty(phone)|| !Utility.isPhone(phone)){
			mChangePhoneTv.setText(R.string.user_pcenter_binder_phone);
			tv_hint.setText(R.string.user_pcenter_binder_phone_prompt_text2);
		}else{
			mChangePhoneTv.setText(R.string.user_pcenter_binder_btn);
			tv_hint.setText(R.string.user_pcenter_binder_phone_prompt_text1);
		}
				
		// The popup is created further down in this method, but a click can only arrive after
		// initView returns, so the field is set by then.
		mChangePhoneTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mCustomModifyPhonePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			}
		});

		mBinderPhoneTv = (TextView) view.findViewById(R.id.binder_phone);
		mBinderPhoneTv.setText(getString(R.string.user_pcenter_binder_phone_text,SharePreferenceUtils.getInstance(getActivity()).getUser().getmUserName()));

		// The popup's confirm action closes it first, then opens BinderPhoneActivity from this
		// fragment.
		mCustomModifyPhonePopUpWindow = new CustomModifyPhonePopUpWindow(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mCustomModifyPhonePopUpWindow.dismiss();
				UIHelper.toClassActivity(BinderManagerFragment.this,BinderPhoneActivity.class.getName());
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-read from preferences on each resume so the label shows the current stored name, for
		// example after coming back from BinderPhoneActivity; the title and button text are not
		// refreshed here.
		mBinderPhoneTv.setText(getString(R.string.user_pcenter_binder_phone_text,SharePreferenceUtils.getInstance(getActivity()).getUser().getmUserName()));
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
}
