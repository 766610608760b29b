/*
 * Shows a list of Enterprises records as rows, each row giving the record's area, name and publish
 * time in three TextViews. The list is kept by reference as passed in. getCount reports zero for a
 * null list, while getItem and getView index the list directly, so they rely on positions staying
 * below that count. Rows are recycled through a ViewHolder stored as the view's tag, so each
 * TextView is looked up once per inflated row.
 */
package com.melvonia.onejobs.pages.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.Enterprises;

import java.util.List;

public class BeBrowserAdapter extends BaseAdapter {

    private Context mContext;
    private List<Enterprises> mBeBrowserList;

    public BeBrowserAdapter(Context mContext,
            List<Enterprises> beBrowserList) {
        super();
        this.mContext = mContext;
        this.mBeBrowserList = beBrowserList;
    }

    @Override
    public int getCount() {

        return (mBeBrowserList == null) ? 0 : mBeBrowserList.size();
    }

    @Override
    public Object getItem(int position) {

        return mBeBrowserList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Enterprises enterprise = mBeBrowserList.get(position);
        ViewHolder holder;
        // Only a fresh row pays for inflation and the three findViewById lookups; a recycled row
        // already carries its holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_resume_be_browser,
                    null);
            holder.address = (TextView) convertView
                    .findViewById(R.id.jobs_area);
            holder.companyName = (TextView) convertView
                    .findViewById(R.id.enterprise_name);
            holder.time = (TextView) convertView
                    .findViewById(R.id.publish_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.address.setText(enterprise.getmArea());
        holder.companyName.setText(enterprise.getmName());
        holder.time.setText(enterprise.getmPublishTime());
        return convertView;
    }

    final static class ViewHolder {
        TextView address;
        TextView companyName;
        TextView time;
    }
}
