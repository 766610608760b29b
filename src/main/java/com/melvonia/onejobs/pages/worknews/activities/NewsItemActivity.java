/*
 * Pages through the news items of one category ten at a time, appending each page to mItemList,
 * which NewsItemAdapter shows. The first page is requested in onCreate. onRefresh and onLoadMore
 * turn both pulls off, change mPage and request again. The callback appends the rows, or on
 * failure calls restorePullAfterFailure to undo the page step. A row tap opens NewsDetailActivity
 * with the item's id.
 */
package com.melvonia.onejobs.pages.worknews.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.worknews.NewsItem;
import com.melvonia.onejobs.bizz.api.ApiNews;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.worknews.NewsSecondCategoryParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.worknews.adapter.NewsItemAdapter;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of one second-level category (its id under IntentBundleKey.ID, its name, the title, under
 * IntentBundleKey.NAME), ten a page; a tap opens the article.
 */
public class NewsItemActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private List<NewsItem> mItemList = new ArrayList<NewsItem>();
	private NewsItemAdapter mItemAdapter;
	private XListView mListView;
	private TextView mEmptyTv;
	private String mCategoryId;
	/**
	 * 1-based page number sent as param2. It is raised before a load-more request and lowered
	 * again when that request fails.
	 */
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_common_header_xlistview);
		// Sent as param1 with every request; it stays fixed for the life of the screen.
		mCategoryId = getIntent().getStringExtra(IntentBundleKey.ID);

		initView();
		// Both pulls are off at this point (set in initView), so the first page cannot be
		// requested twice.
		requestData();
	}

	private void initView() {
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		String name = getIntent().getStringExtra(IntentBundleKey.NAME);
		// An intent without a name falls back to the generic workplace-info title.
		if (TextUtils.isEmpty(name)) {
			headerTitle.setText(R.string.worknews_workplace_info_title);
		} else {
			headerTitle.setText(name);
		}
		ImageView headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerLeftIcon.setVisibility(View.VISIBLE);
		headerLeftIcon.setOnClickListener(this);

		mEmptyTv = (TextView) findViewById(R.id.empty);
		mListView = (XListView) findViewById(R.id.xlistview);
		// Pulls stay off until the first reply decides whether there is more to load.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mItemAdapter = new NewsItemAdapter(this, mItemList);
		mListView.setAdapter(mItemAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull header and footer rows carry no NewsItem.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof NewsItem) {
					Intent intent = new Intent(NewsItemActivity.this, NewsDetailActivity.class);
					intent.putExtra(IntentBundleKey.ID, ((NewsItem) item).getmId());
					// The detail screen always gets the generic title, not this category's name.
					intent.putExtra(IntentBundleKey.NAME, getString(R.string.worknews_workplace_info_title));
					startActivity(intent);
				}
			}
		});
	}

	private void requestData() {
		URLParams urlParams = new URLParams();
		urlParams.setmParam1(mCategoryId);
		urlParams.setmParam2(mPage + "");
		ApiNews.get_news_list(this, urlParams, NewsSecondCategoryParser.class.getName(), new DataLoadResultCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResult(ResultInfo resultInfo) {
				// A reply that arrives after the activity has begun finishing leaves the views
				// alone.
				if (isFinishing()) {
					return;
				}
				mListView.stopLoadMore();
				mListView.stopRefresh();
				// The parser hands back news items with data "2" (categories would be "1").
				if (resultInfo != null && resultInfo.getmCode() == 1 && "2".equals(resultInfo.getmData())) {
					// The cast relies on NewsSecondCategoryParser returning a list of NewsItem
					// when data is "2".
					List<NewsItem> list = (List<NewsItem>) resultInfo.getObject();
					mItemList.addAll(list);
					// A page shorter than 10 items is the last one.
					mListView.setPullLoadEnable(list.size() >= 10);
					mListView.setPullRefreshEnable(true);
				} else if (resultInfo != null) {
					// A reply that has code 1 but data other than "2" also takes this branch, and
					// its message is shown as an error.
					restorePullAfterFailure();
					SmartToast.makeText(NewsItemActivity.this, resultInfo.getmMessage(), Toast.LENGTH_LONG).show();
				} else {
					restorePullAfterFailure();
					SmartToast.makeText(NewsItemActivity.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
				}
				// The empty text follows the whole list, so it shows only when no page has loaded
				// at all.
				mEmptyTv.setVisibility(mItemList.size() == 0 ? View.VISIBLE : View.GONE);
				mItemAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Undoes the step onLoadMore made: a failed page 4 sets mPage back to 3 and turns pull-up on
	 * so the same page can be retried. A failed page 1 only turns refresh back on.
	 */
	private void restorePullAfterFailure() {
		if (mPage > 1) {
			mPage--;
			mListView.setPullLoadEnable(true);
		}
		mListView.setPullRefreshEnable(true);
	}

	@Override
	public void onRefresh() {
		// Pulls go off first so a refresh and a load-more can't both be waiting, each adding its
		// page to the list.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// The list is cleared and redrawn before page 1 is requested, so stale rows never show
		// beside the new ones.
		mItemList.clear();
		mItemAdapter.notifyDataSetChanged();
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// Raised before the request so the callback can lower it again if the page fails.
		mPage++;
		requestData();
	}

	@Override
	public void onClick(View view) {
		// Only the header's back icon is wired to this listener; it closes the screen.
		switch (view.getId()) {
			case R.id.header_left_icon:
				finish();
				break;
		}
	}

}
