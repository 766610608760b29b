/*
 * Shows the logged-in user's interview schedule as a month and year header that toggles a
 * calendar, above a list grouped by day in which each row holds a nested list of interviews.
 * Picking a date or finishing a month change updates the shared year, month, day and mDate fields
 * and then calls requestData. requestData sends mDate to the server and, on success, refills mList
 * and mDayList. mDayList then feeds a background task that turns day numbers into calendar days,
 * marked red when later than now and grey otherwise. onResume chooses between the logged-out view
 * and loading, and on the first resume it sets today as the date after a short delay so
 * requestData gets a non-null mDate.
 */
package com.melvonia.onejobs.page.message.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.bradera.CalendarDay;
import com.cn.bradera.MaterialCalendarView;
import com.cn.bradera.OnDateChangedListener;
import com.cn.bradera.OnMonthChangedListener;
import com.cn.bradera.TitleChanger;
import com.cn.bradera.decorators.EventDecorator;
import com.cn.bradera.format.DateFormatTitleFormatter;
import com.cn.bradera.format.TitleFormatter;
import com.cn.prinetix.StatuUitul;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.message.InterviewResponse;
import com.melvonia.onejobs.bean.message.InterviewScheduleResp;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.message.InterviewScheduleRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.message.activities.InterViewDetailsActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

//首页面试日程
public class InterviewScheduleHomeFragment extends CommonFragment implements OnDateChangedListener, View.OnClickListener, OnMonthChangedListener {

    private MaterialCalendarView mMaterialCalendarView;
    private LinearLayout header;
    private TextView        mMonthsTitleTv,mYearsTitleTv;
    private LinearLayout    mEmptyLayout,mUnLoginLayout;
    private ListView        mListView;
    private CommonAdapter<InterviewScheduleResp.InterviewSchedule>  mAdapter;
    /**
     * Day groups backing mAdapter; the adapter keeps this same list instance, which onDisplayData
     * only clears and refills.
     */
    private List<InterviewScheduleResp.InterviewSchedule>           mList   = new ArrayList<InterviewScheduleResp.InterviewSchedule>();
    /**
     * Milliseconds of the selected date, from which mDate is formatted.
     */
    private long         timeMilles;
    /**
     * Formatted selected date sent with the request; it stays null until a date is chosen or the
     * first-resume handler sets it, and requestData does nothing while it is null.
     */
    private String       mDate;
    /**
     * Selected year, month and day; mMonth comes from Calendar.MONTH or CalendarDay.getMonth and
     * is passed straight to Calendar.set, and ApiSimulator builds the marked days from these three
     * values.
     */
    private int          mYear,mMonth,mDay;
    /**
     * Day-of-month numbers as strings from the response; ApiSimulator parses each with
     * Integer.parseInt, so a non-numeric entry throws there.
     */
    private List<String> mDayList = new ArrayList<String>();
    private int statusHeight;
    public static boolean mIsRefreshData = true;            //是否刷新数据
    private boolean mIsFirst = true;  //是否是第一次启动
    /**
     * Only the first completed month change in onMonthChanged clears this; every later completed
     * change shows the dialog and requests data.
     */
    private boolean mMonthChangedFirst = true;  //如果切换月，不加载网络数据，通过这次点击事件直接调用的切换方法；

