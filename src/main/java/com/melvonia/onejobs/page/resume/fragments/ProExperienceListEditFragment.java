/*
 * Shows the résumé's project-experience entries passed in through the hosting activity's intent
 * and lets the user open the edit screen for a new or an existing entry. The edit screen's result
 * comes back to onActivityResult. There, DELETE_RESULT_CODE removes the entry and
 * UPDATE_RESULT_CODE replaces or appends it, after which the adapter is refreshed. When the list
 * ends up empty, the hosting activity is closed.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.ProjectExperience;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.resume.DescStyleUtils;
import com.melvonia.onejobs.page.resume.activities.ProExperienceEditActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;

import java.util.List;

/**
 * 项目经验列表
 */
public class ProExperienceListEditFragment extends CommonFragment implements
		OnClickListener {

	private CommonAdapter<ProjectExperience> mAdapter;
	/**
	 * Entries shown in the list and backing the adapter; read in onAttach and changed in place by
	 * onActivityResult.
	 */
	private List<ProjectExperience> mDataList;

	private ListView mListView;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without an entry under IntentBundleKey.DATA are ignored.
		ProjectExperience info = null;
		if (data != null) {
			info = data.getParcelableExtra(IntentBundleKey.DATA);
		}

		if (info != null) {
			if (resultCode == Constant.DELETE_RESULT_CODE) {
				// Removal and lookup go through the entry's equals, so the returned entry must
				// compare equal to the listed one.
				mDataList.remove(info);
				mAdapter.notifyDataSetChanged();
			} else if (resultCode == Constant.UPDATE_RESULT_CODE) {
				// An edited entry replaces the matching item at its position; an entry not found,
				// such as a newly created one, is appended to the end.
				if (mDataList.contains(info)) {
					mDataList.set(mDataList.indexOf(info), info);
				} else {
					mDataList.add(info);
				}
				mAdapter.notifyDataSetChanged();
			}
			// Once the last entry is deleted, the activity is closed rather than showing an empty
			// list.
			if (mDataList == null || mDataList.size() == 0) {
				getActivity().finish();
			}

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity.getIntent().getBundleExtra(IntentBundleKey.DATA) != null) {
			// The list is expected as a Parcelable array list under IntentBundleKey.DATA inside a
			// bundle extra of the same key; without it, mDataList stays null.
			mDataList = activity.getIntent()
					.getBundleExtra(IntentBundleKey.DATA)
					.getParcelableArrayList(IntentBundleKey.DATA);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_resume_common_listview,
				container, false);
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
		mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);

		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.resume_manager_project_title);

		// The add button passes an empty bundle that carries no entry, so the edit screen treats
		// the entry as a new one.
		view.findViewById(R.id.bottom).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						UIHelper.toClassActivity(
								ProExperienceListEditFragment.this,
								ProExperienceEditActivity.class.getName(),
								new Bundle());
					}
				});

		((TextView) view.findViewById(R.id.add))
				.setText(R.string.resume_pro_experience_add_prompt);

		mListView = (ListView) view.findViewById(R.id.listview);

		mAdapter = new CommonAdapter<ProjectExperience>(getActivity(),
				mDataList, R.layout.item_resume_pro_experience_edit) {
			@Override
			public void convert(ViewHolder holder,
					final ProjectExperience item, int position) {
				holder.setText(R.id.name, item.getProjectname());
				// The period is shown as "start-end", for example "2015.07-2016.01".
				holder.setText(R.id.time,
						item.getStime() + "-" + item.getEtime());
				holder.setText(R.id.position_name, item.getActor());
				TextView descTv = (TextView) holder.getView(R.id.desc);
				DescStyleUtils.getInstance(getActivity()).setDescStyle(
						getString(R.string.resume_project_desc_prefix,
								item.getDescription()), descTv);

				// The edit button passes this row's entry under IntentBundleKey.DATA, so the edit
				// screen opens filled in and can send back the same entry.
				holder.getView(R.id.edit).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putParcelable(IntentBundleKey.DATA, item);
								UIHelper.toClassActivity(
										ProExperienceListEditFragment.this,
										ProExperienceEditActivity.class
												.getName(), bundle);
							}
						});
			}
		};

		mListView.setAdapter(mAdapter);
	}

	@Override
	public void requestData() {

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
	}

}
