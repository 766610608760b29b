/*
 * Lists work experience entries, each with company, position and a start-to-end period plus a
 * checkbox, and reports each selection change through OnCheckedCallBack. Selection is stored on
 * the WorkingExperience object, not in the row view. Tapping the checkbox or its surrounding area
 * flips that flag, calls the owner, and then redraws, and the redraw restores each CheckBox from
 * its item's flag.
 */
package com.melvonia.onejobs.pages.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.WorkingExperience;

import java.util.List;

public class WorkingExperienceAdapter extends BaseAdapter {

    private Context mContext;
    private List<WorkingExperience> mList;
    /**
     * Must be set before any row is clicked, because each toggle calls it unconditionally after
     * flipping the flag.
     */
    private OnCheckedCallBack mOnCheckedCallBack;

    public WorkingExperienceAdapter(Context mContext,
            List<WorkingExperience> list, OnCheckedCallBack onCheckedCallBack) {
        super();
        this.mContext = mContext;
        this.mList = list;
        this.mOnCheckedCallBack = onCheckedCallBack;
    }

    @Override
    public int getCount() {

        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listeners created below toggle this item, the one bound in
        // this call, even after the row is later reused.
        final WorkingExperience experience = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_resume_working_experience, null);
            holder.companyName = (TextView) convertView
                    .findViewById(R.id.company_name);
            holder.position = (TextView) convertView.findViewById(R.id.position);
            holder.time = (TextView) convertView.findViewById(R.id.finish_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.checkboxArea = (LinearLayout) convertView
                    .findViewById(R.id.checkbox_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.companyName.setText(experience.getmCompany());
        holder.position.setText(experience.getmPositon());
        // Period text joins start time and start month with "/", then an em dash, then end time
        // and end month; 2015, 1, 2019, 12 yields "2015/1—2019/12", unpadded.
        holder.time.setText(new StringBuilder(
                String.valueOf(experience.getmStartTime())).append("/")
                .append(String.valueOf(experience.getmStartTimeMonth()))
                .append("—").append(String.valueOf(experience.getmEndTime()))
                .append("/")
                .append(String.valueOf(experience.getmEndTimeMonth()))
                .toString());
        holder.checkBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                experience.setmIsSelect(!experience.ismIsSelect());
                mOnCheckedCallBack.onChecked();
                notifyDataSetChanged();
            }
        });
        // Tapping the wider area toggles the same way as the box itself, so the row responds
        // whether or not the small checkbox is hit.
        holder.checkboxArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                experience.setmIsSelect(!experience.ismIsSelect());
                mOnCheckedCallBack.onChecked();
                notifyDataSetChanged();
            }
        });
        // Applied on every bind, after the listeners are set, so a recycled row never shows its
        // previous item's check.
        holder.checkBox.setChecked(experience.ismIsSelect());
        return convertView;
    }

    static final class ViewHolder {
        TextView companyName;
        TextView position;
        TextView time;
        CheckBox checkBox;
        LinearLayout checkboxArea;
    }

    public static interface OnCheckedCallBack {
        void onChecked();
    }
}
