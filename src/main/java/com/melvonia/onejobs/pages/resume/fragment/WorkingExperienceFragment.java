/*
 * Shows the work-experience entries of one resume in a list and lets the user open an entry for
 * editing, add a new one, or delete the checked ones. The resume id is read from the hosting
 * activity's intent in onAttach, and it is sent with the stored user id on every request. The list
 * is cleared and reloaded from the server each time the fragment resumes, so edits made in the
 * child activity appear on return. Selection flags on the entries, reported through onChecked,
 * decide whether the title-bar delete icon is shown.
 */
package com.melvonia.onejobs.pages.resume.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.WorkingExperience;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.resume.WorkingExperienceParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.pages.resume.activities.AddWorkingExperienceActivity;
import com.melvonia.onejobs.pages.resume.adapter.WorkingExperienceAdapter;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkingExperienceFragment extends CommonFragment implements
		View.OnClickListener, WorkingExperienceAdapter.OnCheckedCallBack {

	private LinearLayout mLinearLayout;
	private ListView mListView;
	private WorkingExperienceAdapter mAdapter;
	private String mResumeId;

	/**
	 * Backing list shared with the adapter by reference, so it is changed in place with clear,
	 * addAll and removeAll and then redrawn with notifyDataSetChanged.
	 */
	private List<WorkingExperience> mList = new ArrayList<WorkingExperience>();

	@Override
	public void onResume() {
		// Clearing before requestData stops entries from being duplicated, because the callback
		// appends with addAll. mAdapter is already set here because onViewCreated runs before
		// onResume.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		// The cleared list has no selected entries, so the delete icon is hidden until onChecked
		// shows it again.
		setRightIconGone();
		requestData();
		super.onResume();
	}

	@Override
	public void requestData() {
		URLParams params = new URLParams();
		params.setmParam1(SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId() + "");
		params.setmParam2(mResumeId);
		ApiResume.get_resume_working_experience(getActivity(), params,
				WorkingExperienceParser.class.getName(),
				new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// The response can arrive after the fragment has left its activity, and
						// returning early keeps it from touching views or a null context.
						if (getActivity() == null || isDetached()) {
							return;
						}
						// Removing any pending NET_SUCCESS before sending leaves at most one such
						// message queued on the inherited handler.
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						// Code 1 is treated as success and its list is appended. Any other code
						// shows the server's message, and a null result shows nothing.
						if (resultInfo != null
								&& resultInfo.getmCode() == 1) {
							List<WorkingExperience> list = (List<WorkingExperience>) resultInfo
									.getObject();
							mList.addAll(list);
							mAdapter.notifyDataSetChanged();
						} else if (resultInfo != null) {
							showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
						}
					}
				});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The resume id comes from the host activity's intent, so every request and every child
		// activity works on the same resume. It is null if the extra is absent.
		mResumeId = activity.getIntent().getStringExtra(IntentBundleKey.ID);
		// Replaces any queued NET_LOAD with a single new one as soon as the fragment attaches.
		mLoadHandler.removeMessages(Constant.NET_LOAD);
		mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		setTitleText(R.string.resume_my_resume_working);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	private void initView(View view) {
		mLinearLayout = (LinearLayout) view.findViewById(R.id.add_layout);
		mLinearLayout.setOnClickListener(this);

		mListView = (ListView) view.findViewById(R.id.listview);

		mAdapter = new WorkingExperienceAdapter(getActivity(), mList, this);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A row tap opens the edit activity with that entry and the resume id. The entry
				// goes into the intent through putExtra, so WorkingExperience must be Serializable
				// or Parcelable.
				Intent intent = new Intent(getActivity(),
						AddWorkingExperienceActivity.class);
				intent.putExtra(IntentBundleKey.DATA,
						(WorkingExperience) parent.getItemAtPosition(position));
				intent.putExtra(IntentBundleKey.ID, mResumeId);
				startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resume_working_experience, container, false);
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
		switch (v.getId()) {
		case R.id.add_layout:
			// Opens the add activity for the same resume. The new entry appears through the reload
			// in onResume when the user comes back.
			UIHelper.toCreateResumeActivity(this,
					AddWorkingExperienceActivity.class.getName(), false,
					mResumeId);
			break;

		default:
			break;
		}
	}

	/**
	 * Called by the adapter when a checkbox changes. It stops at the first selected entry. If one
	 * exists, it shows a delete icon that asks for confirmation before onRemoveSelect runs;
	 * otherwise it hides the icon.
	 */
	@Override
	public void onChecked() {
		boolean isSelect = false;
		for (WorkingExperience mWorkingExperience : mList) {
			if (mWorkingExperience.ismIsSelect()) {
				isSelect = true;
				break;
			}
		}
		if (isSelect) {
			setRightMoreIcon(R.drawable.ic_delete,
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Dialog builder = new Dialog(
									getActivity(), R.style.MyDialog);
							AlertDialogUtils.displayMyAlertChoice(
									getActivity(),
									builder,
									R.string.my_1job_del_collect_title,
									R.string.resume_del_work_message,
									R.string.confirm, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											onRemoveSelect();
										}
									}, R.string.common_cancel, null);
							builder.show();
						}
					});
		} else {
			setRightIconGone();
		}
	}

	/**
	 * Reached through the delete icon, which onChecked shows only while some entry is selected.
	 * Selected ids are joined with trailing commas and the last character is cut: ids 5 and 9 give
	 * "5,9," and then "5,9".
	 */
	private void onRemoveSelect() {
		showProgressDialog();
		URLParams params = new URLParams();
		params.setmParam1(SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId() + "");
		StringBuffer names = new StringBuffer();
		for (WorkingExperience mWorkingExperience : mList) {
			if (mWorkingExperience.ismIsSelect()) {
				names.append(mWorkingExperience.getmId() + ",");
			}
		}
		String string = names.toString();
		string = string.substring(0, string.length() - 1);
		params.setmParam2(string);
		params.setmParam3(mResumeId);
		ApiResume.action_delete_work(getActivity(), params,
				CommonParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						if (getActivity() == null || isDetached()) {
							return;
						}
						// Both branches dismiss the progress dialog. On failure the list and the
						// selections stay unchanged, and a fixed message is shown.
						if (resultInfo != null
								&& resultInfo.getmCode() == 1) {
							mProgressDialog.dismiss();
							onRemoveSuccess();
						} else {
							mProgressDialog.dismiss();
							showSmartToast("删除工作经验失败", Toast.LENGTH_LONG);
						}
					}
				});
	}

	/**
	 * Removes the still-selected entries locally instead of reloading. Hiding the icon afterwards
	 * matches the list, which now has no selections.
	 */
	private void onRemoveSuccess() {
		List<WorkingExperience> removeList = new ArrayList<WorkingExperience>();
		for (WorkingExperience mWorkingExperience : mList) {
			if (mWorkingExperience.ismIsSelect()) {
				removeList.add(mWorkingExperience);
			}
		}
		if (removeList.size() > 0) {
			mList.removeAll(removeList);
		}
		mAdapter.notifyDataSetChanged();
		setRightIconGone();
	}
}
