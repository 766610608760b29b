/*
 * Shows a paged list of job postings filtered by district, wage, city and a cached set of chosen
 * positions, and lets a logged-in user apply to the checked jobs in one step. requestData builds
 * the query from the filter fields and mPage, then appends each returned page to mJobsList, a list
 * it shares with the adapter. onRefresh starts again at page 1 and onLoadMore moves to the next
 * page. Filter pickers report back through onActivityResult, and a city change notice also
 * triggers a reload. Applying first fetches the user's resumes, then sends the chosen resume id
 * together with all checked job ids.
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
import com.melvonia.onejobs.bean.Area;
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
import com.melvonia.onejobs.pages.common.activities.CitySelectActivity;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsAreaSelectActivity;
import com.melvonia.onejobs.pages.jobs.activities.JobsDetailActivity;
import com.melvonia.onejobs.pages.jobs.activities.JobsPositionSelect1Activity;
import com.melvonia.onejobs.pages.jobs.activities.JobsSalarySelectActivity;
import com.melvonia.onejobs.page.jobs.activities.SearchActivity;
import com.melvonia.onejobs.pages.jobs.adapter.JobsAdapter;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.util.Cache;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.ManagerListener;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click, list-pull, row-check and city-update listener. The city listener is
 * registered in onCreate and removed in onDestroy.
 */
public class JobsHomeFragment extends CommonFragment implements View.OnClickListener, XListView.IXListViewListener, JobsAdapter.OnCheckedCallBack, ManagerListener.CityUpdateListener {

    private TextView mSearchTv;
    private TextView           mSortTv1;
    private TextView           mSortTv2;
    private TextView           mSortTv3;
    private View mFlagImg1;
    private View mFlagImg2;
    private XListView          mListView;
    private JobsAdapter        mAdapter;
    private TextView           mEmptyTv;
    private TextView mLoginTv;
    private TextView mStationTv;
    private ImageView mApplyImg;

    /**
     * True only when the last page held 10 or more jobs. It decides whether pull-to-load-more is
     * enabled, including after a failed request.
     */
    private boolean mIsLoadAll;
    /**
     * Set true after every successful response. Pull-to-refresh stays off while a request is
     * pending.
     */
    private boolean mIsRefresh;
    /**
     * One-based page number sent as the third parameter. onLoadMore raises it, onRefresh resets
     * it, and a failed request steps it back.
     */
    private int     mPage     = 1;
    /**
     * The adapter holds this same list instance, so it is only cleared and appended to, never
     * replaced, and the adapter must be notified after each change.
     */
    List<Jobs> mJobsList = new ArrayList<Jobs>();
    /**
     * Both filters stay null until a picker returns a choice. The district is stored as a display
     * name and the wage as an id.
     */
    private String mDistrict_cn = null;
    private String mWage        = null;

    /**
     * Page number for the resume request. Nothing here changes it, so it is always 1.
     */
    private int mPage1 = 1;

    private boolean mIsFromHome; //从首页进入的工作列表
    /**
     * Built only when the user has more than one resume. Later apply taps reuse it instead of
     * fetching resumes again.
     */
    private ApplyPositionDialog mDialog;

