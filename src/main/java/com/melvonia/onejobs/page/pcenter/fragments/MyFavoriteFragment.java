/*
 * Shows the user's saved jobs in a list and lets them pick several and delete them on the server.
 * The list is requested once in onCreate, and requestData appends the result to mJobList, which
 * the adapter reads directly. The header's right text switches isEdit, which convert reads to show
 * or hide each row's checkbox area. Selection is stored in each Job's select flag, and every
 * toggle re-checks onJudgeAllChooseStatus so the bottom select-all label stays in step. Delete
 * asks for confirmation, sends the selected ids joined by commas, and on success drops those jobs
 * from mJobList.
 */
package com.melvonia.onejobs.page.pcenter.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.Job;
import com.melvonia.onejobs.bean.jobs.JobResponse;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.job.JobCollectParam;
import com.melvonia.onejobs.bizz.param.job.JobRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonDataParser;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteFragment extends CommonFragment implements View.OnClickListener {
	// UI
	private ListView mListView;
	/**
	 * Built over mJobList itself, so any change to mJobList is shown only after
	 * notifyDataSetChanged is called.
	 */
	private CommonAdapter<Job> mAdapter;
	private TextView mDeleteTv;
	private TextView mSelectTv;
	private LinearLayout mBottomLayout;
	private LinearLayout mEmptyLayout;
	// Data
	private List<Job> mJobList = new ArrayList<Job>();
	/**
	 * True while in selection mode; convert reads it to show the checkbox area, and the row click
	 * handler reads it to choose between toggling selection and opening job details.
	 */
	private boolean isEdit = false;

	@Override
	public void requestData() {
		// Calls the "favoriteJob" action, and the Gson parser turns the reply into a JobResponse.
		Api.action_rencai(getActivity(), new JobRequestParam(getActivity(), "favoriteJob").setClasses(JobResponse.class), CommonGsonDataParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				// The loading handler is signalled and the loading view hidden before any check of
				// the result, so both happen even on failure or after the fragment detaches.
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				if (mLoadingLayout != null) {
					mLoadingLayout.setVisibility(View.GONE);
				}
				// Skips all view work once the fragment has no activity or is detached, since
				// getString and the views need a live host.
				if (null != getActivity() && !isDetached()) {
					if (resultInfo.getObject() instanceof JobResponse) {
						JobResponse res = (JobResponse) resultInfo.getObject();
						// Only msgcode 1 counts as success; any other code leaves the list and the
						// empty view unchanged.
						if (res != null && res.getMsgcode() == 1) {
							if (res.getInfo() != null && res.getInfo().size() > 0) {
								// Appends without clearing first, so each successful load adds to
								// whatever the list already holds.
								mJobList.addAll(res.getInfo());
								mEmptyLayout.setVisibility(View.GONE);
								mAdapter.notifyDataSetChanged();
								// The right-hand "select" text only appears once there is at least
								// one job; initView hides it at first.
								setRightText(R.string.common_select);
							} else {
								mEmptyLayout.setVisibility(View.VISIBLE);
							}
						}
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
		// Loading from onCreate runs it once per fragment instance, not each time the view is
		// recreated.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcenter_my_collect, container, false);
		StatService.onEvent(getActivity(), "event001", "label001");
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
		setTitleText(R.string.pcenter_collect_txt);
		// The right header text acts as the mode switch, and its current text is compared with the
		// common_select string to choose a direction; leaving edit mode clears every selection so
		// earlier picks are not carried into the next session.
		setRightText(R.string.common_select, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView tv = (TextView) view;
				if (tv.getText().toString().equals(getString(R.string.common_select))) {
					setRightText(R.string.common_cancel);
					isEdit = true;
					mAdapter.notifyDataSetChanged();
					mBottomLayout.setVisibility(View.VISIBLE);
				} else {
					setRightText(R.string.common_select);
					isEdit = false;
					cancelselect();
					mAdapter.notifyDataSetChanged();
					mBottomLayout.setVisibility(View.GONE);
				}
			}
		});
		setRightTextGone();
		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new CommonAdapter<Job>(getActivity(), mJobList, R.layout.item_pcenter_my_collect) {
			@Override
			public void convert(ViewHolder holder, final Job item, final int position) {
				holder.setText(R.id.company_name, item.getCname());
				holder.setText(R.id.publish_time, item.getUpdatetime_str());
				// 职位名字
				holder.setText(R.id.position, item.getJobname());
				// 工作年限
				TextView tv_work_years = (TextView) holder.getView(R.id.work_years);
				onDisplayTextView(tv_work_years, item.getExperience_str());
				// 最低文凭
				TextView tv_degreen = (TextView) holder.getView(R.id.degreen);
				onDisplayTextView(tv_degreen, item.getDegree_str());
				// 工作地点
				TextView tv_place = (TextView) holder.getView(R.id.place);
				if (!TextUtils.isEmpty(item.getArea())) {
					// Area values separate places with "|"; the regex needs the character class
					// because a bare | means alternation, so "A|B" becomes "A B".
					onDisplayTextView(tv_place, item.getArea().replaceAll("[|]", " "));
				} else {
					// A null or empty area reaches onDisplayTextView, which hides the place view.
					onDisplayTextView(tv_place, item.getArea());
				}
				// 工作薪资
				holder.setText(R.id.salary, item.getSsalary() + "-" + item.getEsalary() + "元");
				// 认证标记
				if (item.getIsvip() == 1) {
					holder.getView(R.id.company_isvip).setVisibility(View.VISIBLE);
				} else {
					holder.getView(R.id.company_isvip).setVisibility(View.GONE);
				}
				// 图像
				holder.setImageResource(item.getLogo(), R.id.company_icon, ImageLoaderUtil.mDefaultIconLoaderOptions2);
				// CheckBox
				LinearLayout checkLayout = (LinearLayout) holder.getView(R.id.checkbox_area);
				CheckBox cb = (CheckBox) holder.getView(R.id.checkbox);
				if (!isEdit) {
					checkLayout.setVisibility(View.GONE);
				} else {
					checkLayout.setVisibility(View.VISIBLE);
				}
				// 设置选择
				checkLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						item.setmIsSelect(!item.ismIsSelect());
						mJobList.set(position, item);
						// 判断是否需要全选
						if (onJudgeAllChooseStatus()) {
							mSelectTv.setText(getString(R.string.pcenter_collect_cancel_select_txt));
						} else {
							mSelectTv.setText(getString(R.string.pcenter_collect_select_txt));
						}
						mAdapter.notifyDataSetChanged();
					}
				});
				// 设置选择
				cb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						item.setmIsSelect(!item.ismIsSelect());
						mJobList.set(position, item);
						// 判断是否需要全选
						if (onJudgeAllChooseStatus()) {
							mSelectTv.setText(getString(R.string.pcenter_collect_cancel_select_txt));
						} else {
							mSelectTv.setText(getString(R.string.pcenter_collect_select_txt));
						}
						mAdapter.notifyDataSetChanged();
					}
				});
				// The checked state is always set from the flag, so a recycled row does not keep
				// the previous item's tick.
				if (item.ismIsSelect()) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In edit mode a row tap toggles selection the same way the checkbox does;
				// otherwise the job's jid is passed under IntentBundleKey.DATA to open its
				// details.
				final Job job = (Job) parent.getItemAtPosition(position);
				if (isEdit) {
					job.setmIsSelect(!job.ismIsSelect());
					mJobList.set(position, job);
					// 判断是否需要全选
					if (onJudgeAllChooseStatus()) {
						mSelectTv.setText(getString(R.string.pcenter_collect_cancel_select_txt));
					} else {
						mSelectTv.setText(getString(R.string.pcenter_collect_select_txt));
					}
					mAdapter.notifyDataSetChanged();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString(IntentBundleKey.DATA, job.getJid());
					UIHelper.toClassActivity(MyFavoriteFragment.this, JobDetailsActivity.class.getName(), bundle);
				}
			}
		});
		// The bottom bar is shown only in edit mode, and the empty area only after a load or
		// delete leaves no jobs.
		mBottomLayout = (LinearLayout) view.findViewById(R.id.bottom);
		mBottomLayout.setVisibility(View.GONE);
		mEmptyLayout = (LinearLayout) view.findViewById(R.id.empty_area);
		mEmptyLayout.setVisibility(View.GONE);
		mDeleteTv = (TextView) view.findViewById(R.id.delete);
		mDeleteTv.setOnClickListener(this);
		mSelectTv = (TextView) view.findViewById(R.id.select);
		mSelectTv.setOnClickListener(this);
	}

	/**
	 * 判断是否全部选中
	 * 
	 * @return
	 */
	private boolean onJudgeAllChooseStatus() {
		// Returns true for an empty list, because the loop never runs.
		boolean result = true;
		for (Job job : mJobList) {
			if (!job.ismIsSelect()) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * 判断是否全部未选中
	 * 
	 * @return
	 */
	private boolean onJudgeAllNotChooseStatus() {
		// Also returns true for an empty list, which onDeleteReq treats as "nothing selected".
		boolean result = true;
		for (Job job : mJobList) {
			if (job.ismIsSelect()) {
				result = false;
				break;
			}
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The cast holds because only the delete and select views, both TextViews, are registered
		// with this listener.
		TextView tv = (TextView) view;
		String tvStr = tv.getText().toString();
		switch (id) {
		// 删除收藏
		case R.id.delete:
			onDeleteReq();
			break;
		// 选择
		case R.id.select:
			// The label's current text decides the action: "select all" marks every job and
			// switches the label; otherwise every job is cleared.
			if (tvStr.equals(getString(R.string.pcenter_collect_select_txt))) {
				tv.setText(getString(R.string.pcenter_collect_cancel_select_txt));
				allselect();
			} else {
				tv.setText(getString(R.string.pcenter_collect_select_txt));
				cancelselect();
			}
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void onDelete() {
		// The delete request is sent only from the dialog's confirm button; the cancel button gets
		// no listener.
		Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
		AlertDialogUtils.displayMyAlertChoice(getActivity(), builder, R.string.user_pcenter_exit_title, R.string.pcenter_collect_confirm_delete, R.string.confirm, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog();
				// The id string from encapIdsParam is the only non-empty value passed to the
				// request.
				Api.action_rencai(getActivity(), new JobCollectParam(getActivity(), "", "", encapIdsParam()), CommonParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						if (null != getActivity() && !isDetached()) {
							mProgressDialog.dismiss();
							// Only mCode 1 removes jobs locally; on any other code the list and
							// selections stay as they were.
							if (resultInfo.getmCode() == 1) {
								// Selected jobs are gathered into a separate list first, because
								// removing from mJobList inside its own for-each loop would throw
								// ConcurrentModificationException.
								List<Job> list = new ArrayList<Job>();
								for (Job job : mJobList) {
									if (job.ismIsSelect()) {
										list.add(job);
									}
								}
								mJobList.removeAll(list);
								// Once the last job is gone, the empty view is shown and the
								// select text and bottom bar are hidden, since there is nothing
								// left to select.
								if(mJobList.size() == 0){
									mEmptyLayout.setVisibility(View.VISIBLE);
									setRightTextGone();
									mBottomLayout.setVisibility(View.GONE);
								}
								mAdapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
		}, R.string.common_cancel, null);
		builder.show();
	}

	/** 删除收藏 */
	private void onDeleteReq() {
		// With nothing selected the user gets a toast and no dialog, so the delete request never
		// goes out with an empty id list.
		if (onJudgeAllNotChooseStatus()) {// 全不选
			showSmartToast(R.string.pcenter_delete_prompt_txt, Toast.LENGTH_LONG);
		} else {
			onDelete();
		}
	}

	/**
	 * Encap delete param for request
	 * 
	 * @return comma separated ids of the selected jobs
	 */
	private String encapIdsParam() {
		// Expects at least one selected job, which onDeleteReq checks first. For example, ids 12
		// and 15 build "12,15,", and the trailing comma is then cut to give "12,15".
		StringBuffer sb = new StringBuffer();
		for (Job job : mJobList) {
			if (job.ismIsSelect()) {
				sb.append(job.getId() + ",");
			}
		}
		String ids = sb.toString();
		if (ids.lastIndexOf(",") == ids.length() - 1) {
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	/** 全选 */
	private void allselect() {
		for (Job job : mJobList) {
			job.setmIsSelect(true);
		}
	}

	/** 取消选择 */
	private void cancelselect() {
		for (Job job : mJobList) {
			job.setmIsSelect(false);
		}
	}

	/**
	 * 显示TextView
	 * 
	 * @param textView
	 * @param values
	 */
	private void onDisplayTextView(TextView textView, String values) {
		// Null or empty text hides the view entirely rather than leaving a blank line in the row.
		if (!TextUtils.isEmpty(values)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(values);
		} else {
			textView.setVisibility(View.GONE);
		}
	}
}
