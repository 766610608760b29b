package com.melvonia.onejobs.page.user.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.message.fragments.InterviewScheduleHomeFragment;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;

/**
 * 个人信息：头像和姓名，进入手机绑定、修改密码，退出登录。
 */
public class PUserCenterInfoActivity extends BaseActivity implements OnClickListener {

	private ImageView mHeaderImg;
	private TextView mUserNameTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_user_pcenter);
		mHeaderImg = (ImageView) findViewById(R.id.header_icon);
		mUserNameTv = (TextView) findViewById(R.id.userName);
		findViewById(R.id.pcenter_header_left_icon).setOnClickListener(this);
		findViewById(R.id.binder).setOnClickListener(this);
		findViewById(R.id.modify_pass).setOnClickListener(this);
		findViewById(R.id.exit).setOnClickListener(this);
	}

	/**
	 * The user is read again on every resume, so a phone change made on the binding pages shows
	 * here when the user returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String img = SharePreferenceUtils.getInstance(this).getUserImg();
		if (!TextUtils.isEmpty(img)) {
			ImageLoader.getInstance().displayImage(img, mHeaderImg, ImageLoaderUtil.mDefaultHeaderIconLoaderOptions);
		}
		// The real name once a resume holds one, the account name otherwise.
		User user = SharePreferenceUtils.getInstance(this).getUser();
		if (!TextUtils.isEmpty(user.getmRealName())) {
			mUserNameTv.setText(user.getmRealName());
		} else {
			mUserNameTv.setText(user.getmUserName());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pcenter_header_left_icon:
				finish();
				break;
			case R.id.binder:
				UIHelper.toClassActivity(this, BinderManagerActivity.class.getName());
				break;
			case R.id.modify_pass:
				UIHelper.toClassActivity(this, ModifyPassActivity.class.getName());
				break;
			case R.id.exit:
				// 退出登录：清除保存的用户和头像
				SharePreferenceUtils.getInstance(this).clearUser();
				SharePreferenceUtils.getInstance(this).clearUserImg();
				InterviewScheduleHomeFragment.mIsRefreshData = true;
				finish();
				break;
			default:
				break;
		}
	}
}
