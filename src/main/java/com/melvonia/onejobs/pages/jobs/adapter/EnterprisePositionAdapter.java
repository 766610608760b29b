/*
 * Lists the positions an enterprise offers, one row per Jobs entry showing its name and salary.
 * getView recycles rows through a ViewHolder kept in the view's tag and rebinds both fields on
 * every call.
 */
package com.melvonia.onejobs.pages.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.Jobs;

import java.util.List;

public class EnterprisePositionAdapter extends BaseAdapter {

    private List<Jobs> mJobsList;
    private Context mContext;

    public EnterprisePositionAdapter(Context context, List<Jobs> jobses) {
        super();
        this.mContext = context;
        this.mJobsList = jobses;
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
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Jobs jobs = mJobsList.get(position);
        ViewHolder viewHolder;
        // The two TextViews are looked up once per new row and reused on later binds.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_jobs_enterprise_position, null);
            viewHolder.jobsPositionName = (TextView) view
                    .findViewById(R.id.jobs_position_name);
            viewHolder.jobsPositionSalary = (TextView) view
                    .findViewById(R.id.jobs_position_salary);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.jobsPositionName.setText(jobs.getmJobsName());
        // getmSalary() must not be null. A salary other than the literal 面议 gets 元/月 appended, so
        // 3000 shows as 3000元/月, while 面议 is shown unchanged.
        if (!jobs.getmSalary().equals("面议")) {
            viewHolder.jobsPositionSalary.setText(jobs.getmSalary() + "元/月");
        } else {
            viewHolder.jobsPositionSalary.setText(jobs.getmSalary());
        }
        return view;
    }

    static final class ViewHolder {
        TextView jobsPositionName;
        TextView jobsPositionSalary;
    }

}
