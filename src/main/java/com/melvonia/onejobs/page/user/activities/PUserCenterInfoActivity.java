/*
 * Shows the stored user's photo and name, and sends each tap to another screen or to sign-out. The
 * activity keeps only its two views. The user data lives in SharePreferenceUtils: the photo
 * uploader and sign-out write it, and onResume reads it back. A change made elsewhere therefore
 * shows without any refresh call here.
 */
package com.melvonia.onejobs.page.user.activities;

import android.content.Intent;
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
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.upload.FileUtils;
import com.melvonia.onejobs.util.upload.UploadFile;

import java.util.ArrayList;

import fly.tech.tool.pickview.ui.PhotoWallActivity;

/**
 * 个人信息：头像（点击从相册换一张并上传）和姓名，进入手机绑定、修改密码，退出登录。
 */
public class PUserCenterInfoActivity extends BaseActivity implements OnClickListener {

	/**
	 * This view is both the photo display and the button that opens the photo picker.
	 */
	private ImageView mHeaderImg;
	private TextView mUserNameTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_user_pcenter);
		mHeaderImg = (ImageView) findViewById(R.id.header_icon);
		mHeaderImg.setOnClickListener(this);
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
		// The image is loaded only when an address is stored; otherwise the layout's default
		// header image stays.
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
			case R.id.header_icon:
				// SELECTCOUNT 1 goes in a nested bundle under DATA, so the picker allows one
				// photo. onActivityResult tests only the result code, not request code 1.
				Intent intent = new Intent(this, PhotoWallActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt(IntentBundleKey.SELECTCOUNT, 1);
				intent.putExtra(IntentBundleKey.DATA, bundle);
				startActivityForResult(intent, 1);
				break;
			case R.id.binder:
				UIHelper.toClassActivity(this, BinderManagerActivity.class.getName());
				break;
			case R.id.modify_pass:
				UIHelper.toClassActivity(this, ModifyPassActivity.class.getName());
				break;
			case R.id.exit:
				// Sign-out runs only from the confirm button. The cancel button gets no listener,
				// so nothing is cleared when it is chosen.
				AlertDialogUtils.displayMyAlertChoice(this, R.string.user_pcenter_exit_title, R.string.user_pcenter_confirm_exit,
						R.string.confirm, new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 退出登录：清除保存的用户和头像
								SharePreferenceUtils.getInstance(PUserCenterInfoActivity.this).clearUser();
								SharePreferenceUtils.getInstance(PUserCenterInfoActivity.this).clearUserImg();
								// This static flag is set before finish so that
								// InterviewScheduleHomeFragment, another screen, is marked for a
								// refresh after the user leaves.
								InterviewScheduleHomeFragment.mIsRefreshData = true;
								finish();
							}
						}, R.string.common_cancel, null).show();
				break;
			default:
				break;
		}
	}

	/**
	 * A JPEG copy of the picked photo is uploaded as the user's photo; the uploader stores the
	 * photo's address (and deletes the copy) once the server has it, and the page shows it on resume.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data can be null, for example when the picker is left without a result, so it is checked
		// before the extra is read. A missing "paths" extra also gives null.
		ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("paths");
		// Only the first path is used, matching the one photo the picker allows. Any other result
		// code, or an empty list, skips the upload.
		if (resultCode == Constant.PHOTO_RESULT && paths != null && !paths.isEmpty()) {
			Bundle bundle = new Bundle();
			// The uploader is handed the path returned by getTempImageFile, not the path the
			// picker returned.
			bundle.putString("imgUri", FileUtils.getInstance().getTempImageFile(this, paths.get(0), 100));
			UploadFile.getInstance().uploadImg(this, bundle);
		}
	}
}
