/*
 * Shows the user's resumes, one row each, with three tappable actions and read-only status text.
 * Taps on the update, refresh and more views do nothing locally. Each tap calls
 * ResumeOperationCallBack.onAction with one of the UPDATE, REFRESH or MORE strings and the row's
 * position, and the owner decides what happens. The row also shows a browse count, an open or
 * not-open label, a heading that falls back from title to name, and the phone number.
 */
package com.melvonia.onejobs.pages.resume.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.Resume;

import java.util.List;

public class MyResumeAdapter extends BaseAdapter {

    /**
     * These strings are the action keys handed to onAction, so an owner tells the three buttons
     * apart by comparing against these fields.
     */
    public static String REFRESH = "refresh";
    public static String MORE = "more";
    public static String UPDATE = "update";
    private Context mContext;
    private List<Resume> mResumeList;
    private ResumeOperationCallBack mCallBack;

    public MyResumeAdapter(Context mContext, List<Resume> resumeList,
            ResumeOperationCallBack callOperationCallBack) {
        super();
        this.mContext = mContext;
        this.mResumeList = resumeList;
        this.mCallBack = callOperationCallBack;
    }

    @Override
    public int getCount() {

        return (mResumeList == null) ? 0 : mResumeList.size();
    }

    @Override
    public Object getItem(int position) {

        return mResumeList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * position is final because the click listeners below capture it and report it back to the
     * callback.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Resume resume = mResumeList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_resume_my_resume, null);
            holder.moreTv = (TextView) convertView
                    .findViewById(R.id.resume_more);
            holder.updateTv = (TextView) convertView
                    .findViewById(R.id.resume_update);
            holder.refreshTv = (TextView) convertView
                    .findViewById(R.id.resume_refresh);
            holder.browserTv = (TextView) convertView
                    .findViewById(R.id.resume_be_browser);
            holder.displayTv = (TextView) convertView
                    .findViewById(R.id.resume_be_open);
            holder.positionNameTv = (TextView) convertView
                    .findViewById(R.id.resume_name);
            holder.positionNameTv2 = (TextView) convertView
                    .findViewById(R.id.resume_name2);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The three listeners are replaced on every bind, so a recycled row reports its current
        // position, not the one it was first inflated for.
        holder.updateTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallBack.onAction(UPDATE, position);
            }
        });
        holder.refreshTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallBack.onAction(REFRESH, position);
            }
        });
        holder.moreTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallBack.onAction(MORE, position);
            }
        });
        // The browse count fills the format argument of the string resource.
        holder.browserTv.setText(mContext.getString(
                R.string.resume_my_resume_be_browser_times,
                resume.getmBrowserdTimes()));
        if (resume.ismIsOpen()) {
            holder.displayTv.setText(mContext
                    .getString(R.string.resume_my_resume_be_open));
        } else {
            holder.displayTv.setText(mContext
                    .getString(R.string.resume_my_resume_be_not_open));
        }
        // TextUtils.isEmpty treats both a null title and an empty title as missing, and in that
        // case the resume's name is shown instead.
        if(TextUtils.isEmpty(resume.getmTitle())){
            holder.positionNameTv.setText(resume.getmName());
        }else{
            holder.positionNameTv.setText(resume.getmTitle());
        }
        
        holder.positionNameTv2.setText(resume.getmPhone());
        return convertView;
    }

    /**
     * Implemented by the owner; action is one of UPDATE, REFRESH or MORE, and position indexes the
     * list this adapter was given.
     */
    public interface ResumeOperationCallBack {
        void onAction(String action, int position);
    }

    final static class ViewHolder {
        TextView updateTv;
        TextView moreTv;
        TextView refreshTv;
        TextView browserTv;
        TextView displayTv;
        TextView positionNameTv;
        TextView positionNameTv2;
    }
}
