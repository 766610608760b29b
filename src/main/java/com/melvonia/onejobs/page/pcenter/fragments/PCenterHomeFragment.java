/*
 * Profile home screen whose header shows one of three states chosen on every resume from the
 * stored user: no user id (logged out), an id but no resume id, or both. onResume picks the
 * matching fill method, and onClick routes each entry, sending logged-out users to login for the
 * guarded entries. The resume entry goes to resume creation or to resume management depending on
 * whether a resume id exists. initView pushes the scroll content and the settings button down by
 * the status bar height.
 */
package com.melvonia.onejobs.page.pcenter.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.prinetix.StatuUitul;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.pcenter.activities.MyFavoriteActivity;
import com.melvonia.onejobs.page.resume.activities.ResumeManagerHomeActivity;
import com.melvonia.onejobs.page.user.activities.CounselorActivity;
import com.melvonia.onejobs.page.user.activities.FeedBackActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.page.user.activities.PUserCenterInfoActivity;
import com.melvonia.onejobs.page.user.activities.RegisterInfoAcitivity;
import com.melvonia.onejobs.page.user.activities.SettingActivity;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;

public class PCenterHomeFragment extends CommonFragment implements View.OnClickListener {
	// UI
	private Button mAccountBtn;
	private TextView mCollectTv;
	private TextView mCounselorTv;
	private ImageView mHeadImg;
	private TextView mNameTv;
	private TextView mPhoneTv;
	private TextView mResumeTv;
	private TextView mFeedBackTv;
	private ImageView mHeadImg2;
	private ImageView iv_setting;
	/**
	 * Status bar height in pixels, read once in initView and used for both the scroll view margin
	 * and the settings padding.
	 */
	private int statusHeight;
	private LinearLayout Ly_setting;
	private ScrollView scrollview;

