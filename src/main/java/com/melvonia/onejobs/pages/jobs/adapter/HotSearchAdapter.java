/*
 * Shows hot search terms as text items, each drawn with an orange label on a fixed background.
 * updateList swaps in a new list and triggers a redraw. getView reuses rows through a holder kept
 * in the view's tag.
 */
package com.melvonia.onejobs.pages.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
	private List<BaseText> mItemList;
	private Context mContext;

	@Override
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}

	public HotSearchAdapter(Context mContext, List<BaseText> items) {
		this.mContext = mContext;
		this.mItemList = items;
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			HotSearchAdapter.ViewHolder holder = new HotSearchAdapter.ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_common_base_text, null);
			holder.mName = (TextView) convertView.findViewById(R.id.textview);

			convertView.setTag(holder);
		}
		// Read back for both new and recycled views, because the branch above stores the holder
		// before this line.
		HotSearchAdapter.ViewHolder holder = (ViewHolder) convertView.getTag();

		// Styling is reapplied on every bind. setTextSize(14) uses scaled pixels.
		convertView.setBackgroundResource(R.drawable.search_hot_item_bg);
		holder.mName.setTextColor(mContext.getResources().getColor(
				R.color.color_orange));
		holder.mName.setText(mItemList.get(position).getmNames());
		holder.mName.setTextSize(14);

		return convertView;
	}

	/**
	 * Replaces the list reference, not its contents, and notifies the view so it reads the new
	 * list.
	 */
	public void updateList(List<BaseText> list) {
		this.mItemList = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView mName;
	}
}
