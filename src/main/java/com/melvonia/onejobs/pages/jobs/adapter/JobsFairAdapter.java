/*
 * Lists job fairs with name, address, date, weekday and a colored date block. Each row has three
 * actions: dial a phone number, open the fair's detail screen and open the enterprise booking
 * screen. The adapter takes a Fragment rather than a Context, using the fragment for strings and
 * navigation and its activity for inflation and dialing. Rows are recycled through a ViewHolder
 * kept in the view's tag, and every bind resets the text, background and click listeners.
 */
package com.melvonia.onejobs.pages.jobs.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.JobsFair;
import com.melvonia.onejobs.pages.jobs.activities.JobsFairDetailActivity;
import com.melvonia.onejobs.pages.jobs.activities.OrderEnterpriseActivity;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;

import java.util.List;

public class JobsFairAdapter extends BaseAdapter {

    private List<JobsFair> mJobsFairList;
    /**
     * A Fragment, not a Context. getActivity() on it must be non-null while rows are inflated or
     * while the dial action runs.
     */
    private Fragment mContext;

    public JobsFairAdapter(Fragment dashboard, List<JobsFair> jobsFairses) {
        super();
        this.mContext = dashboard;
        this.mJobsFairList = jobsFairses;
    }

    @Override
    public int getCount() {
        return mJobsFairList == null ? 0 : mJobsFairList.size();
    }

    @Override
    public Object getItem(int position) {
        return mJobsFairList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final JobsFair jobsFair = mJobsFairList.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's XML layout parameters take effect only when
            // the list attaches the row.
            view = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.item_jobs_job_fair, null);
            viewHolder.jobsFairTimeLinearLayout = (LinearLayout) view.findViewById(R.id.jobs_fair_time);
            viewHolder.jobsFairAddress = (TextView) view.findViewById(R.id.jobs_fair_address);
            viewHolder.jobsFairDate = (TextView) view.findViewById(R.id.jobs_fair_date);
            viewHolder.jobsFairDay = (TextView) view.findViewById(R.id.jobs_fair_day);
            viewHolder.jobsFairName = (TextView) view.findViewById(R.id.jobs_fair_name);
            viewHolder.jobsFairOnlineBooking = (TextView) view.findViewById(R.id.jobs_fair_online_phone);
            viewHolder.jobsFairOnlineDetail = (TextView) view.findViewById(R.id.jobs_fair_online_detail);
            viewHolder.jobsFairBookEnterprise = (TextView) view.findViewById(R.id.jobs_fair_online_booking);
            viewHolder.jobsFairWeek = (TextView) view.findViewById(R.id.jobs_fair_week);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The date block cycles through four backgrounds by position. Position 5 gives 5 % 4 = 1
        // and fair_time_bg2, and position 8 gives 0 and fair_time_bg1. Each position matches
        // exactly one branch, so a recycled row always gets a new background.
        if(position%4 == 0){
            viewHolder.jobsFairTimeLinearLayout.setBackgroundResource(R.drawable.fair_time_bg1);
        } else if (position%4 == 1){
            viewHolder.jobsFairTimeLinearLayout.setBackgroundResource(R.drawable.fair_time_bg2);
        } else if (position%4 == 2){
            viewHolder.jobsFairTimeLinearLayout.setBackgroundResource(R.drawable.fair_time_bg3);
        } else if (position%4 == 3){
            viewHolder.jobsFairTimeLinearLayout.setBackgroundResource(R.drawable.fair_time_bg4);
        }

        viewHolder.jobsFairAddress.setText(jobsFair.getmAddress());
        // The date string is formatted from the year and month. The day is formatted separately on
        // the next line into its own view.
        viewHolder.jobsFairDate.setText(mContext.getString(R.string.jobs_fair_date_style, jobsFair.getmYears(), jobsFair.getmMonths()));
        viewHolder.jobsFairDay.setText(mContext.getString(R.string.jobs_fair_day_style, jobsFair.getmDay()));
        viewHolder.jobsFairName.setText(jobsFair.getmName());
        viewHolder.jobsFairWeek.setText(jobsFair.getmWeek());
        // Listeners are replaced on each bind so each one acts on the fair now shown in the row.
        viewHolder.jobsFairOnlineBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utility.onPhoneDial receives only the activity, so the number dialed does not
                // depend on the row.
                Utility.onPhoneDial(mContext.getActivity());
            }
        });
        viewHolder.jobsFairOnlineDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both navigation actions pass the same fair id and differ only in the target
                // screen.
                UIHelper.toSomeActivity(mContext, JobsFairDetailActivity.class.getName(), jobsFair.getmId(), null);
            }
        });
        viewHolder.jobsFairBookEnterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.toSomeActivity(mContext, OrderEnterpriseActivity.class.getName(), jobsFair.getmId(), null);
            }
        });
        return view;
    }

    static final class ViewHolder {
        LinearLayout jobsFairTimeLinearLayout;
        TextView jobsFairName;
        TextView jobsFairAddress;
        TextView jobsFairDate;
        TextView jobsFairDay;
        TextView jobsFairWeek;
        TextView jobsFairOnlineDetail;
        TextView jobsFairOnlineBooking;
        TextView jobsFairBookEnterprise;
    }

}