	/**
	 * Nothing is loaded from the network; every value shown comes from SharePreferenceUtils.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcenter_home, container, false);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The check runs in onResume rather than when the view is built, so coming back from login
		// or registration shows the new state without recreating the fragment.
		if (TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())) {// 未登录,未登录注册
			initUnLoginFillView();
		} else if (TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid())) {// 只有登录, 未创建简历
			initUnResumeFillView();
		} else {
			initPcenterFillView();
		}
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
		// 内容下移到状态栏之下
		statusHeight = StatuUitul.getStatusHeight(getActivity().getResources());
		scrollview = (ScrollView) view.findViewById(R.id.scrollview);
		// The cast assumes the scroll view sits in a RelativeLayout in fragment_pcenter_home; any
		// other parent would make it throw ClassCastException.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollview.getLayoutParams();
		lp.topMargin = statusHeight;
		scrollview.setLayoutParams(lp);

		mAccountBtn = (Button) view.findViewById(R.id.account);
		mAccountBtn.setOnClickListener(this);

		mCollectTv = (TextView) view.findViewById(R.id.collect);
		mCollectTv.setOnClickListener(this);

		mFeedBackTv = (TextView) view.findViewById(R.id.feedback);
		mFeedBackTv.setOnClickListener(this);

		mCounselorTv = (TextView) view.findViewById(R.id.counselor);
		mCounselorTv.setOnClickListener(this);

		mHeadImg = (ImageView) view.findViewById(R.id.header_img);
		mHeadImg2 = (ImageView) view.findViewById(R.id.header_img2);
		mNameTv = (TextView) view.findViewById(R.id.name);
		mPhoneTv = (TextView) view.findViewById(R.id.phone);
		mPhoneTv.setOnClickListener(this);

		mResumeTv = (TextView) view.findViewById(R.id.resume);
		mResumeTv.setOnClickListener(this);
		iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
		Ly_setting = (LinearLayout) view.findViewById(R.id.Ly_setting);
		Ly_setting.setOnClickListener(this);
		// density comes from the base class; with density 2.0 and a 48 px status bar this gives 64
		// px top and 24 px right padding, and the int casts truncate fractions.
		Ly_setting.setPadding(0, statusHeight + (int) (8 * density), (int) (12 * density), 0);
	}

	/**
	 * Used when both user id and resume id exist; the name slot shows the real name.
	 */
	private void initPcenterFillView() {
		// 昵称
		mNameTv.setVisibility(View.VISIBLE);
		// A non-empty stored image URL loads into mHeadImg and hides the placeholder mHeadImg2;
		// otherwise only the placeholder shows.
		if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUserImg())) {
			mHeadImg.setVisibility(View.VISIBLE);
			mHeadImg2.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(SharePreferenceUtils.getInstance(getActivity()).getUserImg(), mHeadImg, ImageLoaderUtil.mDefaultHeaderIconLoaderOptions);
		} else {
			mHeadImg.setVisibility(View.GONE);
			mHeadImg2.setVisibility(View.VISIBLE);
		}
		mNameTv.setText(SharePreferenceUtils.getInstance(getActivity()).getUser().getmRealName());
		mPhoneTv.setText(getString(R.string.pcenter_contact_txt, SharePreferenceUtils.getInstance(getActivity()).getUser().getmUserName()));
	}

	/**
	 * Same avatar handling as initPcenterFillView, but with no resume yet the name slot shows the
	 * user name instead of a real name.
	 */
	private void initUnResumeFillView() {
		// 昵称
		mNameTv.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUserImg())) {
			mHeadImg.setVisibility(View.VISIBLE);
			mHeadImg2.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(SharePreferenceUtils.getInstance(getActivity()).getUserImg(), mHeadImg, ImageLoaderUtil.mDefaultHeaderIconLoaderOptions);
		} else {
			mHeadImg.setVisibility(View.GONE);
			mHeadImg2.setVisibility(View.VISIBLE);
		}

		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		mNameTv.setText(user.getmUserName());
		mPhoneTv.setText(getString(R.string.pcenter_contact_txt, SharePreferenceUtils.getInstance(getActivity()).getUser().getmUserName()));
	}

	private void initUnLoginFillView() {
		// INVISIBLE rather than GONE keeps the name's space, so the header layout does not shift
		// while logged out.
		mNameTv.setVisibility(View.INVISIBLE);
		mPhoneTv.setText(getString(R.string.pcenter_login_hint));
		mHeadImg.setVisibility(View.GONE);
		mHeadImg2.setVisibility(View.VISIBLE);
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
	public void onClick(View view) {
		int id = view.getId();

		switch (id) {
		// 昵称 / 账号
		case R.id.name:
		// Logged-in users open their info page; without a stored id they go to login.
		case R.id.account:
			if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())) {
				UIHelper.toClassActivity(getActivity(), PUserCenterInfoActivity.class.getName());
			} else {
				UIHelper.toClassActivity(getActivity(), LoginActivity.class.getName());
			}
			break;
		// The phone line shows the login hint when logged out, so only then does a tap act, by
		// opening login.
		case R.id.phone:
			if (TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())) {
				UIHelper.toClassActivity(getActivity(), LoginActivity.class.getName());
			}
			break;
		// 简历
		case R.id.resume:
			// Three outcomes: no user id opens login, no resume id opens RegisterInfoAcitivity to
			// create one, and otherwise the resume manager opens.
			if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())) {
				if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid())) {
					UIHelper.toClassActivity(getActivity(), ResumeManagerHomeActivity.class.getName());
				} else {
					UIHelper.toClassActivity(getActivity(), RegisterInfoAcitivity.class.getName());
				}
			} else {
				UIHelper.toClassActivity(getActivity(), LoginActivity.class.getName());
			}
			break;
		// 收藏
		case R.id.collect:
			if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())) {
				UIHelper.toClassActivity(getActivity(), MyFavoriteActivity.class.getName());
			} else {
				UIHelper.toClassActivity(getActivity(), LoginActivity.class.getName());
			}
			break;
		// 顾问
		case R.id.counselor:
			if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())) {
				UIHelper.toClassActivity(getActivity(), CounselorActivity.class.getName());
			} else {
				UIHelper.toClassActivity(getActivity(), LoginActivity.class.getName());
			}
			break;
		// 反馈
		case R.id.feedback:
			// Feedback and settings open with no login check.
			UIHelper.toClassActivity(getActivity(), FeedBackActivity.class.getName());
			break;
		case R.id.Ly_setting:
			UIHelper.toClassActivity(getActivity(), SettingActivity.class.getName());
			break;
		default:
			break;
		}
	}
}
