/*
 * Shows a paged list of job fairs, filtered by an area id and an ended or not-ended status, and
 * opens a detail screen when a row is tapped. requestData sends the area id, status and page, then
 * its callback appends the rows to mFairList. That list is shared with the adapter. The same
 * callback also decides whether pull-to-refresh and load-more stay enabled. Area data is fetched
 * after the first successful fair response and feeds the area popup. The status popup is built
 * with the view. Picking an area or status, or getting an activity result with data, calls
 * onRefresh, which clears the rows and starts again from page 1.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.Area;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.JobsFair;
import com.melvonia.onejobs.bizz.api.ApiCommon;
import com.melvonia.onejobs.bizz.api.ApiEnterprise;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.StatationParser;
import com.melvonia.onejobs.bizz.parser.enterprise.FairParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.jobs.activities.JobsFairDetailActivity;
import com.melvonia.onejobs.pages.jobs.adapter.JobsFairAdapter;
import com.melvonia.onejobs.pages.jobs.adapter.PopUpAdapter;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.view.XListView;
import com.melvonia.onejobs.util.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘会
 * **/
public class JobsFairListFragment extends CommonFragment implements
		OnClickListener, IXListViewListener {
	private RelativeLayout mSelectLayout1, mSelectLayout2;
	private TextView mSortTv1, mSortTv2;
	/**
	 * Area id sent as the first request parameter; it starts null until an area is picked from the
	 * popup or returned in onActivityResult.
	 */
	private String mId;
	private View mFlagImg1;
	private PopupWindow mAreaPop, mEndPop;
	private TextView mEmptyTv;
	private XListView mListView;
	private JobsFairAdapter mAdapter;
	/**
	 * 1-based page sent as the third parameter: onRefresh resets it to 1, onLoadMore raises it,
	 * and a failed request above page 1 lowers it again.
	 */
	private int mPage = 1;
	/**
	 * mIsLoadAll is passed straight to setPullLoadEnable, so true allows loading the next page;
	 * mIsRefresh likewise drives setPullRefreshEnable.
	 */
	private boolean mIsLoadAll, mIsRefresh;
	/**
	 * The adapter holds this same list instance, so changing it and calling notifyDataSetChanged
	 * updates the rows.
	 */
	List<JobsFair> mFairList = new ArrayList<JobsFair>();
	private ImageView mFrameImg;
	/**
	 * Areas for the area popup; onReqArea is only called while this is empty.
	 */
	private List<Area> mList = new ArrayList<Area>();
	/**
	 * 0 selects fairs that have not ended and 1 selects ended ones, as set by the status popup; it
	 * is sent as the second parameter.
	 */
	private int mStatus = 0;

	@Override
	public void requestData() {

		URLParams params = new URLParams();
		params.setmParam1(mId);
		params.setmParam2(mStatus + "");
		params.setmParam3(mPage + "");

		ApiEnterprise.get_fair(getActivity(), params,
				FairParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {

						// A response can arrive after the fragment has lost its activity or been
						// detached; it is then ignored.
						if (getActivity() == null || isDetached()) {
							return;
						}
						if (resultInfo == null || resultInfo == null
								|| resultInfo.getmCode() != 1) {
							mListView.stopLoadMore();
							mListView.stopRefresh();
							// Undo the increment from onLoadMore so the next attempt asks for the
							// same page; page 1 never drops below 1.
							if (mPage > 1) {
								mPage--;
							}
							// Load-more goes back to its state before this request, and refresh is
							// re-enabled so the user can retry.
							mListView.setPullLoadEnable(mIsLoadAll);
							mListView.setPullRefreshEnable(true);
							// With no rows yet the empty view is shown; otherwise the existing
							// rows stay and a toast shows the server message, or a generic failure
							// when there is no result.
							if (mFairList.size() == 0) {
								onDispalyEmpty();
							} else {
								if (resultInfo != null) {
									showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
								} else {
									showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
								}
							}
							return;
						}

						List<JobsFair> list = (List<JobsFair>) resultInfo
								.getObject();
						// Both pull indicators are stopped here on success; the failure branch
						// stops them before its early return.
						mListView.stopLoadMore();
						mListView.stopRefresh();
						// Areas are requested after a successful fair response, and again after
						// each later success while the area list is still empty.
						if (mList.size() <= 0) {
							onReqArea();
						}

						// An empty page turns load-more off; rows from earlier pages remain
						// visible.
						if (list.size() == 0) {
							if (mFairList.size() == 0) {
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

							// 如果返回的数据小于10条，说明没有更多数据
							if (list.size() < 10) {
								mIsLoadAll = false;
								mIsRefresh = true;
							} else {
								mIsLoadAll = true;
								mIsRefresh = true;
							}
							// Rows are appended, so pages build up in order until onRefresh clears
							// them.
							mFairList.addAll(list);
						}
						mListView.setPullLoadEnable(mIsLoadAll);
						mListView.setPullRefreshEnable(mIsRefresh);
						mAdapter.notifyDataSetChanged();
					}

				});

	}

	/**
	 * 获取地区信息
	 * */
	private void onReqArea() {

		ApiCommon.get_area(getActivity(), null, StatationParser.class.getName(),
				new DataLoadResultCallBack() {
					@Override
					public void onResult(ResultInfo resultInfo) {
						// The NET_SUCCESS message is posted before the detach and error checks, so
						// it goes out whatever the outcome; removing any pending one first keeps
						// only one in the queue.
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 0);
						if (getActivity() == null || isDetached()) {
							return;
						}
						if (resultInfo == null || resultInfo == null
								|| resultInfo.getmCode() != 1) {
							// 请求地区数据失败
							return;
						}
						List<Area> list = (List<Area>) resultInfo.getObject();
						// The area popup is built only here, so mAreaPop stays null, and the area
						// controls do nothing, until areas load.
						mList.addAll(list);
						initPopupWindow();
					}

				});
	}

	private void initPopupWindow() {
		Utility.getScreenSize(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.jobs_fair_area_select_popupwindow, null);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		
		listView.setAdapter(new PopUpAdapter(getActivity(), mList));

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAreaPop.dismiss();
				// Picking an area stores its id, shows its name, and reloads from page 1.
				Area area = (Area) parent.getItemAtPosition(position);
				mId = area.getmId();
				mSortTv1.setText(area.getmName());
				onRefresh();
			}
		});

		mAreaPop = new PopupWindow(view, Constant.SCREEN_WIDTH,
				LayoutParams.WRAP_CONTENT, false);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it; older Android versions need the background for this.
		mAreaPop.setBackgroundDrawable(new BitmapDrawable());
		mAreaPop.setOutsideTouchable(true);
		mAreaPop.setFocusable(true);
		mAreaPop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Hides the frame image that onClick shows when a popup opens.
				mFrameImg.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void initPopupWindow2() {

		Utility.getScreenSize(getActivity());

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.jobs_fair_time_select_popupwindow, null);

		// The first option selects status 0 and the second selects status 1; each one dismisses
		// the popup and reloads from page 1.
		TextView textView = (TextView) view.findViewById(R.id.fair_or_end);
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSortTv2.setText("未结束");
				mEndPop.dismiss();
				mStatus = 0;
				onRefresh();
			}
		});
		TextView textView2 = (TextView) view.findViewById(R.id.fair_end);
		textView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSortTv2.setText("已结束");
				mEndPop.dismiss();
				mStatus = 1;
				onRefresh();
			}
		});

		mEndPop = new PopupWindow(view, Constant.SCREEN_WIDTH,
				LayoutParams.WRAP_CONTENT, false);
		mEndPop.setBackgroundDrawable(new BitmapDrawable());
		mEndPop.setOutsideTouchable(true);
		mEndPop.setFocusable(true);
		mEndPop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mFrameImg.setVisibility(View.INVISIBLE);
			}
		});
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
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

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

	private void initView(View view) {
		mSelectLayout1 = (RelativeLayout) view.findViewById(R.id.select1);
		mSelectLayout2 = (RelativeLayout) view.findViewById(R.id.select2);
		mSortTv1 = (TextView) view.findViewById(R.id.sort1);
		mSortTv2 = (TextView) view.findViewById(R.id.sort2);
		mFlagImg1 = view.findViewById(R.id.flag_img1);
		mSortTv1.setOnClickListener(this);
		mSortTv2.setOnClickListener(this);
		mFlagImg1.setOnClickListener(this);

		mListView = (XListView) view.findViewById(R.id.xlistview);
		// Both pulls stay disabled until the first response decides whether refresh and load-more
		// are allowed.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mAdapter = new JobsFairAdapter(this, mFairList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Opens the detail screen with the tapped fair's id.
				JobsFair fair = (JobsFair) arg0.getItemAtPosition(arg2);
				UIHelper.toSomeActivity(JobsFairListFragment.this,
						JobsFairDetailActivity.class.getName(), fair.getmId(),
						null);
			}
		});
		mEmptyTv = (TextView) view.findViewById(R.id.empty);

		mFrameImg = (ImageView) view.findViewById(R.id.frame_img);
		mFrameImg.setVisibility(View.INVISIBLE);

		// The status popup is built with the view; the area popup waits for area data.
		initPopupWindow2();
	}

	private void initTitleView() {
		setTitleText(R.string.slide_menu_job_fair);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.jobs_job_fair, container, false);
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

			// When mAreaPop exists, each tap toggles it, and it is shown below the first selector
			// shifted 20 pixels right.
			if (mAreaPop != null) {
				if (mAreaPop.isShowing()) {
					mAreaPop.dismiss();
				} else {
					mAreaPop.showAsDropDown(mSelectLayout1, 20, 0);
					mFrameImg.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.sort2:
			if (mEndPop != null) {
				if (mEndPop.isShowing()) {
					mEndPop.dismiss();
				} else {
					mEndPop.showAsDropDown(mSelectLayout2);
					mFrameImg.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned Intent triggers a reload; only AREA_SELECT_RESULT_CODE also updates the
		// area id and label from the parcelable.
		if (data != null) {
			if (resultCode == Constant.AREA_SELECT_RESULT_CODE) {

				BaseText text = data.getParcelableExtra(IntentBundleKey.DATA);
				mSortTv1.setText(text.getmNames());
				mId = text.getmId();
			}
			onRefresh();
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Clears the rows, returns to page 1, and disables both pulls so no second pull starts
		// before this response arrives.
		mFairList.clear();
		mAdapter.notifyDataSetChanged();
		mPage = 1;
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Both pulls stay disabled until the callback re-enables them, which keeps a second page
		// request from starting early.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		// The page is advanced before the request; a failed request steps it back.
		mPage++;
		requestData();
	}
}
