/*
 * Drives a job search screen that shows hot jobs, the user's saved recent searches and, while
 * typing, suggestion matches, and then opens a result screen. Hot jobs come from a network call
 * into mHotJobList, history comes from the local LitePal table of type-1 SearchHistory rows, and
 * suggestions come back through the JopSearchResultCallBack methods into mSearchIndexJobList.
 * Views and adapters only exist after onViewCreated runs initView, so the refresh methods rely on
 * that having happened. Every way of starting a search (typing plus the keyboard search key,
 * tapping history, a suggestion or a hot job) ends in notifyStartSearching, which records history
 * and launches SearchResultActivity.
 */
package com.melvonia.onejobs.page.jobs.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.Job;
import com.melvonia.onejobs.bean.jobs.JobResponse;
import com.melvonia.onejobs.bean.jobs.SearchHistory;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.job.HotJobRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.listener.JopSearchResultCallBack;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.activities.SearchResultActivity;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.upload.UploadFile;
import com.melvonia.onejobs.util.view.GridViewForScrollView;
import com.melvonia.onejobs.util.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Doubles as the click handler for the back, search, clear and input views, and as the receiver of
 * suggestion results.
 */
public class SearchFragment extends CommonFragment implements OnClickListener,JopSearchResultCallBack{
	private GridViewForScrollView mHotGridView;
	private ScrollView mSearchNavAreaView;
	private ListViewForScrollView mHistoryListView;
	private ListView mSearchIndexListView;
	private CommonAdapter<Job> mHotSearchAdapter;
	private CommonAdapter<Job> mSearchIndexAdapter;
	private CommonAdapter<SearchHistory> mHistoryAdapter;
	
	/**
	 * These three lists are owned by the fragment and handed to the adapters, so they are cleared
	 * and refilled in place, never reassigned, or the adapters would keep showing the old lists.
	 */
	private List<SearchHistory> mHistoryList = new ArrayList<SearchHistory>();
	private List<Job> mHotJobList = new ArrayList<Job>();
	private List<Job> mSearchIndexJobList = new ArrayList<Job>();
	
	
	private String keywords;
	private ImageView mBackImg,mClearImg;
	private EditText mSearchEt;
	private TextView mSearchTv;
	private RelativeLayout mSearchHeaderLayout;
	
