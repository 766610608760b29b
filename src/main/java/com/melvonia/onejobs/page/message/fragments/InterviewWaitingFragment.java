package com.melvonia.onejobs.page.message.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.Toast;

import com.cn.pedant.SweetAlertDialog;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.message.InterviewResponse;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.message.MessageRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.StyleUtils;
import com.melvonia.onejobs.page.message.activities.InterViewDetailsActivity;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.ManagerListener;
import com.melvonia.onejobs.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 待响应
 */
public class InterviewWaitingFragment extends CommonFragment implements
		ManagerListener.FragmentChangeListener {
	/**
	 * Hidden when the view is built and shown only once a load finishes with no interviews, so an
	 * empty list never flashes before data arrives.
	 */
	private LinearLayout mEmptyLayout;
	private ListView mListView;
	
	private SweetAlertDialog mCancleDialog;
	
	/**
	 * One list instance is shared with the adapter for the fragment's life; it is cleared and
	 * refilled in place, never replaced, so the adapter keeps seeing the current rows.
	 */
	private List<InterviewResponse.Interview> mList=new ArrayList<InterviewResponse.Interview>();
	
	private CommonAdapter<InterviewResponse.Interview> mAdapter;
	
	/**
	 * Public and static, so it is shared by every instance; nothing here reads or writes it.
	 */
	public static boolean mIfForceChange = false;

	/**
	 * Closes the cancel-success dialog after the delay posted in onCancel, so the confirmation
	 * shows briefly without the user having to tap it.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mCancleDialog.dismiss();
		}
	};

	/**
	 * A result with DELETE_RESULT_CODE carries the iid of an interview removed on the details
	 * screen; the matching row is dropped locally instead of reloading the list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Constant.DELETE_RESULT_CODE && data !=null){
			// Removal goes through List.remove(Object), so it depends on Interview.equals matching
			// on iid alone; this probe object carries only the iid.
			InterviewResponse.Interview interview=new InterviewResponse.Interview();
			interview.setIid(data.getStringExtra(IntentBundleKey.DATA));
			mList.remove(interview);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void requestData() {
		Api.action_rencai(getActivity(), new MessageRequestParam(
				getActivity(), "interviewList", "2").setClasses(InterviewResponse.class),
				CommonGsonDataParser.class.getName(),
				new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// The reply can arrive after the fragment has left its activity; touching
						// views then would fail, so the result is dropped.
						if (getActivity()==null || isDetached()) {
							return;
						}

						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						// The list is cleared before the response is checked, so a reply that is
						// not an InterviewResponse leaves the list empty.
						mList.clear();
						mAdapter.notifyDataSetChanged();
						if (resultInfo.getObject() instanceof InterviewResponse) {
							InterviewResponse resp = (InterviewResponse) resultInfo.getObject();
							// Only info.get(0) is read, and only when its msgtype is 2, so an
							// empty info list is treated as "no interviews" and shows the empty
							// layout.
							if(resp != null && resp.getInfo().size() > 0){
								if(resp != null && resp.getMsgcode() == 1 && resp.getInfo().get(0).getMsgtype()==2){
									mLoadingLayout.setVisibility(View.GONE);
									mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);

									mList.addAll(resp.getInfo().get(0).getInterviewList());
									mAdapter.notifyDataSetChanged();
									
									if(mList.size()==0){
										mEmptyLayout.setVisibility(View.VISIBLE);
										mListView.setVisibility(View.GONE);
									}else{
										mListView.setVisibility(View.VISIBLE);
										mEmptyLayout.setVisibility(View.GONE);
									}
								}else if(resp != null && resp.getMsgcode() != 1 && resp.getInfo().get(0).getMsgtype()==2){
									mLoadingLayout.setVisibility(View.GONE);
									mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
									showSmartToast(resp.getMsgstr(), Toast.LENGTH_LONG);
								}
							}else{
								mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
								mLoadingLayout.setVisibility(View.GONE);
								mEmptyLayout.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ManagerListener.newManagerListener().onRegisterFragmentListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_interview_status,
				container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ManagerListener.newManagerListener().onUnRegisterFragmentListener(this);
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
	 * Must run after the view is inflated; it creates the adapter and dialog that requestData and
	 * onChange use.
	 */
	private void initView(View view) {
		mEmptyLayout=(LinearLayout) view.findViewById(R.id.empty_layout);
		mEmptyLayout.setVisibility(View.GONE);
		mListView = (ListView) view.findViewById(R.id.listview);
		
		mCancleDialog=new SweetAlertDialog(getActivity(),SweetAlertDialog.SUCCESS_TYPE).setContentText(getString(R.string.message_interview_cancle_success));
		
		mAdapter = new CommonAdapter<InterviewResponse.Interview>(getActivity(), mList,
				R.layout.item_message_interview_status_other) {
			@Override
			public void convert(ViewHolder holder, final InterviewResponse.Interview item,
					int position) {
				
				// The empty check uses getCname but the shown text is getScname, so a row with
				// cname set and scname empty shows a blank name.
				holder.setImageResource(item.getLogo(), R.id.company_icon, ImageLoaderUtil.mDefaultIconLoaderOptions2);
				
				if(TextUtils.isEmpty(item.getCname())){
					holder.getView(R.id.company_name).setVisibility(View.GONE);
				}else{
					holder.getView(R.id.company_name).setVisibility(View.VISIBLE);
					holder.setText(R.id.company_name, item.getScname());
				}
				
				if(TextUtils.isEmpty(item.getJobname())){
					holder.getView(R.id.position).setVisibility(View.GONE);
				}else{
					holder.getView(R.id.position).setVisibility(View.VISIBLE);
					holder.setText(R.id.position, item.getJobname());
				}
				if(TextUtils.isEmpty(item.getDegree_str())){
					holder.getView(R.id.degreen).setVisibility(View.GONE);
				}else{
					holder.getView(R.id.degreen).setVisibility(View.VISIBLE);
					holder.setText(R.id.degreen, item.getDegree_str());
				}
				if(TextUtils.isEmpty(item.getExperience_str())){
					holder.getView(R.id.work_years).setVisibility(View.GONE);
				}else{
					holder.getView(R.id.work_years).setVisibility(View.VISIBLE);
					holder.setText(R.id.work_years, item.getExperience_str());
				}
				// Salary is joined as start-end plus the yuan suffix, for example 3000 and 5000
				// give "3000-5000元"; missing values are not hidden.
				holder.setText(R.id.salary, item.getSsalary()+"-"+item.getEsalary()+"元");
				
				TextView timeTv=(TextView)holder.getView(R.id.time);
				TextView address_tv=(TextView)holder.getView(R.id.address_tv);
				// Type 4 takes a different pair of time and address labels from every other type.
				if(item.getType()==4){
					StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(
							getString(R.string.message_interview_time_txt1, item.getInterviewtime_str()),timeTv);
					StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(
							getString(R.string.message_interview_address_txt2, item.getAddress()),address_tv);
				}else{
					StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(
							getString(R.string.message_interview_time_txt, item.getInterviewtime_str()),timeTv);
					StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(
							getString(R.string.message_interview_address_txt3, item.getAddress()),address_tv);
				}
				holder.setText(R.id.address, item.getAddress());
				
				TextView meComTv=(TextView)holder.getView(R.id.me_com_confrim);
				LinearLayout layout=(LinearLayout)holder.getView(R.id.time_address_layout);
				// With no address the time/address block is hidden and the divider shown instead;
				// the confirm label is hidden in both cases.
				if(TextUtils.isEmpty(item.getAddress())){
					holder.getView(R.id.line).setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
					meComTv.setVisibility(View.GONE);
				}else{
					holder.getView(R.id.line).setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					meComTv.setVisibility(View.GONE);
				}
				
				TextView actionTv=(TextView)holder.getView(R.id.action);
				actionTv.setTextColor(getActivity().getResources().getColor(R.color.color_light_gray));
				// A listener is set on every bind so a recycled row cancels the interview it
				// currently shows, not an earlier one.
				actionTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onCancel(item.getIid());
					}
				});
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				InterviewResponse.Interview item=(InterviewResponse.Interview)arg0.getItemAtPosition(arg2);
				Bundle bundle=new Bundle();
				bundle.putString(IntentBundleKey.DATA, item.getIid());
				// Status 2 tells the details screen it was opened from the waiting list.
				bundle.putInt("status", 2);
				UIHelper.toClassActivity(InterviewWaitingFragment.this, InterViewDetailsActivity.class.getName(), bundle);
			}
		});
	}

	/**
	 * Asks for confirmation, then sends the interviewCancl request for this iid; on success the
	 * row is removed locally and the schedule home page is flagged to reload.
	 */
	private void onCancel(final String id) {
		Dialog builder=new Dialog(getActivity(), R.style.MyDialog);
		AlertDialogUtils.displayMyAlertChoice(getActivity(), builder, R.string.user_pcenter_exit_title,
				R.string.message_interview_confirm_cancel, R.string.confirm, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showProgressDialog();
						Api.action_rencai(getActivity(), new MessageRequestParam("interviewCancl", id)
										.encapsulationRequestParam(getActivity()),
								CommonParser.class.getName(),
								new DataLoadResultCallBack() {

									@Override
									public void onResult(ResultInfo resultInfo) {
										// Same guard as in requestData: after detach the progress
										// dialog and views must not be touched.
										if (getActivity()==null || isDetached()) {
											return;
										}
										mProgressDialog.dismiss();

										if (resultInfo.getmCode() == 1) {
											InterviewScheduleHomeFragment.mIsRefreshData = true;
											InterviewResponse.Interview interview = new InterviewResponse.Interview();
											interview.setIid(id);
											mList.remove(interview);
											mAdapter.notifyDataSetChanged();
											mCancleDialog.show();
											// 700 ms later mHandler closes the success dialog.
											mHandler.sendEmptyMessageDelayed(0, 700);
										} else {
											showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
										}
									}
								});
					}
				}, R.string.common_cancel, null);
		builder.show();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * A null fragmentName means every registered fragment, so this one reloads too. It reloads
	 * only when forced or when nothing is loaded yet, and the loading layout is shown only then;
	 * it is hidden again when the reply is handled.
	 */
	@Override
	public void onChange(String fragmentName, boolean mIsForce) {
		if (fragmentName == null || InterviewWaitingFragment.class.getName().equals(fragmentName)) {
			if (mIsForce == true || mList.size()==0) {
				startReqTask(this);
				mLoadingLayout.setVisibility(View.VISIBLE);
			}
			mAdapter.updateListView(mList);
			mAdapter.notifyDataSetChanged();
		}

	}
}
