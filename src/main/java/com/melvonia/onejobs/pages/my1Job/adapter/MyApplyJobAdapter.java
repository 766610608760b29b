/*
 * Feeds a ListView of applied-for jobs from a shared List of Jobs, reusing rows through a
 * ViewHolder stored as the row tag. When a callback is supplied, each row gets a checkbox. A tap
 * flips that job's own select flag, notifies the callback and redraws the list, so selection state
 * lives in the Jobs objects rather than in the views. With no callback, the checkbox and its tap
 * area are hidden. Rows whose job name is empty or the text "null" are shown as a deleted job,
 * with company and salary hidden.
 */
package com.melvonia.onejobs.pages.my1Job.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 类 名 称：MyApplyJobAdapter
 */

public class MyApplyJobAdapter extends BaseAdapter {

    //--------------------------------------------------------------------------
    // fields
    //--------------------------------------------------------------------------
    private Context mContext;
    private List<Jobs> mJobsList;
    private OnCheckedCallBack mOnCheckedCallBack;

    //--------------------------------------------------------------------------
    // life cycle
    //--------------------------------------------------------------------------
    public MyApplyJobAdapter(Context context, List<Jobs> mJobsList, OnCheckedCallBack onCheckedCallBack) {
        this.mContext = context;
        this.mJobsList = mJobsList;
        this.mOnCheckedCallBack = onCheckedCallBack;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getView or getItem for a position.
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
            // Inflated without a parent. The holder is stored as the tag so a recycled row skips
            // the findViewById lookups.
            view = (View) LayoutInflater.from(mContext).inflate(R.layout.item_my_apply_jobs, null);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            viewHolder.checkboxArea = (LinearLayout) view.findViewById(R.id.checkbox_area);
            viewHolder.enterpriseName = (TextView) view.findViewById(R.id.enterprise_name);
            viewHolder.jobsName = (TextView) view.findViewById(R.id.jobs_name);
            viewHolder.salary = (TextView) view.findViewById(R.id.jobs_salary);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        if (mOnCheckedCallBack != null){
            // Listeners are rebound on every call because a recycled row may now belong to a
            // different position; each closure captures this row's jobs. Flipping the model flag
            // and then notifying redraws the checkbox from ismIsSelect, so the box and its
            // surrounding area stay in step.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jobs.setmIsSelect(!jobs.ismIsSelect());
                    mOnCheckedCallBack.onChecked();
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
            // Set from the model on every bind so a recycled row never keeps the previous job's
            // check state.
            viewHolder.checkBox.setChecked(jobs.ismIsSelect());
        }else{
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.checkboxArea.setVisibility(View.GONE);
        }
        viewHolder.enterpriseName.setText(jobs.getmEnterpriseName());
        viewHolder.jobsName.setText(jobs.getmJobsName());
        viewHolder.salary.setText(jobs.getmSalary());

        // Example: a job whose name came back as the string "null" hides company and salary and
        // shows the deleted-job notice in place of the name. The else branch makes both views
        // visible again because a recycled row may have hidden them.
        if (TextUtils.isEmpty(jobs.getmJobsName()) || jobs.getmJobsName().equals("null")) {
            viewHolder.enterpriseName.setVisibility(View.GONE);
            viewHolder.salary.setVisibility(View.GONE);
            viewHolder.jobsName.setText("此职位已被删除");
        }else {
            viewHolder.enterpriseName.setVisibility(View.VISIBLE);
            viewHolder.salary.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * ViewHolder
     */
    final static class ViewHolder {
        TextView enterpriseName;
        TextView jobsName;
        TextView salary;
        CheckBox checkBox;
        LinearLayout checkboxArea;
    }

    /**
     * 选择回调接口
     */
    public interface OnCheckedCallBack{
        /**
         * Called after each toggle, once the job's flag has already changed, so the listener can
         * read the new selection straight from the list.
         */
        void onChecked();
    }

}
