/*
 * Lists the enterprises that match a search keyword, optionally filtered by a district chosen in
 * another activity. setBundle records the keyword in the local search history and starts the
 * request task. requestData fetches the page in mPage and appends its rows to mList, which the
 * adapter shares. onRefresh and onLoadMore disable both pull gestures before requesting, and the
 * reply handler re-enables them from mIsLoadAll and mIsRefresh; a reply of fewer than ten rows is
 * treated as the last page.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.SearchHistory;
import com.melvonia.onejobs.bean.jobs.Enterprises;
import com.melvonia.onejobs.bizz.api.ApiEnterprise;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.enterprise.SearchEnterpriseParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.EnterpriseDetailActivity;
import com.melvonia.onejobs.pages.jobs.activities.JobsAreaSelectActivity;
import com.melvonia.onejobs.pages.jobs.adapter.EnterpriseAdapter;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.XListView;
import com.melvonia.onejobs.util.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchEnterpriseResultFragment extends CommonFragment implements OnClickListener, IXListViewListener {

    private XListView mListView;

    private EnterpriseAdapter mAdapter;
    /**
     * Backing list shared with the adapter; each page's rows are appended, and only onRefresh
     * clears it.
     */
    private List<Enterprises> mList = new ArrayList<Enterprises>();

    /**
     * Whether pull-to-load-more is re-enabled after a reply; it is set true only when a page
     * returns ten or more rows.
     */
    private boolean mIsLoadAll;
    private boolean mIsRefresh;
    /**
     * Page to request, starting at 1. onLoadMore advances it, and a failed reply steps it back
     * without going below 1.
     */
    private int mPage = 1;

    /**
     * District filter sent as the fourth parameter; it stays null until an area is chosen.
     */
    private String mDistrict_cn = null;
    private TextView mSortTv1;
    private TextView mEmptyTv;
    private String mKeyWords;

    @Override
    public void requestData() {
        // Parameters are the fixed value "1", the keyword, the page number as text and the
        // district.
        URLParams params = new URLParams();
        params.setmParam1("1");
        params.setmParam2(mKeyWords);
        params.setmParam3(mPage + "");
        params.setmParam4(mDistrict_cn);
        ApiEnterprise.get_search(getActivity(), params, SearchEnterpriseParser.class.getName(), new DataLoadResultCallBack() {

            @Override
            public void onResult(ResultInfo resultInfo) {
                if (getActivity() == null || isDetached())
                    return;
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);

                if (resultInfo != null && resultInfo.getmCode() == 1) {
                    List<Enterprises> list = (List<Enterprises>) resultInfo.getObject();
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // An empty page with nothing loaded shows the empty view, while an empty page
                    // after earlier rows keeps the list visible. Either way load-more is switched
                    // off.
                    if (list.size() == 0) {
                        if (mList.size() == 0) {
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

                        // Ten rows is the threshold. For example, 10 rows leave load-more on for
                        // the next page, while 7 rows mark the end and switch it off.
                        if (list.size() < 10) {
                            mIsLoadAll = false;
                            mIsRefresh = true;
                        } else {
                            mIsLoadAll = true;
                            mIsRefresh = true;
                        }

                        // Rows are appended after the visibility switch, and notifyDataSetChanged
                        // below makes them show.
                        mList.addAll(list);
                    }
                    // Both pulls were switched off when the request started. They are restored
                    // here on a success reply, and in the failure branch below.
                    mListView.setPullLoadEnable(mIsLoadAll);
                    mListView.setPullRefreshEnable(mIsRefresh);
                    mAdapter.notifyDataSetChanged();

                } else {
                    // On failure with no rows loaded, the empty view is shown and no toast
                    // appears. Pulls are restored so the user can retry, and a failed load-more
                    // steps the page number back.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (mPage > 1) {
                        mPage--;
                    }
                    mListView.setPullLoadEnable(mIsLoadAll);
                    mListView.setPullRefreshEnable(true);
                    if (mList.size() == 0) {
                        onDispalyEmpty();
                    } else {
                        if (resultInfo != null) {
                            showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
                        } else {
                            showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The keyword is read from the host activity's intent; setBundle also sets it from its own
        // bundle.
        mKeyWords = activity.getIntent().getStringExtra(IntentBundleKey.NAME);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        initTitleView();
        initView(view);
    }

    private void initTitleView() {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText("搜索结果");
    }

    private void initView(View view) {
        mSortTv1 = (TextView) view.findViewById(R.id.sort1);
        mSortTv1.setOnClickListener(this);

        mListView = (XListView) view.findViewById(R.id.xlistview);
        // Both pulls start disabled and are first enabled by the reply to the initial request.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);
        mAdapter = new EnterpriseAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Enterprises enterprise = (Enterprises) parent.getItemAtPosition(position);
                UIHelper.toJobsDetailActivity(SearchEnterpriseResultFragment.this, EnterpriseDetailActivity.class.getName(), null, enterprise.getmId());
            }
        });

        mEmptyTv = (TextView) view.findViewById(R.id.empty);

    }

    private void onDispalyData() {
        mListView.setVisibility(View.VISIBLE);
        mEmptyTv.setVisibility(View.GONE);
    }

    private void onDispalyEmpty() {
        mListView.setVisibility(View.GONE);
        mEmptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        View view = inflater.inflate(R.layout.jobs_enterprise_search_result, container, false);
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
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
        case R.id.sort1:
        case R.id.flag_img1:
            // The area picker's result comes back through onActivityResult, which applies the
            // chosen district.
            UIHelper.toClassActivity(this, JobsAreaSelectActivity.class.getName());
            break;

        default:
            break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent reloads from page 1. The district label and filter change only when
        // the result code marks an area selection. A null intent leaves everything as it was.
        if (data != null) {
            if (resultCode == Constant.AREA_SELECT_RESULT_CODE) {
                BaseText text = (BaseText) data.getParcelableExtra(IntentBundleKey.DATA);
                mSortTv1.setText(text.getmNames());
                mDistrict_cn = text.getmNames();
            }

            onRefresh();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the page reset to 1 before requesting, so the reply is shown
        // from scratch.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);

        requestData();
    }

    @Override
    public void onLoadMore() {
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);

        // The page number advances before the request. A failed load-more steps it back.
        mPage++;
        requestData();

    }

    /**
     * 设置Bundle
     */
    public void setBundle(Bundle bundle) {
        mKeyWords = bundle.getString(IntentBundleKey.NAME);

        // The keyword is matched with SQL like, so any % or _ in it acts as a wildcard. With no
        // match, a new type-1 history row is saved. Otherwise only the time is set on the
        // template, so the matching rows get the current time.
        List<SearchHistory> historyList = DataSupport.where("name like ? and type=1", mKeyWords).find(SearchHistory.class);
        AppLog.Logd("Fly", "historyList===" + historyList.size());

        if (historyList.size() == 0) {
            SearchHistory history = new SearchHistory();
            history.setName(mKeyWords);
            history.setType(1);
            history.setTime(System.currentTimeMillis());
            history.save();
        } else {
            SearchHistory history = new SearchHistory();
            history.setTime(System.currentTimeMillis());
            history.updateAll("name like ? and type=1", mKeyWords);
        }

        // mKeyWords is set before the request task starts, since requestData sends it.
        startReqTask(this);
    }

}
