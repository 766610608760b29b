/*
 * Lists training entries with a checkbox per row and tells the owner through OnCheckedCallBack
 * whenever a selection flips. Each row shows the training school, the training tech text and a
 * start-to-end period, while the selected flag is kept on the TrainingExperience object. A click
 * on the checkbox or its surrounding area toggles that flag, notifies the owner, then redraws the
 * list, and every bind sets the CheckBox from the flag.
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
import com.melvonia.onejobs.bean.resume.TrainingExperience;

import java.util.List;

public class TrainingExperienceAdapter extends BaseAdapter {

    private Context mContext;
    private List<TrainingExperience> mList;
    /**
     * Invoked after the item's flag is flipped and before the redraw, so the owner sees the
     * updated selection.
     */
    private OnCheckedCallBack mOnCheckedCallBack;

    public TrainingExperienceAdapter(Context mContext,
            List<TrainingExperience> list,
            OnCheckedCallBack onCheckedCallBack) {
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
        final TrainingExperience experience = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_resume_training_experience, null);
            // The layout reuses the university_name id for the school field.
            holder.name = (TextView) convertView
                    .findViewById(R.id.university_name);
            holder.master = (TextView) convertView.findViewById(R.id.master);
            holder.time = (TextView) convertView.findViewById(R.id.finish_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.checkboxArea = (LinearLayout) convertView
                    .findViewById(R.id.checkbox_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(experience.getmTrainingSchool());
        holder.master.setText(experience.getmTrainingTech());
        // Period text is start time, "/", start month, an em dash, end time, "/", end month, each
        // as String.valueOf renders it; values 2018, 3, 2018, 7 give "2018/3—2018/7".
        holder.time.setText(new StringBuilder(
                String.valueOf(experience.getmStartTime())).append("/")
                .append(String.valueOf(experience.getmStartTimeMonth()))
                .append("—").append(String.valueOf(experience.getmEndTime()))
                .append("/")
                .append(String.valueOf(experience.getmEndTimeMonth()))
                .toString());

        // Both click targets run the same toggle. They are rebound on every bind because a
        // recycled row must act on the item captured for its current position.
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
        // Set last and on each bind, so a reused row drops the checked state of its previous item.
        holder.checkBox.setChecked(experience.ismIsSelect());
        return convertView;
    }

    static final class ViewHolder {
        TextView name;
        TextView master;
        TextView time;
        CheckBox checkBox;
        LinearLayout checkboxArea;
    }

    public static interface OnCheckedCallBack {
        void onChecked();
    }
}