	public boolean mIsIndexReq = true;	//是否允许发起搜索联想请求
	/**
	 * 请求热门职位数据
	 */
	@Override
	public void requestData() {
		// Results are parsed as JobResponse; the callback only updates the grid when it arrives
		// while the fragment is still attached.
		Api.action_site(getActivity(), new HotJobRequestParam(getActivity(), "9",1).setClasses(JobResponse.class), CommonGsonDataParser.class.getName(),
				new DataLoadResultCallBack() {
					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity() == null || isDetached()) {
							return;
						}
						if(resultInfo.getObject() instanceof JobResponse){
							JobResponse resp = (JobResponse)resultInfo.getObject();
							// Only a response whose msgcode is 1 replaces the hot list; any other
							// code leaves the current items on screen.
							if(resp != null && resp.getMsgcode() == 1){
								mHotJobList.clear();
								mHotJobList.addAll(resp.getInfo());
								mHotSearchAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Hot jobs are refetched only while the list is still empty, for example after a failed
		// first load; history is reread on every resume so searches saved from the result screen
		// appear.
		if(mHotJobList.size() == 0){
			requestData();
		}
		onRefreshRecentSearchList();
	}
	
	private void onRefreshRecentSearchList(){
		mHistoryList.clear();
		// Newest first: rows are ordered by their time column descending, and the header above the
		// list is hidden when there are none.
		List<SearchHistory> list = DataSupport.where("type=1").order("time desc").find(SearchHistory.class);
		if(list.size()>0){
			mSearchHeaderLayout.setVisibility(View.VISIBLE);
			mHistoryList.addAll(list);
		}else{
			mSearchHeaderLayout.setVisibility(View.GONE);
		}
		mHistoryAdapter.notifyDataSetChanged();
		AppLog.Logd("Fly", "size======"+list.size());
		
	}
	public void persistData(String mKeyWords,String mIndustry,String mJobtype){
		// Looks for an existing type-1 row with this name so repeated searches do not create
		// duplicate history entries.
		List<SearchHistory> historyList = 	DataSupport.where("name like ? and type=1",mKeyWords).find(SearchHistory.class);
		AppLog.Logd("Fly", "historyList==="+historyList.size());
		if(historyList.size() == 0){
			SearchHistory history = new SearchHistory();
			history.setName(mKeyWords);
			history.setIndid(mIndustry);
			history.setJobid(mJobtype);
			history.setType(1);
			history.setTime(System.currentTimeMillis());
			history.save();
		}else{
			// For an existing entry only the time is set on a fresh object, so the update stamps
			// the current time on every matching row and moves it to the top of the history order.
			SearchHistory history = new SearchHistory();
			history.setTime(System.currentTimeMillis());
			history.updateAll("name like ? and type=1", mKeyWords);
		}
		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the hot job fetch before the view exists; onResume retries if the list is still
		// empty then.
		requestData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jobs_search, container, false);
		return view;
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


	private void initView(View view){
		
		mHistoryListView = (ListViewForScrollView) view.findViewById(R.id.history_listview);
		mSearchIndexListView = (ListView) view.findViewById(R.id.search_listview);
		mHotGridView = (GridViewForScrollView) view.findViewById(R.id.gridview);
		mSearchHeaderLayout = (RelativeLayout) view.findViewById(R.id.search_area_header);
		mSearchNavAreaView = (ScrollView) view.findViewById(R.id.scrollview);
		mSearchTv = (TextView) view.findViewById(R.id.search);
		mSearchTv.setOnClickListener(this);
		mBackImg = (ImageView) view.findViewById(R.id.back);
		mBackImg.setOnClickListener(this);
		
		mHotSearchAdapter = new CommonAdapter<Job>(getActivity(), mHotJobList,R.layout.item_jobs_hot_search) {
			@Override
			public void convert(ViewHolder holder, Job item, int position) {
				holder.setText(R.id.text, item.getJobname());
				ImageView img = (ImageView) holder.getView(R.id.virtual_line);
				// Hides the divider after every third cell and after the last item, e.g. with 7
				// items positions 2 and 5 end a row and position 6 is last, so those three show no
				// divider.
				if((position+1)%3 == 0 || mHotJobList.size()-1 == position){
					img.setVisibility(View.INVISIBLE);
				}else{
					img.setVisibility(View.VISIBLE);
				}
	
				
			}
		};
		mSearchIndexAdapter = new CommonAdapter<Job>(getActivity(), mSearchIndexJobList,R.layout.item_jobs_search_index) {
			@Override
			public void convert(ViewHolder holder, Job item, int position) {
				// Shows "industry - job name" plus a count line formatted from a string resource.
				holder.setText(R.id.name, item.getIndustry()+" - "+item.getJobname());
				holder.setText(R.id.count , getString(R.string.jobs_search_index_count_txt,item.getCount()));
			}
		};
		mHistoryAdapter = new CommonAdapter<SearchHistory>(getActivity(), mHistoryList, R.layout.item_base_text) {
			@Override
			public void convert(ViewHolder holder, SearchHistory item, final int position) {
				holder.setText(R.id.name, item.getName());
			}
		};
		mSearchIndexListView.setAdapter(mSearchIndexAdapter);
		mHistoryListView.setAdapter(mHistoryAdapter);
		mHotGridView.setAdapter(mHotSearchAdapter);
		// A history tap replays the stored keyword together with its saved industry and job type
		// ids.
		mHistoryListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SearchHistory history = (SearchHistory) parent.getItemAtPosition(position);
				notifyStartSearching(history.getName(), history.getIndid(), history.getJobid());
			}
		});
		
		mSearchIndexListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Job job = (Job) parent.getItemAtPosition(position);
				notifyStartSearching(job.getJobname(),job.getIndid(),job.getJobtype());
			}
		});
		

		mHotGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Job job = (Job) parent.getItemAtPosition(position);
				// Hot jobs search by name only, so no industry or job type filter goes to the
				// result screen.
				notifyStartSearching(job.getJobname(),null,null);
			}
		});
		mSearchEt = (EditText) view.findViewById(R.id.jobsearch_keywords);
		mClearImg = (ImageView) view.findViewById(R.id.clear_empty);
		mClearImg.setOnClickListener(this);
		mSearchEt.addTextChangedListener(new EditChangedListener());
		
		mSearchEt.setOnClickListener(this);
		mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			
			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent keyEvent) {
				// Only the keyboard's search action starts a search; the listener still returns
				// true for every action, so all editor actions are consumed here.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					 notifyStartSearching(mSearchEt.getText().toString(),null,null);
				}

				return true;
			}
		});
	}
	/**
	 * A non-empty list swaps the hot/history area out for the suggestion list; null or empty
	 * brings the area back and hides suggestions.
	 */
	public void onRefreshSearchIndex(List<Job> jobList){
		 mSearchIndexJobList.clear();
		if(jobList != null && jobList.size() > 0){
			mSearchIndexListView.setVisibility(View.VISIBLE);
			mSearchNavAreaView.setVisibility(View.INVISIBLE);
			 mSearchIndexJobList.addAll(jobList);
		}else{
			mSearchNavAreaView.setVisibility(View.VISIBLE);
			mSearchIndexListView.setVisibility(View.GONE);
		}
		mSearchIndexAdapter.notifyDataSetChanged();
	}
	
	private void notifyStartSearching(String text,String mJobIndustry,String mJobtype){
		// Toggles the soft keyboard so it closes before leaving the screen.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
		persistData(text,mJobIndustry,mJobtype);
		// Writing the chosen text into the box fires the text watcher, which may issue another
		// suggestion request if one is allowed at that moment; the flag is then reset so typing
		// after returning gets suggestions again.
		mSearchEt.setText(text);
		mIsIndexReq = true;
		Bundle bundle = new Bundle();
		bundle.putString(IntentBundleKey.DATA, text);
		// Filter keys are only added when they have a value, so the result screen can treat a
		// missing key as no filter.
		if(!TextUtils.isEmpty(mJobIndustry)){
			bundle.putString("mJobIndustry", mJobIndustry);
		}
		
		if(!TextUtils.isEmpty(mJobtype)){
			bundle.putString("mJobtype", mJobtype);
		}
		
		UIHelper.toClassActivity(this, SearchResultActivity.class.getName(),bundle);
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
		int id = view.getId();
		switch (id) {
		case R.id.back:
			getActivity().finish();
			break;
		case R.id.search:
			// The search label acts as a cancel: with suggestions showing it returns to the
			// hot/history view, otherwise it closes the activity.
			if(mSearchIndexListView.getVisibility() == View.VISIBLE){
				mSearchNavAreaView.setVisibility(View.VISIBLE);
				mSearchIndexListView.setVisibility(View.GONE);
			}else{
				getActivity().finish();
			}
			
			break;
		case R.id.clear_empty:
			// Clearing history asks for confirmation first; confirm deletes every type-1 row and
			// rereads the list so the header hides, cancel does nothing.
			final Dialog  builder = new Dialog(getActivity(),
					R.style.MyDialog);
			AlertDialogUtils.displayMyAlertChoice(
					getActivity(), builder,
					R.string.user_pcenter_exit_title,
					R.string.confirm_delete_search_history,
					R.string.confirm,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							DataSupport.deleteAll(SearchHistory.class, "type=1");
							onRefreshRecentSearchList();
						}
					}, R.string.common_cancel,
					new OnClickListener() {

						@Override
						public void onClick(View view) {

						}
					});
			builder.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Requests suggestions as the keyword changes, with mIsIndexReq acting as a gate so at most
	 * one request is pending.
	 */
	class EditChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable edit) {
			keywords = edit.toString();
			// Emptying the box immediately restores the hot/history view, but a request is still
			// sent below for the empty keyword if the gate is open.
			if(TextUtils.isEmpty(keywords)){
				onRefreshSearchIndex(null);
			}
			// Closing the gate before the call means keystrokes made while a request is pending
			// send nothing; searchSuccess or searcFail reopens it, and the next change after that
			// sends the latest keyword.
			if(mIsIndexReq){
				mIsIndexReq = false;
				UploadFile.getInstance().MatchResult(SearchFragment.this, keywords,SearchFragment.this);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(mIsIndexReq){
				
			}
			
		}
	}


	@Override
	public void searchSuccess(List<Job> list) {
		onRefreshSearchIndex(list);
		mIsIndexReq = true;
	}
	@Override
	public void searcFail() {
		// A failure only reopens the gate, leaving whatever suggestions or area were visible
		// unchanged.
		mIsIndexReq = true;
	}

	
}
