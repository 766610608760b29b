/*
 * Lists education entries with a selectable checkbox per row and reports every selection change to
 * the owner through OnCheckedCallBack. Each row shows school name, major, degree and a
 * start-to-end period. The selection state lives on the EducationExperience object itself, not in
 * the view. A click on the checkbox or on its surrounding area flips that flag, calls the
 * callback, then asks the list to redraw, and the redraw sets the CheckBox from the flag so view
 * and model agree.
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
import com.melvonia.onejobs.bean.resume.EducationExperience;

import java.util.List;

public class EducationExperienceAdapter extends BaseAdapter {

    private Context mContext;
    private List<EducationExperience> mList;
    /**
     * Called after each toggle, once the item's flag has already changed, so the owner can read
     * the new selection from the list.
     */
    private OnCheckedCallBack mOnCheckedCallBack;

    public EducationExperienceAdapter(Context mContext,
            List<EducationExperience> list, OnCheckedCallBack onCheckedCallBack) {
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
        final EducationExperience experience = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_resume_education_experience, null);
            holder.name = (TextView) convertView
                    .findViewById(R.id.university_name);
            holder.master = (TextView) convertView.findViewById(R.id.master);
            holder.degreen = (TextView) convertView.findViewById(R.id.degreen);
            holder.time = (TextView) convertView.findViewById(R.id.finish_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.checkboxArea = (LinearLayout) convertView
                    .findViewById(R.id.checkbox_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(experience.getmName());
        holder.master.setText(experience.getmMaster());
        holder.degreen.setText(experience.getmDegreen());
        // Builds the period as start time, "/", start month, an em dash, then end time, "/", end
        // month, each rendered by String.valueOf; for example 2010, 9, 2014, 6 gives
        // "2010/9—2014/6", with no zero padding.
        holder.time.setText(new StringBuilder(
                String.valueOf(experience.getmStartTime())).append("/")
                .append(String.valueOf(experience.getmStartTimeMonth()))
                .append("—").append(String.valueOf(experience.getmEndTime()))
                .append("/")
                .append(String.valueOf(experience.getmEndTimeMonth()))
                .toString());
        // Listeners are set on every bind, not only on inflation, because a recycled row may now
        // show a different item and must toggle the item captured here.
        holder.checkBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                experience.setmIsSelect(!experience.ismIsSelect());
                mOnCheckedCallBack.onChecked();
                notifyDataSetChanged();
            }
        });
        holder.checkboxArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                experience.setmIsSelect(!experience.ismIsSelect());
                mOnCheckedCallBack.onChecked();
                notifyDataSetChanged();
            }
        });
        // Runs after the listeners are attached and on every bind, so a recycled row never keeps
        // the checked state of the item it showed before.
        holder.checkBox.setChecked(experience.ismIsSelect());
        return convertView;
    }

    static final class ViewHolder {
        TextView name;
        TextView master;
        TextView degreen;
        TextView time;
        CheckBox checkBox;
        LinearLayout checkboxArea;
    }

    public static interface OnCheckedCallBack {
        void onChecked();
    }
}
