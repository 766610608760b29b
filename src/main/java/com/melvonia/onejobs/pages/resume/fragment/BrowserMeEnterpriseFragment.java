/*
 * Pages through the enterprises that viewed the user, appending each page to mList, which the
 * adapter shows. requestData asks for the page in mPage. The callback appends the rows, decides
 * whether pull-up may load more, and rolls mPage back when a request fails. onRefresh and
 * onLoadMore turn both pulls off before each request, so only one request runs at a time.
 */
package com.melvonia.onejobs.pages.resume.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.Enterprises;
import com.melvonia.onejobs.bizz.api.ApiEnterprise;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.enterprise.SearchEnterpriseParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.resume.adapter.BeBrowserAdapter;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @属性备注：谁看过我 - the companies that looked at the user's resumes, ten a page. MyResumeActivity
 * calls loadData the first time it shows this tab.
 */
public class BrowserMeEnterpriseFragment extends CommonFragment implements XListView.IXListViewListener {

	private XListView mListView;
	private TextView mEmptyTv;
	private List<Enterprises> mList = new ArrayList<Enterprises>();
	private BeBrowserAdapter mAdapter;
	/**
	 * 1-based page number sent as param2. onLoadMore raises it before asking, and a failed request
	 * lowers it again.
	 */
	private int mPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common_noheader_xlistview,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	private void initView(View view) {
		mListView = (XListView) view.findViewById(R.id.xlistview);
		// Both pulls stay off until the first page answers, so no second request can start while
		// the first is in flight.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mAdapter = new BeBrowserAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mEmptyTv = (TextView) view.findViewById(R.id.empty);
	}

	@Override
	public void requestData() {
		URLParams params = new URLParams();
		// param1 is the logged-in user's id from shared preferences, sent as text.
		params.setmParam1(SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId()
				+ "");
		params.setmParam2(mPage + "");
		ApiEnterprise.get_attention_me_enterprise(getActivity(), params,
				SearchEnterpriseParser.class.getName(), new DataLoadResultCallBack() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResult(ResultInfo resultInfo) {
						// The reply may come after the fragment has left its activity; the views
						// are not touched then.
						if (getActivity() == null || isDetached()) {
							return;
						}
						// Sent for every reply, success or not, after any earlier queued copy is
						// dropped so only one is pending.
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						mListView.stopLoadMore();
						mListView.stopRefresh();
						if (resultInfo != null && resultInfo.getmCode() == 1) {
							// The cast relies on SearchEnterpriseParser putting a list of
							// Enterprises into the result.
							List<Enterprises> list = (List<Enterprises>) resultInfo.getObject();
							mList.addAll(list);
							// A page shorter than 10 items is the last one.
							mListView.setPullLoadEnable(list.size() >= 10);
							mListView.setPullRefreshEnable(true);
						} else if (resultInfo != null) {
							showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
						} else {
							showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
						}
						// Rolls back a failed load-more: a failed page 3 sets mPage to 2 and turns
						// pull-up back on so the same page can be retried. On page 1 only refresh
						// comes back.
						if (resultInfo == null || resultInfo.getmCode() != 1) {
							if (mPage > 1) {
								mPage--;
								mListView.setPullLoadEnable(true);
							}
							mListView.setPullRefreshEnable(true);
						}
						// The empty text follows the whole list, not just the last page, so it
						// shows only when nothing has loaded at all.
						mEmptyTv.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
						mAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onRefresh() {
		// Refresh starts over: the old rows are cleared and redrawn before page 1 is asked for
		// again.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		mPage = 1;
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Turning both pulls off while a page loads keeps refresh and load-more from overlapping
		// and mixing pages in mList.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mPage++;
		requestData();
	}

	/**
	 * Starts the first load through CommonFragment's startReqTask, with this fragment as the
	 * target.
	 */
	public void loadData() {
		startReqTask(this);
	}
}
