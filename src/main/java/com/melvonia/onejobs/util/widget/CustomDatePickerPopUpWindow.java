/*
 * A popup of three wheels whose item indexes map straight to numbers: year is index + 1950, month
 * is index + 1 and day is index + 1. The year wheel ends at the calendar year read when the popup
 * is built. Whenever the year or month wheel changes, updateDays rebuilds the day wheel's adapter
 * for that month's length. Confirm converts the three indexes and passes them to the callback with
 * the caller's flag, then dismisses.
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

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Birth date picker: year, month and day wheels, the day wheel following the length of the chosen
 * month. Confirm reports three StringKeys whose keys are the numbers ("1990", "5", "3") and whose
 * values are the shown texts, together with the flag.
 */
public class CustomDatePickerPopUpWindow extends PopupWindow implements
		OnWheelChangedListener, OnClickListener {

	/**
	 * First year on the year wheel; index 0 maps to it.
	 */
	private static final int START_YEAR = 1950;

	private WheelView mYearWheelView;
	private WheelView mMonthWheelView;
	private WheelView mDayWheelView;
	private Context mContext;
	private OnWheelChangeCaLLBack mOnWheelChangeCaLLBack;
	private View mView;
	private int mFlag;
	/**
	 * Last year on the year wheel: the current year at construction.
	 */
	private int mEndYear;

	public CustomDatePickerPopUpWindow(Context context, OnWheelChangeCaLLBack onWheelChangeCaLLBack, int flag) {
		mContext = context;
		mOnWheelChangeCaLLBack = onWheelChangeCaLLBack;
		mFlag = flag;
		mEndYear = Calendar.getInstance().get(Calendar.YEAR);

		mView = LayoutInflater.from(mContext).inflate(R.layout.custom_date_picker_popup_window, null);
		mView.findViewById(R.id.confirm).setOnClickListener(this);
		mView.findViewById(R.id.cancel).setOnClickListener(this);
		mYearWheelView = (WheelView) mView.findViewById(R.id.id_datas);
		mMonthWheelView = (WheelView) mView.findViewById(R.id.id_datas2);
		mDayWheelView = (WheelView) mView.findViewById(R.id.id_datas3);
		// Each label is the number with the unit text appended.
		mYearWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, texts(START_YEAR, mEndYear, "年")));
		mMonthWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, texts(1, 12, "月")));
		// Opens on a twenty-year-old's birth year.
		mYearWheelView.setCurrentItem(Math.max(0, mEndYear - 20 - START_YEAR));
		mMonthWheelView.setCurrentItem(0);
		// Fills the day wheel for the starting year and month. This runs before the listeners are
		// attached, so the first build does not go through onChanged.
		updateDays();
		mYearWheelView.addChangingListener(this);
		mMonthWheelView.addChangingListener(this);

		this.setOutsideTouchable(true);
		this.setContentView(mView);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.pop_up_window_anim);
	}

	private static String[] texts(int from, int to, String unit) {
		// The range is inclusive: texts(1, 12, unit) gives 12 labels.
		String[] texts = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			texts[i - from] = i + unit;
		}
		return texts;
	}

	private int getYear() {
		// Converts an index to a year; index 40 is 1990.
		return START_YEAR + mYearWheelView.getCurrentItem();
	}

	private int getMonth() {
		return mMonthWheelView.getCurrentItem() + 1;
	}

	/** Rebuilds the day wheel for the chosen month, keeping the day when it still exists. */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time fields, so only the year, month and day set next take
		// part.
		calendar.clear();
		// Calendar months are zero-based, hence getMonth() - 1. February 2000 gives 29 days and
		// February 2001 gives 28.
		calendar.set(getYear(), getMonth() - 1, 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int current = mDayWheelView.getCurrentItem();
		mDayWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, texts(1, days, "日")));
		// Clamps the previous day into the new month. Day 31 (index 30), chosen before switching
		// to April, becomes 30 (index 29).
		mDayWheelView.setCurrentItem(Math.min(Math.max(current, 0), days - 1));
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mYearWheelView || wheel == mMonthWheelView) {
			updateDays();
		}
	}

	private StringKey newKey(int number, String unit) {
		StringKey sk = new StringKey();
		sk.setKey("" + number);
		sk.setValues(number + unit);
		return sk;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.confirm:
			// The day is read straight from its wheel as index + 1.
			mOnWheelChangeCaLLBack.onChange(mFlag, newKey(getYear(), "年"), newKey(getMonth(), "月"),
					newKey(mDayWheelView.getCurrentItem() + 1, "日"));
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
	 * Shows the given date, given as numbers ("1990", "5", "3").
	 */
	public void setData(String year, String month, String day) {
		mYearWheelView.setCurrentItem(Integer.parseInt(year) - START_YEAR);
		mMonthWheelView.setCurrentItem(Integer.parseInt(month) - 1);
		// Year and month are set first so that the day wheel has that month's length before the
		// day is selected.
		updateDays();
		mDayWheelView.setCurrentItem(Integer.parseInt(day) - 1);
	}
}
