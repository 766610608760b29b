/*
 * Shows a part-time job's details in two fragments declared in the layout, one for the position
 * and one for the enterprise. Two header tabs switch which fragment is visible. onCreate copies
 * the job id and company id from the launching Intent into mBundle. The position fragment receives
 * that bundle at once, and the enterprise fragment receives it the first time it is shown. A
 * header star sends a collect or cancel-collect request for a logged-in user, with mIsCollect and
 * mDid carrying that state between taps, and a share icon sends plain text through the system
 * chooser.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.content.Intent;
import android.os.Bundle;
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
import com.melvonia.onejobs.pages.jobs.fragment.PartTimeEnterpriseDetailFragment;
import com.melvonia.onejobs.pages.jobs.fragment.PartTimePositionDetailFragment;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class JobsPartTimeDetailActivity extends BaseActivity implements  View.OnClickListener {

    /**
     * Both fragments are found by id in the layout rather than created here, so they exist once
     * setContentView has run.
     */
    private PartTimePositionDetailFragment mPositionDetailFragment;
    private PartTimeEnterpriseDetailFragment mEnterpriseDetailFragment;
    /**
     * Holds the job and company ids as arguments for both fragments.
     */
    private Bundle mBundle;
    private TextView mPositionInfoTv,mEnterpriseInfoTv;

    private ImageView headerLeftIcon,mCollectImg,mShareImg;
    private TextView headerTitle;
    /**
     * mDid holds the "did" returned by a successful collect in this screen, and a later cancel
     * prefers it.
     */
    private String mCompanyId,mJobsId,mDid;
    /**
     * mIsCollect picks which request the star sends. mIsFrist makes sure the enterprise fragment
     * gets mBundle only once.
     */
    private boolean mIsCollect,mIsFrist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onInitContent runs, so the first switch to the enterprise tab passes the
        // arguments along.
        mIsFrist = true;
        setContentView(R.layout.activity_jobs_parttime_job_details);

        mJobsId = getIntent().getStringExtra(IntentBundleKey.ID);
        mCompanyId = getIntent().getStringExtra(IntentBundleKey.COMPANY_ID);

        mBundle = new Bundle();
        mBundle.putString(IntentBundleKey.ID,mJobsId);
        mBundle.putString(IntentBundleKey.COMPANY_ID,mCompanyId);
        onInitContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onInitContent() {
        mPositionDetailFragment = (PartTimePositionDetailFragment) getSupportFragmentManager().findFragmentById(R.id.jobs_position_details);
        mEnterpriseDetailFragment = (PartTimeEnterpriseDetailFragment) getSupportFragmentManager().findFragmentById(R.id.jobs_enterprise_details);
        // The position fragment is shown first, so it gets its arguments right away.
        mPositionDetailFragment.setArgumentsExtra(mBundle);

        mPositionInfoTv = (TextView) findViewById(R.id.jobs_position_info);
        mPositionInfoTv.setOnClickListener(this);
        mEnterpriseInfoTv = (TextView) findViewById(R.id.jobs_enterprise_info);
        mEnterpriseInfoTv.setOnClickListener(this);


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

        // The starting tab style matches the visible position fragment: the active tab is orange
        // and the inactive one is gray, as in onClick.
        mPositionInfoTv.setBackgroundResource(R.drawable.frame_bottom_orange);
        mPositionInfoTv.setTextColor(getResources().getColor(R.color.color_orange));
        mEnterpriseInfoTv.setBackgroundResource(R.drawable.frame_bottom);
        mEnterpriseInfoTv.setTextColor(getResources().getColor(R.color.color_gray));
        onRefreshContent();
    }

    /**
     * Hides the enterprise fragment and shows the position fragment. commitAllowingStateLoss lets
     * the commit run after state is saved, but then the change can be lost if the activity is
     * restored.
     */
    private void onRefreshContent(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mEnterpriseDetailFragment);
        transaction.show(mPositionDetailFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * On the first call it hands mBundle to the enterprise fragment and clears mIsFrist. Later
     * calls only swap which fragment is visible.
     */
    public void onShowEnterpriseDetail(String companyName){
        if(mIsFrist) {
            mEnterpriseDetailFragment.setArgumentsExtra(mBundle);
            mIsFrist = false;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mPositionDetailFragment);
        transaction.show(mEnterpriseDetailFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // Each tab turns itself orange and the other gray, then swaps the fragments.
            case R.id.jobs_position_info:
                mPositionInfoTv.setBackgroundResource(R.drawable.frame_bottom_orange);
                mPositionInfoTv.setTextColor(getResources().getColor(R.color.color_orange));
                mEnterpriseInfoTv.setBackgroundResource(R.drawable.frame_bottom);
                mEnterpriseInfoTv.setTextColor(getResources().getColor(R.color.color_gray));
                onRefreshContent();
                break;
            case R.id.jobs_enterprise_info:
                mEnterpriseInfoTv.setBackgroundResource(R.drawable.frame_bottom_orange);
                mEnterpriseInfoTv.setTextColor(getResources().getColor(R.color.color_orange));
                mPositionInfoTv.setBackgroundResource(R.drawable.frame_bottom);
                mPositionInfoTv.setTextColor(getResources().getColor(R.color.color_gray));
                onShowEnterpriseDetail(null);
                break;
            case R.id.header_left_icon:
                finish();
                break;
            case R.id.header_right_more:
                // Collecting needs a logged-in user. Otherwise the tap only opens LoginActivity.
                if(Utility.isLogin(this)){
                    onCollectAction();
                }else {
                    UIHelper.toClassActivity(this, LoginActivity.class.getName());
                }
                break;
            case R.id.header_right_icon:
                onActionShare();
                break;
        }
    }

    /**
     * If the position fragment has a loaded position, the share text names it and adds a page
     * address built from mJobsId. Otherwise the text is a generic line without job details.
     */
    private void onActionShare() {
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        if(mPositionDetailFragment.getmPosition()!=null){
            textIntent.putExtra(Intent.EXTRA_TEXT, "我正在看【"+mPositionDetailFragment.getmPosition().getmPostionName()+"】职位，分享给你，一起了解一下吧!"+"\n"+"网址：\n"+"【www.jobsite.example/zhaopin/zhiwei_"+mJobsId+".html】");
        }else {
            textIntent.putExtra(Intent.EXTRA_TEXT, "我正在看【"+"www.jobsite.example"+"】");
        }
        startActivity(Intent.createChooser(textIntent, "分享"));
    }

    private void onCollectAction() {
        // The star stays disabled until a callback turns it back on, so a second tap cannot send
        // another request while one is pending.
        mCollectImg.setEnabled(false);
        if(mIsCollect){
            URLParams params = new URLParams();
            // param1 is the logged-in user's id as a string.
            params.setmParam1(SharePreferenceUtils.getInstance(this).getUser().getId() + "");
            // Prefers the did from a collect made in this screen and falls back to the did carried
            // by the loaded position. An empty string from optString also takes the fallback.
            if(TextUtils.isEmpty(mDid)){
                params.setmParam2(mPositionDetailFragment.getmPosition().getmCollectDid());
            }else {
                params.setmParam2(mDid);
            }
            ApiJobs.on_cancel_collect(this, params, CommonParser.class.getName(), new DataLoadResultCallBack() {
                @Override
                public void onResult(ResultInfo resultInfo) {
                    // UI updates are skipped once the activity is finishing.
                    if(!isFinishing()){
                        mCollectImg.setEnabled(true);
                        // Only code 1 counts as success. Any other code shows the server's message
                        // and leaves mIsCollect unchanged.
                        if(resultInfo.getmCode()==1){
                            onResetHeaderStyle(false);
                            SmartToast.makeText_2(JobsPartTimeDetailActivity.this,getString(R.string.my_1job_cancel_collect_prompt),Toast.LENGTH_LONG).show();
                        }else {
                            SmartToast.makeText_2(JobsPartTimeDetailActivity.this,resultInfo.getmMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }else {
            URLParams params = new URLParams();
            params.setmParam1(SharePreferenceUtils.getInstance(this).getUser().getId() + "");
            // Collecting sends the job id, whereas cancelling sends a did.
            params.setmParam2(mJobsId);
            ApiJobs.on_collect(this,params,CommonParser.class.getName(),new DataLoadResultCallBack() {

                @Override
                public void onResult(ResultInfo resultInfo) {
                    if(!isFinishing()){
                        mCollectImg.setEnabled(true);
                        if(resultInfo.getmCode()==1){
                            onResetHeaderStyle(true);
                            JSONObject jsonObject = null;
                            try {
                                // If getmData() does not parse as JSON, jsonObject stays null and
                                // mDid keeps its earlier value.
                                jsonObject = new JSONObject(resultInfo.getmData());
                            } catch (JSONException e) {
                            }
                            if(jsonObject!=null){
                                mDid=jsonObject.optString("did");
                            }
                            SmartToast.makeText_2(JobsPartTimeDetailActivity.this,getString(R.string.my_1job_collect_success_prompt),Toast.LENGTH_LONG).show();
                        }else {
                            SmartToast.makeText_2(JobsPartTimeDetailActivity.this,resultInfo.getmMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the flag and the icon together, so the next tap sends the opposite request. For
     * example, after a collect succeeds, isCollected is true, the filled icon shows, and the next
     * tap cancels.
     */
    public void onResetHeaderStyle(boolean isCollected){
        mIsCollect = isCollected;
        if(mIsCollect){
            mCollectImg.setImageResource(R.drawable.ic_collected);
        }else {
            mCollectImg.setImageResource(R.drawable.ic_collected_not);
        }
    }

}
