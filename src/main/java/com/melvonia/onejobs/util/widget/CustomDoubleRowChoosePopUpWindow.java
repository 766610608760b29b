/*
 * Keeps the right wheel in step with the left. The map's keys are copied once into mFirstDatas,
 * and every change of the left wheel rebuilds the right wheel from the chosen key's list. That
 * list is kept in mSecondDatas so confirm can read the selected text back by index. The map is
 * held by reference and looked up again on each change. setDefaultSelect must move the left wheel
 * first, because the right wheel's items depend on it.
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

/**
 * Two linked wheels over a map (for example year -> months, lowest salary -> highest salaries):
 * the left wheel shows the map's keys in its iteration order, the right one the list of the chosen
 * key. Confirm reports both texts as StringKeys (key and value alike) together with the flag.
 */
public class CustomDoubleRowChoosePopUpWindow extends PopupWindow implements
		OnWheelChangedListener, OnClickListener {

	private WheelView mFirstWheelView;
	private WheelView mSecondWheelView;
	private Context mContext;
	/**
	 * Looked up on every change of the left wheel, not copied.
	 */
	private Map<String, List<String>> mMap;
	private String[] mFirstDatas;
	/**
	 * Items of the right wheel for the current left key. It is never empty; a missing or empty
	 * list gives one blank entry.
	 */
	private String[] mSecondDatas;
	private OnWheelChangeCaLLBack mOnWheelChangeCaLLBack;
	private View mView;
	private int mFlag;

	public CustomDoubleRowChoosePopUpWindow(Context context, Map<String, List<String>> map,
			OnWheelChangeCaLLBack onWheelChangeCaLLBack, int flag) {
		mContext = context;
		mMap = map;
		mOnWheelChangeCaLLBack = onWheelChangeCaLLBack;
		mFlag = flag;
		// Key order is the map's iteration order, fixed at this point, so keys added to the map
		// later are not shown.
		mFirstDatas = new ArrayList<String>(map.keySet()).toArray(new String[0]);

		mView = LayoutInflater.from(mContext).inflate(R.layout.custom_popop_double_row, null);
		mView.findViewById(R.id.confirm).setOnClickListener(this);
		mView.findViewById(R.id.cancel).setOnClickListener(this);
		mFirstWheelView = (WheelView) mView.findViewById(R.id.id_datas);
		mFirstWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mFirstDatas));
		mFirstWheelView.addChangingListener(this);
		mSecondWheelView = (WheelView) mView.findViewById(R.id.id_datas2);
		// Fills the right wheel for left index 0.
		updateSecondItems();

		this.setOutsideTouchable(true);
		this.setContentView(mView);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.pop_up_window_anim);
	}

	/**
	 * Rebuilds the right wheel from the list of the left wheel's current key; a key without a
	 * list gives one blank entry.
	 */
	private void updateSecondItems() {
		List<String> list = null;
		if (mFirstDatas.length > 0) {
			// An empty map skips the lookup and leaves list null.
			list = mMap.get(mFirstDatas[mFirstWheelView.getCurrentItem()]);
		}
		mSecondDatas = (list != null && list.size() > 0) ? list.toArray(new String[0]) : new String[] { "" };
		mSecondWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mSecondDatas));
		// Each rebuild returns the right wheel to its first item.
		mSecondWheelView.setCurrentItem(0);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mFirstWheelView) {
			updateSecondItems();
		}
	}

	private StringKey newKey(String text) {
		StringKey sk = new StringKey();
		sk.setKey(text);
		sk.setValues(text);
		return sk;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.confirm:
			// With an empty map there is nothing to report, so confirm only dismisses.
			if (mFirstDatas.length > 0) {
				mOnWheelChangeCaLLBack.onChange(mFlag, newKey(mFirstDatas[mFirstWheelView.getCurrentItem()]),
						newKey(mSecondDatas[mSecondWheelView.getCurrentItem()]));
			}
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
	 * Selects first on the left wheel, then second among its list; a text that is not there
	 * leaves that wheel where it is.
	 */
	public void setDefaultSelect(String first, String second) {
		for (int i = 0; i < mFirstDatas.length; i++) {
			if (mFirstDatas[i].equals(first)) {
				mFirstWheelView.setCurrentItem(i);
				// setCurrentItem may not report a change when the index stays the same.
				updateSecondItems();
				break;
			}
		}
		// Searches the list of the left key now selected, which is why the left wheel is set
		// first.
		for (int j = 0; j < mSecondDatas.length; j++) {
			if (mSecondDatas[j].equals(second)) {
				mSecondWheelView.setCurrentItem(j);
				break;
			}
		}
	}
}
