/*
 * Shows a standard resume as two lists, education and work experience, on top of the simple resume
 * screen it extends. Views and both adapters are built once in onViewCreated, each adapter bound
 * to a list held in a field. When the inherited code calls onDisplayData, those lists are refilled
 * from the shared mResumeInfo and the adapters are notified. Each section shows a tappable
 * placeholder when its data is null or empty. A tap on a section's edit button or placeholder
 * opens a list editor carrying the current entries or, when there are none, a single-entry editor.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.Education;
import com.melvonia.onejobs.bean.resume.WorkExperience;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.resume.DescStyleUtils;
import com.melvonia.onejobs.page.resume.activities.EduExperienceEditAcitivity;
import com.melvonia.onejobs.page.resume.activities.EduExperienceListEditActivity;
import com.melvonia.onejobs.page.resume.activities.WorkExperienceEditActivity;
import com.melvonia.onejobs.page.resume.activities.WorkExperienceListEditActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准简历 fragment
 */
public class StandardResumeHomeFragment extends SimpleResumeHomeFragment implements
        View.OnClickListener {

    /**
     * Backing list for mEduAdapter. onDisplayData refills it in place and never reassigns it.
     */
    private List<Education> mEducationList = new ArrayList<Education>();
    private CommonAdapter<Education> mEduAdapter;
    private ListViewForScrollView mEduListView;

    private CommonAdapter<WorkExperience> mWorkAdapter;
    /**
     * Backing list for mWorkAdapter, refilled in place the same way as the education list.
     */
    private List<WorkExperience> mWorkExperienceList = new ArrayList<WorkExperience>();
    private ListViewForScrollView mWorkListView;

    /**
     * Placeholders shown in place of a section that has no entries. Clicking one goes through
     * onClick to the editor launch.
     */
    private LinearLayout mEduEmptyLinearLayout;
    private LinearLayout mWorkEmptyLinearLayout;
    private ScrollView mScrollView;

    public StandardResumeHomeFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set after super.onAttach, so the value is in place before onCreate and the view and data
        // callbacks of this fragment run.
        mResumeType = "2";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resume_standard, container, false);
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
     * Must run before onDisplayData, which dereferences the adapters, placeholder layouts and
     * scroll view assigned here.
     */
    private void initView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        setTitleText(R.string.resume_manager_standard_txt);

        view.findViewById(R.id.education_edit).setOnClickListener(this);
        view.findViewById(R.id.work_edit).setOnClickListener(this);

        mScrollView = (ScrollView) view.findViewById(R.id.scrollview);

        mEduListView = (ListViewForScrollView) view.findViewById(R.id.education_list);
        mWorkListView = (ListViewForScrollView) view.findViewById(R.id.work_list);

        mEduEmptyLinearLayout = (LinearLayout) view.findViewById(R.id.education_empty);
        mEduEmptyLinearLayout.setOnClickListener(this);

        mWorkEmptyLinearLayout = (LinearLayout) view.findViewById(R.id.work_experience_empty);
        mWorkEmptyLinearLayout.setOnClickListener(this);

        // Each education row shows the school, a start-end time joined by a hyphen, the degree,
        // the major and a 1-based index, so position 0 displays "1".
        mEduAdapter = new CommonAdapter<Education>(getActivity(), mEducationList,
                R.layout.item_resume_education) {
            @Override
            public void convert(final ViewHolder holder, final Education t, int position) {
                holder.setText(R.id.name, t.getSchool());
                holder.setText(R.id.time, t.getStime() + "-" + t.getEtime());
                holder.setText(R.id.degreen_name, t.getDegree_str());
                holder.setText(R.id.major_name, t.getMajor());
                holder.setText(R.id.count_flag, "" + (position + 1));
                TextView descTv = (TextView) holder.getView(R.id.desc);
                // The description is first placed into a prefix format string, then DescStyleUtils
                // styles the result into the row's TextView.
                DescStyleUtils.getInstance(getActivity()).setDescStyle(getString(R.string.resume_edu_desc_prefix, t.getDescription()), descTv);
            }
        };
        mEduListView.setAdapter(mEduAdapter);

        // Work rows follow the education rows: company name, time range, job name, 1-based index
        // and a prefixed, styled description.
        mWorkAdapter = new CommonAdapter<WorkExperience>(getActivity(), mWorkExperienceList,
                R.layout.item_resume_workexperience) {
            @Override
            public void convert(final ViewHolder holder, final WorkExperience t, int position) {
                holder.setText(R.id.name, t.getCname());
                holder.setText(R.id.time, t.getStime() + "-" + t.getEtime());
                holder.setText(R.id.position_name, t.getJobname());
                holder.setText(R.id.count_flag, "" + (position + 1));
                TextView descTv = (TextView) holder.getView(R.id.desc);
                DescStyleUtils.getInstance(getActivity()).setDescStyle(getString(R.string.resume_work_experience_desc_prefix, t.getDescription()), descTv);
            }
        };
        mWorkListView.setAdapter(mWorkAdapter);

    }

    @Override
    protected void onDisplayData() {
        super.onDisplayData();
        // Placeholder visibility is decided from mResumeInfo directly, before the adapter lists
        // are refilled below.
        onIfDisplayAddView(mResumeInfo.getWorkExperiences(), mWorkEmptyLinearLayout);
        onIfDisplayAddView(mResumeInfo.getEducations(), mEduEmptyLinearLayout);
        // Each adapter is notified once its list is refilled. The lists must keep this
        // identity, because the adapters were built around these exact instances.
        mEducationList.clear();
        mEducationList.addAll(mResumeInfo.getEducations());
        mEduAdapter.notifyDataSetChanged();
        mWorkExperienceList.clear();
        mWorkExperienceList.addAll(mResumeInfo.getWorkExperiences());
        mWorkAdapter.notifyDataSetChanged();

        // Only the first display scrolls back to the top. Later refreshes keep the user's scroll
        // position.
        if (mIsFirst) {
            mScrollView.scrollTo(0, 0);
            mIsFirst = false;
        }

    }

    @Override
    public void onClick(View view) {
        // The parent handles its own views first. Ids not listed below fall through with no action
        // here.
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            // A section's edit button and its empty placeholder lead to the same launch.
            case R.id.work_edit:
            case R.id.work_experience_empty:
                onLaucherEditResume(mResumeInfo.getWorkExperiences(), WorkExperienceListEditActivity.class.getName(), WorkExperienceEditActivity.class.getName());
                break;
            case R.id.education_edit:
            case R.id.education_empty:
                onLaucherEditResume(mResumeInfo.getEducations(), EduExperienceListEditActivity.class.getName(), EduExperienceEditAcitivity.class.getName());
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty list opens the single-entry editor with an empty Bundle. Otherwise the list
     * editor receives the entries under IntentBundleKey.DATA. The cast needs the list to be an
     * ArrayList of Parcelable items, or it throws ClassCastException.
     */
    protected void onLaucherEditResume(List list, String listclassName, String editClassName) {
        if (list == null || list.size() == 0) {
            UIHelper.toClassActivity(this, editClassName, new Bundle());
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(IntentBundleKey.DATA,
                    (ArrayList<? extends Parcelable>) list);
            UIHelper.toClassActivity(this, listclassName, bundle);
        }
    }

    /**
     * A null or empty list makes the placeholder visible. GONE rather than INVISIBLE means a
     * filled section leaves no blank space where the placeholder would be.
     */
    protected void onIfDisplayAddView(List list, LinearLayout linearLayout) {
        if (list == null || list.size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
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
        super.requestData();
    }

    /**
     * True until the first onDisplayData call. Each new fragment instance starts with it true
     * again, so it scrolls to the top once more.
     */
    protected boolean mIsFirst = true;

}