    /**
     * Widget used to show the title based on the calendar state changes
     */
    private TitleChanger mTitleChanger;
    private static final TitleFormatter DEFAULT_TITLE_FORMATTER = new DateFormatTitleFormatter();
    @Override
    public void requestData() {
        // With no logged-in user id there is nothing to fetch; onResume shows the logged-out
        // layout in that case.
        if(TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId()))
            return;
        if(mDate == null){
            return;
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
        Api.action_rencai(getActivity(), new InterviewScheduleRequestParam(getActivity(),mDate).setClasses(InterviewScheduleResp.class),
                CommonGsonDataParser.class.getName(), new DataLoadResultCallBack() {
                    @Override
                    public void onResult(ResultInfo resultInfo) {
                        // The callback can arrive after the fragment has left its activity, and
                        // touching views then would fail, so the result is dropped.
                        if(getActivity() == null || isDetached()){
                            return;
                        }

                        if(mProgressDialog != null){
                            mProgressDialog.dismiss();
                        }

                        // Clearing the static flag stops later onResume calls from fetching again
                        // until other code sets it back to true.
                        mIsRefreshData = false;
                        mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
                        mLoadingLayout.setVisibility(View.GONE);
                        Object o = resultInfo.getObject();

                        if(o instanceof InterviewScheduleResp){
                            InterviewScheduleResp obj = (InterviewScheduleResp) o;
                            // Only msgcode 1 changes which layout is visible; any other code
                            // leaves the previous list or empty view in place, with only the
                            // loading layout hidden.
                            if(obj.getMsgcode() == 1){
                                if(obj.getInfo() != null){
                                    if(obj.getInfo().getSchedule() != null && obj.getInfo().getSchedule().size() > 0){
                                        onDataVisible();
                                        onDisplayData(obj);
                                    }else{
                                        // An empty schedule can still carry days, so the calendar
                                        // markers are rebuilt even though the list is hidden.
                                        onEmptyVisible();
                                        if(obj.getInfo().getDays() != null){
                                            mDayList.clear();
                                            mDayList.addAll(obj.getInfo().getDays());
                                            new ApiSimulator().executeOnExecutor(Executors.newSingleThreadExecutor());
                                        }
                                    }
                                }else{
                                    //无数据
                                    onEmptyVisible();
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Replaces the list contents in place and notifies the adapter, then refreshes the day numbers
     * and starts ApiSimulator so the calendar markers match the same response.
     */
    protected void onDisplayData(InterviewScheduleResp obj) {
        mList.clear();
        mList.addAll(obj.getInfo().getSchedule());
        mAdapter.notifyDataSetChanged();
        mDayList.clear();
        // getDays is checked for null here, as in the empty-schedule branch.
        if(obj.getInfo().getDays() != null)
            mDayList.addAll(obj.getInfo().getDays());
        new ApiSimulator().executeOnExecutor(Executors.newSingleThreadExecutor());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_interview_schedule, container, false);
        return v;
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

    /**
     * 初始化views
     * @param v
     */
    private void initView(View v){
        // The status bar height becomes the header's top margin, so the header sits below a
        // transparent status bar.
        statusHeight = StatuUitul.getStatusHeight(getActivity().getResources());//修复状态栏透明

        header = (LinearLayout)v.findViewById(R.id.header);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)header.getLayoutParams();
        lp.topMargin = statusHeight;
        header.setLayoutParams(lp);

        mMonthsTitleTv = (TextView) v.findViewById(R.id.month);
        mMonthsTitleTv.setOnClickListener(this);
        // The title starts at today's month; after that, TitleChanger with the date formatter
        // rewrites it on month changes.
        CalendarDay date = CalendarDay.today();
        mMonthsTitleTv.setText(Utility.getFormatMonthTime(date.getDate()));
        mTitleChanger = new TitleChanger(mMonthsTitleTv);
        mTitleChanger.setTitleFormatter(DEFAULT_TITLE_FORMATTER);

        mEmptyLayout = (LinearLayout) v.findViewById(R.id.empty_area);
        mUnLoginLayout = (LinearLayout) v.findViewById(R.id.unlogin_layout);
        mListView = (ListView) v.findViewById(R.id.listview);
        mYearsTitleTv = (TextView)v.findViewById(R.id.years);
        mYearsTitleTv.setOnClickListener(this);
        settingRightrawable(mYearsTitleTv, R.drawable.home_interview_schedule_arrow_down);
        mMaterialCalendarView = (MaterialCalendarView) v.findViewById(R.id.calendarView);
        mMaterialCalendarView.setOnDateChangedListener(this);
        mMaterialCalendarView.setOnMonthChangedListener(this);
        mMaterialCalendarView.setShowOtherDates(true);
        // The starting selection is the real current date; onDateChanged, onMonthChanged or the
        // first-resume handler replace it later.
        Calendar calendar = Calendar.getInstance();

        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.set takes zero-based months, so 11 is December and 0 is January; the calendar
        // therefore spans December 1 of the previous year to January 31 of the next year.
        calendar.set(mYear - 1, 11, 1);
        mMaterialCalendarView.setMinimumDate(calendar.getTime());
        calendar.set(mYear + 1, 0, 31);
        mMaterialCalendarView.setMaximumDate(calendar.getTime());
        mMaterialCalendarView.setSelectionColor(getResources().getColor(R.color.color_orange));

        // The calendar stays hidden until the month or year title is tapped.
        mMaterialCalendarView.setVisibility(View.GONE);
        mYearsTitleTv.setText(Utility.getFormatYearTime(date.getDate()));

        v.findViewById(R.id.login).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                UIHelper.toClassActivity(InterviewScheduleHomeFragment.this, LoginActivity.class.getName());
            }});

        // One row per day group; convert builds a fresh inner adapter over that group's interviews
        // each time, so a reused row never keeps another group's items.
        mAdapter = new CommonAdapter<InterviewScheduleResp.InterviewSchedule>(getActivity(), mList, R.layout.item_home_interview_schedule) {
            @Override
            public void convert(ViewHolder holder, final InterviewScheduleResp.InterviewSchedule item, int position) {
                ListViewForScrollView listView = (ListViewForScrollView) holder.getView(R.id.listview);
                holder.setText(R.id.time, item.getTime());      //日期
                AppLog.Logd("Fly", " item.getLists()===="+item.getLists().size());
                CommonAdapter<InterviewResponse.Interview> mAdapter1 = new CommonAdapter<InterviewResponse.Interview>(InterviewScheduleHomeFragment.this.getActivity(), item.getLists(), R.layout.item_home_interview_schedule_part1) {
                    @Override
                    public void convert(ViewHolder holder, InterviewResponse.Interview item1, int position1) {
                        holder.setText(R.id.time, item1.getInterviewtime_str());        //时间
                        holder.setText(R.id.address, item1.getAddress());               //地址
                        holder.setText(R.id.jobs_name, item1.getJobname());             //职位
                        holder.setText(R.id.company_name, item1.getCname());            //公司名字

                        // Degree, experience and area are each hidden when empty, so no blank tag
                        // takes up space.
                        if(!TextUtils.isEmpty(item1.getDegree_str())){                  //学历
                            holder.getView(R.id.degree).setVisibility(View.VISIBLE);
                            holder.setText(R.id.degree, item1.getDegree_str());
                        }else
                            holder.getView(R.id.degree).setVisibility(View.GONE);

                        if(!TextUtils.isEmpty(item1.getExperience_str())){              //经验
                            holder.getView(R.id.experience).setVisibility(View.VISIBLE);
                            holder.setText(R.id.experience, item1.getExperience_str());
                        }else
                            holder.getView(R.id.experience).setVisibility(View.GONE);

                        if(!TextUtils.isEmpty(item1.getArea())){                        //区域
                            holder.getView(R.id.area).setVisibility(View.VISIBLE);
                            holder.setText(R.id.area, item1.getArea());
                        }else
                            holder.getView(R.id.area).setVisibility(View.GONE);



                        //除去第一个item
                        if(position1 >= 1){
                            holder.getView(R.id.address).setVisibility(View.GONE);
                            holder.getView(R.id.relativeLayout1).setVisibility(View.GONE);
                            holder.getView(R.id.line2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.line1).setVisibility(View.GONE);
                        }else {
                            // The first interview of a day shows the address and relativeLayout1
                            // with line1, and later ones hide them and show line2, so the shared
                            // details appear once per group; both branches set all four views so a
                            // holder reused for another position shows the right state.
                            holder.getView(R.id.line1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.line2).setVisibility(View.GONE);
                            holder.getView(R.id.address).setVisibility(View.VISIBLE);
                            holder.getView(R.id.relativeLayout1).setVisibility(View.VISIBLE);
                        }
                        holder.setImageResource(item1.getLogo(), R.id.company_icon, ImageLoaderUtil.mDefaultIconLoaderOptions2);
                    }
                };

                listView.setAdapter(mAdapter1);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // getItemAtPosition returns the inner adapter's Interview for the tapped
                        // row.
                        InterviewResponse.Interview mInterview = (InterviewResponse.Interview)adapterView.getItemAtPosition(i);
                        Bundle bundle = new Bundle();
                        bundle.putString(IntentBundleKey.DATA,mInterview.getIid());
                        // The type is capped at 4: type 2 is passed as 2, type 6 as 4.
                        bundle.putInt("status",mInterview.getType() <= 4 ? mInterview.getType() : 4);
                        UIHelper.toClassActivity(InterviewScheduleHomeFragment.this, InterViewDetailsActivity.class.getName(), bundle);
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
        // Picking a date closes the calendar and switches the arrow back to down.
        mMonthsTitleTv.setText(Utility.getFormatMonthTime(date.getDate()));
        mYearsTitleTv.setText(Utility.getFormatYearTime(date.getDate()));
        mMaterialCalendarView.setVisibility(View.GONE);
        settingRightrawable(mYearsTitleTv, R.drawable.home_interview_schedule_arrow_down);

        // The selection state must be set before requestData, which returns early while mDate is
        // null.
        timeMilles = date.getDate().getTime();
        mYear = date.getYear();
        mMonth = date.getMonth();
        mDay = date.getDay();
        mDate = Utility.getFormatTime1(timeMilles);
        if(mYearsTitleTv != null){
            mYearsTitleTv.setText(mYear + "年");
        }
        // The request starts first and the progress dialog is shown after it; the response
        // callback dismisses the dialog.
        requestData();
        showProgressDialog();

    }
    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user sees the login prompt and no request is made.
        if(TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())){
            onUnLoginVisible();
        }else{
            //账号登录了才进行请求数据
            if(mIsRefreshData){
                // On later resumes the request starts right away, while the first resume waits for
                // the delayed handler below.
                onDataVisible();
                if(mIsFirst == false){
                    startReqTask(this);
                }
            }
            if(mIsFirst){
                // After 200 ms this sets today as the selected date and day, marks the first start
                // as done and then starts the request, so the first request carries today's mDate.
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        timeMilles = System.currentTimeMillis();
                        mDate = Utility.getFormatTime1(timeMilles);
                        // mDay is parsed from the formatted day string, so getFormatDay must
                        // return digits only.
                        mDay = Integer.parseInt(Utility.getFormatDay(new Date(timeMilles)));
                        AppLog.Logd("Fly"," mDate  ===="+mDate);
                        mMonthsTitleTv.setText(Utility.getFormatMonthTime(new Date(timeMilles)));
                        mMaterialCalendarView.setSelectedDate(new Date(timeMilles));
                        mIsFirst = false;
                        startReqTask(InterviewScheduleHomeFragment.this);
                    }
                }.sendEmptyMessageDelayed(0,200);
            }
        }
    }
    private void onDataVisible() {
        mEmptyLayout.setVisibility(View.GONE);
        mUnLoginLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }
    /**
     * The logged-out state also stops the loading indicator, since no request will run.
     */
    private void onUnLoginVisible() {
        mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
        mLoadingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mUnLoginLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }
    private void onEmptyVisible() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mUnLoginLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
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
        switch (view.getId()) {
            case R.id.month:
            case R.id.years:
                // Logged-out users cannot open the calendar; the arrow points up while it is open
                // and down while it is closed.
                if(!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity()).getUser().getmId())){
                    if (mMaterialCalendarView.getVisibility() == View.GONE) {
                        mMaterialCalendarView.setVisibility(View.VISIBLE);
                        settingRightrawable(mYearsTitleTv, R.drawable.home_interview_schedule_arrow_up);
                    } else {
                        mMaterialCalendarView.setVisibility(View.GONE);
                        settingRightrawable(mYearsTitleTv, R.drawable.home_interview_schedule_arrow_down);
                    }
                }
                break;

