/*
 * Adapter that shows first-level news categories as text cells. A selected category gets the
 * highlighted background and white text, and the others get the normal background and light-gray
 * text. Names are cut to four characters, and updateList swaps the whole list and redraws.
 */
package com.melvonia.onejobs.pages.worknews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.worknews.NewsFirstCategory;

import java.util.List;

public class FirstCategoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewsFirstCategory> mItemList;

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be created before any data arrives.
		return null == mItemList ? 0 : mItemList.size();
	}

	public FirstCategoryAdapter(Context context, List<NewsFirstCategory> list) {
		mContext = context;
		mItemList = list;
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0, so callers identify items by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_base_text, null);
			holder.mName = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(holder);
		}
		// The holder is read from the tag for both new and recycled views, because the branch
		// above stores it there.
		holder = (ViewHolder) convertView.getTag();

		if (mItemList.get(position).ismIsSelect()) {
			convertView.setBackgroundResource(R.drawable.news_category_bg);
			holder.mName.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundResource(R.drawable.news_category_normal_bg);
			holder.mName.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));
		}
		String categoryName = "";
		// Names longer than four characters keep only their first four, so a six-character name
		// shows its first four. getmName must not return null.
		if (mItemList.get(position).getmName().length() > 4) {
			categoryName = mItemList.get(position).getmName().substring(0, 4);
		} else {
			categoryName = mItemList.get(position).getmName();
		}
			holder.mName.setText(categoryName);
			holder.mName.setTextSize(14);	
		return convertView;
	}

	/**
	 * Stores the given list reference itself, not a copy, and redraws.
	 */
	public void updateList(List<NewsFirstCategory> list) {
		mItemList = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView mName;
	}

}
