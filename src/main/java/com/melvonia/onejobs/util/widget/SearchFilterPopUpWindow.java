/*
 * Shows a popup list of SortModel names. The caller's item-click listener receives the row clicks
 * directly. The list rows come from updateListView, which passes data to the adapter. Releasing a
 * touch above the panel closes the popup.
 */
package com.melvonia.onejobs.util.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.util.filter.SortModel;

import java.util.List;

public class SearchFilterPopUpWindow extends PopupWindow {
	private View view;
	private ListView mListView;
	private Context mContext;
	private CommonAdapter<SortModel> mAdapter;

	public SearchFilterPopUpWindow(Context context, OnItemClickListener itemsOnClick) {
		mContext = context;
		view = LayoutInflater.from(mContext).inflate(R.layout.custome_seach_filter_popup, null);
		mListView = (ListView) view.findViewById(R.id.listview);
		// The adapter is created with a null list; within this class, updateListView is the only
		// path that supplies rows.
		mAdapter = new CommonAdapter<SortModel>(context, null, R.layout.item_common_simple_textview) {
			@Override
			public void convert(ViewHolder holder, SortModel item, int position) {
				holder.setText(R.id.text, item.getName());
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(itemsOnClick);

		this.setOutsideTouchable(true);
		// Every touch on the content view is consumed; a release whose y lies above pop_layout's
		// top edge dismisses the popup, while touches inside the panel area do nothing here.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		this.setContentView(view);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
	}
	
	
	public void updateListView(List<SortModel> list) {
		// Hands the new list to the adapter, which owns the rows shown and the refresh of the
		// ListView.
		mAdapter.updateListView(list);
	}
}
