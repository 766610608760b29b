/*
 * Shows paged job search results for a keyword and lets the user narrow them with filter popups.
 * When the fragment attaches, it takes the keyword, job type and industry from the host activity's
 * intent bundle and the area code from AppInitLoader. requestData sends every current filter plus
 * the page number, and onRefreshPage merges the reply into the list the adapter shows. The popups
 * call back into this fragment, which stores the chosen keys and re-runs the search from page 1.
 * Pull-to-refresh restarts at page 1 and pull-up loads the next page; both stay disabled until the
 * first response arrives.
 */
package com.melvonia.onejobs.page.jobs.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.jobs.Job;
import com.melvonia.onejobs.bean.jobs.JobSearchResponse;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.job.JobSearchReqParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.XListView;
import com.melvonia.onejobs.util.widget.CustomJobSingleFilterPopUpWindow;
import com.melvonia.onejobs.util.widget.CustomJobMoreFilterPopUpWindow;
import com.melvonia.onejobs.util.widget.CustomJobAllCountryFilterPopUpWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list listener, the click handler for the filter tabs and the callback target of all
 * three popup kinds, so every filter change flows back through this one object.
 */
public class SearchResultFragment extends CommonFragment implements XListView.IXListViewListener, View.OnClickListener,
		CustomJobSingleFilterPopUpWindow.JobSingleFilterPopUpCallBack, CustomJobMoreFilterPopUpWindow.JobMoreFilterPopUpCallBack,
		CustomJobAllCountryFilterPopUpWindow.JobAllCountryFilterPopUpCallBack {

	private View mView;

	/**
	 * Tab codes handed to a popup's settingRightDrawable when it opens, telling it which filter
	 * tab it is shown for.
	 */
	public static final int SALARY = 1;
	public static final int AREA = 2;
	public static final int EXPERIENCE = 3;
	public static final int MORE = 4;
	private TextView mAreaFilterTv;
	private TextView mSalaryFilterTv;
	private TextView mYearFilterTv;
	private TextView mMoreFilterTv;
	private TextView mSearchTv;
	private TextView mCancelTv;
	private TextView mEmptyTv;
	private LinearLayout mFilter_layout;

	private XListView mListView;
	private CommonAdapter<Job> mAdapter;

	/**
	 * Backing list shared with mAdapter; it is changed in place, so notifyDataSetChanged must
	 * follow each change.
	 */
	private List<Job> mJobList = new ArrayList<Job>();
	/**
	 * One-based page number sent with each request; load-more increments it and a failed request
	 * steps it back.
	 */
	private int mPage = 1;
	/**
	 * True when the last page came back with ten or more jobs, meaning another page may exist; it
	 * drives whether pull-up loading is enabled.
	 */
	private boolean mIsLoadAll;
	private boolean mIsRefresh;

	private CustomJobSingleFilterPopUpWindow mExperienceSinglePopUpWindow, mSalaryFilterSinglePopUpWindow, mAreaFilterSinglePopUpWindow;
	private CustomJobMoreFilterPopUpWindow mMoreFilterPopUpWindow;
	private CustomJobAllCountryFilterPopUpWindow mAllCountryFilterPopUpWindow;

	private View mFlagImg1;
	private View mFlagImg2;
	private View mFlagImg3;

	/**
	 * Search keyword from the intent; it must be non-null by the time requestData runs, since
	 * replaceAll is called on it.
	 */
	private String mKeyWords;

	/**
	 * Filter keys sent with each search; they stay null until the user picks a value in a popup,
	 * except mArea, mJobIndustry and mJobtype, which onAttach fills.
	 */
	private String mSalary;
	private String mArea;
	private String mJobIndustry;
	private String mJobtype;
	private String mExperience;
	private String mScale;
	private String mNature;
	private String mPublishTime;
	private String mDegree;
	private String mIndustry;
	private String mWorkMode;

	@Override
	public void requestData() {
		// Slashes are stripped from the keyword and the page is sent as a string; the reply is
		// parsed by CommonGsonDataParser into a JobSearchResponse.
		Api.action_site(getActivity(), new JobSearchReqParam().setKeywords(mKeyWords.replaceAll("/", "")).setArea(mArea)
				.setDegree(mDegree).setIndustry(mIndustry).setJobtype(mJobtype).setJobindustry(mJobIndustry).setNature(mNature)
				.setS_experience(mExperience).setS_salary(mSalary).setS_updatetime(mPublishTime).setScale(mScale)
				.setWorkmode(mWorkMode).setPage("" + mPage).encapsulationRequestParam(getActivity())
				.setClasses(JobSearchResponse.class), CommonGsonDataParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				// Both list spinners stop before the detach check, so they end even when the
				// result is then ignored.
				mListView.stopLoadMore();
				mListView.stopRefresh();
				if (getActivity() == null || isDetached()) {
					return;
				}
				// Any queued success message is removed first, so at most one is pending on the
				// handler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// An object of any other type, including null, is handled like a server error: the
				// page is stepped back and the message is shown.
				if (resultInfo.getObject() instanceof JobSearchResponse) {
					JobSearchResponse res = (JobSearchResponse) resultInfo.getObject();
					if (res == null) {
						onDispalyEmpty();
						return;
					}
					if (res.getMsgcode() == 1) {
						onRefreshPage(res);
					} else {
						// Undoing the increment from onLoadMore lets the next pull-up ask for the
						// same page; the page never drops below 1.
						if (mPage > 1) {
							mPage--;
						}
						showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
					}
				} else {
					if (mPage > 1) {
						mPage--;
					}
					showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		});
	}

	/**
	 * Applies one page of results. With mPage at 1 the new jobs replace the list, and later pages
	 * are appended. A page size of ten decides whether more can be loaded.
	 */
	protected void onRefreshPage(JobSearchResponse res) {
		if (getActivity() == null || isDetached()) {
			return;
		}
		if (res.getInfo() == null) {
			onDispalyEmpty();
		} else {
			List<Job> list = res.getInfo().getData();
			// An empty page keeps earlier rows visible when there are any; only a search with no
			// rows at all shows the empty text.
			if (list == null || list.size() == 0) {
				if (mJobList.size() == 0) {
					onDispalyEmpty();
				} else {
					onDispalyData();
				}
				mIsLoadAll = false;
				mIsRefresh = true;
			} else {
				onDispalyData();
				// Example: page 1 returns 10 jobs, so load-more is enabled; page 2 returns 4,
				// which are appended for 14 rows, and load-more is turned off.
				if (list.size() < 10) {
					mIsLoadAll = false;
					mIsRefresh = true;
				} else {
					mIsLoadAll = true;
					mIsRefresh = true;
				}
				// The clear happens only when the new page has jobs, so a refresh that returns
				// nothing leaves the old rows in place.
				if (mPage <= 1) {
					mJobList.clear();
				}
				mJobList.addAll(list);
			}
			// Refresh is re-enabled after every response that carries info, while load-more
			// follows mIsLoadAll.
			mListView.setPullLoadEnable(mIsLoadAll);
			mListView.setPullRefreshEnable(mIsRefresh);
			mAdapter.notifyDataSetChanged();
		}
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
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getActivity already returns the attaching activity here because super.onAttach has run.
		mArea = AppInitLoader.getInstance(getActivity()).mAreaCode;
		// The bundle under IntentBundleKey.DATA must be in the intent, since each of these lines
		// reads from it directly.
		mJobIndustry = activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getString("mJobIndustry");
		mJobtype = activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getString("mJobtype");
		mKeyWords = activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getString(IntentBundleKey.DATA);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first search starts from onCreate, before the view exists, through startReqTask
		// inherited from CommonFragment.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = (View) inflater.inflate(R.layout.fragment_jobs_search_result, container, false);
		mView = view;
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the filter state held by the shared AppInitLoader when this fragment is
		// destroyed.
		AppInitLoader.getInstance(getActivity()).resetFilter();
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

	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.pcenter_collect_txt);
		mSearchTv = (TextView) view.findViewById(R.id.jobsearch_keywords);
		mSearchTv.setOnClickListener(this);
		mSearchTv.setText(mKeyWords);
		mEmptyTv = (TextView) view.findViewById(R.id.empty);

		mAreaFilterTv = (TextView) view.findViewById(R.id.sort1);
		mAreaFilterTv.setOnClickListener(this);
		mSalaryFilterTv = (TextView) view.findViewById(R.id.sort2);
		mSalaryFilterTv.setOnClickListener(this);
		mYearFilterTv = (TextView) view.findViewById(R.id.sort3);
		mYearFilterTv.setOnClickListener(this);
		mMoreFilterTv = (TextView) view.findViewById(R.id.sort4);
		mMoreFilterTv.setOnClickListener(this);
		mFlagImg1 = view.findViewById(R.id.flag_img1);
		mFlagImg1.setOnClickListener(this);
		mFlagImg2 = view.findViewById(R.id.flag_img2);
		mFlagImg2.setOnClickListener(this);
		mFlagImg3 = view.findViewById(R.id.flag_img3);
		mFlagImg3.setOnClickListener(this);

		mFilter_layout = (LinearLayout) view.findViewById(R.id.top);

		mListView = (XListView) view.findViewById(R.id.xlistview);
		// Both pull gestures stay off until onRefreshPage enables them from the first response.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mAdapter = new CommonAdapter<Job>(getActivity(), mJobList, R.layout.item_home_jobs) {
			@Override
			public void convert(ViewHolder holder, Job item, int position) {
				holder.setText(R.id.company_name, item.getCname());
				holder.setText(R.id.publish_time, item.getUpdatetime_str());
				holder.setText(R.id.position, item.getJobname());
				holder.setText(R.id.work_years, item.getExperience_str());
				holder.setText(R.id.degreen, item.getDegree_str());
				holder.setText(R.id.place, item.getArea());
				// The salary cell joins the start and end salary with a dash and the yuan suffix;
				// for example, 3000 and 5000 become "3000-5000元".
				holder.setText(R.id.salary, item.getSsalary() + "-" + item.getEsalary() + "元");
				holder.setImageResource(item.getLogo(), R.id.company_icon, ImageLoaderUtil.mDefaultIconLoaderOptions2);
				// An isvip value below 1 hides the VIP badge, and 1 or more shows it. Both
				// branches set visibility because list rows are recycled.
				if (item.getIsvip()<1) {
					holder.getView(R.id.company_isvip).setVisibility(View.GONE);
				}else{
					holder.getView(R.id.company_isvip).setVisibility(View.VISIBLE);
				}
			}

		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The clicked job's id is passed under IntentBundleKey.DATA to the detail screen.
				Job job = (Job) arg0.getItemAtPosition(arg2);
				Bundle bundle = new Bundle();
				bundle.putString(IntentBundleKey.DATA, job.getJid());
				UIHelper.toClassActivity(SearchResultFragment.this, JobDetailsActivity.class.getName(), bundle);
			}
		});
		// Area, salary and experience share one popup class. The Constant flag passed in
		// identifies which filter fired in onSingleFilterCallBack.
		mExperienceSinglePopUpWindow = new CustomJobSingleFilterPopUpWindow(SearchResultFragment.this, AppInitLoader.getInstance(getActivity())
				.getmSExperienceList(), Constant.JOB_EXPERIENCE_CHOOSE, mKeyWords);
		// Each dismiss listener returns its tab to the gray default icon and undims the list; it
		// also fires when onDismissAll closes this popup.
		mExperienceSinglePopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				settingRightDrawable(mYearFilterTv, R.drawable.ic_filter_flag);
				mListView.setAlpha(1.0f);
			}
		});

		mSalaryFilterSinglePopUpWindow = new CustomJobSingleFilterPopUpWindow(SearchResultFragment.this, AppInitLoader.getInstance(getActivity())
				.getmSalaryList(), Constant.JOB_SALARY_CHOOSE, mKeyWords);
		mSalaryFilterSinglePopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				settingRightDrawable(mSalaryFilterTv, R.drawable.ic_filter_flag);
				mListView.setAlpha(1.0f);
			}
		});

		mAreaFilterSinglePopUpWindow = new CustomJobSingleFilterPopUpWindow(SearchResultFragment.this, AppInitLoader.getInstance(getActivity())
				.getmCityAreaList(), Constant.JOB_AREA_CHOOSE, mKeyWords);
		mAreaFilterSinglePopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				settingRightDrawable(mAreaFilterTv, R.drawable.ic_filter_flag);
				mListView.setAlpha(1.0f);
			}
		});
		mMoreFilterPopUpWindow = new CustomJobMoreFilterPopUpWindow(SearchResultFragment.this, mKeyWords);
		mMoreFilterPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				settingRightDrawable(mMoreFilterTv, R.drawable.ic_filter_flag);
				mListView.setAlpha(1.0f);
			}
		});
		// Used instead of the city-level area popup when the shared area code is "0"; its dismiss
		// listener resets the same area tab.
		mAllCountryFilterPopUpWindow = new CustomJobAllCountryFilterPopUpWindow(SearchResultFragment.this, mKeyWords);
		mAllCountryFilterPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				settingRightDrawable(mAreaFilterTv, R.drawable.ic_filter_flag);
				mListView.setAlpha(1.0f);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRefresh() {
		// Setting page 1 makes onRefreshPage replace the list instead of appending to it.
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page number is incremented before the request is sent. A failed load steps it
		// back, so the next load-more asks for the same page again.
		mPage++;
		requestData();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			// The keyword box, cancel and back icon all finish the host activity.
			case R.id.cancel:
			case R.id.header_left_icon:
			case R.id.jobsearch_keywords:
				getActivity().finish();
				break;
			case R.id.flag_img1:
			case R.id.sort1:

				// This reads the shared area code, not mArea, so picking an area in a popup does
				// not change which popup kind opens.
				if (AppInitLoader.getInstance(getActivity()).mAreaCode.equals("0")) {
					if (mAllCountryFilterPopUpWindow.isShowing()) {
						onDismissAll();
						mAllCountryFilterPopUpWindow.dismiss();
					} else {
						// Each tab toggles its popup. Tapping while the popup is open closes
						// everything. Otherwise the other popups close first, then this tab is
						// highlighted, the list is dimmed to 0.6 alpha and the popup opens.
						onDismissAll();
						settingRightDrawable(mAreaFilterTv, R.drawable.job_selected_filter_flag);
						mListView.setAlpha(0.6f);
						mAllCountryFilterPopUpWindow.settingRightDrawable(AREA);
						// The popup is anchored at the top of the fragment's root view, pushed
						// down by the status bar height.
						mAllCountryFilterPopUpWindow.showAtLocation(mView, Gravity.TOP, 0, Utility.getStatusBarHeight(getActivity()));
					}
				} else {
					if (mAreaFilterSinglePopUpWindow.isShowing()) {
						onDismissAll();
						mAreaFilterSinglePopUpWindow.dismiss();
					} else {// 显示
						onDismissAll();
						settingRightDrawable(mAreaFilterTv, R.drawable.job_selected_filter_flag);
						mListView.setAlpha(0.6f);
						mAreaFilterSinglePopUpWindow.settingRightDrawable(AREA);
						mAreaFilterSinglePopUpWindow.showAtLocation(mView, Gravity.TOP, 0, Utility.getStatusBarHeight(getActivity()));
					}
				}
				break;

			case R.id.flag_img2:
			case R.id.sort2:
				if (mSalaryFilterSinglePopUpWindow.isShowing()) {
					onDismissAll();
					mSalaryFilterSinglePopUpWindow.dismiss();
				} else {// 显示
					onDismissAll();
					settingRightDrawable(mSalaryFilterTv, R.drawable.job_selected_filter_flag);
					mListView.setAlpha(0.6f);
					mSalaryFilterSinglePopUpWindow.settingRightDrawable(SALARY);
					mSalaryFilterSinglePopUpWindow.showAtLocation(mView, Gravity.TOP, 0, Utility.getStatusBarHeight(getActivity()));
				}
				break;

			case R.id.flag_img3:
			case R.id.sort3:

				if (mExperienceSinglePopUpWindow.isShowing()) {
					onDismissAll();
					mExperienceSinglePopUpWindow.dismiss();
				} else {
					mListView.setAlpha(0.6f);
					onDismissAll();
					settingRightDrawable(mYearFilterTv, R.drawable.job_selected_filter_flag);
					mListView.setAlpha(0.6f);
					mExperienceSinglePopUpWindow.showAtLocation(mView, Gravity.TOP, 0, Utility.getStatusBarHeight(getActivity()));
					mExperienceSinglePopUpWindow.settingRightDrawable(EXPERIENCE);
				}
				break;
			case R.id.sort4:

				if (mMoreFilterPopUpWindow.isShowing()) {
					onDismissAll();
					mMoreFilterPopUpWindow.dismiss();
				} else {
					onDismissAll();
					settingRightDrawable(mMoreFilterTv, R.drawable.job_selected_filter_flag);
					mListView.setAlpha(0.6f);
					mMoreFilterPopUpWindow.settingRightDrawable(MORE);
					mMoreFilterPopUpWindow.showAtLocation(mView, Gravity.TOP, 0, Utility.getStatusBarHeight(getActivity()));
				}
				break;
		}

	}

	private void onDismissAll() {
		// Calls dismiss on all five popups; the listeners of any that were open restore their tabs
		// and the list alpha.
		mSalaryFilterSinglePopUpWindow.dismiss();
		mExperienceSinglePopUpWindow.dismiss();
		mAreaFilterSinglePopUpWindow.dismiss();
		mMoreFilterPopUpWindow.dismiss();
		mAllCountryFilterPopUpWindow.dismiss();
	}

	public void settingRightDrawable(TextView textView, int drawableId) {

		// Only the default flag drawable gives gray text; any other drawable id counts as selected
		// and turns the text orange.
		if (drawableId == R.drawable.ic_filter_flag) {
			textView.setTextColor(getResources().getColor(R.color.color_gray));
		} else {
			textView.setTextColor(getResources().getColor(R.color.color_orange));
		}
		// The text color is set before this check, so it still changes while detached; the
		// drawable is only swapped while attached.
		if (isDetached() || getActivity() == null) {
			return;
		}
		Drawable drawable = getResources().getDrawable(drawableId);
		// setCompoundDrawables draws with the bounds the drawable already has, so they are set to
		// its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * A single-choice pick applies immediately. The list is cleared and the search re-runs with
	 * the new key from page 1.
	 */
	@Override
	public void onSingleFilterCallBack(StringKey sk, int flag) {
		// A flag matching none of the three constants changes no filter but still clears the list
		// and re-runs the search.
		onDismissAll();
		if (flag == Constant.JOB_SALARY_CHOOSE) {
			mSalary = sk.getKey();
			mSalaryFilterTv.setText(sk.getValues());
		} else if (flag == Constant.JOB_EXPERIENCE_CHOOSE) {
			mYearFilterTv.setText(sk.getValues());
			mExperience = sk.getKey();
		} else if (flag == Constant.JOB_AREA_CHOOSE) {
			mAreaFilterTv.setText(sk.getValues());
			mArea = sk.getKey();
		}

		mJobList.clear();
		mAdapter.notifyDataSetChanged();
		mEmptyTv.setVisibility(View.GONE);
		mPage = 1;
		startReqTask(this);
	}

	@Override
	public void onMoreFilterCallBack(StringKey sk, int flag) {

		switch (flag) {
			// Flag -1 clears the six "more" filter keys and the shared filter state and empties
			// the list, but sends no request; the search only re-runs on the finish flag. mArea is
			// kept.
			case -1:
				mScale = null;
				mNature = null;
				mPublishTime = null;
				mDegree = null;
				mIndustry = null;
				mWorkMode = null;
				mJobList.clear();
				mAdapter.notifyDataSetChanged();
				// The popup's own option list is refreshed too, so it redraws after the reset.
				mMoreFilterPopUpWindow.mRightAdapter.notifyDataSetChanged();
				AppInitLoader.getInstance(getActivity()).resetFilter();
				break;

			// Picking an option only records its key; the search waits for the finish button.
			case R.id.jobs_filter_company_nature:
				mNature = sk.getKey();
				break;
			case R.id.jobs_filter_degree:
				mDegree = sk.getKey();
				break;
			case R.id.jobs_filter_industry:
				mIndustry = sk.getKey();
				break;
			case R.id.jobs_filter_publish_time:
				mPublishTime = sk.getKey();
				break;
			case R.id.jobs_filter_scale:
				mScale = sk.getKey();
				break;
			case R.id.jobs_filter_work_nature:
				mWorkMode = sk.getKey();
				break;
			case R.id.finsh:
				onDismissAll();
				mEmptyTv.setVisibility(View.GONE);
				// The list is not cleared here; page 1 makes onRefreshPage replace it when the new
				// results contain jobs.
				mPage = 1;
				startReqTask(this);
				break;
		}

	}

	@Override
	public void onAllCountryFilterCallBack(StringKey sk, int flag) {
		// Follows the same flow as a single-choice area pick: the tab shows the chosen name, the
		// key becomes mArea and the search restarts at page 1.
		onDismissAll();
		mAreaFilterTv.setText(sk.getValues());
		mArea = sk.getKey();
		mJobList.clear();
		mAdapter.notifyDataSetChanged();
		mEmptyTv.setVisibility(View.GONE);
		mPage = 1;
		startReqTask(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// StatService page tracking is paired: resume here and pause in onPause.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


}
