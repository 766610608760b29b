/*
 * Shows a paged, filterable list of part-time jobs and lets a logged-in user apply to the checked
 * ones with one of their resumes. requestData builds the query from the area name, the wage id,
 * the page number, the stored area id and the cached position ids, then appends each returned page
 * to mJobsList. The adapter is built on mJobsList, so every change to it is followed by
 * notifyDataSetChanged. onRefresh and onLoadMore set mPage and turn off both pull gestures before
 * each request, and the response callback turns them back on. The apply button starts a chain:
 * onReqResumeList, then either onApplyReq directly or a dialog that calls it.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.Jobs;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.jobs.JobsParser;
import com.melvonia.onejobs.bizz.parser.resume.ResumeParser;
import com.melvonia.onejobs.dialog.ApplyPositionDialog;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsAreaSelectActivity;
import com.melvonia.onejobs.pages.jobs.activities.JobsPartTimeDetailActivity;
import com.melvonia.onejobs.pages.jobs.activities.JobsSalarySelectActivity;
import com.melvonia.onejobs.pages.jobs.adapter.JobsPartTimeAdapter;
import com.melvonia.onejobs.util.Cache;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class JobsPartTimeListFragment extends CommonFragment implements
        View.OnClickListener, XListView.IXListViewListener, JobsPartTimeAdapter.OnCheckedCallBack {

    // 业务
    private int mPage = 1;
    // 数据
    private TextView mSortTv1;
    private TextView mSortTv2;
    private View mFlagImg1;
    List<Jobs> mJobsList = new ArrayList<Jobs>();
    private XListView mListView;
    private ImageView mApplyImg;
    private ApplyPositionDialog mDialog;

    /**
     * Area name picked in the area selector, sent as the district filter. It stays null until a
     * pick is made.
     */
    private String mDistrict_cn = null;
    /**
     * Id of the wage picked in the salary selector, sent as the wage filter. It stays null until a
     * pick is made.
     */
    private String mWage = null;

    private JobsPartTimeAdapter mAdapter;

    /**
     * Whether pull-to-load-more should be enabled. It is set on each successful response, and
     * restored after a failure.
     */
    private boolean mIsLoadAll;
    private boolean mIsRefresh;

    /**
     * Page sent when fetching the user's resumes. The code here never changes it from 1.
     */
    private int mPage1 = 1;

    // 提示文字
    private TextView mEmptyTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands this fragment to the base class's request task.
        startReqTask(this);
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
        initTitleView();
        initView(view);
    }


    @Override
    public void requestData() {
        URLParams params = new URLParams();

        // district
        params.setmParam1(mDistrict_cn);
        // wage
        params.setmParam2(mWage);
        // page
        params.setmParam3(mPage + "");

        // The area id saved in preferences is sent alongside the district name picked on this
        // screen.
        params.setmParam4(SharePreferenceUtils.getInstance(getActivity())
                .getArea().getmId());

        // 职位
        StringBuffer s = new StringBuffer();
        // Joins the ids of the cached position list with commas and drops the trailing comma, so
        // ids 3 and 7 give "3,7". With a null or empty cache, the fifth parameter is never set.
        if (Cache.getCache().getmPosList2() != null && Cache.getCache().getmPosList2().size() > 0){
            for (BaseText base : Cache.getCache().getmPosList2()) {
                // 以","号分开
                s.append(base.getmId() + ",");
            }
            String ss1 = s.toString().substring(0, s.toString().length() - 1);
            params.setmParam5(ss1);
        }

        ApiJobs.get_co_partjob(getActivity(), params,
                JobsParser.class.getName(), new DataLoadResultCallBack() {
                    @Override
                    public void onResult(ResultInfo result) {
                        // The response can arrive after the fragment has left its activity.
                        // Touching views or resources then would fail, so it is dropped.
                        if (getActivity() == null || isDetached()) {
                            return;
                        }
                        // Removing any pending NET_SUCCESS first leaves only one such message
                        // queued for the base class's load handler.
                        mLoadHandler
                                .removeMessages(Constant.NET_SUCCESS);
                        mLoadHandler.sendEmptyMessageDelayed(
                                Constant.NET_SUCCESS, 0);
                        // A missing result or any code other than 1 counts as failure. The load
                        // and refresh indicators are stopped and the gestures turned back on.
                        if (result == null || result.getmCode() != 1) {
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            // Undoes the increment made by onLoadMore, so the next load-more asks
                            // for the same page again. Page 1 is never lowered.
                            if (mPage > 1) {
                                mPage--;
                            }
                            // Puts load-more back to its state before this request, since
                            // onRefresh or onLoadMore turned it off.
                            mListView.setPullLoadEnable(mIsLoadAll);
                            mListView.setPullRefreshEnable(true);
                            if (mJobsList.size() == 0) {
                                onDispalyEmpty();
                            }
                            if (result != null) {
                                showSmartToast(result.getmMessage(),
                                        Toast.LENGTH_LONG);
                            } else {
                                showSmartToast(R.string.loading_fail,
                                        Toast.LENGTH_LONG);
                            }
                            return;
                        }
                        List<Jobs> list = (List<Jobs>) result.getObject();
                        mListView.stopLoadMore();
                        mListView.stopRefresh();

                        // An empty page ends paging. The empty view is shown only when nothing has
                        // been loaded at all; otherwise the rows already shown stay visible.
                        if (list.size() == 0) {
                            if (mJobsList.size() == 0) {
                                onDispalyEmpty();
                                mIsLoadAll = false;
                                mIsRefresh = true;
                            } else {
                                onDispalyData();
                                showSmartToast("", Toast.LENGTH_LONG);
                                mIsLoadAll = false;
                                mIsRefresh = true;
                            }
                        } else {
                            onDispalyData();
                            // A full page has 10 rows. Fewer than 10 means this was the last page,
                            // so load-more is turned off. Exactly 10 keeps it on; if the next page
                            // is then empty, the branch above turns it off.
                            if (list.size() < 10) {
                                mIsLoadAll = false;
                                mIsRefresh = true;
                            } else {
                                mIsLoadAll = true;
                                mIsRefresh = true;
                            }
                            // Rows are appended, not replaced, because onRefresh has already
                            // cleared the list when a fresh first page is wanted.
                            mJobsList.addAll(list);
                        }
                        mListView.setPullLoadEnable(mIsLoadAll);
                        mListView.setPullRefreshEnable(mIsRefresh);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Shows the list and hides the empty-text view. onDispalyEmpty below does the reverse.
     */
    private void onDispalyData() {
        mListView.setVisibility(View.VISIBLE);
        mEmptyTv.setVisibility(View.GONE);
    }

    private void onDispalyEmpty() {
        mListView.setVisibility(View.GONE);
        mEmptyTv.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the filter labels, list and apply button. Both pull gestures start disabled and are
     * first enabled by the response to the initial request.
     */
    private void initView(View view) {

        mSortTv1 = ((TextView) view.findViewById(R.id.sort1));
        mSortTv2 = ((TextView) view.findViewById(R.id.sort2));

        mFlagImg1 = view.findViewById(R.id.flag_img1);

        mSortTv1.setOnClickListener(this);
        mSortTv2.setOnClickListener(this);
        mFlagImg1.setOnClickListener(this);

        mListView = (XListView) view.findViewById(R.id.xlistview);

        mApplyImg = (ImageView) view.findViewById(R.id.apply_img);
        mApplyImg.setOnClickListener(this);
        // Hidden until onChecked finds at least one checked job.
        mApplyImg.setVisibility(View.GONE);

        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);

        mListView.setXListViewListener(this);

        // The adapter shares mJobsList itself, and this fragment is its check callback, so
        // onChecked runs when a row's selection changes.
        mAdapter = new JobsPartTimeAdapter(getActivity(), mJobsList, this);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Opens the part-time detail screen with the job id and its company id.
                Jobs jobs = (Jobs) parent.getItemAtPosition(position);
                UIHelper.toJobsDetailActivity(JobsPartTimeListFragment.this,
                        JobsPartTimeDetailActivity.class.getName(),
                        jobs.getmId(), jobs.getmCompanyId());
            }
        });

        mEmptyTv = ((TextView) view.findViewById(R.id.empty));
    }

    private void initTitleView() {
        setTitleText(R.string.home_page_funtion_item2);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jobs_jobs_part_time, container,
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
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sort1:
        case R.id.flag_img1:
            UIHelper.toClassActivity(this, JobsAreaSelectActivity.class
                    .getName());

            break;
        case R.id.sort2:
            UIHelper.toClassActivity(this, JobsSalarySelectActivity.class
                    .getName());

            break;

        case R.id.apply_img:
            if (Utility.isLogin(getActivity())) {
                // mDialog exists only once a resume query has returned two or more resumes; later
                // taps reuse it and its resume list. With exactly one resume it stays null, so
                // every tap queries again and applies directly.
                if (mDialog == null) {
                    onReqResumeList();
                } else {
                    mDialog.show();
                }
            } else {
                showSmartToast(R.string.my_1job_login_notice,Toast.LENGTH_LONG);
            }
            break;

        default:
            break;
        }
    }

    /**
     * 请求简历列表
     */
    private void onReqResumeList() {
        // Asks for the logged-in user's resumes, first page only, keyed by user id.
        URLParams params = new URLParams();
        params.setmParam1(SharePreferenceUtils.getInstance(getActivity())
                .getUser().getId() + "");
        params.setmParam2(mPage1 + "");
        ApiResume.get_my_resume_list(getActivity(), params, ResumeParser.class
                .getName(), new DataLoadResultCallBack() {

            @Override
            public void onResult(ResultInfo result) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                mLoadHandler
                        .removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessageDelayed(
                        Constant.NET_SUCCESS, 0);
                if (result == null || result.getmCode() != 1) {
                    return;
                }
                List<Resume> list = (List<Resume>) result.getObject();

                // Zero resumes: only a notice is shown. One resume: it is used without asking.
                // More than one: a dialog lets the user pick, and it is kept for later taps.
                if (list.size() == 0) {
                    showSmartToast(
                            R.string.resume_my_resume_not_be_create,Toast.LENGTH_LONG);
                } else if (list.size() == 1) {
                    onApplyReq(list.get(0).getmId() + "", list.get(0)
                            .getmName());
                } else {
                    // 大于1的时候，选择
                    mDialog = new ApplyPositionDialog(getActivity(),
                            new ApplyPositionDialog.DailogCallBack() {
                                @Override
                                public void onApply(String id, String title) {
                                    mDialog.dismiss();
                                    // 请求申请
                                    onApplyReq(id, title);
                                }
                            }, list);
                    mDialog.show();
                }
            }
        });
    }

    /**
     * 用选中的简历申请所有选中的职位
     */
    private void onApplyReq(String id, String mTitle) {
        // Sends the user id, the chosen resume id and a comma-joined list of every checked job id,
        // e.g. checked ids 12 and 40 give "12,40".
        URLParams params = new URLParams();
        params.setmParam1(SharePreferenceUtils.getInstance(getActivity())
                .getUser().getId() + "");
        params.setmParam2(id);
        StringBuffer buffer = new StringBuffer();
        for (Jobs job : mJobsList) {
            if (job.ismIsSelect()) {
                buffer.append(job.getmId() + ",");
            }
        }
        // Nothing is checked, so no request is made and no message is shown.
        if (buffer.length() == 0) {
            return;
        }
        params.setmParam3(buffer.toString().substring(0,
                buffer.toString().length() - 1));

        ApiJobs.action_apply_parttime_position(getActivity(), params,
                CommonParser.class.getName(), new DataLoadResultCallBack() {

                    @Override
                    public void onResult(ResultInfo result) {
                        if (getActivity() == null || isDetached()) {
                            return;
                        }
                        // Code 1 means the application succeeded. Any other result shows the
                        // server's message, and a missing result shows the generic failure text.
                        if (result != null && result.getmCode() == 1) {
                            showSmartToast(R.string.jobs_apply_job_success,
                                    Toast.LENGTH_LONG);
                        } else if (result != null) {
                            showSmartToast(result.getmMessage() + "",
                                    Toast.LENGTH_LONG);
                        } else {
                            showSmartToast(R.string.loading_fail,
                                    Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The area result stores the area name as the district filter. The salary result stores
        // the wage id, while its name goes on the label.
        if (data != null) {
            if (resultCode == Constant.AREA_SELECT_RESULT_CODE) {
                BaseText resume = data.getParcelableExtra(IntentBundleKey.DATA);
                mSortTv1.setText(resume.getmNames());
                mDistrict_cn = resume.getmNames();

            } else if (resultCode == Constant.SALARY_SELECT_RESULT_CODE) {
                BaseText resume = data.getParcelableExtra(IntentBundleKey.DATA);
                mSortTv2.setText(resume.getmNames());
                mWage = resume.getmId();
            }


        }
        // Runs on every return to this fragment, even with no data. Coming back from a selector or
        // the detail screen reloads the list from page 1.
        onRefresh();

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Clears the shared list and the shown rows before fetching page 1. Both gestures are
        // disabled so a second request cannot start until the response turns them back on.
        mJobsList.clear();
        mAdapter.notifyDataSetChanged();
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        // The page is raised before the request. The failure branch of the response lowers it
        // again.
        mPage++;
        requestData();
    }

    @Override
    public void onChecked() {
        // 判定是否有选中的，如果有，显示申请按钮，如果没有，隐藏申请按钮
        boolean isHasSelectItem = false;
        // Scans every job, so the button tracks the whole list, not just the row that changed.
        for (Jobs job : mJobsList) {
            if (job.ismIsSelect()) {
                isHasSelectItem = true;
            }
        }
        if (isHasSelectItem) {
            mApplyImg.setVisibility(View.VISIBLE);
        } else {
            mApplyImg.setVisibility(View.GONE);
        }
    }
}
