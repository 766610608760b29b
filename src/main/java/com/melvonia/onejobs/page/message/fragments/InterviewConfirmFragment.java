/*
 * Lists the user's interview invitations and lets the user join or decline each one, opening job
 * or interview details when a row is tapped. The rows come from an "interviewList" request parsed
 * into InterviewResponse, and they fill mList, which the CommonAdapter shares. Confirm and cancel
 * send their own requests; on success they remove the row locally and flash a success dialog that
 * mHandler closes 700 ms later. The fragment registers with ManagerListener in onCreate and
 * unregisters in onDestroy, and onChange, called through that registration, starts reloads when
 * this fragment is named or when no name is given. A row whose address is empty is treated as an
 * invitation, and one with an address as an interview to confirm; this choice drives both its
 * layout and where a tap leads.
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
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.message.activities.InterViewDetailsActivity;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.ManagerListener;
import com.melvonia.onejobs.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试邀请
 */
public class InterviewConfirmFragment extends CommonFragment implements
		ManagerListener.FragmentChangeListener {
	private ListView mListView;
	private LinearLayout mEmptyLayout;
	/**
	 * Shared with mAdapter, so every change here must be followed by notifyDataSetChanged. Rows
	 * are removed by passing a new Interview that carries only the iid, so removal depends on
	 * Interview.equals matching on that id.
	 */
	private List<InterviewResponse.Interview> mList = new ArrayList<InterviewResponse.Interview>();
	private CommonAdapter<InterviewResponse.Interview> mAdapter;
	private SweetAlertDialog mDialog;
	private SweetAlertDialog mCancleDialog;
	public static boolean mIfForceChange = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A launched screen that removed an interview returns DELETE_RESULT_CODE with the iid in
		// the DATA extra; the row is dropped locally with no reload.
		if (resultCode == Constant.DELETE_RESULT_CODE && data != null) {
			InterviewResponse.Interview interview = new InterviewResponse.Interview();
			interview.setIid(data.getStringExtra(IntentBundleKey.DATA));
			mList.remove(interview);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in onDestroy, so this fragment receives onChange calls
		// only between creation and destruction.
		ManagerListener.newManagerListener()
				.onRegisterFragmentListener(this);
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
		ManagerListener.newManagerListener()
				.onUnRegisterFragmentListener(this);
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
		mEmptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
		mEmptyLayout.setVisibility(View.GONE);
		mListView = (ListView) view.findViewById(R.id.listview);
		// Both success dialogs are built once and reused for every confirm or cancel; mHandler
		// dismisses them.
		mDialog = new SweetAlertDialog(getActivity(),
				SweetAlertDialog.SUCCESS_TYPE).setContentText(getString(
				R.string.message_interview_confirm_success));
		mCancleDialog = new SweetAlertDialog(getActivity(),
				SweetAlertDialog.SUCCESS_TYPE).setContentText(getString(
				R.string.message_interview_cancle_success));
		mAdapter = new CommonAdapter<InterviewResponse.Interview>(getActivity(),
				mList, R.layout.item_message_interview_status_confirm) {
			@Override
			public void convert(ViewHolder holder,
					final InterviewResponse.Interview item, int position) {
				holder.setImageResource(item.getLogo(), R.id.company_icon,
						ImageLoaderUtil.mDefaultIconLoaderOptions2);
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

				// For example, ssalary 5000 and esalary 8000 show as "5000-8000元".
				holder.setText(R.id.salary, item.getSsalary() + "-"
						+ item.getEsalary() + "元");
				TextView timeTv = (TextView) holder.getView(R.id.time);
				StyleUtils
						.getInstance(getActivity())
						.setLightGrayToDarkGrayStyle(
								getString(
										R.string.message_interview_time_txt,
										item.getInterviewtime_str()), timeTv);

				holder.setText(R.id.address, item.getAddress());
				TextView meComTv = (TextView) holder.getView(R.id.me_com_confrim);
				TextView mCancelTv = (TextView) holder.getView(R.id.cancel);
				TextView mConfirmTv = (TextView) holder.getView(R.id.confirm);
				mCancelTv.setText(R.string.no_join_interview);
				mCancelTv.setTextColor(getActivity().getResources().getColor(
						R.color.color_light_gray));
				mConfirmTv.setText(R.string.join_interview);
				LinearLayout layout = (LinearLayout) holder
						.getView(R.id.time_address_layout);
				// With an empty address the time and address block and the action buttons are
				// hidden; with an address they are shown. The separator line is hidden in both
				// cases.
				if (TextUtils.isEmpty(item.getAddress())) {
					//邀请确认
					layout.setVisibility(View.GONE);
					holder.getView(R.id.line).setVisibility(View.GONE);
					holder.getView(R.id.action).setVisibility(View.GONE);
					meComTv.setText(R.string.message_interview_com_confirm_txt);
				} else {
					//面试确认
					layout.setVisibility(View.VISIBLE);
					holder.getView(R.id.line).setVisibility(View.GONE);
					holder.getView(R.id.action).setVisibility(View.VISIBLE);
					meComTv.setText(R.string.message_interview_me_confirm_txt);
				}
				TextView confirmTv = (TextView) holder.getView(R.id.confirm);
				// Click listeners are set again on every bind, so a recycled row view acts on the
				// item it is showing now; the item is captured as a final parameter.
				confirmTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onConfirm(item.getIid());

					}

				});
				TextView cancelTv = (TextView) holder.getView(R.id.cancel);
				cancelTv.setOnClickListener(new View.OnClickListener() {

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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The same empty-address test chooses the target: an invitation opens job details
				// with the jid, and an interview opens interview details with the iid and a status
				// of 1.
				InterviewResponse.Interview item = (InterviewResponse.Interview) parent
						.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				if (TextUtils.isEmpty(item.getAddress())) {
					bundle.putString(IntentBundleKey.DATA, item.getJid());
					UIHelper.toClassActivity(InterviewConfirmFragment.this,
							JobDetailsActivity.class.getName(), bundle);
				} else {
					bundle.putString(IntentBundleKey.DATA, item.getIid());
					bundle.putInt("status", 1);
					UIHelper.toClassActivity(InterviewConfirmFragment.this,
							InterViewDetailsActivity.class.getName(), bundle);
				}

			}

		});
	}

	// 取消面试
	private void onCancel(final String id) {
		// Unlike confirm, cancel first asks the user, and the request is only sent from the
		// positive button's listener.
		Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
		AlertDialogUtils.displayMyAlertChoice(getActivity(), builder,
				R.string.user_pcenter_exit_title,
				R.string.message_interview_confirm_cancel,
				R.string.confirm, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showProgressDialog();
						Api.action_rencai(
								getActivity(),
								new MessageRequestParam("interviewCancl",
										id).encapsulationRequestParam(getActivity()),
								CommonParser.class.getName(),
								new DataLoadResultCallBack() {

									@Override
									public void onResult(
											ResultInfo resultInfo) {
										if (getActivity() == null
												|| isDetached()) {
											return;
										}
										mProgressDialog.dismiss();
										if (resultInfo.getmCode() == 1) {
											InterviewResponse.Interview interview = new InterviewResponse.Interview();
											// A static flag that tells
											// InterviewScheduleHomeFragment to reload its data.
											// Cancel sets it, but confirm does not.
											InterviewScheduleHomeFragment.mIsRefreshData = true;
											interview.setIid(id);
											mList.remove(interview);
											mAdapter.notifyDataSetChanged();
											mCancleDialog.show();
											// mHandler dismisses both dialogs 700 ms later, so
											// this success dialog closes on its own.
											mHandler.sendEmptyMessageDelayed(
													0, 700);
										} else {
											showSmartToast(
													resultInfo.getmMessage(),
													Toast.LENGTH_LONG);
										}

									}

								});

					}
				}, R.string.common_cancel, null);
		builder.show();
	}

	// 确认面试
	private void onConfirm(final String id) {
		// Confirm sends the request straight away with no prompt; on success the row is removed in
		// the same way as in onCancel.
		showProgressDialog();
		Api.action_rencai(
				getActivity(),
				new MessageRequestParam("interviewConfirm", id)
						.encapsulationRequestParam(getActivity()),
				CommonParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity() == null || isDetached()) {
							return;
						}
						mProgressDialog.dismiss();
						if (resultInfo.getmCode() == 1) {
							InterviewResponse.Interview interview = new InterviewResponse.Interview();
							interview.setIid(id);
							mList.remove(interview);
							mAdapter.notifyDataSetChanged();
							mDialog.show();
							mHandler.sendEmptyMessageDelayed(0, 700);
						} else {
							showSmartToast(resultInfo.getmMessage(),
									Toast.LENGTH_LONG);
						}

					}

				});
	}

	/**
	 * Created with no Looper argument, so the Handler binds to the looper of the thread that
	 * builds the fragment. It ignores msg.what and dismisses both dialogs whichever one is
	 * showing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mDialog.dismiss();
			mCancleDialog.dismiss();
		};
	};

	@Override
	public void requestData() {
		// Requests "interviewList" with the argument "1" and asks CommonGsonDataParser to build an
		// InterviewResponse from the reply.
		Api.action_rencai(
				getActivity(),
				new MessageRequestParam(getActivity(), "interviewList", "1")
						.setClasses(InterviewResponse.class),
				CommonGsonDataParser.class.getName(),
				new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity() == null || isDetached()) {
							return;
						}
						// The list is cleared before the reply is examined, so a reply that is not
						// an InterviewResponse leaves an empty list without showing the empty
						// layout.
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						mList.clear();
						mAdapter.notifyDataSetChanged();
						if (resultInfo.getObject() instanceof InterviewResponse) {
							InterviewResponse resp = (InterviewResponse) resultInfo
									.getObject();

							// Only the first info entry is read, and only when its msgtype is 1. A
							// non-empty response with a different msgtype shows no rows.
							if (resp != null && resp.getInfo().size() > 0) {

								// Success path: the first entry's interviewList is appended, and
								// an empty result swaps the list for the empty layout.
								if (resp != null
										&& resp.getMsgcode() == 1
										&& resp.getInfo().get(0).getMsgtype() == 1) {
									mLoadingLayout.setVisibility(View.GONE);
									mLoadHandler
											.sendEmptyMessage(Constant.NET_SUCCESS);
									mList.addAll(resp.getInfo().get(0)
											.getInterviewList());
									mAdapter.notifyDataSetChanged();
									if (mList.size() == 0) {
										mEmptyLayout.setVisibility(View.VISIBLE);
										mListView.setVisibility(View.GONE);
									} else {
										mListView.setVisibility(View.VISIBLE);
										mEmptyLayout.setVisibility(View.GONE);
									}

								} else if (resp != null
										&& resp.getMsgcode() != 1
										&& resp.getInfo().get(0).getMsgtype() == 1) {
									// A msgcode other than 1 keeps the list cleared and shows the
									// server's msgstr as a toast.
									mLoadingLayout.setVisibility(View.GONE);
									mLoadHandler
											.sendEmptyMessage(Constant.NET_SUCCESS);
									showSmartToast(resp.getMsgstr(),
											Toast.LENGTH_LONG);
								}

							} else {
								// A reply with no info entries shows the empty layout in place of
								// the list.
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
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onChange(String fragmentName, boolean mIsForce) {
		// A null fragmentName is treated as addressed to every registered fragment, this one
		// included.
		if ((fragmentName == null)
				|| InterviewConfirmFragment.class.getName().equals(
						fragmentName)) {
			if (mIsForce || mList.size() == 0) {
				startReqTask(this);
			}
			// The loading layout shown here is hidden again by the response branches in
			// requestData.
			mLoadingLayout.setVisibility(View.VISIBLE);
			startReqTask(this);
			mAdapter.updateListView(mList);
			mAdapter.notifyDataSetChanged();
		}

	}
}
