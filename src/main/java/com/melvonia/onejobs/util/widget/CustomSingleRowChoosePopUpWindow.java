/*
 * Shows a popup with one wheel listing the display values of a list of StringKey items and keeps
 * mKey in step with the wheel position. On confirm it passes that item and the caller's flag to
 * the callback, then dismisses; cancel only dismisses.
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

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class CustomSingleRowChoosePopUpWindow extends PopupWindow implements
		OnWheelChangedListener, OnClickListener {

	private WheelView mWheelView;
	private Context mContext;
	private String[] mDatas;
	private OnWheelChangeCaLLBack mOnWheelChangeCaLLBack;
	private View view;
	private int mFlag;
	private List<StringKey> mList;
	private StringKey mKey;
	/**
	 * Copies the strings into an array in list order, so array index i is the wheel index of list
	 * item i; a null list gives null.
	 */
	private String[] getNameStrings(ArrayList<String> list) {
		String[] names = null;
		if (list != null) {
			int size = list.size();
			names = new String[size];
			for (int m = 0; m < size; m++) {
				names[m] = list.get(m);
			}
		}
		return names;
	}

	public CustomSingleRowChoosePopUpWindow(Context context,
			List<StringKey> list, OnWheelChangeCaLLBack onWheelChangeCaLLBack,
			int flag) {
		mOnWheelChangeCaLLBack = onWheelChangeCaLLBack;
		mContext = context;
		mList = list;
		// A null or empty list returns here before any view is inflated or any window setting is
		// applied, so mWheelView stays null and setCurrentItem or setDefaultSelect must not be
		// called on such an instance.
		if (mList != null && mList.size() > 0) {
			ArrayList<String> list2 = new ArrayList<>();
			for (StringKey key : mList) {
				list2.add(key.getValues());
			}
			mDatas = getNameStrings(list2);
		} else {
			return;
		}

		// The wheel starts at index 0, so confirming without scrolling reports the first item.
		mKey = mList.get(0);

		view = LayoutInflater.from(mContext).inflate(
				R.layout.custom_popop_single_row, null);
		view.findViewById(R.id.confirm).setOnClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		mWheelView = (WheelView) view.findViewById(R.id.id_datas);
		mFlag = flag;
		if (mDatas != null) {
			mWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
					mDatas));
			mWheelView.addChangingListener(this);
		}
		this.setOutsideTouchable(true);
		this.setContentView(view);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.pop_up_window_anim);
	}

	public void setCurrentItem(int current) {
		mWheelView.setCurrentItem(current);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// mDatas was built in mList order, so the new wheel index picks the matching StringKey
		// directly.
		mKey=mList.get(newValue);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.confirm:
			mOnWheelChangeCaLLBack.onChange(mFlag, mKey);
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
	 * Selects the first entry whose display value equals select; if none matches, the wheel stays
	 * where it is.
	 */
	public void setDefaultSelect(String select) {
		if (mDatas != null) {
			for (int i = 0; i < mDatas.length; i++) {
				if (mDatas[i].equals(select)) {
					mWheelView.setCurrentItem(i);
					break;
				}
			}
		}
	}

}
