/*
 * Shows a read-only preview of the signed-in user's resume in one long scrolling page, and keeps a
 * horizontal tab strip in step with the scroll position. onViewCreated reads the screen density,
 * binds the views, fills the name and avatar from stored preferences, and wires the listeners.
 * onResume calls startReqTask with the fragment each time. requestData's callback stores the
 * parsed ResumeInfo and calls onDisplayData, which fills every section or shows its empty
 * placeholder. Scrolling fades in the header and picks the tab for the section in view. Tapping a
 * tab scrolls to its section and sets isPress, which stops the scroll handler from moving the
 * highlight until the next touch.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.prinetix.ObservableScrollView;
import com.cn.prinetix.ObservableScrollViewCallbacks;
import com.cn.prinetix.ScrollState;
import com.cn.prinetix.ScrollUtils;
import com.cn.prinetix.StatuUitul;
import com.cn.prinetix.SystemBarTintManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.resume.BaseInfo;
import com.melvonia.onejobs.bean.resume.Education;
import com.melvonia.onejobs.bean.resume.Judgement;
import com.melvonia.onejobs.bean.resume.Opinion;
import com.melvonia.onejobs.bean.resume.ProjectExperience;
import com.melvonia.onejobs.bean.resume.ResumeInfo;
import com.melvonia.onejobs.bean.resume.Skill;
import com.melvonia.onejobs.bean.resume.WorkExperience;
import com.melvonia.onejobs.bean.resume.Works;
import com.melvonia.onejobs.bean.resume.WorksImage;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.ResumeInfoParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonInfoParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.resume.DescStyleUtils;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.GridViewForScrollView;
import com.melvonia.onejobs.util.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.senab.photoview.scale.ImageEntity;

/**
 * 简历预览
 */
