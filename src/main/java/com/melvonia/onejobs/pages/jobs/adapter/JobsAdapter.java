/*
 * Lists full-time jobs with area, enterprise, title, salary and publish time, plus an optional
 * selection checkbox. Selection lives in each Jobs object's select flag, so it survives row
 * recycling and is visible to whoever holds the list. Passing a null callback hides the checkbox
 * and its surrounding area. Otherwise a tap on either one flips the flag, tells the callback and
 * redraws all rows. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.melvonia.onejobs.pages.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.Jobs;

import java.util.List;

public class JobsAdapter extends BaseAdapter {

    private List<Jobs> mJobsList;
    private Context mContext;

    /**
     * Decides whether rows are selectable: null hides the checkbox controls.
     */
    private OnCheckedCallBack mOnCheckedCallBack;

    public interface OnCheckedCallBack {
        public void onChecked();
    }

    public JobsAdapter(Context context, List<Jobs> jobses,
                       OnCheckedCallBack onCheckedCallBack) {
        super();
        this.mContext = context;
        this.mJobsList = jobses;

        this.mOnCheckedCallBack = onCheckedCallBack;
    }

    @Override
    public int getCount() {
        return mJobsList == null ? 0 : mJobsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mJobsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Jobs jobs = mJobsList.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_jobs,
                    null);
            viewHolder.area = (TextView) view.findViewById(R.id.jobs_area);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            viewHolder.enterpriseName = (TextView) view
                    .findViewById(R.id.enterprise_name);
            viewHolder.jobsName = (TextView) view.findViewById(R.id.jobs_name);
            viewHolder.publishTime = (TextView) view
                    .findViewById(R.id.publish_time);
            viewHolder.salary = (TextView) view.findViewById(R.id.jobs_salary);
            viewHolder.checkboxArea = (LinearLayout) view.findViewById(R.id.checkbox_area);
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jobs.setmIsSelect(!jobs.ismIsSelect());
                    mOnCheckedCallBack.onChecked();
                    JobsAdapter.this.notifyDataSetChanged();
                }
            });

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The callback is fixed at construction, so every row of one adapter takes the same
        // branch.
        if (mOnCheckedCallBack == null) {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.checkboxArea.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(jobs.ismIsSelect());
        }

        // Set on every bind so the click closure holds the Jobs object now shown in this row, not
        // the one the row was first built for.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data is flipped first and notifyDataSetChanged runs after it, so getView
                // rebinds and setChecked copies the new flag back into the checkbox.
                jobs.setmIsSelect(!jobs.ismIsSelect());
                mOnCheckedCallBack.onChecked();
                JobsAdapter.this.notifyDataSetChanged();
            }
        });
        // A tap anywhere in the checkbox area toggles the same flag as the checkbox itself.
        viewHolder.checkboxArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobs.setmIsSelect(!jobs.ismIsSelect());
                mOnCheckedCallBack.onChecked();
                JobsAdapter.this.notifyDataSetChanged();
            }
        });

        // Runs for hidden checkboxes too, so a recycled row never keeps the previous item's check
        // state.
        viewHolder.checkBox.setChecked(jobs.ismIsSelect());
        viewHolder.area.setText(jobs.getmAreaName());
        viewHolder.enterpriseName.setText(jobs.getmEnterpriseName());
        viewHolder.jobsName.setText(jobs.getmJobsName());
        // getmSalary() must be non-null. Anything other than the literal 面议 gets 元/月 appended, so
        // 4500 becomes 4500元/月.
        if(!jobs.getmSalary().equals("面议")){
            viewHolder.salary.setText(jobs.getmSalary() + "元/月");
        } else {
            viewHolder.salary.setText(jobs.getmSalary());
        }

        viewHolder.publishTime.setText(jobs.getmPublishTime());

        return view;
    }

    static final class ViewHolder {
        TextView area;
        CheckBox checkBox;
        TextView enterpriseName;
        TextView jobsName;
        TextView salary;
        TextView publishTime;
        LinearLayout treatment;
        LinearLayout checkboxArea;
    }

}
