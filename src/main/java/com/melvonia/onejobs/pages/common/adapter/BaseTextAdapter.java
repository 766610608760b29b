/*
 * Lists BaseText names in rows from item_base_text. Once setCheckBoxVisible is called, the rows
 * become toggles backed by one of two selection lists in the shared Cache. A row tap goes through
 * onSelectLogic, which flips the item's selected flag, updates the Cache list picked by the where
 * flag (0 for the second list, 1 for the first) and refreshes the view. When that list already
 * holds five or more entries, only deselecting is allowed and a toast reports the limit. Listeners
 * are attached only in getView, so rows drawn before setCheckBoxVisible respond to taps only after
 * they are redrawn.
 */
package com.melvonia.onejobs.pages.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.util.Cache;
import com.melvonia.onejobs.util.SmartToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>字符类型的列表</p>
 */
public class BaseTextAdapter extends BaseAdapter { 
	private Context mContext;
	private List<BaseText> mList;
	/**
	 * Once set true by setCheckBoxVisible, it is never reset.
	 */
	private boolean mIsCheckBoxVisible = false;
	/**
	 * 0 ties selection to getmPosList2 and updateCachePos2, and 1 ties it to getmPosList1 and
	 * updateCachePos1; any other value makes taps do nothing.
	 */
	private int mIsWhereFlag = 0;
	
	public BaseTextAdapter(Context mContext, List<BaseText> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		final BaseText text = mList.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_base_text, null);
			viewHolder.contentArea = (LinearLayout) convertView.findViewById(R.id.content);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name);
			viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
			viewHolder.checkboxArea = (LinearLayout) convertView.findViewById(R.id.checkbox_area);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.nameTv.setText(text.getmNames());
		if(mIsCheckBoxVisible) {
			viewHolder.checkboxArea.setVisibility(View.VISIBLE);
			// The box is disabled so that taps go to the content area listener; the box only
			// mirrors the item's state.
			viewHolder.checkBox.setEnabled(false);
			// A new listener is attached on every bind and captures this position's item, so a
			// reused view acts on the item it now shows.
			viewHolder.contentArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onSelectLogic(text);
				}
			});

		} else {
			// In plain-list mode the box is hidden, though its checked state below is still set
			// from the item.
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		// Applied in both modes so that a reused view never shows the previous item's check state.
		viewHolder.checkBox.setChecked(text.ismIsSelect());
		return convertView;
	}

	public void updateList(ArrayList<BaseText> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

	static final class ViewHolder {
		LinearLayout contentArea;
		TextView nameTv;
		CheckBox checkBox; 
		LinearLayout checkboxArea;
	}
	
	/**
	 * Turns on selection mode and chooses which Cache list backs it; no method turns the mode off.
	 */
	public void setCheckBoxVisible(int whereFlag) {
		this.mIsCheckBoxVisible = true;
		this.mIsWhereFlag=whereFlag;
	}
	
	// 最多选择5项，已达上限时只能取消已选项
	public void onSelectLogic(BaseText text){
		if(mIsWhereFlag ==0) {
			
			// With five or more selections, tapping a selected item deselects it and updates the
			// Cache, while tapping an unselected item only shows the limit toast; a null list
			// counts as below the limit.
			if(Cache.getCache().getmPosList2()!=null&&Cache.getCache().getmPosList2().size()>=5) {
				if(text.ismIsSelect()){
					// The item is known to be selected here, so this always clears the flag.
					text.setmIsSelect(text.ismIsSelect()?false:true);
					Cache.getCache().updateCachePos2(text);
					notifyDataSetChanged();
				}else{
					SmartToast.makeText(mContext, R.string.jobs_jobs_max_select_limit, Toast.LENGTH_LONG).show();
				}
			}else {
				// Below five selections, or with a null list, the tap toggles the item either way.
				text.setmIsSelect(text.ismIsSelect()?false:true);
				Cache.getCache().updateCachePos2(text);
				notifyDataSetChanged();
			}
		}else if(mIsWhereFlag ==1){
			// The same five-item rule, applied to the first Cache list when the where flag is 1.
			if(Cache.getCache().getmPosList1()!=null&&Cache.getCache().getmPosList1().size()>=5) {
				if(text.ismIsSelect()){
					text.setmIsSelect(text.ismIsSelect()?false:true);
					Cache.getCache().updateCachePos1(text);
					notifyDataSetChanged();
				}else{
					SmartToast.makeText(mContext, R.string.jobs_jobs_max_select_limit, Toast.LENGTH_LONG).show();
				}
			}else {
				text.setmIsSelect(text.ismIsSelect()?false:true);
				Cache.getCache().updateCachePos1(text);
				notifyDataSetChanged();
			}
		}
		
	}
	
}