            default:
                break;
        }
    }
    /**
     * setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum size
     * first; without them the arrow would draw at zero size. The method returns early when there
     * is no activity, because getResources needs one.
     */
    private void settingRightrawable(TextView editText,int id){
        if(isDetached() || getActivity() == null){
            return;
        }
        Drawable drawableRight = getResources().getDrawable(id);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        editText.setCompoundDrawables(null, null, drawableRight, null);
    }
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date, boolean isChangeBefore) {
        // isChangeBefore marks a change that is about to happen, so only the previous-month title
        // is set; the completed change updates the title and the whole selection state.
        if(isChangeBefore){
            mTitleChanger.setPreviousMonth(date);
        } else {
            mTitleChanger.change(date);
            timeMilles = date.getDate().getTime();
            mYear = date.getYear();
            if(mYearsTitleTv != null){
                mYearsTitleTv.setText(mYear + "年");
            }
            mMonth = date.getMonth();
            mDay = date.getDay();
            mDate = Utility.getFormatTime1(timeMilles);

            // The first completed month change only updates fields and title, with no request.
            if(mMonthChangedFirst == true){
                mMonthChangedFirst = false;
            }else{
                showProgressDialog();
                requestData();
            }
        }
    }

    /**
     * Builds the calendar decorators for the days that have interviews
     */
    private class ApiSimulator extends AsyncTask<Void,Void,List<CalendarDay>> {
        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            ArrayList<CalendarDay> dates = new ArrayList<>();
            for(int i=0;i < mDayList.size();i++){
                int day = Integer.parseInt(mDayList.get(i));
                Calendar tempCalendar = Calendar.getInstance();
                // The selected day is left unmarked when the selected month is the real current
                // month; for example, days 3 and 15 with mDay 15 in the current month mark only
                // day 3.
                if(day == mDay && mMonth == tempCalendar.get(Calendar.MONTH)){
                    continue;
                }else {
                    tempCalendar.set(mYear,mMonth,Integer.parseInt(mDayList.get(i)));
                }
                dates.add(CalendarDay.from(tempCalendar));
            }
            return dates;
        }
        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            // The task can finish after the fragment has left its activity, and getResources would
            // then fail.
            if(getActivity() == null || isDetached()){
                return;
            }
            List<CalendarDay> greyDay = new ArrayList<>();
            List<CalendarDay> redDay = new ArrayList<>();
            for(CalendarDay day : calendarDays){
                // Days whose Date is strictly later than now go red and all others grey.
                if(day.getDate().getTime()>System.currentTimeMillis()){
                    redDay.add(day);
                }else {
                    greyDay.add(day);
                }
            }
            // Old decorators are removed first, so markers from an earlier response or month do
            // not remain.
            mMaterialCalendarView.removeDecorators();
            mMaterialCalendarView.addDecorator(new EventDecorator(Color.RED,redDay));
            mMaterialCalendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.color_ddd_small_gray),greyDay));
        }
    }
}
