/*
 * Shows a grid of top-level news categories and, below it, a pull-to-refresh list for the selected
 * category. requestData fills the grid and then requests page 1 of the first category.
 * onReqSecondCategory fetches a page for the chosen category. Depending on the response flag, the
 * list is filled either with sub-categories (mSecondCategoryList) or with news items (mItemList),
 * each through its own adapter. Grid taps, refresh and load-more all reset or adjust mPage and
 * mFisrtCategoryId before calling onReqSecondCategory again. mReqSeq ensures only the newest
 * response updates the list.
 */
package com.melvonia.onejobs.pages.worknews.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.worknews.NewsFirstCategory;
import com.melvonia.onejobs.bean.worknews.NewsItem;
import com.melvonia.onejobs.bean.worknews.NewsSecondCategory;
import com.melvonia.onejobs.bizz.api.ApiNews;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.worknews.NewsFirstCategoryParser;
import com.melvonia.onejobs.bizz.parser.worknews.NewsSecondCategoryParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.worknews.activities.NewsDetailActivity;
import com.melvonia.onejobs.pages.worknews.activities.NewsItemActivity;
import com.melvonia.onejobs.pages.worknews.adapter.FirstCategoryAdapter;
import com.melvonia.onejobs.pages.worknews.adapter.NewsItemAdapter;
import com.melvonia.onejobs.pages.worknews.adapter.SecondCategoryAdapter;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.GridViewForScrollView;
import com.melvonia.onejobs.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewsCategoryFragment extends CommonFragment implements View.OnClickListener,XListView.IXListViewListener{

	private List<NewsSecondCategory> mSecondCategoryList = new ArrayList<NewsSecondCategory>();
	private List<NewsFirstCategory> mFisrtCategosyList = new ArrayList<NewsFirstCategory>();
	private List<NewsItem> mItemList = new ArrayList<NewsItem>();
	private FirstCategoryAdapter mFirstCategoryAdapter = null;
	private XListView mListView;
	private GridViewForScrollView mGridView;
	/* 显示空数据TV*/
	private TextView mEmptyTv;
	/**
	 * One-based page number sent with each sub-category request; reset to 1 on category change or
	 * refresh, incremented on load-more.
	 */
	private  int mPage = 1;
	private SecondCategoryAdapter mSecondCategoryAdapter;
	private NewsItemAdapter mItemAdapter;
	/**
	 * mIsLoadAll is true when the last page was full (10 entries), meaning more may exist; it
	 * drives setPullLoadEnable.
	 */
	private boolean mIsLoadAll,mIsRefresh;
	/**
	 * Id of the currently selected top-level category, reused by onRefresh and onLoadMore.
	 */
	private String mFisrtCategoryId;
	/**
	 * Records which kind of data the list currently shows, so the item click handler casts rows to
	 * the right type.
	 */
	private boolean mIsSecond;
	/**
	 * Incremented per sub-category request; a response is applied only if its captured sequence
	 * still equals this value.
	 */
	private int mReqSeq;

	@Override
	public void requestData() {
		
		ApiNews.get_first_category(this.getActivity(), null, NewsFirstCategoryParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				// Drops the result once the fragment has left its activity, since the views and
				// adapters would no longer be usable.
				if((NewsCategoryFragment.this.getActivity() == null) || (NewsCategoryFragment.this.isDetached())){
					return;
				}
				
				if(resultInfo == null){
					return ;
				}
				
				if(1 == resultInfo.getmCode()){//请求成功
					
					List<NewsFirstCategory> temp = (List<NewsFirstCategory>) resultInfo.getObject();
					
					NewsCategoryFragment.this.mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					NewsCategoryFragment.this.mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
					// Appends into the list the grid adapter already wraps, so
					// mFirstCategoryAdapter must have been created by initView before this result
					// arrives.
					mFisrtCategosyList.addAll(temp);
					mFirstCategoryAdapter.notifyDataSetChanged();
					//默认请求第一项 分类数据
					if(!mFisrtCategosyList.isEmpty()){
						// Auto-selects the first category so the list is not blank on first load.
						onReqSecondCategory(mFisrtCategosyList.get(0).getmId());
					}
				}
				
				
			}
		});
	}
	
	private void onReqSecondCategory(String id) {
		mFisrtCategoryId = id;
		URLParams urlParams = new URLParams();
		urlParams.setmParam1(id);
		urlParams.setmParam2(mPage + "");
		// Example: tapping category A sends seq 1, then B sends seq 2; when A's reply arrives, 1
		// != 2 and it is discarded.
		final int seq = ++mReqSeq;
		ApiNews.get_second_category(this.getActivity(), urlParams, NewsSecondCategoryParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				if((NewsCategoryFragment.this.getActivity() == null) || (NewsCategoryFragment.this.isDetached())){
					return;
				}
				if(seq != mReqSeq){
					return;
				}
				
				NewsCategoryFragment.this.mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				NewsCategoryFragment.this.mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
				if(resultInfo != null &&  1 == resultInfo.getmCode()){//请求成功
					//根据返回数据判断 是list<secondCategory> 还是list<NewsItem> 
					if(resultInfo.getmData().equals("1")){
						List<NewsSecondCategory> secordCategorys = (List<NewsSecondCategory>) resultInfo.getObject();
						mIsSecond = true;
						onSecondLoadFinish(secordCategorys); 
					}else{
						mIsSecond = false;
						List<NewsItem> itemList = (List<NewsItem>) resultInfo.getObject();
						
						onItemLoadFinish(itemList);
					}
				}else{
					mListView.stopLoadMore();
					mListView.stopRefresh();
					// Rolls back the page a failed load-more advanced, so the next load-more
					// retries it: page 3 fails, goes back to 2, and load-more asks for 3 again.
					// Page 1 stays at 1.
					if(mPage > 1){
						mPage--;
					}
					// Restores load-more to its state before the failed request, and refresh is
					// always allowed again so the user can retry.
					mListView.setPullLoadEnable(mIsLoadAll);
					mListView.setPullRefreshEnable(true);
					
					if((mSecondCategoryList.size() == 0) && (mItemList.size() == 0)){
						onDispalyEmpty();
					}

					
					if(resultInfo != null){
						showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
					} else {
						/* 显示网络错误 */
						showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
					}
				}
				
				
			}

		});
		
	}
	
	private void onSecondLoadFinish(List<NewsSecondCategory> list) {
		// An empty list means a fresh load (category change or refresh cleared it), so the list
		// view is switched to the sub-category adapter; later pages keep it.
		if(mSecondCategoryList.size() == 0){
			mListView.setAdapter(mSecondCategoryAdapter);
		}

		mListView.stopLoadMore();
		mListView.stopRefresh();
		// An empty page with existing rows means the end was reached; the rows stay visible and
		// load-more is turned off.
		if(list.size() == 0){
			if(mSecondCategoryList.size() == 0){
				onDispalyEmpty();
				mIsLoadAll = false;
				mIsRefresh = true;
			}else{
				onDispalyData();
				showSmartToast("", Toast.LENGTH_LONG);
				mIsLoadAll = false;
				mIsRefresh = true;
			}
		}else{
			onDispalyData();
			// A page shorter than 10 is treated as the last one; exactly 10 or more keeps
			// load-more enabled.
			if(list.size() < 10){
				mIsLoadAll = false;
				mIsRefresh = true;
			}else{
				mIsLoadAll = true;
				mIsRefresh = true;
			}
			mSecondCategoryList.addAll(list);
		}
		
		mListView.setPullLoadEnable(mIsLoadAll);
		mListView.setPullRefreshEnable(mIsRefresh);
		mSecondCategoryAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Mirrors onSecondLoadFinish for news items, using mItemList and mItemAdapter instead.
	 */
	private void onItemLoadFinish(List<NewsItem> list){
		
		mListView.stopLoadMore();
		mListView.stopRefresh();
		if(mItemList.size() == 0){
			mListView.setAdapter(mItemAdapter);
		}
		
		if(list.size() == 0){
			if(mItemList.size() == 0){
				onDispalyEmpty();
				mIsLoadAll = false;
				mIsRefresh = true;
			}else{
				onDispalyData();
				showSmartToast("", Toast.LENGTH_LONG);
				mIsLoadAll = false;
				mIsRefresh = true;
			}
		}else{
			onDispalyData();
			if(list.size() < 10){
				mIsLoadAll = false;
				mIsRefresh = true;
			}else{
				mIsLoadAll = true;
				mIsRefresh = true;
			}
			mItemList.addAll(list);
		}
		
		mListView.setPullLoadEnable(mIsLoadAll);
		mListView.setPullRefreshEnable(mIsRefresh);
		mItemAdapter.notifyDataSetChanged();
	}

	
	private void onDispalyData(){
		mListView.setVisibility(View.VISIBLE);
		mEmptyTv.setVisibility(View.GONE);
	}
	
	private void onDispalyEmpty(){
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
		
		/* 启动异步加载数据任务 */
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
		/* 初始化View控件 */
		initView(view);
		
		
	}


	private void initView(View view) {
		mListView = (XListView) view.findViewById(R.id.xlistview);
		// Both pull gestures stay disabled until the first sub-category response sets them.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		// Both adapters wrap the field lists directly, so clearing or appending those lists
		// followed by notifyDataSetChanged updates the screen.
		mSecondCategoryAdapter = new SecondCategoryAdapter(getActivity(), mSecondCategoryList);
		mItemAdapter = new NewsItemAdapter(getActivity(), mItemList);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(mIsSecond){
					NewsSecondCategory category = (NewsSecondCategory) parent.getItemAtPosition(position);
					UIHelper.toSomeActivity(NewsCategoryFragment.this, NewsItemActivity.class.getName(),
							category.getmId(), category.getmName());
				}else{
					NewsItem item = (NewsItem) parent.getItemAtPosition(position);
					UIHelper.toSomeActivity(NewsCategoryFragment.this, NewsDetailActivity.class.getName(),
							item.getmId(), "职场资讯");
				}
			}
		});
		mGridView = (GridViewForScrollView) view.findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears every selection flag before marking the tapped one, so exactly one
				// category is highlighted.
				NewsFirstCategory firstCategory = (NewsFirstCategory) parent.getItemAtPosition(position);
				for(NewsFirstCategory category : mFisrtCategosyList){
					category.setmIsSelect(false);
				}
				firstCategory.setmIsSelect(true);
				mFirstCategoryAdapter.notifyDataSetChanged();
				// Both lists are emptied so the next response sees size 0 and re-attaches the
				// matching adapter.
				mItemList.clear();
				mSecondCategoryList.clear();
				mItemAdapter.notifyDataSetChanged();
				mSecondCategoryAdapter.notifyDataSetChanged();
				mPage = 1;
				// Pulls are blocked while the new category loads, to avoid overlapping requests on
				// a stale page number.
				mListView.setPullLoadEnable(false);
				mListView.setPullRefreshEnable(false);
				onReqSecondCategory(firstCategory.getmId());
			}
		});
		mFirstCategoryAdapter = new FirstCategoryAdapter(getActivity(), mFisrtCategosyList);
		mGridView.setAdapter(mFirstCategoryAdapter);
		
		mEmptyTv = (TextView) view.findViewById(R.id.empty);
	}

	private void initTitleView(){
		setTitleText(R.string.worknews_workplace_info_title);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_category, container, false);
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
		v.getId();
	}

	@Override
	public void onRefresh() {
		// Discards all loaded rows and reloads page 1 of the current category; the adapter is
		// picked again from the response type.
		mSecondCategoryList.clear();
		mItemList.clear();
		mItemAdapter.notifyDataSetChanged();
		mSecondCategoryAdapter.notifyDataSetChanged();
		mPage = 1;
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		onReqSecondCategory(mFisrtCategoryId);
	}

	@Override
	public void onLoadMore() {
		// Disabling both gestures prevents a second load-more or refresh while this page is in
		// flight; the response handlers re-enable them.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mPage ++;
		onReqSecondCategory(mFisrtCategoryId);
	}

	
}
