/*
 * Shows the education entries passed in through the host activity's intent as an editable list,
 * and keeps that list in step with what the edit screen sends back. onAttach takes the list before
 * any view exists, and initView wraps it in a CommonAdapter. The add button and each row's edit
 * button open EduExperienceEditAcitivity, and onActivityResult removes, replaces or appends the
 * returned entry in the list the adapter reads.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.Education;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.resume.DescStyleUtils;
import com.melvonia.onejobs.page.resume.activities.EduExperienceEditAcitivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.ListViewForScrollView;

import java.util.List;

public class EduExperienceListEditFragment extends CommonFragment
{
	private ListViewForScrollView mListView;
	private CommonAdapter<Education> mAdapter;
	/**
	 * Shared with mAdapter, so changes made in onActivityResult appear after notifyDataSetChanged
	 * without building a new adapter.
	 */
	private List<Education> mEduList;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Education edu = null;
		if (data != null)
		{
			edu = data.getParcelableExtra(IntentBundleKey.DATA);
		}
		// With no intent, or no Education under IntentBundleKey.DATA, edu stays null, and both the
		// list and the empty check are skipped.
		if (edu != null)
		{
			if (resultCode == Constant.DELETE_RESULT_CODE)
			{
				// Removal matches by Education.equals, not by object identity.
				mEduList.remove(edu);
				mAdapter.notifyDataSetChanged();
			}
			else if (resultCode == Constant.UPDATE_RESULT_CODE)
			{
				// An entry equal to a listed one replaces it at the same index; any other entry is
				// appended.
				if (mEduList.contains(edu))
				{
					mEduList.set(mEduList.indexOf(edu), edu);
				}
				else
				{
					mEduList.add(edu);
				}
				mAdapter.notifyDataSetChanged();
			}
			// For example, deleting one of two entries leaves one and the screen stays open;
			// deleting that last one leaves zero and the host activity finishes.
			if (mEduList == null || mEduList.size() == 0)
			{
				getActivity().finish();
			}
		}

	};

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The extra is a Bundle under IntentBundleKey.DATA holding the list under the same key; it
		// must be read here, before onViewCreated builds the adapter around it.
		mEduList = activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getParcelableArrayList(IntentBundleKey.DATA);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_resume_common_listview, container, false);
		return view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	private void initView(View view)
	{
		// requestData is empty and makes no request here, so the inherited load handler is sent
		// NET_SUCCESS straight away.
		mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.resume_manager_education_title);
		((TextView) view.findViewById(R.id.add)).setText(R.string.resume_edu_add_prompt);
		mListView = (ListViewForScrollView) view.findViewById(R.id.listview);
		view.findViewById(R.id.bottom).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				UIHelper.toClassActivity(EduExperienceListEditFragment.this,
						EduExperienceEditAcitivity.class.getName(), new Bundle());
			}
		});
		mAdapter = new CommonAdapter<Education>(getActivity(), mEduList, R.layout.item_resume_education_edit)
		{

			@Override
			public void convert(ViewHolder holder, final Education item, final int position)
			{
				holder.setText(R.id.name, item.getSchool());
				// Start and end are joined by a dash, so 2010 and 2014 show as 2010-2014.
				holder.setText(R.id.time, item.getStime() + "-" + item.getEtime());
				holder.setText(R.id.degreen_name, item.getDegree_str());
				holder.setText(R.id.major_name, item.getMajor());
				TextView descTv = (TextView) holder.getView(R.id.desc);
				DescStyleUtils descUtils = DescStyleUtils.getInstance(getActivity());
				descUtils.setDescStyle(getString(R.string.resume_edu_desc_prefix, item.getDescription()),
						descTv);
				holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						Bundle bundle = new Bundle();
						// The row's entry goes under IntentBundleKey.DATA, the key
						// onActivityResult reads back.
						bundle.putParcelable(IntentBundleKey.DATA, item);
						UIHelper.toClassActivity(EduExperienceListEditFragment.this,
								EduExperienceEditAcitivity.class.getName(), bundle);
					}
				});

			}
		};
		mListView.setAdapter(mAdapter);

	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData()
	{

	}
}
