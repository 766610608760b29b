/*
 * Supplies a fixed number of rows, each an inflated item_resume layout with no data bound to it.
 * getItem reads the list directly, while getView never touches the list. A ViewHolder is created
 * and stored as the tag on inflation, but none of its fields are assigned.
 */
package com.melvonia.onejobs.pages.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.Resume;

import java.util.List;

public class ResumeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Resume> mResumeList;

    public ResumeAdapter(Context mContext, List<Resume> resumeList) {
        super();
        this.mContext = mContext;
        this.mResumeList = resumeList;
    }

    @Override
    public int getCount() {

        // The row count does not depend on the list: getView draws ten rows even for a null or
        // empty list.
        return 10;
    }

    @Override
    public Object getItem(int position) {

        return mResumeList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_resume, null);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    static final class ViewHolder {
        TextView name;
        TextView sex;
        TextView age;
        TextView career;
        Button collect;
    }
}
