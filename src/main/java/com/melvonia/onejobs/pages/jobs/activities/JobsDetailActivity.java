/*
 * Shows a job and its company as two tabs, with collect and share icons in the header. onCreate
 * puts the job and company ids into a bundle and posts onInitContent through the handler.
 * onInitContent finds both fragments in the layout, styles the tabs and shows the position
 * fragment. Tab taps swap the visible fragment, and the company fragment receives the bundle only
 * the first time it is shown. Collect taps send server requests that keep mIsCollect and mDid in
 * step with the replies. Share builds its text from the loaded position when one is there.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.jobs.fragment.EnterpriseDetailFragment;
import com.melvonia.onejobs.pages.jobs.fragment.PositionDetailFragment;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class JobsDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView headerTitle;

	private Bundle mBundle;

	private PositionDetailFragment mPositionDetailFragment;

	private EnterpriseDetailFragment mEnterpriseDetailFragment;

	private TextView mPositionInfoTv;

	private TextView mEnterpriseInfoTv;

	private ImageView headerLeftIcon;

	private ImageView mShareImg;

	private String mJobsId;

	private String mCompanyId;

	/**
	 * Stays true until the company tab is first opened, so the company fragment receives its
	 * arguments exactly once.
	 */
	private boolean mIsFrist = true;

	private ImageView mCollectImg;

	/**
	 * Decides whether a tap on the collect icon cancels or collects; it changes only through
	 * onResetHeaderStyle.
	 */
	private boolean mIsCollect;

	/**
	 * Holds the did field parsed from a successful collect reply. When it is empty, a cancel uses
	 * the collect id carried by the loaded position instead.
	 */
	private String mDid;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			onInitContent();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_jobs_job_details);

		mJobsId = getIntent().getStringExtra(IntentBundleKey.ID);
		mCompanyId = getIntent().getStringExtra(IntentBundleKey.COMPANY_ID);

		mBundle = new Bundle();
		mBundle.putString(IntentBundleKey.ID, mJobsId);
		mBundle.putString(IntentBundleKey.COMPANY_ID, mCompanyId);

		// Drops any pending init message and posts one with zero delay, so onInitContent runs on a
		// later main-loop pass after onCreate returns.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void onInitContent() {
		mPositionDetailFragment = (PositionDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.jobs_position_details);
		mEnterpriseDetailFragment = (EnterpriseDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.jobs_enterprise_details);

		mPositionInfoTv = (TextView) findViewById(R.id.jobs_position_info);
		mPositionInfoTv.setOnClickListener(this);
		mEnterpriseInfoTv = (TextView) findViewById(R.id.jobs_enterprise_info);
		mEnterpriseInfoTv.setOnClickListener(this);

		// Only the position fragment is given the bundle now; the company fragment gets it in
		// onShowEnterpriseDetail.
		mPositionDetailFragment.setArgumentsExtra(mBundle);

		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(R.string.jobs_jobs_detail_title);

		headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerLeftIcon.setVisibility(View.VISIBLE);
		headerLeftIcon.setImageResource(R.drawable.head_back);
		headerLeftIcon.setOnClickListener(this);

		mCollectImg = (ImageView) findViewById(R.id.header_right_more);
		mCollectImg.setOnClickListener(this);
		mCollectImg.setImageResource(R.drawable.ic_collected_not);
		mCollectImg.setVisibility(View.VISIBLE);

		mShareImg = (ImageView) findViewById(R.id.header_right_icon);
		mShareImg.setOnClickListener(this);
		mShareImg.setImageResource(R.drawable.ic_share);
		mShareImg.setVisibility(View.VISIBLE);

		mPositionInfoTv.setBackgroundResource(R.drawable.frame_bottom_orange);
		mPositionInfoTv.setTextColor(getResources().getColor(
				R.color.color_orange));

		mEnterpriseInfoTv.setBackgroundResource(R.drawable.frame_bottom);
		mEnterpriseInfoTv.setTextColor(getResources().getColor(
				R.color.color_gray));

		onRefreshContent();
	}

	/**
	 * Used both at start-up and when the position tab is tapped. commitAllowingStateLoss commits
	 * even if the activity state was already saved.
	 */
	private void onRefreshContent() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(mEnterpriseDetailFragment);
		ft.show(mPositionDetailFragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 显示企业详情
	 * 
	 * @param id
	 */
	public void onShowEnterpriseDetail(String id) {
		// After the first call, only the fragment visibility changes; the bundle is not handed
		// over again.
		if (mIsFrist) {
			mEnterpriseDetailFragment.setArgumentsExtra(mBundle);
			mIsFrist = false;
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(mPositionDetailFragment);
		ft.show(mEnterpriseDetailFragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.jobs_position_info:
			mPositionInfoTv.setBackgroundResource(R.drawable.frame_bottom_orange);
			mPositionInfoTv.setTextColor(getResources().getColor(
					R.color.color_orange));
			mEnterpriseInfoTv.setBackgroundResource(R.drawable.frame_bottom);
			mEnterpriseInfoTv.setTextColor(getResources().getColor(
					R.color.color_gray));
			onRefreshContent();
			break;
		case R.id.jobs_enterprise_info:
			mEnterpriseInfoTv.setBackgroundResource(R.drawable.frame_bottom_orange);
			mEnterpriseInfoTv.setTextColor(getResources().getColor(
					R.color.color_orange));
			mPositionInfoTv.setBackgroundResource(R.drawable.frame_bottom);
			mPositionInfoTv.setTextColor(getResources().getColor(
					R.color.color_gray));
			onShowEnterpriseDetail(null);
			break;
		case R.id.header_left_icon:
			finish();
			break;
		case R.id.header_right_more:
			// A user who is not logged in is sent to LoginActivity instead of a collect request
			// being made.
			if (Utility.isLogin(this)) {
				onCollectAction();
			} else {
				UIHelper.toClassActivity(this, LoginActivity.class.getName());
			}
			break;
		case R.id.header_right_icon:
			onActionShare();
			break;
		}
	}

	/**
	 * 分享
	 */
	private void onActionShare() {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// When the fragment holds a position, the text names the position and adds the job page
		// address built from mJobsId. Otherwise only the site address is shared.
		if (mPositionDetailFragment.getmPosition() != null) {
			shareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"我正在看【"
									+ mPositionDetailFragment.getmPosition()
											.getmPostionName()
									+ "】职位，分享给你，一起了解一下吧!\n"
									+ "网址：\n" + "【www.jobsite.example/zhaopin/zhiwei_"
									+ mJobsId + ".html】");
		} else {
			shareIntent.putExtra(Intent.EXTRA_TEXT, "我正在看【www.jobsite.example】");
		}
		// The chooser lets the user pick the receiving app for the plain-text intent.
		startActivity(Intent.createChooser(shareIntent, "分享"));
	}

	/**
	 * 点击收藏按钮动作
	 */
	private void onCollectAction() {
		// The icon stays disabled until the reply comes back, so taps cannot send overlapping
		// requests. Each callback enables it again unless the activity has been destroyed.
		mCollectImg.setEnabled(false);

		if (mIsCollect) {
			URLParams param = new URLParams();
			param.setmParam1(SharePreferenceUtils.getInstance(this).getUser()
					.getId()
					+ "");
			// mDid is set only after a collect succeeds on this screen; until then the id comes
			// from the position fragment. getmPosition is used here with no null check, so the
			// position must already be loaded.
			if (TextUtils.isEmpty(mDid)) {
				param.setmParam2(mPositionDetailFragment.getmPosition()
						.getmCollectDid());
			} else {
				param.setmParam2(mDid);
			}
			ApiJobs.on_cancel_collect(this, param,
					CommonParser.class.getName(), new DataLoadResultCallBack() {
						@Override
						public void onResult(ResultInfo resultInfo) {
							// The reply may come after the activity has closed; returning early
							// keeps the callback away from its views.
							if (isDestroyed()) {
								return;
							}

							mCollectImg.setEnabled(true);

							// A code of 1 counts as success: the icon switches to not-collected
							// with a toast. Other codes show the server's message.
							if (resultInfo.getmCode() == 1) {
								onResetHeaderStyle(false);
								SmartToast
										.makeText_2(
												JobsDetailActivity.this,
												getString(R.string.my_1job_cancel_collect_prompt),
												1)
										.show();
							} else {
								SmartToast.makeText_2(JobsDetailActivity.this,
										resultInfo.getmMessage(),
										Toast.LENGTH_LONG).show();
							}
						}
					});

		} else {
			URLParams param = new URLParams();
			param.setmParam1(SharePreferenceUtils.getInstance(this).getUser()
					.getId()
					+ "");
			param.setmParam2(mJobsId);
			ApiJobs.on_collect(this, param, CommonParser.class.getName(),
					new DataLoadResultCallBack() {
						@Override
						public void onResult(ResultInfo resultInfo) {
							if (isDestroyed()) {
								return;
							}

							mCollectImg.setEnabled(true);

							if (resultInfo.getmCode() == 1) {
								onResetHeaderStyle(true);
								// The reply data is parsed as JSON and its did field is kept, so
								// data {"did":"42"} gives mDid "42". If parsing fails, mDid
								// becomes null; if the key is absent, optString gives "". Either
								// way the next cancel falls back to the position's collect id.
								JSONObject obj = null;
								try {
									obj = new JSONObject(resultInfo.getmData());
								} catch (JSONException e) {
								}
								mDid = obj != null ? obj.optString("did") : null;
								SmartToast
										.makeText_2(
												JobsDetailActivity.this,
												getString(R.string.my_1job_collect_success_prompt),
												1).show();
							} else {
								SmartToast.makeText_2(JobsDetailActivity.this,
										resultInfo.getmMessage(),
										Toast.LENGTH_LONG).show();
							}
						}
					});
		}
	}

	/**
	 * 重置头部的样式
	 * 
	 * @param isCollection
	 */
	public void onResetHeaderStyle(boolean isCollection) {
		// Keeps mIsCollect and the icon image in step: true shows the collected image, false the
		// uncollected one.
		mIsCollect = isCollection;
		if (mIsCollect) {
			mCollectImg.setImageResource(R.drawable.ic_collected);
		} else {
			mCollectImg.setImageResource(R.drawable.ic_collected_not);
		}
	}
}
