/*
 * Shows job fairs fetched from the server and opens a fair's details on tap. onAttach reads an
 * optional cid from the host activity's intent, and onCreate starts the request through
 * startReqTask. requestData sends that cid and the current area code. A msgcode of 1 appends the
 * returned fairs to mList, which the CommonAdapter built in initView renders. The result callback
 * uses mAdapter and mLoadingLayout, so it depends on the view already being set up when the result
 * arrives.
 */
package com.melvonia.onejobs.page.message.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.FairResponse;
import com.melvonia.onejobs.bean.jobs.FairResponse.Fair;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.job.FairListRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.message.activities.FairDetailsActivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class FairListFragment extends CommonFragment {

	/**
	 * The adapter is built on this same list object, so rows added here appear after
	 * notifyDataSetChanged.
	 */
	private List<Fair> mList = new ArrayList<Fair>();
	private CommonAdapter<Fair> mAdapter;
	private ListView mListView;
	/**
	 * Stays null unless the intent bundle carries "mCid", and is then sent as is with the request.
	 */
	private String mCid=null;

	/**
	 * 请求招聘会列表
	 */
	@Override
	public void requestData() {
		// The request carries the cid and the area code held by AppInitLoader. FairResponse is set
		// as the target class, so CommonGsonDataParser can turn the reply into that type.
		Api.action_site(getActivity(), new FairListRequestParam().setCid(mCid).setAreaCode(AppInitLoader.getInstance(getActivity()).mAreaCode)
				.encapsulationRequestParam(getActivity()).setClasses(FairResponse.class),
				CommonGsonDataParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// The result can arrive after the fragment has left its activity, and
						// touching views or the adapter then would fail, so the callback returns
						// early.
						if (getActivity() == null || isDetached()) {
							return;
						}
						// Loading is marked finished before the type check, so even a result that
						// is not a FairResponse hides the loading layout.
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						mLoadingLayout.setVisibility(View.GONE);
						if (resultInfo.getObject() instanceof FairResponse) {
							FairResponse resp = (FairResponse) resultInfo.getObject();
							if (resp.getMsgcode() == 1) {
								// Rows are appended and mList is not cleared first, so a second
								// request adds its fairs after the existing ones.
								mList.addAll(resp.getInfo());
								mAdapter.notifyDataSetChanged();
							} else {
								showSmartToast(resp.getMsgstr(), Toast.LENGTH_LONG);
							}
						}
					}

				});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reads the bundle from the host activity's intent, not from the fragment's arguments.
		Bundle bundle = activity.getIntent().getBundleExtra(IntentBundleKey.DATA);
		if (bundle != null) {
			mCid = bundle.getString("mCid");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request starts at creation, before the view exists.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_fair, container, false);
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

	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.jobs_details_fair_dialog_order);
		mListView = (ListView) view.findViewById(R.id.listview);
		// Each row shows the fair name, the optional time and description, the thumbnail and the
		// address.
		mAdapter = new CommonAdapter<Fair>(getActivity(), mList, R.layout.item_message_fair) {

			@Override
			public void convert(ViewHolder holder, final Fair item, int position) {
				holder.setText(R.id.name, item.getZphname());
				// Time and description are hidden when empty and made visible again otherwise,
				// because recycled rows may carry a hidden state from an earlier item.
				if (!TextUtils.isEmpty(item.getOpentime_str())) {
					holder.getView(R.id.time).setVisibility(View.VISIBLE);
					holder.setText(R.id.time, item.getOpentime_str());
				} else {
					holder.getView(R.id.time).setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(item.getDescription())) {
					holder.getView(R.id.description).setVisibility(View.VISIBLE);
					holder.setText(R.id.description, item.getDescription());
				} else {
					holder.getView(R.id.description).setVisibility(View.GONE);
				}
				holder.setImageResource(item.getThumbimage(), R.id.fair_icon, ImageLoaderUtil.mDefaultIconFair);
				holder.setText(R.id.address, item.getAddress());
				TextView order = (TextView) holder.getView(R.id.order);
				// The listener is set again on every bind, so it captures the fair currently shown
				// in this row rather than the row's first item.
				order.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Bundle bundle = new Bundle();
						bundle.putString("mZphName", item.getZphname());
						bundle.putString(IntentBundleKey.DATA, item.getZphid());
						// Sends the same bundle as a row tap: the fair name under "mZphName" and
						// the fair id under IntentBundleKey.DATA.
						UIHelper.toClassActivity(FairListFragment.this, FairDetailsActivity.class.getName(), bundle);
					}
				});
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Fair item = (Fair) arg0.getItemAtPosition(arg2);
				Bundle bundle = new Bundle();
				bundle.putString("mZphName", item.getZphname());
				bundle.putString(IntentBundleKey.DATA, item.getZphid());
				UIHelper.toClassActivity(FairListFragment.this, FairDetailsActivity.class.getName(), bundle);

			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports page resume to StatService, paired with the onPause report below.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
