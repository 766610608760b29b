/*
 * Adapts a list of Resume objects to rows inflated from item_dialog_resume_choose, reusing views
 * through a ViewHolder stored as the view tag. Each row shows a zero-based number badge, orange on
 * the first row and white on the others. The row's name is the resume title, or a default title
 * plus the one-based position when the title is empty. updateList swaps the backing list and
 * refreshes the view.
 */
package com.melvonia.onejobs.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.Resume;

import java.util.ArrayList;
import java.util.List;

public class ResumeAdapter extends BaseAdapter {
	private Context mContext;
	private List<Resume> mList;

	public ResumeAdapter(Context mContext, List<Resume> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are not reached for it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Resume text = mList.get(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_resume_choose, null);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name);
			viewHolder.sortNumTv = (TextView) convertView.findViewById(R.id.sort);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// Both branches set a background because a reused view may still carry the orange from
			// row 0.
			if (position == 0) {
				viewHolder.sortNumTv.setBackgroundResource(R.drawable.button_orange);
			} else {
				viewHolder.sortNumTv.setBackgroundResource(R.drawable.button_white_focus);
			}
		} catch (Exception e) {

		}
		if(TextUtils.isEmpty(text.getmTitle())) {
			// For an untitled resume at position 2, the name reads as the default title followed
			// by "3", while the badge shows "2".
			viewHolder.nameTv.setText(new StringBuilder(mContext.getString(R.string.resume_my_resume_title))
									.append((position + 1)).toString());
		} else {
			viewHolder.nameTv.setText(text.getmTitle());
		}
		viewHolder.sortNumTv.setText(new StringBuilder(position+"").toString());
		return convertView;
	}

	public void updateList(ArrayList<Resume> list) {
		mList = list;
		this.notifyDataSetChanged();
	}

	static final class ViewHolder {
		TextView sortNumTv;
		TextView nameTv;
	}
}
