/*
 * The home screen fragment finds the user's city through the Baidu location client and loads that
 * city's job feed from the server. It then fills a banner pager, a four-entry shortcut grid and a
 * paged job list. The location listener runs once per request: it picks the city sent to the
 * server and shows it, then requests page 1. requestData and onRefreshPage share the page counter
 * and the mIsRefresh flag with the pull-to-refresh and load-more callbacks. Scrolling the list
 * fades the orange header and status bar tint in, and shows or hides the header. A city picked in
 * the pop-up window restarts the feed from page 1.
 */
package com.melvonia.onejobs.page;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cn.prinetix.ObservableScrollView;
import com.cn.prinetix.ObservableScrollViewCallbacks;
import com.cn.prinetix.ScrollState;
import com.cn.prinetix.ScrollUtils;
import com.cn.prinetix.StatuUitul;
import com.cn.prinetix.SystemBarTintManager;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.home.Banner;
import com.melvonia.onejobs.bean.home.SiteResponse;
import com.melvonia.onejobs.bean.jobs.Job;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.home.HomeRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.jobs.activities.JobTypeActivity;
import com.melvonia.onejobs.page.jobs.activities.SearchActivity;
import com.melvonia.onejobs.page.message.activities.FairListActivity;
import com.melvonia.onejobs.page.message.activities.InterviewInfoActivity;
import com.melvonia.onejobs.page.resume.activities.ResumeManagerHomeActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.page.user.activities.RegisterInfoAcitivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.GridViewForScrollView;
import com.melvonia.onejobs.util.view.ViewPagerWrapper;
import com.melvonia.onejobs.util.view.waterlistview.WaterDropListView;
import com.melvonia.onejobs.util.widget.HomePopUpWindow;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends CommonFragment implements View.OnClickListener, HomePopUpWindow.CallBack, ObservableScrollViewCallbacks {

    private View mView;
    private TextView mCityTv;
    private TextView mSearchTv;
    /**
     * Screen density from onAttach, used to turn 5 dp of drawable padding into pixels.
     */
    private float density;
    private ObservableScrollView mScrollView;
    private ImageView mBarCodeImg;
    /**
     * Scroll distance in pixels over which the header goes from clear to fully orange, read from
     * R.dimen.scroll_height in onInitView.
     */
    private int mParallaxTabHeight;
    private RelativeLayout header;
    private int statusHeight;
    private SystemBarTintManager mTintManager;
    private ViewPagerWrapper mViewPagerWrapper;
    private GridViewForScrollView mFuncHomeGridView;
    private WaterDropListView mJobsListView;
    private ArrayList<Banner> mdataBanner = new ArrayList<Banner>();
    private List<Job> mJobList = new ArrayList<Job>();
    private CommonAdapter<Job> mAdapter;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * mLocCity is the city the device was located in, with any trailing suffix removed.
     * mStationCity is the city actually sent with each request; it falls back to "全国" when the
     * located city is not offered.
     */
    private String mStationCity, mLocCity;
    private View topView;
    public HomePopUpWindow mPopUpWindow;
    /**
     * mIsFirst lets the location listener act on only one fix until onRefresh re-arms it.
     * mIsRefresh is true only during a user pull-to-refresh, so that only those requests show a
     * failure toast.
     */
    public boolean mIsFirst = true, mIsRefresh = false, mIsLoad = false;
    private HomeGridViewAdapter mHomeGridViewAdapter;
    private BannerAdapter mBannerAdapter;
    private int scrollheight = 0;
    /**
     * Set when no city was located, or when onRefreshPage finds the sex list empty. It makes the
     * pop-up show "定位失败" and makes pull-to-refresh ask for a new location.
     */
    public boolean mIsLocationFail = false;
    private boolean mIsBottom;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        return mView;
    }

    /**
     * Receives Baidu location fixes, registered in onCreate. It writes to mCityTv, so it relies on
     * onInitView having already bound the views.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes after the first are ignored until onRefresh sets mIsFirst back to true after a
            // failed location.
            if (mIsFirst) {
                mIsFirst = false;
                if (TextUtils.isEmpty(location.getCity())) {
                    mIsLocationFail = true;
                    mLocCity = "全国";
                    mStationCity = mLocCity;
                } else {
                    mIsLocationFail = false;
                    mLocCity = String.valueOf(location.getCity());
                    // Drop the trailing city/province suffix
                    if (mLocCity.contains("市") || mLocCity.contains("省")) {
                        // Removes the last character whenever either suffix appears; for example
                        // "杭州市" becomes "杭州".
                        mLocCity = mLocCity.substring(0, mLocCity.length() - 1);
                    }
                    StringKey sk = new StringKey();
                    sk.setValues(mLocCity);
                    // The double negation reduces to: the site list is empty or contains this
                    // city. In that case the located city is used. Otherwise, when the site list
                    // exists but lacks the city, the feed falls back to "全国".
                    if (!(!AppInitLoader.getInstance(getActivity()).getmSiteList().isEmpty() && !AppInitLoader.getInstance(getActivity()).getmSiteList().contains(sk))) {
                        mStationCity = mLocCity;
                    } else {
                        mStationCity = "全国";
                    }
                }

                // The stored and area-searched city is always the located one, even when the
                // displayed and requested city fell back.
                SharePreferenceUtils.getInstance(getActivity()).saveCity(mLocCity);
                mCityTv.setText(mStationCity);
                // The feed is only requested after the area lookup answers, and page is reset to 1
                // so onRefreshPage clears the old list.
                AppInitLoader.getInstance(getActivity()).onSearchArea(mLocCity, new AppInitLoader.CallBack() {
                    @Override
                    public void onCallBack(String areacode) {
                        page = 1;
                        requestData();
                    }
                });
            }
        }
    }

    /**
     * The address must be requested, or BDLocation.getCity has nothing to return. These options
     * are applied in onCreate before start().
     */
    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(false);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.color_orange);
        // The alpha grows linearly and is capped at 1. For example, with mParallaxTabHeight 200
        // and scrollY 100 the header is 50% orange, and from scrollY 200 onward it stays fully
        // opaque.
        float alpha = Math.min(1, (float) scrollY / mParallaxTabHeight);
        // The header and the status bar tint receive the same color, so they read as one bar.
        header.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        mTintManager.setStatusBarTintColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }


    /**
     * Posts the current station city and page number; onRefreshPage then advances the page.
     * Pull-to-refresh, load-more, the location listener and onSelectCity all reach the network
     * through this method.
     */
    @Override
    public void requestData() {
        Api.action_site(getActivity(), new HomeRequestParam(getActivity(), mStationCity,page).setClasses(SiteResponse.class), CommonGsonDataParser.class.getName(),
                new DataLoadResultCallBack() {
                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        // The answer may arrive after the fragment has left its activity; without
                        // this guard the view and resource calls below would act on a dead screen.
                        if (getActivity() == null || isDetached()) {
                            return;
                        }
                        // Dismisses the dialog opened by onSelectCity; other callers may not have
                        // one showing.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // Both list indicators are stopped on every answer, success or failure, so
                        // neither spinner is left running.
                        mJobsListView.stopRefresh();
                        mJobsListView.stopLoadMore();
                        if (resultInfo.getObject() instanceof SiteResponse) {
                            SiteResponse res = (SiteResponse) resultInfo.getObject();
                            if (res != null) {
                                // Only message code 1 counts as success. Any other code, or a
                                // result of another type, shows a toast only when the user pulled
                                // to refresh.
                                if (res.getMsgcode() == 1) {
                                    onRefreshPage(res);
                                } else {
                                    if (mIsRefresh) {
                                        showSmartToast(R.string.loading_fail_server, Toast.LENGTH_SHORT);
                                        mIsRefresh = false;
                                    }
                                }
                            }
                        } else {
                            if (mIsRefresh) {
                                showSmartToast(R.string.loading_fail_server, Toast.LENGTH_SHORT);
                                mIsRefresh = false;
                            }
                        }

                    }
                });

    }

    private int page = 1;

    /**
     * Applies one successful page: it updates or creates the city pop-up, rebuilds the banner and
     * appends the jobs. It expects page to be 1 for a fresh list and greater than 1 for load-more.
     */
    private void onRefreshPage(SiteResponse res) {
        // An empty or missing sex list triggers a config reload and marks location as failed, so
        // the pop-up shows the failure label.
        if (AppInitLoader.getInstance(getActivity()).getmSexList() == null || AppInitLoader.getInstance(getActivity()).getmSexList().size()==0) {
            mIsLocationFail = true;
            AppInitLoader.getInstance(getActivity()).onLoadConfig(getActivity(),true);
        }
        // The pop-up is built once, from the first successful answer's site list. Later answers
        // only update its location label and selected city, not its site list.
        if (mPopUpWindow == null) {
            if (mIsLocationFail) {
                mPopUpWindow = new HomePopUpWindow(this, "定位失败", res.getInfo().getSite(), statusHeight);
            } else {
                mPopUpWindow = new HomePopUpWindow(this, mLocCity, res.getInfo().getSite(), statusHeight);
            }
            // On dismiss both arrows go back to pointing down, undoing the up arrows set in
            // onClick before the pop-up is shown.
            mPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable right = getActivity().getResources().getDrawable(R.drawable.arrow_down2);
                    right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                    mCityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                    mCityTv.setCompoundDrawablePadding((int) (density * 5f));
                    Drawable right1 = getActivity().getResources().getDrawable(R.drawable.arrow_down2);
                    right1.setBounds(0, 0, right1.getIntrinsicWidth(), right1.getIntrinsicHeight());
                    mPopUpWindow.mCityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, right1, null);
                    mPopUpWindow.mCityTv.setCompoundDrawablePadding((int) (density * 5f));
                }
            });
        } else {
            if (mIsLocationFail)
                mPopUpWindow.seLocaTionCity("定位失败");
            else
                mPopUpWindow.seLocaTionCity(mLocCity);
            mPopUpWindow.setCity(mStationCity);
        }

        mBannerAdapter = null;
        mdataBanner.clear();
        // An empty ad list still yields one placeholder banner whose image is "-1", so the pager
        // never receives an empty adapter.
        if(res.getInfo().getAd().size()==0){
            Banner b =new Banner();
            b.setmImage("-1");
            mdataBanner.add(b);
        }else{
            mdataBanner.addAll(res.getInfo().getAd());
        }

        // A new adapter is created on each page, including load-more pages, so the banner is
        // rebuilt from the latest answer's ads.
        mBannerAdapter = new BannerAdapter(getActivity(), this, mdataBanner);
        mViewPagerWrapper.setAdapter(mBannerAdapter);

        // Page 1 means a fresh load (first fix, refresh or city change), so earlier jobs are
        // dropped. Later pages append.
        if (this.page == 1) {
            mJobList.clear();
        }
        // A page of fewer than 10 jobs is treated as the last one and turns load-more off. For
        // example, 7 jobs disable it, while exactly 10 keep it on even if nothing follows.
        if (res.getInfo().getJob().size() < 10) {
            mJobsListView.setPullLoadEnable(false);
        }else{
            mJobsListView.setPullLoadEnable(true);
        }
        // The counter is advanced before the next call, so after page 1 arrives a load-more asks
        // for page 2.
        this.page += 1;
        mJobList.addAll(res.getInfo().getJob());
        mAdapter.notifyDataSetChanged();

        mIsRefresh = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreate and onCreateView, so density is ready before any arrow padding is
        // computed.
        Utility.getScreenSize(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built on the application context and started here, before the view exists.
        // Its listener later needs the views from onInitView.
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        initLocationOption();
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    /**
     * Binds the views, installs the job adapter and the grid, and sets the header and status bar
     * to fully clear orange. The header is padded by the status bar height because it is drawn
     * beneath the status bar.
     */
    private void onInitView(View view) {
        statusHeight = StatuUitul.getStatusHeight(getActivity().getResources());
        header = (RelativeLayout) view.findViewById(R.id.header);
        header.setPadding(0, statusHeight, 0, 0);
        mJobsListView = (WaterDropListView) view.findViewById(R.id.listview);
        // Load-more starts off and is only enabled once a full page of 10 jobs arrives.
        mJobsListView.setPullLoadEnable(false);
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.home_top_view, null);
        mViewPagerWrapper = (ViewPagerWrapper) topView.findViewById(R.id.vpWrapper);
        mFuncHomeGridView = (GridViewForScrollView)topView.findViewById(R.id.gridview);

        // The banner and grid scroll with the jobs as the list's header view. Because of that
        // header, item positions are offset, so item clicks read the job through getItemAtPosition
        // rather than indexing mJobList.
        mJobsListView.addHeaderView(topView);
        mAdapter = new CommonAdapter<Job>(getActivity(), mJobList, R.layout.item_home_jobs) {
            @Override
            public void convert(ViewHolder holder, Job item, int position) {
                holder.setText(R.id.company_name, item.getCname());
                holder.setText(R.id.publish_time, item.getUpdatetime_str());
                holder.setText(R.id.position, item.getJobname());
                // Experience, degree and area labels are hidden when empty, so recycled rows never
                // keep the previous job's text.
                if(TextUtils.isEmpty(item.getExperience_str()))
                    holder.getView(R.id.work_years).setVisibility(View.GONE);
                else {
                    holder.getView(R.id.work_years).setVisibility(View.VISIBLE);
                    holder.setText(R.id.work_years, item.getExperience_str());
                }
                if(TextUtils.isEmpty(item.getDegree_str()))
                    holder.getView(R.id.degreen).setVisibility(View.GONE);
                else {
                    holder.getView(R.id.degreen).setVisibility(View.VISIBLE);
                    holder.setText(R.id.degreen, item.getDegree_str());
                }
                if(TextUtils.isEmpty(item.getArea()))
                    holder.getView(R.id.place).setVisibility(View.GONE);
                else {
                    holder.getView(R.id.place).setVisibility(View.VISIBLE);
                    holder.setText(R.id.place,item.getArea());
                }
                // The salary is shown as start-end followed by the currency sign; for example 3000
                // and 5000 become "3000-5000元".
                holder.setText(R.id.salary, item.getSsalary() + "-" + item.getEsalary() + "元");
                holder.setImageResource(item.getLogo(), R.id.company_icon, ImageLoaderUtil.mDefaultIconLoaderOptions2);
                if(item.getIsvip()==1)
                    holder.getView(R.id.company_isvip).setVisibility(View.VISIBLE);
                else
                    holder.getView(R.id.company_isvip).setVisibility(View.GONE);
            }
        };
        mJobsListView.setAdapter(mAdapter);
        mJobsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Job job = (Job)parent.getItemAtPosition(position);
                // Tapping the header row gives no Job, so only real job rows open the details
                // screen with the job id.
                if(job!=null){
                    Bundle bundle =new Bundle();
                    bundle.putString(IntentBundleKey.DATA,job.getJid());
                    UIHelper.toClassActivity(HomeFragment.this, JobDetailsActivity.class.getName(),bundle);
                }
            }
        });
        mHomeGridViewAdapter = new HomeGridViewAdapter(getActivity(),initHomeFuntList());
        mFuncHomeGridView.setAdapter(mHomeGridViewAdapter);
        mFuncHomeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomePageGridItem item = (HomePageGridItem) parent.getItemAtPosition(position);
                int stringId = item.getmStringId();
                // Entries are told apart by their string resource id, which initHomeFuntList
                // stores in each item.
                switch (stringId){
                    case R.string.home_function_resume:
                        // Résumé management requires a login, judged by a non-empty user id. It
                        // also requires a non-empty résumé id; without one the user is sent to
                        // fill in registration info first.
                        if(TextUtils.isEmpty(SharePreferenceUtils.getInstance(HomeFragment.this.getActivity()).getUser().getmId())){
                            UIHelper.toClassActivity(HomeFragment.this.getActivity(),LoginActivity.class.getName());
                        }else{
                            if(TextUtils.isEmpty(SharePreferenceUtils.getInstance(HomeFragment.this.getActivity()).getUser().getmRid())){
                                UIHelper.toClassActivity(HomeFragment.this.getActivity(),RegisterInfoAcitivity.class.getName());
                            }else{
                                UIHelper.toClassActivity(HomeFragment.this.getActivity(),ResumeManagerHomeActivity.class.getName());
                            }
                        }
                        break;
                    case R.string.home_function_zph:
                        UIHelper.toClassActivity(HomeFragment.this,FairListActivity.class.getName());
                        break;
                    case R.string.home_function_job_type:
                        UIHelper.toClassActivity(HomeFragment.this, JobTypeActivity.class.getName());
                        break;
                    // Interview confirmation also requires a login, then opens the interview
                    // screen with DATA set to 0.
                    case R.string.home_function_confirm:
                        if(TextUtils.isEmpty(SharePreferenceUtils.getInstance(HomeFragment.this.getActivity()).getUser().getmId())){
                            UIHelper.toClassActivity(HomeFragment.this.getActivity(),LoginActivity.class.getName());
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putInt(IntentBundleKey.DATA,0);
                            UIHelper.toClassActivity(HomeFragment.this, InterviewInfoActivity.class.getName(),bundle);
                        }
                        break;
                }
            }
        });
        mCityTv = (TextView) view.findViewById(R.id.app_home_city_button);
        mCityTv.setOnClickListener(this);
        mSearchTv = (TextView) view.findViewById(R.id.app_home_button_jobsearch_keywords);
        mSearchTv.setOnClickListener(this);
        mBarCodeImg = (ImageView) view.findViewById(R.id.barcode);
        mBarCodeImg.setOnClickListener(this);
        mScrollView = (ObservableScrollView) view.findViewById(R.id.scrollview);
        mParallaxTabHeight = getResources().getDimensionPixelSize(R.dimen.scroll_height);
        header.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.color_orange)));
        mTintManager = new SystemBarTintManager(getActivity());
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.color_orange)));
        mScrollView.setScrollViewCallbacks(this);

        // A placeholder banner fills the pager until the first answer replaces the list in
        // onRefreshPage.
        Banner b =new Banner();
        b.setmImage("-1");
        mdataBanner.add(b);
        mBannerAdapter = new BannerAdapter(getActivity(), this, mdataBanner);
        mViewPagerWrapper.setAdapter(mBannerAdapter);
    }

    /**
     * The grid entries are in list order: confirm, resume, job type, job fair. Each entry's string
     * id drives both its label and the click routing.
     */
    private List<HomePageGridItem> initHomeFuntList(){
        List<HomePageGridItem> list =new ArrayList<HomePageGridItem>();
        HomePageGridItem item1 = new HomePageGridItem();
        item1.setmName(getString(R.string.home_function_confirm));
        item1.setmDrawableId(R.drawable.home_function_confirm_jobs);
        item1.setmStringId(R.string.home_function_confirm);

        HomePageGridItem item2 = new HomePageGridItem();
        item2.setmName(getString(R.string.home_function_resume));
        item2.setmDrawableId(R.drawable.home_function_resume);
        item2.setmStringId(R.string.home_function_resume);

        HomePageGridItem item3 = new HomePageGridItem();
        item3.setmName(getString(R.string.home_function_job_type));
        item3.setmDrawableId(R.drawable.home_function_jobs_type);
        item3.setmStringId(R.string.home_function_job_type);

        HomePageGridItem item4 = new HomePageGridItem();
        item4.setmName(getString(R.string.home_function_zph));
        item4.setmDrawableId(R.drawable.home_function_zph);
        item4.setmStringId(R.string.home_function_zph);
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myListener != null) {
            // Stops fixes from reaching a listener whose fragment is being destroyed.
            mLocationClient.unRegisterLocationListener(myListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound before the listeners that use them are set.
        onInitView(view);
        initListener();
    }


    private void initListener() {

        mJobsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
                try {
                    final int[] xy = new int[2];
                    // The header view's window position measures how far the list has scrolled. It
                    // is negated so that scrolling up yields a growing positive scrollY for
                    // onScrollChanged.
                    topView.getLocationInWindow(xy);
                    onScrollChanged(-xy[1], false, false);
                    // Once the top of the banner area reaches or passes the window top, the header
                    // is shown; otherwise it is hidden.
                    if (xy[1] <= 0) {
                        // The 350 ms fade runs only on a real change of visibility, not on every
                        // scroll event.
                        if(header.getVisibility() == View.GONE){
                            AlphaAnimation aa = new AlphaAnimation(0f,1f);
                            aa.setDuration(350);
                            header.setAnimation(aa);
                        }
                        header.setVisibility(View.VISIBLE);
                    }else{
                        if(header.getVisibility() == View.VISIBLE){
                            AlphaAnimation aa = new AlphaAnimation(1f,0f);
                            aa.setDuration(350);
                            header.setAnimation(aa);
                        }
                        header.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mJobsListView.setWaterDropListViewListener(new WaterDropListView.IWaterDropListViewListener() {
            @Override
            public void onRefresh() {
                // After a failed location, a refresh also re-arms the listener and asks for a new
                // fix. The feed is still requested at once with the current station city.
                if (mIsLocationFail) {
                    mIsFirst = true;
                    mLocationClient.requestLocation();
                }
                mIsRefresh = true;
                page = 1;
                requestData();
            }

            @Override
            public void onLoadMore() {
            // Uses the page counter as onRefreshPage left it, so each pull asks for the next page.
            requestData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.barcode:
                UIHelper.toClassActivity(getActivity(),CaptureActivity.class.getName());
                break;
            case R.id.app_home_city_button:
                // Nothing happens until the first successful answer has created the pop-up. Both
                // arrows are flipped up before the pop-up drops down below the header.
                if (mPopUpWindow != null) {
                    Drawable right = getActivity().getResources().getDrawable(R.drawable.arrow_up2);
                    right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                    mCityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                    mCityTv.setCompoundDrawablePadding((int) (density * 5f));
                    mPopUpWindow.showAsDropDown(header);
                    Drawable right1 = getActivity().getResources().getDrawable(R.drawable.arrow_up2);
                    right1.setBounds(0, 0, right1.getIntrinsicWidth(), right1.getIntrinsicHeight());
                    mPopUpWindow.mCityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, right1, null);
                    mPopUpWindow.mCityTv.setCompoundDrawablePadding((int) (density * 5f));
                }
                break;
            case R.id.app_home_button_jobsearch_keywords:
                UIHelper.toClassActivity(getActivity(),SearchActivity.class.getName());
                break;
        }
    }

    /**
     * Called from the pop-up when a city is picked. It resets paging and shows the city, then
     * requests the feed only after the area lookup answers; requestData's callback closes the
     * progress dialog.
     */
    @Override
    public void onSelectCity(String city) {
        page = 1;
        mStationCity = city;
        mCityTv.setText(mStationCity);
        mPopUpWindow.setCity(mStationCity);
        showProgressDialog();
        AppInitLoader.getInstance(getActivity()).onSearchArea(city, new AppInitLoader.CallBack() {
            @Override
            public void onCallBack(String areacode) {
                requestData();
            }
        });
    }

}