public class ResumePreviewFragment extends CommonFragment implements
		View.OnClickListener, ObservableScrollViewCallbacks {
	/**
	 * Top bar whose background alpha onScrollChanged sets from the scroll offset. It starts fully
	 * transparent.
	 */
	private RelativeLayout header_layout;
	private LinearLayout height_layout;
	private ImageView mheader_left_icon, iv_background;
	private TextView mheader_title;

	/**
	 * Row containers for single-value fields. onDisplayTextView hides a whole row when its value
	 * is empty.
	 */
	private LinearLayout age_layout, city_layout, nation_layout, political_layout, marriage_layout,
			hukou_layout, idcard_layout, contacts_layout, email_layout,
			qq_layout,ly_introduce_text;
	private LinearLayout status_layout, position_layout, nature_layout,
			place_layout, salary_layout;

	/**
	 * Starts as an empty ResumeInfo and is replaced by the server result when a request succeeds.
	 * onDisplayData reads only this field.
	 */
	protected ResumeInfo mResumeInfo = new ResumeInfo();
	/**
	 * Tab views in strip order. setTab treats index i as tab number i+1, so this order must match
	 * the numbers 1 to 9 used in onClick and setTabSelect.
	 */
	private List<TextView> tablist = new ArrayList<TextView>();

	/*** 基本信息 */
	private TextView mtv_name, mtv_sex, mtv_age, mtv_experience, mtv_education,
			mtv_city, mtv_hukou, mtv_contacts, mtv_qq, mtv_idcard;
	/**
	 * head_border1 is the avatar frame; initView sets its background alpha.
	 */
	private ImageView mHeadImg, head_border1;
	private TextView mAge, mNation, mPolitical, mEmail, mMarriage, mHeight,
			mintroduce_text, mstatus, mposition, mnature, mplace, msalary;
	protected LinearLayout mEmailLayout;
	/*** 工作经历 */
	private ListViewForScrollView mWorkListView;
	private CommonAdapter<WorkExperience> mWorkAdapter;
	private LinearLayout mwork_experienceLy,
			mwork_experience_empty, meducation_prefixLy;
	/** 教育经历 */
	private LinearLayout meducation_empty;
	private ListViewForScrollView mEduListView;
	private CommonAdapter<Education> mEduAdapter;
	/** 项目经历 */
	private ListViewForScrollView mProjectListView;
	private CommonAdapter<ProjectExperience> mProjectAdapter;
	private LinearLayout mproject_empty, mproject_prefixLy;
	/** 自我评价 */
	private ListViewForScrollView mJudgesListView;
	private CommonAdapter<Judgement> mJudgesAdapter;
	private LinearLayout mopinionLy, mintroduce_myselfLy, mintro_empty;
	/** 作品展示 */
	private ListViewForScrollView mWorksListView;
	private CommonAdapter<Works> mWorksAdapter;
	private LinearLayout mpro_showLy, mworks_empty;
	/** 技能概况/个人标签 */
	private ListViewForScrollView mSkillsListView;
	private CommonAdapter<Skill> mSkillsAdapter;
	private LinearLayout mskillsLy, mskill_empty;
	/**
	 * Set once in onAttach and sent as the type value of every resume request.
	 */
	private String mResumeType;

	/**
	 * Tab strip. It stays GONE until the header is fully opaque, and setTabSelect scrolls it
	 * sideways to bring the current tab into view.
	 */
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Main vertical scroller. This fragment receives its scroll callbacks, and onClick scrolls it
	 * to a section.
	 */
	private ObservableScrollView mScrollView;
	/**
	 * Colours the status bar with the same alpha-blended colour as header_layout, so the two fade
	 * together.
	 */
	private SystemBarTintManager mTintManager;
	private LinearLayout mbaseinfoLy, msimple_introduceLy, mheadLy;
	private TextView mbtn_basc, mbtn_introduce, mbtn_workexperience,
			mbtn_eduexperience, mbtn_proexperience, mbtn_opinion,
			mbtn_introducemyself, mbtn_worksshow, mbtn_skill;

	/**
	 * Status bar height in pixels. It is measured only on API 19 and above and stays 0 on older
	 * versions, so the header then sits at the top edge.
	 */
	private int statutesHeight = 0;
	/**
	 * mParallaxTabHeight is the scroll distance over which the header goes from transparent to
	 * opaque. scrollheight is the on-screen Y line used to decide that a section has been reached.
	 */
	private int mParallaxTabHeight,scrollheight = 0;
	/**
	 * Pixels per dp. It is used to convert the fixed dp sizes in this class, such as 48 * density
	 * for the header height.
	 */
	private float density;
	/**
	 * True after a tab tap and reset to false by the scroll view's touch listener. While it is
	 * true, onScrollChanged skips setTabSelect, so the programmatic scroll does not move the
	 * highlight across the tabs it passes.
	 */
	private boolean isPress = false;
	/**
	 * Lets only the first request show the progress dialog. Later requests from onResume refresh
	 * the page without it.
	 */
	private boolean mIsFirst = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mResumeType = "3";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the request on every resume, not only on first creation, so data changed on other
		// screens shows when the user comes back.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.activity_resume_preview,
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
		// Order matters here: density must be set before initView uses it for the header size, and
		// initView must bind the fields before initPage and initListner use them.
		super.onViewCreated(view, savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		initView(view);
		initPage();
		initListner();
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
	 * Binds every view once. It also sets up the transparent header and status-bar tint and
	 * computes scrollheight, which the scroll and tab logic depend on.
	 */
	private void initView(View view) {
		header_layout = (RelativeLayout) view.findViewById(R.id.header_layout);
		mheader_title = (TextView) view.findViewById(R.id.header_title);
		mheader_title.setText(R.string.resume_manager_see_txt);

		mheader_left_icon = (ImageView) view.findViewById(R.id.left_icon);

		iv_background = (ImageView) view.findViewById(R.id.iv_background);
		mScrollView = (ObservableScrollView) view
				.findViewById(R.id.mScrollView);

		// statutesHeight is measured only on API 19 and above.
		if (Build.VERSION.SDK_INT >= 19)
			statutesHeight = StatuUitul.getStatusHeight(getResources());
		mParallaxTabHeight = getResources().getDimensionPixelSize(
				R.dimen.scroll_height);

		// Alpha 0 makes the header fully transparent, which matches what onScrollChanged computes
		// at scrollY 0.
		header_layout.setBackgroundColor(ScrollUtils.getColorWithAlpha(0,
				getResources().getColor(R.color.skill_red)));
		mTintManager = new SystemBarTintManager(getActivity());
		// enable status bar tint
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintColor(ScrollUtils.getColorWithAlpha(0,
				getResources().getColor(R.color.skill_red)));

		// Looks up the same view id again, then registers this fragment for the scroll callbacks
		// that drive the header fade and tab selection.
		mScrollView = (ObservableScrollView) view
				.findViewById(R.id.mScrollView);
		mScrollView.setScrollViewCallbacks(this);
		// Header height is fixed at 48dp and the status bar height is added as a top margin. With
		// density 2 and a 50px status bar, the header is 96px tall with a 50px top margin.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
		lp.setMargins(0, statutesHeight, 0, 0);
		header_layout.setLayoutParams(lp);

		// Bottom edge of header plus tab strip: 48dp header, 40dp strip, and the status bar. With
		// density 2 and a 50px status bar this is 96 + 80 + 50 = 226px.
		scrollheight = (int) (48 * density  + 40*density + statutesHeight);

		mHorizontalScrollView = (HorizontalScrollView) view
				.findViewById(R.id.mHorizontalScrollView);
		mbtn_basc = (TextView) view.findViewById(R.id.btn_basc);
		mbtn_introduce = (TextView) view.findViewById(R.id.btn_introduce);
		mbtn_workexperience = (TextView) view
				.findViewById(R.id.btn_workexperience);
		mbtn_eduexperience = (TextView) view
				.findViewById(R.id.btn_eduexperience);
		mbtn_proexperience = (TextView) view.findViewById(R.id.btn_proexperience);
		mbtn_opinion = (TextView) view.findViewById(R.id.btn_opinion);
		mbtn_introducemyself = (TextView) view
				.findViewById(R.id.btn_introducemyself);
		mbtn_worksshow = (TextView) view.findViewById(R.id.btn_worksshow);
		mbtn_skill = (TextView) view.findViewById(R.id.btn_skill);

		// 基本信息
		head_border1 = (ImageView) view.findViewById(R.id.head_border1);
		// Drawable alpha runs from 0 to 255, so 60 leaves the frame's background mostly
		// transparent.
		head_border1.getBackground().setAlpha(60);
		mHeadImg = (ImageView) view.findViewById(R.id.header_img);

		age_layout = (LinearLayout) view.findViewById(R.id.age_layout);
		city_layout = (LinearLayout) view.findViewById(R.id.city_layout);
		nation_layout = (LinearLayout) view.findViewById(R.id.nation_layout);
		height_layout = (LinearLayout) view.findViewById(R.id.height_layout);
		political_layout = (LinearLayout) view.findViewById(R.id.political_layout);
		marriage_layout = (LinearLayout) view.findViewById(R.id.marriage_layout);
		hukou_layout = (LinearLayout) view.findViewById(R.id.hukou_layout);
		idcard_layout = (LinearLayout) view.findViewById(R.id.idcard_layout);
		contacts_layout = (LinearLayout) view.findViewById(R.id.contacts_layout);
		email_layout = (LinearLayout) view.findViewById(R.id.email_layout);
		qq_layout = (LinearLayout) view.findViewById(R.id.qq_layout);
		mtv_name = (TextView) view.findViewById(R.id.tv_name);
		mtv_sex = (TextView) view.findViewById(R.id.tv_sex);
		mtv_age = (TextView) view.findViewById(R.id.tv_age);
		mtv_experience = (TextView) view.findViewById(R.id.tv_experience);
		mtv_education = (TextView) view.findViewById(R.id.tv_education);
		mtv_city = (TextView) view.findViewById(R.id.tv_city);
		mtv_hukou = (TextView) view.findViewById(R.id.tv_hukou);
		mtv_contacts = (TextView) view.findViewById(R.id.tv_contacts);
		mtv_qq = (TextView) view.findViewById(R.id.tv_qq);
		mtv_idcard = (TextView) view.findViewById(R.id.tv_idcard);

		mAge = (TextView) view.findViewById(R.id.age);
		mNation = (TextView) view.findViewById(R.id.nation);
		mHeight = (TextView) view.findViewById(R.id.height);
		mPolitical = (TextView) view.findViewById(R.id.political);
		mMarriage = (TextView) view.findViewById(R.id.marriage);
		mEmail = (TextView) view.findViewById(R.id.email);
		// Same view id as email_layout, so both fields refer to one view.
		mEmailLayout = (LinearLayout) view.findViewById(R.id.email_layout);
		mintroduce_text = (TextView) view.findViewById(R.id.introduce_text);

		status_layout = (LinearLayout) view.findViewById(R.id.status_layout);
		position_layout = (LinearLayout) view.findViewById(R.id.position_layout);
		nature_layout = (LinearLayout) view.findViewById(R.id.nature_layout);
		place_layout = (LinearLayout) view.findViewById(R.id.place_layout);
		salary_layout = (LinearLayout) view.findViewById(R.id.salary_layout);

		mstatus = (TextView) view.findViewById(R.id.status);
		mposition = (TextView) view.findViewById(R.id.position);
		mnature = (TextView) view.findViewById(R.id.nature);
		mplace = (TextView) view.findViewById(R.id.place);
		msalary = (TextView) view.findViewById(R.id.salary);

		/** 工作经历 */
		mwork_experience_empty = (LinearLayout) view
				.findViewById(R.id.work_experience_empty);
		mWorkListView = (ListViewForScrollView) view
				.findViewById(R.id.work_list);
		/** 教育经历 */
		meducation_empty = (LinearLayout) view
				.findViewById(R.id.education_empty);
		mEduListView = (ListViewForScrollView) view
				.findViewById(R.id.education_list);
		/** 项目经历 */
		mproject_empty = (LinearLayout) view.findViewById(R.id.project_empty);
		mProjectListView = (ListViewForScrollView) view
				.findViewById(R.id.project_list);
		/** 自我评价 */
		mJudgesListView = (ListViewForScrollView) view
				.findViewById(R.id.introduct_list);
		mintro_empty = (LinearLayout) view.findViewById(R.id.intro_empty);
		/** 作品展示 */
		mWorksListView = (ListViewForScrollView) view
				.findViewById(R.id.works_list);
		mworks_empty = (LinearLayout) view.findViewById(R.id.works_empty);
		/** 技能概况/个人标签 */
		mSkillsListView = (ListViewForScrollView) view
				.findViewById(R.id.skills_list);
		mskill_empty = (LinearLayout) view.findViewById(R.id.skill_empty);

		mheadLy = (LinearLayout) view.findViewById(R.id.headLy);
		mbaseinfoLy = (LinearLayout) view.findViewById(R.id.baseinfoLy);
		msimple_introduceLy = (LinearLayout) view
				.findViewById(R.id.simple_introduceLy);
		mwork_experienceLy = (LinearLayout) view
				.findViewById(R.id.work_experienceLy);
		meducation_prefixLy = (LinearLayout) view
				.findViewById(R.id.education_prefixLy);
		mproject_prefixLy = (LinearLayout) view
				.findViewById(R.id.project_prefixLy);
		mopinionLy = (LinearLayout) view.findViewById(R.id.opinionLy);
		mintroduce_myselfLy = (LinearLayout) view
				.findViewById(R.id.introduce_myselfLy);
		mpro_showLy = (LinearLayout) view.findViewById(R.id.pro_showLy);
		mskillsLy = (LinearLayout) view.findViewById(R.id.skillsLy);
		ly_introduce_text = (LinearLayout) view.findViewById(R.id.ly_introduce_text);
	}

	/**
	 * Shows a name before the network result arrives, using the stored real name or falling back
	 * to the username. onDisplayData later replaces it with the resume's own name.
	 */
	private void initPage() {
		if (!TextUtils.isEmpty(SharePreferenceUtils.getInstance(getActivity())
				.getUser().getmRealName())) {
			mtv_name.setText(SharePreferenceUtils.getInstance(getActivity()).getUser()
					.getmRealName());
		} else {
			mtv_name.setText(SharePreferenceUtils.getInstance(getActivity()).getUser()
					.getmUserName());

		}
		ImageLoader.getInstance().displayImage(
				SharePreferenceUtils.getInstance(getActivity()).getUserImg(),
				mHeadImg, ImageLoaderUtil.mDefaultHeaderIconLoaderOptions);

		// Filled in the same left-to-right order as the strip, so setTab's 1-based numbers line up
		// with these entries.
		tablist.add(mbtn_basc);
		tablist.add(mbtn_introduce);
		tablist.add(mbtn_workexperience);
		tablist.add(mbtn_eduexperience);
		tablist.add(mbtn_proexperience);
		tablist.add(mbtn_opinion);
		tablist.add(mbtn_introducemyself);
		tablist.add(mbtn_worksshow);
		tablist.add(mbtn_skill);

	}

	/**
	 * The back icon and all nine tabs share onClick.
	 */
	private void initListner() {
		mheader_left_icon.setOnClickListener(this);
		mbtn_basc.setOnClickListener(this);
		mbtn_introduce.setOnClickListener(this);
		mbtn_workexperience.setOnClickListener(this);
		mbtn_eduexperience.setOnClickListener(this);
		mbtn_proexperience.setOnClickListener(this);
		mbtn_opinion.setOnClickListener(this);
		mbtn_introducemyself.setOnClickListener(this);
		mbtn_worksshow.setOnClickListener(this);
		mbtn_skill.setOnClickListener(this);

		// The listener returns false, so the scroll view still gets the touch and scrolls. Its
		// only effect is to clear isPress, so a manual drag picks the tab from the scroll position
		// again.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isPress = false;// 手动滑动时恢复按滚动位置选中标签

				return false;
			}
		});
	}

	@Override
	public void requestData() {
		ResumeInfoParam param = new ResumeInfoParam(getActivity(),
				mResumeType, SharePreferenceUtils.getInstance(getActivity())
				.getUser().getmRid());
		if (mIsFirst) {
			// The progress dialog is dismissed in the failure branch below or in onDisplayData's
			// finally block.
			showProgressDialog();// 仅首次请求时显示进度条
			mIsFirst = false;
		}
		// Sets ResumeInfo.class as the request's class. On success, the callback casts the result
		// object to ResumeInfo.
		param.setClasses(ResumeInfo.class);
		Api.action_resume(getActivity(), param,
				CommonGsonInfoParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// A code of 1 counts as success. Only a non-null result replaces
						// mResumeInfo and is displayed.
						if (resultInfo.getmCode()==1) {
							mResumeInfo = (ResumeInfo) resultInfo.getObject();
							if (mResumeInfo != null) {
								onDisplayData();
							}
						}else {
							// On failure the dialog is dismissed here because onDisplayData, whose
							// finally block would do it, is not called.
							if (mProgressDialog != null)
								mProgressDialog.dismiss();
							ResumePreviewFragment.this.showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
						}
					}
				});
	}

	/**
	 * Writes every field and list section from mResumeInfo. Any exception ends the method early
	 * and leaves later sections as they were. The finally block always dismisses the progress
	 * dialog, including after the catch returns.
	 */
	protected void onDisplayData() {
		try {
			BaseInfo baseInfo = mResumeInfo.getBaseInfo();
			Opinion mOpinion = mResumeInfo.getmOpinion();
			// Empty objects stand in for missing parts, so their getters give empty values and the
			// matching rows hide instead of throwing.
			if(baseInfo==null) {baseInfo = new BaseInfo();}
			if(mOpinion==null) {mOpinion = new Opinion();}

			if (!TextUtils.isEmpty(baseInfo.getName())) {
				mtv_name.setText(baseInfo.getName());
				mtv_name.setVisibility(View.VISIBLE);
			}else {
				// INVISIBLE, not GONE, so the name still takes up its space. Its old text remains,
				// and onScrollChanged can still copy it into the header title.
				mtv_name.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(baseInfo.getSex_str())) {
				mtv_sex.setText(baseInfo.getSex_str());
				mtv_sex.setVisibility(View.VISIBLE);
			}else {
				mtv_sex.setVisibility(View.GONE);
			}

			// A birth year of zero or less counts as missing, so no age is shown.
			if (baseInfo.getBirthyear() <= 0) {
				mtv_age.setVisibility(View.GONE);
			}else {
				mtv_age.setText(getAge(baseInfo.getBirthyear()));
				mtv_age.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(baseInfo.getExperience_str())) {
				mtv_experience.setText(baseInfo.getExperience_str());
				mtv_experience.setVisibility(View.VISIBLE);
			}else {
				mtv_experience.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(baseInfo.getDegree_str())) {
				mtv_education.setText(baseInfo.getDegree_str());// 学历
				mtv_education.setVisibility(View.VISIBLE);
			}else {
				mtv_education.setVisibility(View.GONE);
			}

			// The regex [|] matches a literal pipe, so each pipe becomes a space; for example
			// "A|B|C" shows as "A B C". The else branch passes the empty or null value through so
			// the row hides.
			if(!TextUtils.isEmpty(baseInfo.getJzdarea())){
				ResumePreviewFragment.this.onDisplayTextView(mtv_city,
						city_layout, baseInfo.getJzdarea().replaceAll("[|]"," ")); //居住地
			}else {
				ResumePreviewFragment.this.onDisplayTextView(mtv_city,
						city_layout, baseInfo.getJzdarea());
			}
			if(	!TextUtils.isEmpty(baseInfo.getHkarea())){
				ResumePreviewFragment.this.onDisplayTextView(mtv_hukou,
						hukou_layout, baseInfo.getHkarea().replaceAll("[|]"," ")); //户口
			}else {
				ResumePreviewFragment.this.onDisplayTextView(mtv_hukou,
						hukou_layout, baseInfo.getHkarea());
			}
			ResumePreviewFragment.this.onDisplayTextView(mEmail, email_layout,
					baseInfo.getEmail());
			ResumePreviewFragment.this.onDisplayTextView(mtv_contacts,
					contacts_layout, baseInfo.getPhone());
			ResumePreviewFragment.this.onDisplayTextView(mtv_qq, qq_layout,
					baseInfo.getQQnum());
			ResumePreviewFragment.this.onDisplayTextView(mtv_idcard,
					idcard_layout, baseInfo.getIdcard());


			if (!TextUtils.isEmpty(baseInfo.getDescription())) {
				mintroduce_text.setText(baseInfo.getDescription());// 简介
				msimple_introduceLy.setVisibility(View.VISIBLE);
			}else {
				msimple_introduceLy.setVisibility(View.GONE);
			}

			// Builds the date without zero padding, so year 1990, month 5, day 3 shows as
			// "1990-5-3".
			if (baseInfo.getBirthyear() > 0) {
				ResumePreviewFragment.this.onDisplayTextView(mAge, age_layout,
						baseInfo.getBirthyear() + "-" + baseInfo.getBirthmonth() + "-" + baseInfo.getBirthdate());// 出生年月
			}else {
				age_layout.setVisibility(View.GONE);
			}

			ResumePreviewFragment.this.onDisplayTextView(mNation, nation_layout,
					baseInfo.getNation_str());// 民族

			// Zero or less counts as missing, so the height row is hidden.
			if (baseInfo.getHeight() > 0) {
				ResumePreviewFragment.this.onDisplayTextView(mHeight, height_layout,
						baseInfo.getHeight()+"");// 身高
			}else {
				height_layout.setVisibility(View.GONE);
			}
			ResumePreviewFragment.this.onDisplayTextView(mPolitical, political_layout,
					baseInfo.getPolitical_str());// 政治面貌
			ResumePreviewFragment.this.onDisplayTextView(mMarriage, marriage_layout,
					baseInfo.getMarriage_str());// 婚姻状况

			/** 求职状态 */
			ResumePreviewFragment.this.onDisplayTextView(mstatus, status_layout, mOpinion.getJobstatus_str());
			ResumePreviewFragment.this.onDisplayTextView(mposition, position_layout, mOpinion.getJob());
			ResumePreviewFragment.this.onDisplayTextView(mnature, nature_layout, mOpinion.getWorkmode_str());
			// Pipes are replaced only when the area is non-empty. An empty value is passed as is,
			// so the row hides.
			ResumePreviewFragment.this.onDisplayTextView(mplace, place_layout, TextUtils.isEmpty(mOpinion.getHopearea()) ? mOpinion.getHopearea() : mOpinion.getHopearea().replaceAll("[|]"," "));
			// The joined string always contains "-" and "元", so it is never empty and
			// onDisplayTextView never hides this row.
			ResumePreviewFragment.this.onDisplayTextView(msalary, salary_layout, mOpinion.getHopessalary() + "-"
					+ mOpinion.getHopeesalary()+"元");//期望月薪(如1000-2000)

			// 工作经历
			if (mResumeInfo.getWorkExperiences() != null
					&& mResumeInfo.getWorkExperiences().size() > 0) {
				mwork_experience_empty.setVisibility(View.GONE);
				mwork_experienceLy.setVisibility(View.VISIBLE);
				// A new adapter is built on each display, so a refreshed result replaces the
				// previous rows.
				mWorkAdapter = new CommonAdapter<WorkExperience>(getActivity(),
						mResumeInfo.getWorkExperiences(),
						R.layout.item_resume_workexperience) {
					@Override
					public void convert(ViewHolder holder, WorkExperience item, int position) {

						holder.setText(R.id.name, item.getCname());
						holder.setText(R.id.time, item.getStime() + "-"
								+ item.getEtime());
						holder.setText(R.id.position_name, item.getJobname());
						TextView descTv = holder.getView(R.id.desc);
						// count_flag shows a 1-based number, so the first entry reads "1".
						holder.setText(R.id.count_flag, (position + 1) + "");
						// The description goes into a format string resource, and DescStyleUtils
						// then styles the result into the desc view.
						DescStyleUtils.getInstance(getActivity()).setDescStyle(getString(R.string.resume_work_experience_desc_prefix, item.getDescription()), descTv);
					}
				};
				mWorkListView.setAdapter(mWorkAdapter);
			} else {
				mwork_experienceLy.setVisibility(View.GONE);
				mwork_experience_empty.setVisibility(View.VISIBLE);
			}

			// 教育经历
			if (mResumeInfo.getEducations() != null
					&& mResumeInfo.getEducations().size() > 0) {
				meducation_empty.setVisibility(View.GONE);
				meducation_prefixLy.setVisibility(View.VISIBLE);
				mEduAdapter = new CommonAdapter<Education>(getActivity(),
						mResumeInfo.getEducations(),
						R.layout.item_resume_education) {
					@Override
					public void convert(ViewHolder holder, Education item, int position) {
						holder.setText(R.id.name, item.getSchool());
						holder.setText(R.id.time, item.getStime() + "-"
								+ item.getEtime());
						holder.setText(R.id.degreen_name, item.getDegree_str());
						holder.setText(R.id.major_name,item.getMajor());//专业
						TextView descTv = holder.getView(R.id.desc);
						holder.setText(R.id.count_flag, (position + 1) + "");
						DescStyleUtils.getInstance(getActivity()).setDescStyle(getString(R.string.resume_edu_desc_prefix, item.getDescription()), descTv);
					}
				};
				mEduListView.setAdapter(mEduAdapter);
			} else {
				meducation_empty.setVisibility(View.VISIBLE);
				meducation_prefixLy.setVisibility(View.GONE);
			}
			// 项目经历
			if (mResumeInfo.getProjects() != null
					&& mResumeInfo.getProjects().size() > 0) {
				mproject_empty.setVisibility(View.GONE);
				mproject_prefixLy.setVisibility(View.VISIBLE);
				mProjectAdapter = new CommonAdapter<ProjectExperience>(
						getActivity(), mResumeInfo.getProjects(),
						R.layout.item_resume_project) {
					@Override
					public void convert(ViewHolder holder, ProjectExperience item, int position) {
						holder.setText(R.id.name, item.getProjectname());
						holder.setText(R.id.time, item.getStime() + "-"
								+ item.getEtime());
						holder.setText(R.id.actor_name, item.getActor());//角色
						TextView descTv = holder.getView(R.id.desc);
						holder.setText(R.id.count_flag, (position + 1) + "");
						DescStyleUtils.getInstance(getActivity()).setDescStyle(getString(R.string.resume_project_desc_prefix, item.getDescription()), descTv);
					}
				};
				mProjectListView.setAdapter(mProjectAdapter);
			} else {
				mproject_prefixLy.setVisibility(View.GONE);
				mproject_empty.setVisibility(View.VISIBLE);
			}

			// 我的评价
			if (mResumeInfo.getmJudges() != null
					&& mResumeInfo.getmJudges().size() > 0) {
				mintro_empty.setVisibility(View.GONE);
				mintroduce_myselfLy.setVisibility(View.VISIBLE);
				mJudgesAdapter = new CommonAdapter<Judgement>(getActivity(),
						mResumeInfo.getmJudges(),
						R.layout.item_resume_self_introduce) {
					@Override
					public void convert(ViewHolder holder, Judgement item, int position) {

						onDisplayTypeTextView(
								(TextView) holder.getView(R.id.name),
								item.getType());
						holder.setText(R.id.desc, item.getContent());
					}
				};
				mJudgesListView.setAdapter(mJudgesAdapter);
			} else {
				mintro_empty.setVisibility(View.VISIBLE);
				mintroduce_myselfLy.setVisibility(View.GONE);
			}

			//作品展示
			if (mResumeInfo.getWorks() != null
					&& mResumeInfo.getWorks().size() > 0) {
				mworks_empty.setVisibility(View.GONE);
				mpro_showLy.setVisibility(View.VISIBLE);
				// Each works row shows its name, a styled link, a styled description, and a nested
				// grid of its images.
				mWorksAdapter = new CommonAdapter<Works>(getActivity(),
						mResumeInfo.getWorks(), R.layout.item_resume_works) {
					@Override
					public void convert(ViewHolder holder, Works item, int position) {

						holder.setText(R.id.name, item.getProductname()); //作品
						TextView linkTv = holder.getView(R.id.linkUrl);
						TextView descTv = holder.getView(R.id.desc);
						String link = getString(R.string.resume_works_edit_link_text,item.getWebsite());//连接
						String desc = getString(R.string.resume_works_edit_desc_text, item.getDescription());//描述
						holder.setText(R.id.count_flag, (position + 1) + "");
						DescStyleUtils.getInstance(getActivity()).setWorkLinkStyle(link, linkTv);
						DescStyleUtils.getInstance(getActivity()).setWorksDescLinkStyle(desc, descTv);

						// The inner adapter puts each WorksImage URL into the img view of a grid
						// cell.
						CommonAdapter<WorksImage> adapter = new CommonAdapter<WorksImage>(
								getActivity(), item.getImgUrls(),
								R.layout.item_resume_works_img) {
							@Override
							public void convert(ViewHolder holder, WorksImage item, int mposition) {
								holder.setImageResource(item.getImgurl(), R.id.img);
							}
						};
						GridViewForScrollView gridView = holder.getView(R.id.gridview);

						gridView.setAdapter(adapter);

						// A new list is built each time the row is bound and captured by the click
						// listener. A tap opens the image viewer at the tapped grid index i within
						// this work's images.
						final List<ImageEntity> imagelist = new ArrayList<ImageEntity>();
						for (WorksImage img : item.getImgUrls()) {
							ImageEntity image = new ImageEntity();
							image.setImagePath(img.getImgurl());
							imagelist.add(image);
						}


						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
								UIHelper.showImage(getActivity(), i, (ArrayList<ImageEntity>)imagelist, false);
							}
						});
					}
				};
				mWorksListView.setAdapter(mWorksAdapter);
			} else {
				mworks_empty.setVisibility(View.VISIBLE);
				mpro_showLy.setVisibility(View.GONE);
			}

			// Each skill level from 4 down to 1 chooses a status text, badge background, and line
			// colour (red, orange, blue, green). Levels outside 1 to 4 change none of them.
			if (mResumeInfo.getSkills() != null
					&& mResumeInfo.getSkills().size() > 0) {
				mskill_empty.setVisibility(View.GONE);
				mskillsLy.setVisibility(View.VISIBLE);
				mSkillsAdapter = new CommonAdapter<Skill>(getActivity(),
						mResumeInfo.getSkills(), R.layout.item_resume_skill) {
					@Override
					public void convert(ViewHolder holder, Skill item, int mposition) {

						holder.setText(R.id.skill_name, item.getSkillname());//技能
						TextView tv = holder.getView(R.id.status);
						if(item.getSkilllevel() == 4){
							tv.setText(getString(R.string.resume_skill_status_text1));
							tv.setBackgroundResource(R.drawable.resume_skill_cha);
							holder.getView(R.id.line).setBackgroundColor(getResources().getColor(R.color.skill_red));
						}else if(item.getSkilllevel() == 3){
							tv.setText(getString(R.string.resume_skill_status_text2));
							tv.setBackgroundResource(R.drawable.resume_skill_yiban);
							holder.getView(R.id.line).setBackgroundColor(getResources().getColor(R.color.skill_orange));
						}else if(item.getSkilllevel() == 2){
							tv.setText(getString(R.string.resume_skill_status_text3));
							tv.setBackgroundResource(R.drawable.resume_skill_liang);
							holder.getView(R.id.line).setBackgroundColor(getResources().getColor(R.color.skill_blue));
						}else if(item.getSkilllevel() == 1){
							tv.setText(getString(R.string.resume_skill_status_text4));
							tv.setBackgroundResource(R.drawable.resume_skill_youxiu);
							holder.getView(R.id.line).setBackgroundColor(getResources().getColor(R.color.skill_green));
						}
					}
				};
				mSkillsListView.setAdapter(mSkillsAdapter);
			} else {
				mskill_empty.setVisibility(View.VISIBLE);
				mskillsLy.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Stops filling sections on any error. The finally block still dismisses the dialog.
			return;
		} finally {
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
		}
	}

	/**
	 * Shows or hides the whole row container, not the text view, so a row can appear again when a
	 * later result has a value.
	 */
	private void onDisplayTextView(TextView textView, LinearLayout ly,
								   String values) {
		if (!TextUtils.isEmpty(values)) {
			textView.setText(values);
			ly.setVisibility(View.VISIBLE);
		} else {
			ly.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike onDisplayTextView, this hides the text view itself and never makes it visible again,
	 * even when a later value is non-empty.
	 */
	private void onDisplayTextView2(TextView textView, String values) {
		if (!TextUtils.isEmpty(values)) {
			textView.setText(values);
		} else {
			textView.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_icon:
				// The back icon closes the host activity, not just this fragment.
				getActivity().finish();
				break;
			case R.id.btn_basc:
				isPress = true;
				setTab(1);
				mScrollView.scrollVerticallyTo(mheadLy.getHeight()
						+ iv_background.getHeight()
						- scrollheight);

				break;
			case R.id.btn_introduce:
				isPress = true;
				setTab(2);
				mScrollView.scrollVerticallyTo(mheadLy.getHeight()
						+ iv_background.getHeight()
						+ mbaseinfoLy.getHeight()
						- scrollheight);
				break;
			case R.id.btn_workexperience:
				isPress = true;
				setTab(3);
				mScrollView.scrollVerticallyTo(mheadLy.getHeight()
						+ iv_background.getHeight()
						+ mbaseinfoLy.getHeight()
						+ msimple_introduceLy.getHeight()
						- scrollheight);
				break;
			case R.id.btn_eduexperience:
				isPress = true;
				setTab(4);
				mScrollView.scrollVerticallyTo(mheadLy.getHeight()
						+ iv_background.getHeight()
						+ mbaseinfoLy.getHeight()
						+ msimple_introduceLy.getHeight()
						+ mwork_experienceLy.getHeight()
						- scrollheight);
				break;
			case R.id.btn_proexperience:
				isPress = true;
				setTab(5);
				mScrollView.scrollVerticallyTo(mheadLy.getHeight()
						+ iv_background.getHeight()
						+ mbaseinfoLy.getHeight()
						+ msimple_introduceLy.getHeight()
						+ mwork_experienceLy.getHeight()
						+ meducation_prefixLy.getHeight()
						- scrollheight);
				break;

			case R.id.btn_opinion:
				isPress = true;
				setTab(6);
				mScrollView.scrollVerticallyTo(mheadLy.getHeight()
						+ iv_background.getHeight()
						+ mbaseinfoLy.getHeight()
						+ msimple_introduceLy.getHeight()
						+ mwork_experienceLy.getHeight()
						+ meducation_prefixLy.getHeight()
						+ mproject_prefixLy.getHeight()
						- scrollheight);
				break;
			case R.id.btn_introducemyself:
				isPress = true;
				setTab(7);
				mScrollView.scrollVerticallyTo(mheadLy.getHeight()
						+ iv_background.getHeight()
						+ mbaseinfoLy.getHeight()
						+ msimple_introduceLy.getHeight()
						+ mwork_experienceLy.getHeight()
						+ meducation_prefixLy.getHeight()
						+ mproject_prefixLy.getHeight()
						+ mopinionLy.getHeight()
						- scrollheight);
				break;
			case R.id.btn_worksshow:
				isPress = true;
				setTab(8);
				mScrollView.scrollVerticallyTo(mheadLy.getHeight()
						+ iv_background.getHeight()
						+ mbaseinfoLy.getHeight()
						+ msimple_introduceLy.getHeight()
						+ mwork_experienceLy.getHeight()
						+ meducation_prefixLy.getHeight()
						+ mproject_prefixLy.getHeight()
						+ mopinionLy.getHeight()
						+ mintroduce_myselfLy.getHeight()
						- scrollheight);
				break;
			case R.id.btn_skill:
				isPress = true;
				setTab(9);
				mScrollView.scrollVerticallyTo(mheadLy.getHeight()
						+ iv_background.getHeight()
						+ mbaseinfoLy.getHeight()
						+ msimple_introduceLy.getHeight()
						+ mwork_experienceLy.getHeight()
						+ meducation_prefixLy.getHeight()
						+ mproject_prefixLy.getHeight()
						+ mopinionLy.getHeight()
						+ mintroduce_myselfLy.getHeight()
						+ mpro_showLy.getHeight()
						- scrollheight);
				break;
		}
	}


	/**
	 * Age is the current calendar year minus the birth year, and months and days are ignored. A
	 * birth year equal to or after the current year gives "0岁".
	 */
	private String getAge(int birthday) {
		int nowyear = Calendar.getInstance().get(Calendar.YEAR);
		int age = nowyear - birthday;
		return age > 0 ? age + "岁" : "0岁";
	}

	/**
	 * Finds the label for a type code by calling indexOf with a probe StringKey, so a match
	 * depends on StringKey.equals. On a match, sk becomes the list entry and its value is shown.
	 * Otherwise getValues is read from the probe, which never had a value set. Repeating the
	 * lookup finds the same entry each time.
	 */
	void onDisplayTypeTextView(TextView textView, String values) {
		List<StringKey> keys = initTypes();
		StringKey sk = new StringKey();
		sk.setKey(values);
		for (int i = 0; i < keys.size(); i++) {
			int index = keys.indexOf(sk);
			if (index >= 0) {
				sk = keys.get(index);
			}
		}
		textView.setText(sk.getValues());
	}

	/**
	 * Maps the codes "1", "2" and "3" to string resources. The list is rebuilt on every row bind.
	 */
	private List<StringKey> initTypes() {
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

	/**
	 * which is 1-based. The matching tab gets the selected drawable and white text, and the others
	 * get no background and light gray text. A value outside 1 to 9 clears all tabs.
	 */
	private void setTab(int which) {
		for (int i = 0; i < tablist.size(); i++) {
			if (which == (i + 1)) {
				tablist.get(i).setBackgroundResource(
						R.drawable.resume_preview_btn_bg);
				tablist.get(i)
						.setTextColor(getResources().getColor(R.color.white));
			} else {
				tablist.get(i).setBackgroundResource(0);
				tablist.get(i).setTextColor(
						getResources().getColor(R.color.color_light_gray));
			}
		}
	}

	/**
	 * Reads each section's on-screen top Y. The checks run from top to bottom with no early exit,
	 * so the last section above scrollheight keeps the highlight, and its smoothScrollTo call is
	 * the last one made.
	 */
	private void setTabSelect() {
		int[] location1 = new int[2];
		mbaseinfoLy.getLocationOnScreen(location1);
		int[] location2 = new int[2];
		msimple_introduceLy.getLocationOnScreen(location2);
		int[] location3 = new int[2];
		mwork_experienceLy.getLocationOnScreen(location3);
		int[] location4 = new int[2];
		meducation_prefixLy.getLocationOnScreen(location4);
		int[] location5 = new int[2];
		mproject_prefixLy.getLocationOnScreen(location5);
		int[] location6 = new int[2];
		mopinionLy.getLocationOnScreen(location6);
		int[] location7 = new int[2];
		mintroduce_myselfLy.getLocationOnScreen(location7);
		int[] location8 = new int[2];
		mpro_showLy.getLocationOnScreen(location8);
		int[] location9 = new int[2];
		mskillsLy.getLocationOnScreen(location9);

		if (location1[1] < scrollheight ) {
			setTab(1);
			mHorizontalScrollView.smoothScrollTo(0, 0);
		}
		if (location2[1] < scrollheight ) {
			setTab(2);
			// From tab 3 on, the strip offset is 10dp plus the widths of the earlier tabs plus 5dp
			// × (2n − 3). For tab 3 at density 2 with tab widths 100 and 120, that is 20 + 100 +
			// 30 + 120 = 270px.
			mHorizontalScrollView.smoothScrollTo(
					(int)(10*density)+ mbtn_basc.getWidth(), 0);
		}
		if (location3[1] < scrollheight ) {
			setTab(3);
			mHorizontalScrollView
					.smoothScrollTo((int) (10*density)
									+ mbtn_basc.getWidth()
									+ (int) (5*density * 3)
									+ mbtn_introduce
									.getWidth()
							, 0);
		}
		if (location4[1] < scrollheight ) {
			setTab(4);
			mHorizontalScrollView
					.smoothScrollTo((int) (10*density)
									+ mbtn_basc.getWidth()
									+ (int) (5*density * 5)
									+ mbtn_introduce
									.getWidth()
									+ mbtn_workexperience.getWidth(),
							0);
		}
		if (location5[1] < scrollheight ) {
			setTab(5);
			mHorizontalScrollView
					.smoothScrollTo((int) (10*density)
									+ mbtn_basc.getWidth()
									+ (int) (5*density * 7)
									+ mbtn_introduce
									.getWidth()
									+ mbtn_workexperience.getWidth()
									+ mbtn_eduexperience.getWidth(),
							0);
		}
		if (location6[1] < scrollheight ) {
			setTab(6);
			mHorizontalScrollView
					.smoothScrollTo(
							(int) (10*density)
									+ mbtn_basc.getWidth()
									+ (int) (5*density * 9)
									+ mbtn_introduce
									.getWidth()
									+ mbtn_workexperience.getWidth()
									+ mbtn_eduexperience.getWidth()
									+ mbtn_proexperience
									.getWidth()
							, 0);
		}
		if (location7[1] < scrollheight ) {
			setTab(7);
			mHorizontalScrollView.smoothScrollTo(
					(int) (10*density)
							+ mbtn_basc.getWidth()
							+ (int) (5*density * 11)
							+ mbtn_introduce
							.getWidth()
							+ mbtn_workexperience.getWidth()
							+ mbtn_eduexperience.getWidth()
							+ mbtn_proexperience.getWidth()
							+ mbtn_opinion.getWidth(), 0);
		}
		if (location8[1] < scrollheight ) {
			setTab(8);
			mHorizontalScrollView.smoothScrollTo(
					(int) (10*density)
							+ mbtn_basc.getWidth()
							+ (int) (5*density * 13)
							+ mbtn_introduce
							.getWidth()
							+ mbtn_workexperience.getWidth()
							+ mbtn_eduexperience.getWidth()
							+ mbtn_proexperience.getWidth()
							+ mbtn_opinion.getWidth()
							+ mbtn_introducemyself.getWidth(), 0);
		}
		if (location9[1] < scrollheight ) {
			setTab(9);
			mHorizontalScrollView.smoothScrollTo(
					(int) (10*density)
							+ mbtn_basc.getWidth()
							+ (int) (5*density * 15)
							+ mbtn_introduce
							.getWidth()
							+ mbtn_workexperience.getWidth()
							+ mbtn_eduexperience.getWidth()
							+ mbtn_proexperience.getWidth()
							+ mbtn_opinion.getWidth()
							+ mbtn_introducemyself.getWidth()
							+ mbtn_worksshow.getWidth(), 0);
		}

	}


	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// Fade in the header and status bar color while scrolling
		int baseColor = getResources().getColor(R.color.skill_red);
		// Opacity grows in step with the scroll and is capped at 1. With mParallaxTabHeight 300
		// and scrollY 150, alpha is 0.5.
		float alpha = Math.min(1, (float) scrollY / mParallaxTabHeight);

		if (alpha >= 1) {
			// The 400ms fade from 0.3 to full opacity runs only when the strip goes from GONE to
			// visible, not on every scroll event at full opacity.
			if (mHorizontalScrollView.getVisibility() == View.GONE) {
				AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
				aa.setDuration(400);
				mHorizontalScrollView.setAnimation(aa);
				mHorizontalScrollView.setVisibility(View.VISIBLE);
			}
			// Once the header is opaque, the title shows the displayed name, or the default text
			// if the name is empty.
			if (!TextUtils.isEmpty(mtv_name.getText().toString())) {
				mheader_title.setText(mtv_name.getText().toString());
			} else {
				mheader_title.setText(R.string.resume_manager_see_txt);
			}
		} else {
			mHorizontalScrollView.setVisibility(View.GONE);
			mheader_title.setText(R.string.resume_manager_see_txt);
		}
		header_layout.setBackgroundColor(ScrollUtils
				.getColorWithAlpha(alpha, baseColor));
		mTintManager.setStatusBarTintColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));

		// Skips position-based tab selection after a tab tap, until the touch listener clears
		// isPress.
		if (!isPress) {
			setTabSelect();
			isPress = false;
		}
	}

	/**
	 * Required by ObservableScrollViewCallbacks. Neither motion callback is used here.
	 */
	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}
}
