/*
 * Loads the user's career counselor from the server and shows their name, phone number, chat
 * number and photo. Creation starts the request task, the view is inflated into mView, and
 * initView binds every child view and click listener from that root. The response callback either
 * fills the page through initPage, which also caches the two numbers in fields, or reveals a
 * reload layout whose button repeats the request. Taps on the phone and chat rows then read those
 * cached fields to open the dialer or a chat intent.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.pcenter.Counselor;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.pcenter.CounselorParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.ShowUtils;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.ReLoadLayout;

import org.json.JSONObject;

public class CounselorFragment extends CommonFragment implements OnClickListener {
	
	private View mView;
	private TextView tv_phone;
	private TextView tv_qq;
	private TextView tv_customer_name;
	private ImageView iv_icon;
	private ReLoadLayout reload;
	private RelativeLayout rl_counselor_phone;
	private RelativeLayout rl_counselor_qq;
	
	/**
	 * Set by initPage from the counselor's mobile; it stays null until a response parses, and
	 * onClick skips dialing while it is empty.
	 */
	private String phoneNumber;//顾问电话
	/**
	 * Set by initPage; onClick opens a chat only when this is non-empty and the chat app is
	 * installed.
	 */
	private String qqNumber;//顾问qq
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading starts as soon as the fragment is created, before onCreateView; the results go
		// into the views that initView binds.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_counselor, container, false);
		mView = view;
		return mView;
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
		initView();
	}

	private void initView() {
		setLeftHeadIcon(R.drawable.head_back, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		setTitleText(R.string.pcenter_counselor_txt);
		reload = (ReLoadLayout) mView.findViewById(R.id.reload);
		reload.findViewById(R.id.btn_reload).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Swaps the error layout for the loading layout before retrying; the
						// response callback hides the loading layout again on any result.
						reload.setVisibility(View.GONE);
						mLoadingLayout.setVisibility(View.VISIBLE);
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
						requestData();
					}

				});
		tv_customer_name = (TextView) mView.findViewById(R.id.tv_customer_name);
		tv_customer_name.setOnClickListener(this);
		tv_phone = (TextView) mView.findViewById(R.id.tv_phone);
		tv_qq = (TextView) mView.findViewById(R.id.tv_qq);
		iv_icon = (ImageView) mView.findViewById(R.id.iv_icon);
		rl_counselor_phone = (RelativeLayout) mView.findViewById(R.id.rl_counselor_phone);
		rl_counselor_phone.setOnClickListener(this);
		rl_counselor_qq = (RelativeLayout) mView.findViewById(R.id.rl_counselor_qq);
		rl_counselor_qq.setOnClickListener(this);
	}

	@Override
	public void requestData() {
		// Sends a CounselorParam request parsed by CommonParser; the callback runs later, so it
		// returns early if the fragment has lost its activity or been detached.
		Api.action_rencai(getActivity(),
				new CounselorParam(getActivity()),
				CommonParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// 防空处理,防崩溃
						if (getActivity() == null || isDetached()) {
							return;
						}
						mLoadingLayout.setVisibility(View.GONE);
						// Code 1 is the success case: mData holds a JSON object that
						// Utility.fromJsonToJava maps onto the Counselor class given to it.
						if (resultInfo.getmCode() == 1) {
							try {
								JSONObject dataObject = new JSONObject(resultInfo.getmData());
								Counselor enitiy = new Counselor();
								Counselor newenitiy = (Counselor) Utility.fromJsonToJava(dataObject, enitiy.getClass());
								initPage(newenitiy);
							} catch (Exception e) {
								reload.setVisibility(View.VISIBLE);
								e.printStackTrace();
							}
						} else {
							reload.setVisibility(View.VISIBLE);
						}
					}

				});
	}

	// 初始化页面
	private void initPage(Counselor enitiy) {
		// The numbers are cached alongside the text so that onClick acts on the same values that
		// are shown.
		tv_customer_name.setText("职业顾问： " + enitiy.getRuname());
		tv_phone.setText(enitiy.getMobile());
		tv_qq.setText(enitiy.getQq());
		phoneNumber = enitiy.getMobile();
		qqNumber = enitiy.getQq();
		ImageLoader.getInstance().displayImage(enitiy.getPhoto(), iv_icon, ImageLoaderUtil.mDefaultIconLoaderOptions);
	}

	@Override
	public void onClick(View v) {
		// Only the phone and chat rows act; any other id, including the name text, falls through
		// to default.
		switch (v.getId()) {
		case R.id.rl_counselor_phone:
			if (!TextUtils.isEmpty(phoneNumber)) {
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				Intent mIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNumber));
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
			}
			break;
		case R.id.rl_counselor_qq:
			// Checks the package first because the custom chat URI has no handler otherwise; with
			// the app installed but an empty number, nothing happens.
			if (Utility.isAvilibleApp(getActivity(), "com.tencent.mobileqq")) {
				if (!TextUtils.isEmpty(qqNumber)) {
					String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
			} else {
				ShowUtils.showToast(getActivity(), "应用未安装");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		// Pairs with the call in onPause so the analytics service can time how long this page is
		// visible.
		super.onResume();
		//百度统计页面
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		//百度统计页面
		StatService.onPause(this);
	}


}
