/*
 * Shows three fragments from the layout as tabs: the resume, the companies that viewed it, and the
 * job application history. A tap on a tab first restyles the three tab labels, then hides two
 * fragments and shows the third in one transaction. The history and viewer fragments each get
 * loadData once per activity instance, on their first visit. The resume tab is selected on launch.
 */
package com.melvonia.onejobs.pages.resume.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.resume.fragment.ApplyJobHistoryFragment;
import com.melvonia.onejobs.pages.resume.fragment.BrowserMeEnterpriseFragment;
import com.melvonia.onejobs.pages.resume.fragment.MyResumeFragment;

public class MyResumeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headerLeftIcon;

    private MyResumeFragment mMyResumeFragment;
    private BrowserMeEnterpriseFragment mBrowserMeEnterpriseFragment;
    private ApplyJobHistoryFragment mApplyJobHistoryFragment;

    private TextView mBrowserMeEnterpriseTv;

    private TextView headerTitle;

    private TextView mApplyJobHistoryTv;
    private TextView mMyResumeTv;

    /**
     * Set to false on the first visit to that tab and never reset, so later visits show the data
     * already loaded.
     */
    private boolean mIsEnterApplyJobFirst = true;;
    private boolean mIsEnterEnterpriseFirst = true;;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_resume_my_resume);
        onInitContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void onInitContent() {
        // The fragments are declared in the layout, so these lookups work only after
        // setContentView in onCreate.
        mMyResumeFragment = (MyResumeFragment) getSupportFragmentManager().findFragmentById(R.id.my_resume);

        mBrowserMeEnterpriseFragment = (BrowserMeEnterpriseFragment) getSupportFragmentManager().findFragmentById(R.id.my_resume_be_browser);
        mApplyJobHistoryFragment = (ApplyJobHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.my_resume_apply_history);

        mMyResumeTv = (TextView) findViewById(R.id.my_resume_tv);
        mMyResumeTv.setOnClickListener(this);
        mBrowserMeEnterpriseTv = (TextView) findViewById(R.id.my_resume_be_browser_tv);
        mBrowserMeEnterpriseTv.setOnClickListener(this);
        mApplyJobHistoryTv = (TextView) findViewById(R.id.my_resume_apply_history_tv);
        mApplyJobHistoryTv.setOnClickListener(this);
        // 默认选中我的简历
        resumeHeaderStyle();

        // The shared header gets the screen title and a back icon that closes the activity through
        // onClick.
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText(R.string.resume_my_resume_title);
        headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
        headerLeftIcon.setVisibility(View.VISIBLE);
        headerLeftIcon.setImageResource(R.drawable.head_back);
        headerLeftIcon.setOnClickListener(this);

        // All three fragments are visible after inflation, so this hide/show pass sets the launch
        // state.
        onRefreshContent();

    }

    /**
     * 显示我的简历，隐藏其他页面
     */
    private void onRefreshContent() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.hide(mBrowserMeEnterpriseFragment);
        ft.hide(mApplyJobHistoryFragment);
        ft.show(mMyResumeFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // this visibility change may then be lost.
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示投递记录，第一次进入时加载数据
     */
    public void onShowApplyJobHistory(String param) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.hide(mMyResumeFragment);

        ft.hide(mBrowserMeEnterpriseFragment);
        ft.show(mApplyJobHistoryFragment);
        
        // loadData is called before the transaction commits, and only on the first visit to this
        // tab.
        if (mIsEnterApplyJobFirst) {
            mIsEnterApplyJobFirst=false;
            mApplyJobHistoryFragment.loadData();
        }

        ft.commitAllowingStateLoss();

    }

    public void onShowBrowserMeEnterprise(String param) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.hide(mMyResumeFragment);

        ft.hide(mApplyJobHistoryFragment);
        ft.show(mBrowserMeEnterpriseFragment);
        // Same one-time load as the history tab, guarded by its own flag.
        if (mIsEnterEnterpriseFirst) {
            mIsEnterEnterpriseFirst=false;
            mBrowserMeEnterpriseFragment.loadData();
        }

        ft.commitAllowingStateLoss();

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Each tab restyles the header before swapping fragments, so the highlight and the visible
        // fragment change together.
        switch (id) {

            case R.id.my_resume_tv:
                resumeHeaderStyle();
                onRefreshContent();
                break;

            case R.id.my_resume_apply_history_tv:
                applyJobHistoryHeaderStyle();
                onShowApplyJobHistory(null);
                break;
            case R.id.my_resume_be_browser_tv:
                browserMeEnterpriseHeaderStyle();
                onShowBrowserMeEnterprise(null);
                break;
            case R.id.header_left_icon:
                finish();
                break;

        }

    }

    /**
     * Each of the three style methods makes one tab orange and the other two gray, so exactly one
     * label is highlighted.
     */
    private void resumeHeaderStyle() {
        mMyResumeTv.setBackgroundResource(R.drawable.frame_bottom_orange);
        mMyResumeTv.setTextColor(getResources().getColor(R.color.color_orange));
        mBrowserMeEnterpriseTv.setBackgroundResource(R.drawable.frame_bottom);
        mBrowserMeEnterpriseTv.setTextColor(getResources().getColor(R.color.color_gray));

        mApplyJobHistoryTv.setBackgroundResource(R.drawable.frame_bottom);
        mApplyJobHistoryTv.setTextColor(getResources().getColor(R.color.color_gray));
    }

    private void browserMeEnterpriseHeaderStyle() {
        mBrowserMeEnterpriseTv.setBackgroundResource(R.drawable.frame_bottom_orange);
        mBrowserMeEnterpriseTv.setTextColor(getResources().getColor(R.color.color_orange));

        mMyResumeTv.setBackgroundResource(R.drawable.frame_bottom);
        mMyResumeTv.setTextColor(getResources().getColor(R.color.color_gray));

        mApplyJobHistoryTv.setBackgroundResource(R.drawable.frame_bottom);
        mApplyJobHistoryTv.setTextColor(getResources().getColor(R.color.color_gray));
    }

    private void applyJobHistoryHeaderStyle() {
        mApplyJobHistoryTv.setBackgroundResource(R.drawable.frame_bottom_orange);
        mApplyJobHistoryTv.setTextColor(getResources().getColor(R.color.color_orange));

        mMyResumeTv.setBackgroundResource(R.drawable.frame_bottom);
        mMyResumeTv.setTextColor(getResources().getColor(R.color.color_gray));

        mBrowserMeEnterpriseTv.setBackgroundResource(R.drawable.frame_bottom);
        mBrowserMeEnterpriseTv.setTextColor(getResources().getColor(R.color.color_gray));
    }

}
