/*
 * Feeds a ListView of saved jobs from a shared List of Jobs, reusing rows through a ViewHolder
 * stored as the row tag. Each row is filled with area, company, title, salary and publish time.
 * Every row always shows a checkbox. Tapping the box or its surrounding area flips the job's
 * select flag, tells the callback and redraws the list, so the selection lives in the Jobs
 * objects.
 */
package com.melvonia.onejobs.pages.my1Job.adapter;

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

/**
 * 类 名 称：MyCollectAdapter
 */

public class MyCollectAdapter extends BaseAdapter {

	//--------------------------------------------------------------------------
	// fields
	//--------------------------------------------------------------------------
    private Context mContext;
    private List<Jobs> mJobsList;
    /**
     * Must be non-null: both click handlers call it without a check, so a tap with a null callback
     * throws.
     */
    private OnCheckedCallBack mOnCheckedCallBack;

	//--------------------------------------------------------------------------
	// life cycle
	//--------------------------------------------------------------------------
    public MyCollectAdapter(Context context, List<Jobs> mJobsList, OnCheckedCallBack onCheckedCallBack) {
        this.mContext = context;
        this.mJobsList = mJobsList;
        this.mOnCheckedCallBack = onCheckedCallBack;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are never asked for a position.
        return mJobsList == null ? 0 : mJobsList.size();
    }

    @Override
    public Object getItem(int i) {
        return mJobsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Jobs jobs = mJobsList.get(i);
        ViewHolder viewHolder;
        if(view == null){
            viewHolder = new ViewHolder();
            view = (View) LayoutInflater.from(mContext).inflate(R.layout.item_my_collect, null);
            viewHolder.area = (TextView) view.findViewById(R.id.jobs_area);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            viewHolder.checkboxArea = (LinearLayout) view.findViewById(R.id.checkbox_area);
            viewHolder.enterpriseName = (TextView) view.findViewById(R.id.enterprise_name);
            viewHolder.jobsName = (TextView) view.findViewById(R.id.jobs_name);
            viewHolder.publishTime = (TextView) view.findViewById(R.id.publish_time);
            viewHolder.salary = (TextView) view.findViewById(R.id.jobs_salary);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // Rebound on every call because a recycled row may now show another position. The closure
        // captures the current jobs, not the position.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jobs.setmIsSelect(!jobs.ismIsSelect());
                mOnCheckedCallBack.onChecked();
                // The redraw re-runs getView, which sets the checkbox from ismIsSelect, so the box
                // shown always follows the model flag.
                notifyDataSetChanged();
            }
        });

        viewHolder.checkboxArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jobs.setmIsSelect(!jobs.ismIsSelect());
                mOnCheckedCallBack.onChecked();
                notifyDataSetChanged();
            }
        });
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // Set from the model on every bind so a recycled row never keeps the previous job's check.
        viewHolder.checkBox.setChecked(jobs.ismIsSelect());
        viewHolder.area.setText(jobs.getmAreaName());
        viewHolder.enterpriseName.setText(jobs.getmEnterpriseName());
        viewHolder.jobsName.setText(jobs.getmJobsName());
        viewHolder.salary.setText(jobs.getmSalary());
        viewHolder.publishTime.setText(jobs.getmPublishTime());
        return view;
    }

    /**
     * ViewHolder
     */
    final static class ViewHolder {
        TextView area;
        TextView enterpriseName;
        TextView jobsName;
        TextView salary;
        TextView publishTime;
        LinearLayout checkboxArea;
        CheckBox checkBox;
    }

    /**
     * 选择回调接口
     */
    public interface OnCheckedCallBack{
        void onChecked();
    }

}
