/*
 * Adds project, works, self-introduction and skill sections to what StandardResumeHomeFragment
 * already displays, and sets the resume type to "3". initView builds one CommonAdapter per section
 * over a list this class owns. After the parent's own display, onDisplayData refills those lists
 * from mResumeInfo and notifies each adapter. Each section's edit button and its empty layout both
 * call onLaucherEditResume with that section's list. Works rows also get a nested image grid whose
 * taps go to UIHelper.showImage.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.resume.Judgement;
import com.melvonia.onejobs.bean.resume.ProjectExperience;
import com.melvonia.onejobs.bean.resume.Skill;
import com.melvonia.onejobs.bean.resume.Works;
import com.melvonia.onejobs.bean.resume.WorksImage;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.resume.DescStyleUtils;
import com.melvonia.onejobs.page.resume.activities.ProExperienceEditActivity;
import com.melvonia.onejobs.page.resume.activities.ProExperienceListEditActivity;
import com.melvonia.onejobs.page.resume.activities.SelfIntroEditActivity;
import com.melvonia.onejobs.page.resume.activities.SelfIntroListEditActivity;
import com.melvonia.onejobs.page.resume.activities.SkillEditActivity;
import com.melvonia.onejobs.page.resume.activities.SkillListEditActivity;
import com.melvonia.onejobs.page.resume.activities.WorksEditActivity;
import com.melvonia.onejobs.page.resume.activities.WorksListEditActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.GridViewForScrollView;
import com.melvonia.onejobs.util.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.scale.ImageEntity;

public class MasterResumeHomeFragment extends StandardResumeHomeFragment implements View.OnClickListener
{
	/**
	 * onDisplayData scrolls this to the top on the first display only.
	 */
	protected ScrollView mScrollView;
	private ListViewForScrollView mProjectListView;
	private CommonAdapter<ProjectExperience> mProjectAdapter;
	/**
	 * Each section list is created once and handed to its adapter in initView, so it is only
	 * cleared and refilled in place. Assigning a new list would leave the adapter showing the old
	 * one.
	 */
	private List<ProjectExperience> mProList = new ArrayList<ProjectExperience>();
	private ListViewForScrollView mWorksListView;
	private CommonAdapter<Works> mWorksAdapter;
	private List<Works> mWorksList = new ArrayList<Works>();
	private ListViewForScrollView mJudgesListView;
	private CommonAdapter<Judgement> mJudgesAdapter;
	private List<Judgement> mJudgementList = new ArrayList<Judgement>();
	private ListViewForScrollView mSkillsListView;
	private CommonAdapter<Skill> mSkillsAdapter;
	private List<Skill> mSkillList = new ArrayList<Skill>();
	/**
	 * Empty-state layouts, one per section; each is also a click target that opens the same editor
	 * as its section's edit button.
	 */
	private LinearLayout mJudgesEmptyLayout, mProjectEmptyLayout, mWorksEmptyLayout, mSkillsEmptyLayout;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Set after super.onAttach, so it overrides any value the parent set during its own
		// onAttach.
		mResumeType = "3";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_resume_master, container, false);
		return view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDisplayData()
	{
		// The parent displays its own sections first. The adapters used below exist only after
		// initView has run in onViewCreated.
		super.onDisplayData();
		// Each section's list from mResumeInfo is paired with its own empty layout; for example,
		// the skills list goes with mSkillsEmptyLayout.
		onIfDisplayAddView(mResumeInfo.getmJudges(), mJudgesEmptyLayout);
		onIfDisplayAddView(mResumeInfo.getSkills(), mSkillsEmptyLayout);
		onIfDisplayAddView(mResumeInfo.getWorks(), mWorksEmptyLayout);
		onIfDisplayAddView(mResumeInfo.getProjects(), mProjectEmptyLayout);
		mProList.clear();
		// Each adapter is told about its list once it is refilled.
		mProList.addAll(mResumeInfo.getProjects());
		mProjectAdapter.notifyDataSetChanged();
		mWorksList.clear();
		mWorksList.addAll(mResumeInfo.getWorks());
		mWorksAdapter.notifyDataSetChanged();
		mJudgementList.clear();
		mJudgementList.addAll(mResumeInfo.getmJudges());
		mJudgesAdapter.notifyDataSetChanged();
		mSkillList.clear();
		mSkillList.addAll(mResumeInfo.getSkills());
		mSkillsAdapter.notifyDataSetChanged();
		// mIsFirst is inherited. Clearing it here means only the first display jumps to the top,
		// and later refreshes keep the current scroll position.
		if (mIsFirst)
		{
			mScrollView.scrollTo(0, 0);
			mIsFirst = false;
		}
	}

	/**
	 * Turns a self-introduction type key into its display text through initTypes; for example, "2"
	 * matches the second entry and sets the resume_introduce_type_2 string on textView.
	 */
	void onDisplayTypeTextView(TextView textView, String values)
	{
		List<StringKey> keys = initTypes();
		StringKey sk = new StringKey();
		sk.setKey(values);
		for (int i = 0; i < keys.size(); i++)
		{
			// indexOf relies on StringKey equality by key; a key outside "1" to "3" gives -1 and
			// leaves sk without a display name. Each pass looks up the same key.
			int index = keys.indexOf(sk);
			if (index >= 0)
			{
				sk = keys.get(index);
			}
		}
		textView.setText(sk.getValues());
	};

	/**
	 * Builds the fixed table of keys "1" to "3", mapped in order to the three introduction type
	 * strings, anew on every call.
	 */
	private List<StringKey> initTypes()
	{
		List<StringKey> list = new ArrayList<StringKey>();
		StringKey key = new StringKey();
		key.setKey("1");
		key.setValues(getString(R.string.resume_introduce_type_1));
		StringKey key2 = new StringKey();
		key2.setKey("2");
		key2.setValues(getString(R.string.resume_introduce_type_2));
		StringKey key3 = new StringKey();
		key3.setKey("3");
		key3.setValues(getString(R.string.resume_introduce_type_3));
		list.add(key);
		list.add(key2);
		list.add(key3);
		return list;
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
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.resume_manager_master_txt);
		// The four edit buttons and the four empty layouts share this fragment as their listener,
		// and onClick tells them apart by view id.
		view.findViewById(R.id.project_edit).setOnClickListener(MasterResumeHomeFragment.this);
		view.findViewById(R.id.introduct_edit).setOnClickListener(MasterResumeHomeFragment.this);
		view.findViewById(R.id.skill_edit).setOnClickListener(MasterResumeHomeFragment.this);
		view.findViewById(R.id.works_edit).setOnClickListener(MasterResumeHomeFragment.this);
		mScrollView = (ScrollView) view.findViewById(R.id.scrollview);
		mProjectListView = (ListViewForScrollView) view.findViewById(R.id.project_list);
		mWorksListView = (ListViewForScrollView) view.findViewById(R.id.works_list);
		mJudgesListView = (ListViewForScrollView) view.findViewById(R.id.introduct_list);
		mSkillsListView = (ListViewForScrollView) view.findViewById(R.id.skills_list);
		mJudgesEmptyLayout = (LinearLayout) view.findViewById(R.id.intro_empty);
		mJudgesEmptyLayout.setOnClickListener(MasterResumeHomeFragment.this);
		mProjectEmptyLayout = (LinearLayout) view.findViewById(R.id.project_empty);
		mProjectEmptyLayout.setOnClickListener(MasterResumeHomeFragment.this);
		mWorksEmptyLayout = (LinearLayout) view.findViewById(R.id.works_empty);
		mWorksEmptyLayout.setOnClickListener(MasterResumeHomeFragment.this);
		mSkillsEmptyLayout = (LinearLayout) view.findViewById(R.id.skill_empty);
		mSkillsEmptyLayout.setOnClickListener(MasterResumeHomeFragment.this);
		mProjectAdapter = new CommonAdapter<ProjectExperience>(getActivity(), mProList, R.layout.item_resume_project)
		{

			@Override
			public void convert(ViewHolder holder, ProjectExperience item, int position)
			{
				holder.setText(R.id.name, item.getProjectname());
				holder.setText(R.id.time, item.getStime() + "-" + item.getEtime());
				holder.setText(R.id.actor_name, item.getActor());
				// Rows are numbered from one, so the first project shows "1".
				holder.setText(R.id.count_flag, "" + (position + 1));
				TextView descTv = (TextView) holder.getView(R.id.desc);
				DescStyleUtils descUtils = DescStyleUtils.getInstance(getActivity());
				descUtils.setDescStyle(getString(R.string.resume_project_desc_prefix, item.getDescription()), descTv);

			}
		};
		mProjectListView.setAdapter(mProjectAdapter);
		mWorksAdapter = new CommonAdapter<Works>(getActivity(), mWorksList, R.layout.item_resume_works)
		{

			@Override
			public void convert(ViewHolder holder, Works item, int position)
			{
				holder.setText(R.id.name, item.getProductname());
				TextView linkTv = (TextView) holder.getView(R.id.linkUrl);
				TextView descTv = (TextView) holder.getView(R.id.desc);
				holder.setText(R.id.count_flag, "" + (position + 1));
				String link = getString(R.string.resume_works_edit_link_text, item.getWebsite());
				String desc = getString(R.string.resume_works_edit_desc_text, item.getDescription());
				DescStyleUtils.getInstance(getActivity()).setWorkLinkStyle(link, linkTv);
				DescStyleUtils.getInstance(getActivity()).setWorksDescLinkStyle(desc, descTv);
				// Each works row gets its own grid adapter over that item's images, and it is
				// created again every time the row is bound.
				CommonAdapter<WorksImage> adapter = new CommonAdapter<WorksImage>(getActivity(),
						item.getImgUrls(), R.layout.item_resume_works_img)
				{

					@Override
					public void convert(ViewHolder holder, WorksImage item, int position)
					{
						holder.setImageResource(item.getImgurl(), R.id.img,
								ImageLoaderUtil.mDefaultImgWallOptions);
					}
				};
				GridViewForScrollView gridView = (GridViewForScrollView) holder.getView(R.id.gridview);
				gridView.setAdapter(adapter);
				// Built from the same image list and in the same order as the grid, so the grid
				// position arg2 is also the index of the tapped image here; for example, tapping
				// the third thumbnail passes 2.
				final List<ImageEntity> imagelist = new ArrayList<ImageEntity>();
				for (WorksImage img : item.getImgUrls())
				{
					ImageEntity image = new ImageEntity();
					image.setImagePath(img.getImgurl());
					imagelist.add(image);
				}
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long arg3)
					{
						// The cast holds because imagelist was created as an ArrayList.
						UIHelper.showImage(getActivity(), arg2, (ArrayList<ImageEntity>) imagelist, false);
					}
				});

			}
		};
		mWorksListView.setAdapter(mWorksAdapter);
		mJudgesAdapter = new CommonAdapter<Judgement>(getActivity(), mJudgementList,
				R.layout.item_resume_self_introduce)
		{

			@Override
			public void convert(ViewHolder holder, Judgement item, int position)
			{
				// The type key goes through the lookup table and is not shown directly.
				onDisplayTypeTextView((TextView) holder.getView(R.id.name), item.getType());
				holder.setText(R.id.desc, item.getContent());
			}
		};
		mJudgesListView.setAdapter(mJudgesAdapter);
		mSkillsAdapter = new CommonAdapter<Skill>(getActivity(), mSkillList, R.layout.item_resume_skill)
		{

			@Override
			public void convert(ViewHolder holder, Skill item, int position)
			{
				holder.setText(R.id.skill_name, item.getSkillname());
				TextView tv = (TextView) holder.getView(R.id.status);
				// Levels 4 down to 1 each set their own label, badge drawable and line colour. Any
				// other level sets none of them in this method.
				if (item.getSkilllevel() == 4)
				{
					tv.setText(getString(R.string.resume_skill_status_text1));
					tv.setBackgroundResource(R.drawable.resume_skill_cha);
					holder.getView(R.id.line).setBackgroundColor(getResources().getColor(R.color.skill_red));
				}
				else if (item.getSkilllevel() == 3)
				{
					tv.setText(getString(R.string.resume_skill_status_text2));
					tv.setBackgroundResource(R.drawable.resume_skill_yiban);
					holder.getView(R.id.line).setBackgroundColor(getResources().getColor(R.color.skill_orange));
				}
				else if (item.getSkilllevel() == 2)
				{
					tv.setText(getString(R.string.resume_skill_status_text3));
					tv.setBackgroundResource(R.drawable.resume_skill_liang);
					holder.getView(R.id.line).setBackgroundColor(getResources().getColor(R.color.skill_blue));
				}
				else if (item.getSkilllevel() == 1)
				{
					tv.setText(getString(R.string.resume_skill_status_text4));
					tv.setBackgroundResource(R.drawable.resume_skill_youxiu);
					holder.getView(R.id.line).setBackgroundColor(getResources().getColor(R.color.skill_green));
				}
			}
		};
		mSkillsListView.setAdapter(mSkillsAdapter);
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
		super.requestData();
	}

	@Override
	public void onClick(View view)
	{
		// The parent handles its own clicks first. Ids not listed below fall to default and do
		// nothing more here.
		super.onClick(view);
		int id = view.getId();
		switch (id)
		{
		case R.id.project_edit:
		case R.id.project_empty:
			// Each case passes the section's current list from mResumeInfo with the class names of
			// its list-edit and single-edit activities, and onLaucherEditResume chooses between
			// them.
			onLaucherEditResume(mResumeInfo.getProjects(), ProExperienceListEditActivity.class.getName(),
					ProExperienceEditActivity.class.getName());
			break;
		case R.id.introduct_edit:
		case R.id.intro_empty:
			onLaucherEditResume(mResumeInfo.getmJudges(), SelfIntroListEditActivity.class.getName(),
					SelfIntroEditActivity.class.getName());
			break;
		case R.id.works_edit:
		case R.id.works_empty:
			onLaucherEditResume(mResumeInfo.getWorks(), WorksListEditActivity.class.getName(),
					WorksEditActivity.class.getName());
			break;
		case R.id.skill_edit:
		case R.id.skill_empty:
			onLaucherEditResume(mResumeInfo.getSkills(), SkillListEditActivity.class.getName(),
					SkillEditActivity.class.getName());
			break;
		default:
			break;
		}

	}
}
