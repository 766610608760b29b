/*
 * Shows one job fair's details and offers a button that dials a phone number. The fair id is read
 * from the hosting activity's intent in onAttach. onCreate then starts the request task, so the id
 * is set before requestData sends it. On a code-1 response the fair is kept in mFair, and
 * onDisplayFair writes its fields into the views bound in initView.
 */
package com.melvonia.onejobs.pages.jobs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.JobsFair;
import com.melvonia.onejobs.bizz.api.ApiEnterprise;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.enterprise.FairDetailsParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.Utility;

public class JobsFairDetailFragment extends CommonFragment implements OnClickListener {

	private TextView mAddressTv;
	private TextView mBusLine;
	private TextView mContactPhonev;
	private TextView mHaveOrderTv;
	private TextView mNotOrderTv;
	private TextView mOrderTimeTv;
	private TextView mShowNumTv;
	private TextView mTimeTv;
	private Button mPhoneBtn;
	
	private String mId;
	
	/**
	 * Last successfully loaded fair; onDisplayFair reads only from this field.
	 */
	private JobsFair mFair;
	
	/**
	 * Fetches the fair with id mId. A null result or any code other than 1 leaves the views
	 * unchanged and shows no message.
	 */
	@Override
	public void requestData() {
		URLParams params = new URLParams();
		params.setmParam1(mId);
		ApiEnterprise.get_fair_details(getActivity(), params, FairDetailsParser.class.getName(), new DataLoadResultCallBack() {
			
			@Override
			public void onResult(ResultInfo resultInfo) {
				// Results that arrive after the fragment has lost its activity are dropped. While
				// it is attached, NET_SUCCESS is posted again on every response, and any queued
				// copy is removed first.
				if(getActivity()!=null&& !isDetached()){
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					if(resultInfo!=null&&resultInfo.getmCode() == 1){
						mFair = (JobsFair) resultInfo.getObject();
						onDisplayFair();
					}
				}
			}
		});
	}
	
	/**
	 * Each count and date goes through a string format resource. For example, the display date is
	 * built from the year, month and day fields as three arguments, and the order window from the
	 * start and end values.
	 */
	protected void onDisplayFair() {
		mAddressTv.setText(mFair.getmAddress());
		mBusLine.setText(mFair.getmBusLine());
		mContactPhonev.setText(mFair.getmPhone());
		mHaveOrderTv.setText(getString(R.string.jobs_fair_order_show_num_style,mFair.getmHaveOrder()));
		mNotOrderTv.setText(getString(R.string.jobs_fair_order_show_num_style,mFair.getmOrOrder()));
		mOrderTimeTv.setText(getString(R.string.jobs_fair_order_date_style,
				mFair.getPredetermined_start(),mFair.getPredetermined_end()));
		mTimeTv.setText(getString(R.string.jobs_fair_show_date_style,
				mFair.getmYears(),mFair.getmMonths(),mFair.getmDay()));
		mShowNumTv.setText(mFair.getmShowNum());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read in onAttach because that runs before onCreate, which starts the request that needs
		// mId.
		mId = activity.getIntent().getStringExtra(IntentBundleKey.ID);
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

	private void initTitleView() {
	    setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.jobs_job_fair_detail_title);
	}

	/**
	 * Only the order button gets a click listener; the phone number text is for display only.
	 */
	private void initView(View view) {
		mAddressTv = (TextView) view.findViewById(R.id.jobs_job_fair_address);
		mBusLine = (TextView) view.findViewById(R.id.jobs_job_fair_bus_line);
		mContactPhonev = (TextView) view.findViewById(R.id.jobs_jobs_fair_phone);
		mHaveOrderTv = (TextView) view.findViewById(R.id.jobs_job_fair_ordered);
		mNotOrderTv = (TextView) view.findViewById(R.id.jobs_job_fair_or_ordered);
		mOrderTimeTv = (TextView) view.findViewById(R.id.jobs_job_fair_order_time);
		mShowNumTv = (TextView) view.findViewById(R.id.jobs_job_fair_num);
		mTimeTv = (TextView) view.findViewById(R.id.jobs_job_fair_time);
		mPhoneBtn = (Button) view.findViewById(R.id.jobs_job_fair_order_btn);
		mPhoneBtn.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jobs_job_fair_detail,container,
				false);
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

	/**
	 * The order button dials through Utility.onPhoneDial with only the activity, not the fair's
	 * phone number; other ids are ignored.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.jobs_job_fair_order_btn:
			Utility.onPhoneDial(getActivity());
			break;
		default:
			break;
		}
	}
}
