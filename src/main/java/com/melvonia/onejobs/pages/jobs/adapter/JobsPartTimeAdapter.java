/*
 * Lists part-time jobs with area, title, salary and publish time, plus an optional selection
 * checkbox. The selected state is the select flag on each Jobs object. Taps on the checkbox or its
 * surrounding area flip that flag, tell the optional callback and then rebind the whole list. Rows
 * are recycled through a ViewHolder kept in the view's tag.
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

public class JobsPartTimeAdapter extends BaseAdapter {

    private List<Jobs> mJobsList;
    /**
     * Used only to inflate rows.
     */
    private Context mContext;

    /**
     * May be null. Taps then still flip the flag but call no one.
     */
    private OnCheckedCallBack mOnCheckedCallBack;

    public interface OnCheckedCallBack {
        public void onChecked();
    }

    public JobsPartTimeAdapter(Context context, List<Jobs> jobses, OnCheckedCallBack onCheckedCallBack) {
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
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Jobs jobs = mJobsList.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root's XML layout parameters apply only once the
            // list attaches the row.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_jobs_parttime_job, null);
            viewHolder.area = (TextView) view.findViewById(R.id.jobs_area);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            viewHolder.checkboxArea = (LinearLayout) view.findViewById(R.id.checkbox_area);
            viewHolder.jobsName = (TextView) view.findViewById(R.id.jobs_name);
            viewHolder.publishTime = (TextView) view.findViewById(R.id.publish_time);
            viewHolder.salary = (TextView) view.findViewById(R.id.jobs_salary);
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jobs.setmIsSelect(!jobs.ismIsSelect());
                    mOnCheckedCallBack.onChecked();
                    JobsPartTimeAdapter.this.notifyDataSetChanged();
                }
            });
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The checkbox is hidden when there is no callback.
        if (mOnCheckedCallBack == null) {
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(jobs.ismIsSelect());
        }
        // Rebound on every bind so the toggle acts on the current item. The callback is called
        // only when present.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobs.setmIsSelect(!jobs.ismIsSelect());
                if (mOnCheckedCallBack != null) mOnCheckedCallBack.onChecked();
                JobsPartTimeAdapter.this.notifyDataSetChanged();
            }
        });

        // Taps on the surrounding area flip the same flag as the checkbox itself. The flag, not
        // the widget, is the state that persists.
        viewHolder.checkboxArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the notify, so the rebind that follows copies the new
                // value into the checkbox through setChecked.
                jobs.setmIsSelect(!jobs.ismIsSelect());
                if (mOnCheckedCallBack != null) mOnCheckedCallBack.onChecked();
                JobsPartTimeAdapter.this.notifyDataSetChanged();
            }
        });

        // Applied to every row, visible or not, so a recycled row drops the previous item's check
        // state.
        viewHolder.checkBox.setChecked(jobs.ismIsSelect());
        viewHolder.area.setText(jobs.getmAreaName());
        viewHolder.jobsName.setText(jobs.getmJobsName());
        // getmSalary() must be non-null. Anything other than the literal 面议 gets 元/月 appended, so
        // 80 becomes 80元/月, while 面议 is shown as is.
        if(!jobs.getmSalary().equals("面议")){
            viewHolder.salary.setText(jobs.getmSalary() + "元/月");
        } else {
            viewHolder.salary.setText(jobs.getmSalary());
        }
        viewHolder.publishTime.setText(jobs.getmPublishTime());
        return view;
    }

    /**
     * Caches the looked-up views so recycled rows skip findViewById.
     */
    static final class ViewHolder {
        TextView area;
        CheckBox checkBox;
        TextView jobsName;
        TextView salary;
        TextView publishTime;
        LinearLayout checkboxArea;
    }

}