    //职位列表的数据加载
    @Override
    public void requestData() {
        URLParams param = new URLParams();
        param.setmParam1(mDistrict_cn); //1．	行政区
        param.setmParam2(mWage); //2．	薪资
        param.setmParam3(mPage + ""); //3．	页码
        param.setmParam4(SharePreferenceUtils.getInstance(getActivity()).getArea().getmId()); //4．城市id
        StringBuffer buff = new StringBuffer();
        // Joins the cached position ids with commas, so ids 3 and 7 give "3,7", and the substring
        // cuts the trailing comma. When the cached list is null, param5 is left unset.
        if (Cache.getCache().getmPosList2() != null) {
            for (BaseText text : Cache.getCache().getmPosList2()) {
                buff.append(text.getmId() + ",");
            }
            String params = buff.toString().substring(0, buff.toString().length() - 1);
            param.setmParam5(params);
        }
        ApiJobs.get_co_alljob(getActivity(), param, JobsParser.class.getName(), new DataLoadResultCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(ResultInfo info) {
                // The response can arrive after the fragment has left its activity. Returning here
                // keeps the code from touching views or a null activity.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                // A JSONObject payload ends the callback here, before the loading message is
                // posted and before the list's indicators are stopped.
                if (info != null && info.getObject() instanceof JSONObject) {
                    return;
                }
                // Removing any pending NET_SUCCESS before posting a new one keeps at most one such
                // message queued.
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
                // The error path stops the loading indicators, steps back a load-more page and
                // re-enables pull, so the user can try again.
                if (info == null || info.getmCode() != 1) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // Page 1 is never stepped below 1. A failed load of page 3 returns mPage to 2,
                    // so the next load-more asks for page 3 again.
                    if (mPage > 1) {
                        mPage--;
                    }
                    mListView.setPullLoadEnable(mIsLoadAll);
                    mListView.setPullRefreshEnable(true);
                    // The empty view appears only when nothing was loaded before, so earlier pages
                    // stay visible after a failed load-more.
                    if (mJobsList.size() == 0) {
                        onDispalyEmpty();
                    }
                    if (info != null) {
                        showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
                    } else {
                        showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
                    }
                    return;
                }
                // A result code of 1 means success, and the parser is expected to have produced a
                // List of Jobs.
                List<Jobs> list = (List<Jobs>) info.getObject();
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // An empty page with no earlier data shows the empty view. With earlier data the
                // list stays on screen and load-more is turned off because the end was reached.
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
                    // Ten is treated as the page size. A page of 7 jobs marks the last page and
                    // turns load-more off, while a full page of 10 leaves it on.
                    if (list.size() < 10) {
                        mIsLoadAll = false;
                        mIsRefresh = true;
                    } else {
                        mIsLoadAll = true;
                        mIsRefresh = true;
                    }
                    // New rows are appended after the flags are set. The adapter is notified once,
                    // at the end of the callback.
                    mJobsList.addAll(list);
                }
                mListView.setPullLoadEnable(mIsLoadAll);
                mListView.setPullRefreshEnable(mIsRefresh);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the home-tab variant has the login button and city label. They are refreshed on
        // every resume so that returning from the login or city screens shows the current state.
        if (mIsFromHome) {
            if (Utility.isLogin(getActivity())) {
                mLoginTv.setVisibility(View.GONE);
            } else {
                mLoginTv.setVisibility(View.VISIBLE);
            }
            if (SharePreferenceUtils.getInstance(getActivity())
                    .getArea() != null) {
                mStationTv.setText(SharePreferenceUtils.getInstance(getActivity())
                        .getArea().getmName());
            }
        }
    }

    /**
     * Exactly one of the list and the empty text is visible at a time.
     */
    private void onDispalyData() {
        mListView.setVisibility(View.VISIBLE);
        mEmptyTv.setVisibility(View.GONE);
    }

