/*
 * Shows a centred dialog with two wheel pickers. The year wheel takes its labels from a list the
 * caller passes in. The month wheel shows twelve labels built in the constructor. onCreate sizes
 * the window and then calls initView, which converts both lists to arrays, binds them to the
 * wheels and wires the confirm view to dismiss the dialog.
 */
package com.melvonia.onejobs.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.Utility;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * @Description: 选择日期dialog
 */
public class DateYMSpinnerDailog extends Dialog implements OnWheelChangedListener, OnClickListener {

	private Context mContext;
	private WheelView mYearsView;
	private WheelView mMonthsView;
	private OnWheelChangeCaLLBack mOnWheelChangeCaLLBack;
	private TextView mSureTv;
	private ArrayList<String> mYearsDatas;
	private ArrayList<String> mMonthsDatas = new ArrayList<String>();

	/**
	 * With this constructor the years list and callback stay null and the months list stays empty,
	 * so getNameStrings returns null for years and initView attaches no adapters.
	 */
	public DateYMSpinnerDailog(Context context) {
		super(context, R.style.customPopUpDialogTheme);
		this.mContext = context;
	}
	
	public DateYMSpinnerDailog(Context context, ArrayList<String> yearsDatas, OnWheelChangeCaLLBack onWheelChangeCaLLBack) {
		super(context, R.style.customPopUpDialogTheme);
		this.mContext = context;
		this.mYearsDatas = yearsDatas;
		// Builds month labels "1月" through "12月", so wheel index 0 is January and index 11 is
		// December.
		for (int i = 1; i <= 12; i++) {
			this.mMonthsDatas.add(i + "月");
		}
		this.mOnWheelChangeCaLLBack = onWheelChangeCaLLBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window mWindow = this.getWindow();
		mWindow.setGravity(Gravity.CENTER);
		this.setContentView(R.layout.custom_view_date_ym_spinner);
		LayoutParams lp = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER_VERTICAL);
		Utility.getScreenSize(mContext);
		// The division happens before the multiplication, so the width is truncated first: a 1080
		// px screen gives 1080 / 5 = 216, then 216 * 4 = 864 px, and a 1082 px screen also gives
		// 864.
		lp.width = Constant.SCREEN_WIDTH / 5 * 4;
		mWindow.setAttributes(lp);
		mWindow.setBackgroundDrawable(new BitmapDrawable());
		this.setCanceledOnTouchOutside(false);
		initView();
	}
	/**
	 * 
	 * @description 初始化控件
	 */
	private void initView() {
		mYearsView = (WheelView) findViewById(R.id.id_years);
		mMonthsView = (WheelView) findViewById(R.id.id_months);
		String[] yearsData = getNameStrings(mYearsDatas);
		String[] monthsData = getNameStrings(mMonthsDatas);
		// Both wheels get adapters and change listeners only when the years list was supplied; the
		// month wheel is left without an adapter otherwise.
		if (yearsData != null) {
			mYearsView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, yearsData));
			mMonthsView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, monthsData));
			mYearsView.addChangingListener(this);
			mMonthsView.addChangingListener(this);
		}
		// Index 2 selects the third month label, "3月"; index 10 selects the eleventh entry of the
		// caller's years list.
		mMonthsView.setCurrentItem(2);
		mYearsView.setCurrentItem(10);
		mSureTv = (TextView) findViewById(R.id.sure);
		mSureTv.setOnClickListener(this);
	}
	
	/**
	 * Copies the list into an array in the same order; a null list yields null, while an empty
	 * list yields a zero-length array, which still passes the null check in initView.
	 */
	private String[] getNameStrings(ArrayList<String> datas) {
		String mWeepName[] = null;
		if (datas != null) {
			int size = datas.size();
			mWeepName = new String[size];
			for (int i = 0; i < size; i++) {
				mWeepName[i] = datas.get(i);
			}
		}
		return mWeepName;
	}
	
	
	public void onDestroy() {
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}
	/**
	 * Only the confirm view is handled, and it just dismisses; clicks from any other view fall
	 * through the switch untouched.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.sure:
			dismiss();
			break;
		}
	}
	
}
