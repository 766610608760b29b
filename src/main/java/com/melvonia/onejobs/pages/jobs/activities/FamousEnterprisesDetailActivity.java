/*
 * Shows a job and its company as two tabs on one screen, with share and collect icons in the
 * header. onCreate copies the job and company ids from the intent into a bundle and queues
 * onInitContent through the handler. onInitContent wires the views, gives the bundle to the
 * position fragment and shows that fragment. Tapping a tab restyles both tab labels and swaps the
 * visible fragment; the company fragment gets the bundle only on its first display. Collecting
 * sends either a collect or a cancel request, chosen by mIsCollect, and updates the icon from the
 * server reply.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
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
import com.melvonia.onejobs.pages.jobs.fragment.FamousEnterprisesComDetailFragment;
import com.melvonia.onejobs.pages.jobs.fragment.FamousEnterprisesPosDetailFragment;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.Utility;

public class FamousEnterprisesDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView headerTitle;

	private Bundle mBundle;

	private FamousEnterprisesPosDetailFragment mPositionDetailFragment;

	private FamousEnterprisesComDetailFragment mEnterpriseDetailFragment;

	private TextView mPositionInfoTv;

	private TextView mEnterpriseInfoTv;

	private ImageView headerLeftIcon;

	private ImageView mShareImg;

	private String mJobsId;

	private String mCompanyId;

	/**
	 * Stays true until the company tab is first shown, so setArgumentsExtra runs on the company
	 * fragment only once.
	 */
	private boolean mIsFrist = true;

	private ImageView mCollectImg;

	/**
	 * Tells whether the job is collected. It is changed only through onResetHeaderStyle and
	 * decides whether the next tap on the icon cancels or collects.
	 */
	private boolean mIsCollect;

	/**
	 * Holds the data string from a successful collect reply and is sent back as the second
	 * parameter when cancelling; it is null until a collect succeeds.
	 */
	private String mDid;

	/**
	 * This handler is bound to the looper of the thread that creates the activity. Every message
	 * it gets, whatever its what value, runs onInitContent.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			onInitContent();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_jobs_famous_enterprise_details);

		mJobsId = getIntent().getStringExtra(IntentBundleKey.ID);
		mCompanyId = getIntent().getStringExtra(IntentBundleKey.COMPANY_ID);

		mBundle = new Bundle();
		mBundle.putString(IntentBundleKey.ID, mJobsId);
		mBundle.putString(IntentBundleKey.COMPANY_ID, mCompanyId);

		// Any queued init message is dropped first, then one is posted with zero delay.
		// onInitContent therefore runs on a later pass of the main loop, after onCreate has
		// returned.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void onInitContent() {
		mPositionDetailFragment = (FamousEnterprisesPosDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.jobs_position_details);
		mEnterpriseDetailFragment = (FamousEnterprisesComDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.jobs_enterprise_details);

		mPositionInfoTv = (TextView) findViewById(R.id.jobs_position_info);
		mPositionInfoTv.setOnClickListener(this);
		mEnterpriseInfoTv = (TextView) findViewById(R.id.jobs_enterprise_info);
		mEnterpriseInfoTv.setOnClickListener(this);

		mCollectImg = (ImageView) findViewById(R.id.header_right_more);
		mCollectImg.setOnClickListener(this);
		mCollectImg.setImageResource(R.drawable.ic_collected_not);
		mCollectImg.setVisibility(View.GONE);

		mShareImg = (ImageView) findViewById(R.id.header_right_icon);
		mShareImg.setOnClickListener(this);
		mShareImg.setImageResource(R.drawable.ic_share);
		mShareImg.setVisibility(View.VISIBLE);

		// Only the position fragment gets its arguments here; the company fragment waits until its
		// tab is first opened.
		mPositionDetailFragment.setArgumentsExtra(mBundle);
		// The starting tab styles match what onRefreshContent shows: the position tab is orange as
		// selected and the company tab is gray. onClick applies the same pair of styles on every
		// tab switch.
		mPositionInfoTv.setBackgroundResource(R.drawable.frame_bottom_orange);
		mPositionInfoTv.setTextColor(getResources().getColor(
				R.color.color_orange));

		mEnterpriseInfoTv.setBackgroundResource(R.drawable.frame_bottom);
		mEnterpriseInfoTv.setTextColor(getResources().getColor(
				R.color.color_gray));

		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(R.string.jobs_jobs_detail_title);

		headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerLeftIcon.setVisibility(View.VISIBLE);
		headerLeftIcon.setImageResource(R.drawable.head_back);
		headerLeftIcon.setOnClickListener(this);

		onRefreshContent();
	}

	private void onRefreshContent() {
		// Hides the company fragment and shows the position fragment in one transaction. It is
		// used both at start-up and when the position tab is tapped.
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
		// With this flag the bundle reaches the company fragment once; later calls only swap which
		// fragment is visible.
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
			// A collect request needs the user's id, so a user who is not logged in gets a notice
			// toast instead of a request.
			if (Utility.isLogin(this)) {
				onCollectAction();
			} else {
				SmartToast
						.makeText_2(
								FamousEnterprisesDetailActivity.this,
								getString(R.string.my_1job_login_notice),
								1).show();
			}
			break;
		case R.id.header_right_icon:
			onActionShare();
			break;
		}
	}

	/**
	 * 分享: the job's page address, as the other job detail screens share it.
	 */
	private void onActionShare() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "我正在看【www.jobsite.example/zhaopin/zhiwei_" + mJobsId + ".html】");
		startActivity(Intent.createChooser(shareIntent, "分享"));
	}

	/**
	 * 点击收藏按钮动作
	 */
	private void onCollectAction() {
		// The icon stays disabled until the reply arrives, so repeated taps cannot start
		// overlapping requests. Each callback enables it again unless the activity is already
		// destroyed.
		mCollectImg.setEnabled(false);

		if (mIsCollect) {
			URLParams param = new URLParams();
			// The first parameter is the logged-in user's id, made into a string by appending "".
			param.setmParam1(SharePreferenceUtils.getInstance(this).getUser()
					.getId()
					+ "");
			param.setmParam2(mDid);
			ApiJobs.on_cancel_collect(this, param, CommonParser.class.getName(),
					new DataLoadResultCallBack() {
						@Override
						public void onResult(ResultInfo resultInfo) {
							// The reply can arrive after the activity has closed, so the callback
							// returns early rather than touch its views.
							if (isDestroyed()) {
								return;
							}

							mCollectImg.setEnabled(true);

							// A code of 1 counts as success: the icon switches to not-collected
							// and a confirmation toast is shown. Any other code shows the server's
							// own message.
							if (resultInfo.getmCode() == 1) {
								onResetHeaderStyle(false);
								SmartToast
										.makeText_2(
												FamousEnterprisesDetailActivity.this,
												getString(R.string.my_1job_cancel_collect_prompt),
												1)
										.show();
							} else {
								SmartToast.makeText_2(
										FamousEnterprisesDetailActivity.this,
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

							// A null result is handled here: the icon has already been enabled
							// again, and no toast is shown.
							if (resultInfo != null
									&& resultInfo.getmCode() == 1) {
								onResetHeaderStyle(true);
								// The raw data string of the reply is kept as mDid for a later
								// cancel.
								mDid = resultInfo.getmData();
								SmartToast
										.makeText_2(
												FamousEnterprisesDetailActivity.this,
												getString(R.string.my_1job_collect_success_prompt),
												1).show();
							} else {
								if (resultInfo != null) {
									SmartToast.makeText_2(
											FamousEnterprisesDetailActivity.this,
											resultInfo.getmMessage(),
											Toast.LENGTH_LONG).show();
								}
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
		// Keeps the flag and the icon in step: true shows the collected image, false the
		// uncollected one.
		mIsCollect = isCollection;
		if (mIsCollect) {
			mCollectImg.setImageResource(R.drawable.ic_collected);
		} else {
			mCollectImg.setImageResource(R.drawable.ic_collected_not);
		}
	}
}