    private void onDispalyEmpty() {
        mListView.setVisibility(View.GONE);
        mEmptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared Cache is cleared before the first load is started. getArguments() must be
        // non-null, so this fragment has to be created with a Bundle.
        Cache.getCache().clearCache();
        mIsFromHome = getArguments().getBoolean(IntentBundleKey.IS_FROM_HOME_JOBS, false);
        ManagerListener.newManagerListener().onRegisterCityUpdateListener(this);
        startReqTask(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so city updates stop reaching a fragment whose
        // views are gone.
        ManagerListener.newManagerListener().onUnRegisterCityUpdateListener(this);
        Cache.getCache().clearCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls read mIsFromHome, which onCreate sets before the view exists.
        initTitleView();
        initView(view);
    }

    private void initView(View view) {
        if (mIsFromHome) {
            view.findViewById(R.id.header1).setVisibility(View.GONE); //如果是从首页进的职位列表，就隐藏搜索框，如果是从菜单进的职位列表，就隐藏职位搜索栏
        } else {
            view.findViewById(R.id.header2).setVisibility(View.GONE);
        }
        mSortTv1 = (TextView) view.findViewById(R.id.sort1);
        mSortTv2 = (TextView) view.findViewById(R.id.sort2);
        mSortTv3 = (TextView) view.findViewById(R.id.sort3);
        mFlagImg1 = view.findViewById(R.id.flag_img1);
        mFlagImg2 = view.findViewById(R.id.flag_img2);
        mSortTv1.setOnClickListener(this);
        mSortTv2.setOnClickListener(this);
        mSortTv3.setOnClickListener(this);
        mFlagImg1.setOnClickListener(this);
        mFlagImg2.setOnClickListener(this);
        mStationTv = (TextView) view.findViewById(R.id.app_home_city_button);
        mStationTv.setOnClickListener(this);
        mLoginTv = (TextView) view.findViewById(R.id.loginbutton);
        mLoginTv.setOnClickListener(this);
        mSearchTv = (TextView) view.findViewById(R.id.app_home_button_jobsearch_keywords);
        mSearchTv.setOnClickListener(this);
        mListView = (XListView) view.findViewById(R.id.xlistview);
        mApplyImg = (ImageView) view.findViewById(R.id.apply_img);
        mApplyImg.setOnClickListener(this);
        // The apply button stays hidden until onChecked finds a checked job.
        mApplyImg.setVisibility(View.GONE);
        // Both pulls start disabled and are enabled only by the first response.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);

        // The fragment is passed as the OnCheckedCallBack, so toggling a row's check calls
        // onChecked.
        mAdapter = new JobsAdapter(getActivity(), mJobsList, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the detail screen with both the job id and the company id of the tapped
                // row.
                Jobs jobs = (Jobs) parent.getItemAtPosition(position);
                UIHelper.toJobsDetailActivity(JobsHomeFragment.this, JobsDetailActivity.class.getName(), jobs.getmId(), jobs.getmCompanyId());
            }
        });
        mEmptyTv = (TextView) view.findViewById(R.id.empty);
    }

    private void initTitleView() {
        // The menu entry shows the left header icon and the job-listings title. The home-tab entry
        // shows only its tab title.
        if (!mIsFromHome) {
            setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
            setTitleText(R.string.slide_menu_job_listings);
        } else {
            setTitleText(R.string.jobs_home_tab);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jobs_home, container, false);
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
        int id = v.getId();
        switch (id) {
            case R.id.loginbutton: //切换用户登录
                UIHelper.toClassActivity(this, LoginActivity.class.getName());
                break;
            case R.id.app_home_city_button: //城市切换
                UIHelper.toClassActivity(this, CitySelectActivity.class.getName());
                break;
            case R.id.app_home_button_jobsearch_keywords: //关键字搜索
                UIHelper.toClassActivity(this, SearchActivity.class.getName());
                break;
            case R.id.sort1: //全部区域
            case R.id.flag_img1:
                UIHelper.toClassActivity(this, JobsAreaSelectActivity.class.getName());
                break;
            case R.id.flag_img2: //薪水选择
            case R.id.sort2:
                UIHelper.toClassActivity(this, JobsSalarySelectActivity.class.getName());
                break;
            case R.id.sort3: //职位选择
                UIHelper.toClassActivity(this, JobsPositionSelect1Activity.class.getName());
                break;
            case R.id.apply_img: //一键申请
                // Login is required. A user with one resume has no dialog, so each tap fetches
                // resumes again and applies directly.
                if (Utility.isLogin(getActivity())) {
                    if (mDialog == null) {
                        onReqResumeList();
                    } else {
                        mDialog.show();
                    }
                } else {
                    showSmartToast(R.string.my_1job_login_notice, Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }
    }

    //职位申请的对话框的数据加载
    private void onReqResumeList() {
        URLParams params = new URLParams();
        // Uses the stored user id, which assumes a user is present; onClick checks login before
        // calling this.
        params.setmParam1(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
        params.setmParam2(mPage1 + "");
        ApiResume.get_my_resume_list(getActivity(), params, ResumeParser.class.getName(), new DataLoadResultCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(ResultInfo info) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
                // A failed resume request returns without any toast.
                if (info == null || info.getmCode() != 1) {
                    return;
                }
                List<Resume> list = (List<Resume>) info.getObject();
                // No resume shows a notice, a single resume is applied with directly, and several
                // open a picker dialog.
                if (list.size() == 0) {
                    showSmartToast(R.string.resume_my_resume_not_be_create, Toast.LENGTH_LONG);
                } else if (list.size() == 1) {
                    onApplyReq(list.get(0).getmId() + "", list.get(0).getmName()); //持有一份简历进行申请
                } else {
                    // The dialog callback dismisses the dialog before applying, and mDialog keeps
                    // it for later taps.
                    mDialog = new ApplyPositionDialog(getActivity(), new ApplyPositionDialog.DailogCallBack() {
                        @Override
                        public void onApply(String str, String mTitle) {
                            mDialog.dismiss();
                            onApplyReq(str, mTitle); //拥有多份简历，进入对话框，然后进行申请
                        }
                    }, list);
                    mDialog.show();
                }
            }
        });
    }

    //一键申请
    private void onApplyReq(String str, String mTitle) {
        // param1 is the user id, param2 the chosen resume id, and param3 the checked job ids.
        URLParams params = new URLParams();
        params.setmParam1(SharePreferenceUtils.getInstance(getActivity()).getUser().getId() + "");
        params.setmParam2(str);
        StringBuffer buff = new StringBuffer();
        // Collects checked jobs from every page loaded so far, not only the visible rows.
        for (Jobs jobs : mJobsList) {
            if (jobs.ismIsSelect()) {
                buff.append(jobs.getmId() + ",");
            }
        }
        // With no job selected nothing is sent. Selected ids 12 and 15 give "12,15".
        if (buff.length() == 0) {
            return;
        }
        params.setmParam3(buff.toString().substring(0, buff.toString().length() - 1));

        ApiJobs.action_apply_fulltime_position(getActivity(), params, CommonParser.class.getName(), new DataLoadResultCallBack() {
            @Override
            public void onResult(ResultInfo info) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                // Success shows a fixed message, a server failure shows the server's message, and
                // no result shows a generic load failure.
                if (info != null && info.getmCode() == 1) {
                    showSmartToast(R.string.jobs_apply_job_success, Toast.LENGTH_LONG);
                } else if (info != null) {
                    showSmartToast(info.getmMessage() + "", Toast.LENGTH_LONG);
                } else {
                    showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is identified by the result code alone; the request code is not checked.
        if (data != null) {
            if (resultCode == Constant.AREA_SELECT_RESULT_CODE) {
                BaseText text = (BaseText) data.getParcelableExtra(IntentBundleKey.DATA);
                mSortTv1.setText(text.getmNames());
                // The district filter takes the chosen name, while the salary filter below takes
                // the chosen id.
                mDistrict_cn = text.getmNames();
            } else if (resultCode == Constant.SALARY_SELECT_RESULT_CODE) {
                BaseText text = (BaseText) data.getParcelableExtra(IntentBundleKey.DATA);
                mSortTv2.setText(text.getmNames());
                mWage = text.getmId();
            } else if (resultCode == Constant.POSITION_SELECT_RESULT_CODE) {
                StringBuffer buffer = new StringBuffer();
                // The position picker's choice is read from the shared Cache, not from the intent.
                // Its names are joined with "/" for the label, so "Sales" and "Design" give
                // "Sales/Design", and requestData reads the same cache for the ids.
                if (Cache.getCache().getmPosList2() != null && Cache.getCache().getmPosList2().size() > 0) {
                    for (BaseText text : Cache.getCache().getmPosList2()) {
                        buffer.append(text.getmNames() + "/");
                    }
                    String name = buffer.toString().substring(0, buffer.toString().length() - 1);
                    mSortTv3.setText(name);
                }
            }
            // Any non-null result reloads from page 1, including a result code that matches none
            // of the branches.
            onRefresh();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before the request, so old rows never mix
        // with the new first page.
        mJobsList.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        // Disabling both pulls until the callback re-enables them keeps a second request from
        // starting while one is pending.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Pulls are disabled for the same reason as in onRefresh: no overlapping page requests.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        // The page is raised before the request and rolled back when the request fails.
        mPage++;
        requestData();
    }

    @Override
    public void onChecked() {
        // Scans every loaded job and shows the apply button if at least one is checked.
        boolean isHasSelectItem = false;
        for (Jobs jobs : mJobsList) {
            if (jobs.ismIsSelect()) {
                isHasSelectItem = true;
            }
        }
        if (isHasSelectItem) {
            mApplyImg.setVisibility(View.VISIBLE);
        } else {
            mApplyImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateListener(Area city) {
        // A city change reloads from page 1. requestData reads the city from SharePreferenceUtils
        // rather than from the argument.
        onRefresh();
    }
}
