/*
 * Shows a popup with three linked wheels for province, city and area, fed by a province-to-cities
 * map and a city-to-areas map. On confirm it hands the chosen three StringKey values and the
 * caller's flag to the callback. Moving the province wheel rebuilds the city and area wheels, and
 * moving the city wheel rebuilds the area wheel. Each rebuild resets the lower wheels to index 0
 * and refreshes mProvinceSk, mCitySk and mAreaSk. A level with no entries shows one blank row and
 * its key is null.
 */
package com.melvonia.onejobs.util.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class CustomWorkPlacePopUpWindow extends PopupWindow implements
		OnWheelChangedListener, OnClickListener {

	private WheelView mProvinceWheelView;
	private WheelView mCityWheelView;
	private WheelView mAreaWheelView;
	private Context mContext;
	private String[] mDatas;
	private Map<StringKey, List<StringKey>> mProvinceCityMap;
	/**
	 * Looked up with the city StringKey objects taken from the lists in mProvinceCityMap.
	 */
	private Map<StringKey, List<StringKey>> mCityAreaMap;

	private String[] seconds;
	private String[] areas;
	private OnWheelChangeCaLLBack mOnWheelChangeCaLLBack;
	/**
	 * Province order comes from iterating the caller's map, so it follows that Map's iteration
	 * order; index i here is province wheel index i.
	 */
	List<StringKey> listProVince = new ArrayList<StringKey>();
	private View mView;
	private int mFlag;
	private StringKey mProvinceSk;
	private StringKey mCitySk;
	private StringKey mAreaSk;

	private String[] getNameStrings(List<StringKey> list) {
		String[] names = null;
		if (list != null) {
			int size = list.size();
			names = new String[size];
			for (int m = 0; m < size; m++) {
				names[m] = list.get(m).getValues();
			}
		}
		return names;
	}

	public CustomWorkPlacePopUpWindow(Context context,
			Map<StringKey, List<StringKey>> map,
			Map<StringKey, List<StringKey>> areamap,
			OnWheelChangeCaLLBack onWheelChangeCaLLBack, int flag) {
		mOnWheelChangeCaLLBack = onWheelChangeCaLLBack;
		mContext = context;
		mProvinceCityMap = map;
		mCityAreaMap = areamap;

		// The province map is iterated directly, so it must not be null.
		for (Map.Entry<StringKey, List<StringKey>> entry : map.entrySet()) {
			listProVince.add(entry.getKey());
		}

		mDatas = getNameStrings(listProVince);

		mView = LayoutInflater.from(mContext).inflate(
				R.layout.custom_popup_three_row, null);
		mView.findViewById(R.id.confirm).setOnClickListener(this);
		mView.findViewById(R.id.cancel).setOnClickListener(this);
		mProvinceWheelView = (WheelView) mView.findViewById(R.id.id_datas);
		mFlag = flag;
		if (mDatas != null) {
			mProvinceWheelView.setViewAdapter(new ArrayWheelAdapter<String>(
					mContext, mDatas));
			mProvinceWheelView.addChangingListener(this);
		}
		
		mCityWheelView = (WheelView) mView.findViewById(R.id.id_datas2);
		mCityWheelView.addChangingListener(this);
		mAreaWheelView = (WheelView) mView.findViewById(R.id.id_datas3);
		mAreaWheelView.addChangingListener(this);
		// City items must be built first: updateCityItems sets mProvinceSk, which updateAreaItems
		// uses to find the city list.
		updateCityItems();
		updateAreaItems();

		this.setOutsideTouchable(true);
		this.setContentView(mView);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.pop_up_window_anim);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mProvinceWheelView) {
			updateCityItems();
			updateAreaItems();
		} else if (wheel == mCityWheelView) {
			updateAreaItems();
		} else if (wheel == mAreaWheelView) {
			// Resolves the city by the city wheel index because mCitySk may lag behind; the
			// area key is null if the province or the city has no list.
			List<StringKey> cities = mProvinceCityMap.get(mProvinceSk);
			StringKey city = (cities != null && cities.size() > 0) ? cities.get(mCityWheelView.getCurrentItem()) : null;
			List<StringKey> listArea = city != null ? mCityAreaMap.get(city) : null;
			mAreaSk = (listArea != null && newValue < listArea.size()) ? listArea.get(newValue) : null;
		}
	}

	private void updateCityItems() {
		// With no provinces nothing is rebuilt, and mProvinceSk keeps its previous value, which is
		// null at construction.
		int pCurrent = mProvinceWheelView.getCurrentItem();
		if (listProVince.size()>0) {
			mProvinceSk = listProVince.get(pCurrent);
			List<StringKey> list = mProvinceCityMap.get(mProvinceSk);
			seconds = getNameStrings(list);
			// A province without a city list still gets one blank row so the wheel has an adapter;
			// mCitySk is then null.
			if (seconds==null) {
				seconds = new String[]{""};
			
			}
			mCityWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, seconds));
			// Resetting to index 0 keeps the city index within the new list's range before
			// updateAreaItems reads it.
			mCityWheelView.setCurrentItem(0);
			mCitySk = (list != null && list.size() > 0) ? list.get(0) : null;
		}
		
	}
	
	private void updateAreaItems() {
		int pCurrent = mCityWheelView.getCurrentItem();
		// The city is read from the selected province's list by the current city wheel index,
		// which is 0 right after updateCityItems.
		List<StringKey> list = mProvinceCityMap.get(mProvinceSk);
		if (list != null && list.size() > 0) {
			mCitySk = list.get(pCurrent);
			List<StringKey> listArea = mCityAreaMap.get(mCitySk);
			areas = getNameStrings(listArea);
			if(areas==null){
				areas = new String[]{""};
			}
			mAreaWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, areas));
			mAreaWheelView.setCurrentItem(0);
			mAreaSk = (listArea != null && listArea.size() > 0) ? listArea.get(0) : null;
		} else {
			areas = new String[]{""};
			mAreaWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, areas));
			mAreaWheelView.setCurrentItem(0);
			mAreaSk = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.confirm:
			// Any of the three keys may be null when its level has no entries.
			mOnWheelChangeCaLLBack.onChange(mFlag, mProvinceSk, mCitySk,
					mAreaSk);
			dismiss();
			break;
		case R.id.cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Matches each name against the display arrays held at that step, in province, city, area
	 * order. Only the first match is used, and a name that is not found leaves that wheel
	 * unchanged.
	 */
	public void setPlace(String province, String city, String area) {
		if (mDatas != null) {
			for (int i = 0; i < mDatas.length; i++) {
				if (mDatas[i].equals(province)) {
					mProvinceWheelView.setCurrentItem(i);
					break;
				}
			}
		}

		if (seconds != null) {
			for (int j = 0; j < seconds.length; j++) {
				if (seconds[j].equals(city)) {
					mCityWheelView.setCurrentItem(j);
					break;
				}
			}
		}

		if (areas != null) {
			for (int k = 0; k < areas.length; k++) {
				if (areas[k].equals(area)) {
					mAreaWheelView.setCurrentItem(k);
					break;
				}
			}
		}

	}
}
