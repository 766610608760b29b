/*
 * BaseAdapter over a caller-owned list of second-level categories, each shown as a single text
 * row. It reads the list it was given directly, so changes the caller makes show after
 * notifyDataSetChanged.
 */
package com.melvonia.onejobs.pages.worknews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.worknews.NewsSecondCategory;

import java.util.List;

/**
 * Lists second-level news categories by name.
 */
public class SecondCategoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewsSecondCategory> mItemList;

	public SecondCategoryAdapter(Context context, List<NewsSecondCategory> list) {
		mContext = context;
		mItemList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still expect a real list when they
		// are called.
		return null == mItemList ? 0 : mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so click handlers must go by position or getItem, not by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated only when the list view has none to recycle. A recycled row keeps
		// its holder in the tag, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_base_text, null);
			holder.mName = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mName.setText(mItemList.get(position).getmName());
		return convertView;
	}

	static final class ViewHolder {
		/**
		 * Cached reference to the row's text view, set once when the row is inflated.
		 */
		private TextView mName;
	}

}
