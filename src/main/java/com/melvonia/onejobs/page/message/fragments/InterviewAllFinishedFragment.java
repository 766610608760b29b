/*
 * Lists finished interviews and lets the user delete them. requestData asks the server for
 * "interviewList" with "4" and clears mList. It then refills mList from the first info entry and
 * switches between the list and the empty layout. Requests start from onChange, the
 * FragmentChangeListener callback; the fragment registers with ManagerListener in onCreate and
 * unregisters in onDestroy. A delete asks for confirmation, then calls "interviewDel", removes the
 * row locally, and shows a success dialog that mHandler closes 700 ms later. A delete reported
 * back through onActivityResult removes the row as well.
 */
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pedant.SweetAlertDialog;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.message.InterviewResponse;
import com.melvonia.onejobs.bean.message.InterviewResponse.Interview;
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
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.ManagerListener;
import com.melvonia.onejobs.util.ManagerListener.FragmentChangeListener;
import com.melvonia.onejobs.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class InterviewAllFinishedFragment extends CommonFragment implements FragmentChangeListener {

	private List<InterviewResponse.Interview> mList = new ArrayList<InterviewResponse.Interview>();
	private CommonAdapter<InterviewResponse.Interview> mAdapter;
	public static boolean mIfForceChange = false;
	private ListView mListView;
	/**
	 * This success dialog is created once in initView and reused for every successful delete.
	 */
	private SweetAlertDialog mCancleDialog;
	private LinearLayout mEmptyLayout;

	/**
	 * Any message dismisses the success dialog; onDelete posts one with a 700 ms delay so the
	 * dialog stays up only briefly.
	 */
	private  Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mCancleDialog.dismiss();
		}
		
	};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result carries the iid of the interview removed on the details screen under
		// IntentBundleKey.DATA.
		if (resultCode == Constant.DELETE_RESULT_CODE && data != null) {
			AppLog.Logd("Fly", "data.getStringExtra(IntentBundleKey.DATA)"+data.getStringExtra(IntentBundleKey.DATA));
			// Builds a probe Interview holding only the iid. It removes a row only if Interview's
			// equals matches on iid.
			Interview interview=new Interview();
			interview.setIid(data.getStringExtra(IntentBundleKey.DATA));
			mList.remove(interview);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 请求面试列表
	 */
	@Override
	public void requestData() {
		// The context-taking constructor is used here, while the delete request calls
		// encapsulationRequestParam itself.
		Api.action_rencai(getActivity(), new MessageRequestParam(getActivity(), "interviewList", "4").setClasses(InterviewResponse.class),
				CommonGsonDataParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity() == null || isDetached()) {
							return;
						}
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						// The list is emptied before the result is checked, so a failed or
						// unexpected reply leaves no stale rows.
						mList.clear();
						mAdapter.notifyDataSetChanged();
						if (resultInfo.getObject() instanceof InterviewResponse) {
							InterviewResponse resp = (InterviewResponse) resultInfo.getObject();
							// An empty info list shows the empty layout. Only the first info entry
							// is read, and only when its msgtype is 4; any other type leaves the
							// list empty.
							if (resp != null&&resp.getInfo().size()>0) {
								if(resp!=null&&resp.getMsgcode()==1&&((InterviewResponse.InterviewInfo) resp.getInfo().get(0)).getMsgtype()==4){
									mLoadingLayout.setVisibility(View.GONE);
									mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
									mList.addAll(((InterviewResponse.InterviewInfo) resp.getInfo().get(0)).getInterviewList());
									mAdapter.notifyDataSetChanged();
									// A type-4 entry whose interview list is empty also falls back
									// to the empty layout.
									if(mList.size()==0){
										mEmptyLayout.setVisibility(View.VISIBLE);
										mListView.setVisibility(View.GONE);
									}else{
										mListView.setVisibility(View.VISIBLE);
										mEmptyLayout.setVisibility(View.GONE);
									}
								}else if(resp!=null&&resp.getMsgcode()!=1&&((InterviewResponse.InterviewInfo) resp.getInfo().get(0)).getMsgtype()==4){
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
		// Registration lets onChange calls reach this fragment; it is undone in onDestroy.
		ManagerListener.newManagerListener().onRegisterFragmentListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_interview_status, container, false);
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
	 * 填充面试信息
	 * 
	 * @param view
	 */

	private void initView(View view) {
		mEmptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
		// The empty layout stays hidden until a result shows that there is nothing to list.
		mEmptyLayout.setVisibility(View.GONE);
		mListView = (ListView) view.findViewById(R.id.listview);
		mCancleDialog = new SweetAlertDialog(getActivity(), 2).setContentText(getString(R.string.message_interview_delete_success));
		// The adapter wraps mList itself, so removals and refills show after notifyDataSetChanged.
		mAdapter = new CommonAdapter<InterviewResponse.Interview>(getActivity(), mList, R.layout.item_message_interview_status_other) {

			@Override
			public void convert(ViewHolder holder, final Interview item, int position) {
				holder.setImageResource(item.getLogo(), R.id.company_icon,ImageLoaderUtil.mDefaultIconLoaderOptions2);
				// This checks getCname but shows getScname, so an item with a cname and no scname
				// shows an empty name. Each field is set back to visible when it has data, since
				// rows are recycled.
				if (TextUtils.isEmpty(item.getCname())) {
					holder.getView(R.id.company_name).setVisibility(View.GONE);
				} else {
					holder.getView(R.id.company_name).setVisibility(View.VISIBLE);
					holder.setText(R.id.company_name, item.getScname());
				}

				if (TextUtils.isEmpty(item.getJobname())) {
					holder.getView(R.id.position).setVisibility(View.GONE);
				} else {
					holder.getView(R.id.position).setVisibility(View.VISIBLE);
					holder.setText(R.id.position, item.getJobname());
				}

				if (TextUtils.isEmpty(item.getDegree_str())) {
					holder.getView(R.id.degreen).setVisibility(View.GONE);
				} else {
					holder.getView(R.id.degreen).setVisibility(View.VISIBLE);
					holder.setText(R.id.degreen, item.getDegree_str());
				}
				if (TextUtils.isEmpty(item.getExperience_str())) {
					holder.getView(R.id.work_years).setVisibility(View.GONE);
				} else {
					holder.getView(R.id.work_years).setVisibility(View.VISIBLE);
					holder.setText(R.id.work_years, item.getExperience_str());
				}
				// The salary text joins the bounds with a hyphen and a currency suffix; for
				// example, 3000 and 5000 give "3000-5000元".
				holder.setText(R.id.salary, item.getSsalary() + "-" + item.getEsalary() + "元");
				TextView timeTv = (TextView) holder.getView(R.id.time);
				TextView address_tv = (TextView) holder.getView(R.id.address_tv);
				// Type 4 items use the txt1/txt2 time and address strings, and every other type
				// uses txt/txt3.
				if (item.getType() == 4) {
					StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(getString(R.string.message_interview_time_txt1, item.getInterviewtime_str()),
							timeTv);
					StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(getString(R.string.message_interview_address_txt2, item.getAddress()),
							address_tv);

				} else {
					StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(getString(R.string.message_interview_time_txt, item.getInterviewtime_str()),
							timeTv);
					StyleUtils.getInstance(getActivity()).setLightGrayToDarkGrayStyle(getString(R.string.message_interview_address_txt3, item.getAddress()),
							address_tv);
				}

				holder.setText(R.id.address, item.getAddress());
				TextView meComTv = (TextView) holder.getView(R.id.me_com_confrim);
				LinearLayout layout = (LinearLayout) holder.getView(R.id.time_address_layout);
				// With no address, the time/address block is hidden and only the divider shows.
				// The me_com_confrim view is hidden in both branches.
				if (TextUtils.isEmpty(item.getAddress())) {
					holder.getView(R.id.line).setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
					meComTv.setVisibility(View.GONE);
				} else {
					holder.getView(R.id.line).setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					meComTv.setVisibility(View.GONE);
				}
				TextView actionTv = (TextView) holder.getView(R.id.action);
				// The action button is always the gray delete action for this list.
				actionTv.setTextColor(getActivity().getResources().getColor(R.color.color_light_gray));
				actionTv.setText(R.string.message_interview_delete_txt);
				actionTv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Binding a new listener on each bind keeps the delete tied to the item
						// currently shown in the row.
						onDelete(item.getIid());
					}
				});
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Interview item = (Interview) arg0.getItemAtPosition(arg2);
				Bundle bundle = new Bundle();
				bundle.putString(IntentBundleKey.DATA, item.getIid());
				// Passes status 4 with the iid so the details screen knows which list opened it.
				bundle.putInt("status", 4);
				UIHelper.toClassActivity(InterviewAllFinishedFragment.this, InterViewDetailsActivity.class.getName(), bundle);
			}
		});

	}

	/**
	 * 删除面试信息
	 * 
	 * @param id
	 */
	private void onDelete(final String id) {
		// 删除弹出框
		Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
		// On confirm, the delete request runs; cancel has no listener and only closes the dialog.
		AlertDialogUtils.displayMyAlertChoice(getActivity(), builder, R.string.user_pcenter_exit_title, R.string.message_interview_confirm_delete,
				R.string.confirm, new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The progress dialog is closed in the result callback once the server
						// answers.
						showProgressDialog();
						// The reply is parsed with CommonParser, and success is judged by getmCode
						// equal to 1.
						Api.action_rencai(getActivity(), new MessageRequestParam("interviewDel", id).encapsulationRequestParam(getActivity()),
								CommonParser.class.getName(), new DataLoadResultCallBack() {
									@Override
									public void onResult(ResultInfo resultInfo) {
										if (getActivity() == null || isDetached()) {
											return;
										}
										mProgressDialog.dismiss();
										if (resultInfo.getmCode() == 1) {
											// The row is removed the same way as in
											// onActivityResult: with a probe Interview holding
											// only the deleted iid.
											Interview interview=new Interview();
											interview.setIid(id);
											mList.remove(interview);
											mAdapter.notifyDataSetChanged();
											mCancleDialog.show();
											mHandler.sendEmptyMessageDelayed(0, 700);
										} else {
											showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
										}
									}

								});
					}
				}, R.string.common_cancel, null);

		// displayMyAlertChoice only configures the dialog, so it must be shown here.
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

	@Override
	public void onChange(String fragmentName, boolean mIsForce) {
		// A null fragmentName reaches every registered fragment; otherwise only the fragment whose
		// class name matches reacts.
		if (fragmentName == null || InterviewAllFinishedFragment.class.getName().equals(fragmentName)) {
			// A refetch happens only when forced or when nothing is loaded yet, so returning to a
			// filled list keeps its rows without a new request.
			if (mIsForce || mList.size() == 0) {
				startReqTask(this);
				// The loading layout is shown only when a request starts; its result hides it again.
				mLoadingLayout.setVisibility(View.VISIBLE);
			}
			mAdapter.updateListView(mList);
			mAdapter.notifyDataSetChanged();
		}
	}

}
