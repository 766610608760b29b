/*
 * Shows a list of Enterprises as rows, each with the name and a formatted string built from the
 * item's area value. getView inflates a row only when no view is handed in for reuse, and keeps
 * the row's two TextViews in a ViewHolder stored as the view's tag, so later binds skip
 * findViewById. getCount treats a null list as empty.
 */
package com.melvonia.onejobs.pages.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.jobs.Enterprises;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private Context mContext;
	private List<Enterprises> mList;

	public OrderAdapter(Context context, List<Enterprises> mList) {
		super();
		this.mContext = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
		final Enterprises enterprise = mList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jobs_enterprise_position, null);
			viewHolder.enterprisesName = (TextView) convertView.findViewById(R.id.jobs_position_name);
			viewHolder.enterprisesShow = (TextView) convertView.findViewById(R.id.jobs_position_salary);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The background is reset on every bind because a reused row keeps whatever color it was
		// given before.
		convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		viewHolder.enterprisesName.setText(enterprise.getmName());
		viewHolder.enterprisesShow.setText(mContext.getString(R.string.jobs_enterprise_fair_order_show_num, enterprise.getmArea()));
		return convertView;
	}


	/**
	 * Caches a row's text views so a reused row binds to them without looking them up again.
	 */
	static final class ViewHolder {
		TextView enterprisesName;
		TextView enterprisesShow;
	}

}
