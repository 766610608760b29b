/*
 * Lists the resume's skills and opens SkillEditActivity to add a skill or edit one. The list comes
 * from the host activity's intent in onAttach and is shown through a CommonAdapter, with each row
 * styled as "name:level". onActivityResult applies the Skill returned by the editor: a delete
 * removes it, and an update replaces the matching entry or appends a new one. After each change
 * the add button is hidden once there are 10 or more entries, and the activity finishes if the
 * list becomes empty.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.Skill;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.resume.activities.SkillEditActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;

import java.util.List;

public class SkillListEditFragment extends CommonFragment {
	
    /**
     * The same list object is handed to mAdapter, so changes made in onActivityResult appear after
     * notifyDataSetChanged. It stays null when the intent carries no bundle.
     */
    private List<Skill> mDataList;
	
	private ListView mListView;
	
	private CommonAdapter<Skill> mAdapter;

	private View mBottomView;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no data or no Skill extra, for example when the editor is closed without saving,
		// nothing in the list or the button changes.
		Skill info = null;
		if(data != null){
			info = (Skill)data.getParcelableExtra(IntentBundleKey.DATA);
		}
		if(info != null){
			if(resultCode == Constant.DELETE_RESULT_CODE){
				// Removal, contains and indexOf find entries through Skill.equals, comparing
				// against the copy the editor returned.
				mDataList.remove(info);
				mAdapter.notifyDataSetChanged();
			}else if(resultCode == Constant.UPDATE_RESULT_CODE){
				// An edited skill replaces the equal entry in place, and one equal to no entry is
				// appended, e.g. a list of 3 becomes 4.
				if (mDataList.contains(info)) {
					mDataList.set(mDataList.indexOf(info), info);
				}else{
					mDataList.add(info);
				}
				mAdapter.notifyDataSetChanged();
			}
			// An emptied list closes the screen; otherwise the add button shows only below 10
			// entries, so 9 entries show it and 10 hide it.
			if ((mDataList == null || mDataList.size() == 0)) {
				getActivity().finish();
			}else {
				if(mDataList != null && mDataList.size() >= 10){
					mBottomView.setVisibility(View.GONE);
				}else{
					mBottomView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * 初始化传入参数
	 */
	@SuppressLint("NewApi")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity.getIntent().getBundleExtra(IntentBundleKey.DATA) != null){
			mDataList=activity.getIntent().getBundleExtra(IntentBundleKey
			.DATA).getParcelableArrayList(IntentBundleKey.DATA);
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
		mLoadHandler.sendEmptyMessage(0x903);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.resume_manager_skill_title);
		
		((TextView) view.findViewById(R.id.add)).setText(R.string.resume_skill_add_prompt);
		
		mBottomView = view.findViewById(R.id.bottom); 
		// This applies the same 10-entry limit used in onActivityResult to the initial list.
		if(mDataList != null && mDataList.size() >= 10){
			mBottomView.setVisibility(View.GONE);
		}else{
			mBottomView.setVisibility(View.VISIBLE);
		}
		 view.findViewById(R.id.bottom).setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View arg0) {
				 // The empty bundle carries no Skill under DATA, so SkillEditFragment keeps mInfo
				 // null and opens in add mode.
				 UIHelper.toClassActivity(SkillListEditFragment.this,SkillEditActivity.class.getName(), new Bundle());
			 }
		 });
		 
		 
		 mListView = (ListView) view.findViewById(R.id.listview);
		 mAdapter = new CommonAdapter<Skill>(getActivity(), mDataList, R.layout.item_resume_skill_edit) {
			
			@Override				
			public void convert(ViewHolder holder, final Skill item, int position) {
				holder.getView(R.id.edit).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Bundle bundle = new Bundle();
						// The row's Skill is passed under DATA, which SkillEditFragment reads in
						// onAttach to enter edit mode for that entry.
						bundle.putParcelable(IntentBundleKey.DATA, item);
						UIHelper.toClassActivity(
								SkillListEditFragment.this,
								SkillEditActivity.class.getName(),bundle);
						
					}
				});
				TextView nameTv = (TextView)holder.getView(R.id.name);
				// Level labels run in reverse (1 gives text4, 4 gives text1), and any other level
				// falls back to text1.
				String level = getString(R.string.resume_skill_status_text1);
				if(item.getSkilllevel() == 1){
					level = getString(R.string.resume_skill_status_text4);
				}else if(item.getSkilllevel() == 2){
					level = getString(R.string.resume_skill_status_text3);
				}else if(item.getSkilllevel() == 3){
					level = getString(R.string.resume_skill_status_text2);
				}else if(item.getSkilllevel() == 4){
					level = getString(R.string.resume_skill_status_text1);
				}
				
				
				String name =  item.getSkillname() + ":" + level;
				SpannableString text= new SpannableString(name);
		        // The prefix style covers the name and the first colon, and the suffix style
		        // covers the rest, e.g. "Java:X" gets [0,5) and [5,6). A colon inside the name
		        // moves this split point earlier.
		        text.setSpan(new TextAppearanceSpan(getActivity(), R.style.resume_skill_status_style_prefix), 0, name.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        text.setSpan(new TextAppearanceSpan(getActivity(), R.style.resume_skill_status_style_suffix), name.indexOf(":") + 1, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        nameTv.setText(text);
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

}
