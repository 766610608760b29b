/*
 * Lists a resume's work-experience entries taken from the host activity's intent and opens
 * WorkExperienceEditActivity to add an entry or edit one. Results come back through
 * onActivityResult, which removes, replaces or appends the returned entry in the shared list and
 * refreshes the adapter. When the list ends up empty, the host activity is finished.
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
import com.melvonia.onejobs.bean.resume.WorkExperience;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.resume.DescStyleUtils;
import com.melvonia.onejobs.page.resume.activities.WorkExperienceEditActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;

import java.util.List;

/**
 * 工作经历列表
 */
public class WorkExperienceListEditFragment extends CommonFragment {

	private CommonAdapter<WorkExperience> mAdapter;
	/**
	 * List shared with the adapter. onActivityResult changes it in place and notifyDataSetChanged
	 * redraws the rows. It stays null if the intent carried no bundle.
	 */
	private List<WorkExperience> mDataList;
	private ListView mListView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity.getIntent().getBundleExtra(IntentBundleKey.DATA) != null) {
			mDataList = activity.getIntent().getBundleExtra(IntentBundleKey.DATA)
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
		View view = inflater.inflate(
				R.layout.fragment_resume_common_listview, container, false);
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

	/**
	 * init view
	 * 
	 * @param view
	 */
	private void initView(View view) {
		// The list comes from the intent and requestData is empty. NET_SUCCESS is posted straight
		// to the inherited mLoadHandler.
		mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.resume_manager_work_title);
		((TextView) view.findViewById(R.id.add))
				.setText(R.string.resume_work_experience_add_prompt);
		view.findViewById(R.id.bottom).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The edit page reads its entry under IntentBundleKey.DATA. An empty
						// bundle carries none, so the page opens as a new entry.
						UIHelper.toClassActivity(
								WorkExperienceListEditFragment.this,
								WorkExperienceEditActivity.class.getName(),
								new Bundle());
					}
				});
		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new CommonAdapter<WorkExperience>(getActivity(), mDataList,
				R.layout.item_resume_work_experience_edit) {
			@Override
			public void convert(ViewHolder helper,
					final WorkExperience item, int position) {
				helper.setText(R.id.name, item.getCname());
				// The row's time field shows the salary with the "元" suffix.
				helper.setText(R.id.time, item.getSalary() + "元");
				helper.setText(R.id.position_name, item.getJobname());
				TextView descTv = (TextView) helper.getView(R.id.desc);
				DescStyleUtils.getInstance(getActivity()).setDescStyle(
						 getString(R.string.resume_work_experience_desc_prefix,item.getDescription()),descTv);	
				helper.getView(R.id.edit).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								// Passes this row's entry under DATA, where the edit page's
								// onAttach looks for it.
								bundle.putParcelable(IntentBundleKey.DATA, item);
								UIHelper.toClassActivity(
										WorkExperienceListEditFragment.this,
										WorkExperienceEditActivity.class
												.getName(), bundle);
							}
						});
			}
		};
		mListView.setAdapter(mAdapter);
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
	public void requestData() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WorkExperience info = null;
		if (data != null) {
			info = data
					.getParcelableExtra(IntentBundleKey.DATA);
		}
		if (info != null) {
			if (resultCode == Constant.DELETE_RESULT_CODE) {
				// remove, contains and indexOf match entries through WorkExperience.equals.
				mDataList.remove(info);
				mAdapter.notifyDataSetChanged();
			} else if (resultCode == Constant.UPDATE_RESULT_CODE) {
				// A matching entry is replaced at its position; an unmatched one, such as a new
				// entry, is appended at the end.
				if (mDataList.contains(info)) {
					mDataList.set(mDataList.indexOf(info), info);
				} else {
					mDataList
							.add(info);
				}
				mAdapter.notifyDataSetChanged();
			}
			// For example, deleting the last remaining entry empties the list and closes the
			// screen.
			if(mDataList==null || mDataList.size()==0){
				getActivity().finish();
			
			}
		}
	}
}
