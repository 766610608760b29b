/*
 * Shows a centred picker dialog with two wheels and reports each change through
 * OnWheelChangeCaLLBack along with a type code. One wheel holds year strings from the caller. The
 * other holds twelve month labels built in the constructor. A change on the year wheel reports
 * type 1 with the year string, and a change on any other wheel reports type 2 with the month
 * label. Nothing is reported at construction: initView only sets the starting positions, and the
 * sure view only closes the dialog.
 */
package com.melvonia.onejobs.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.Utility;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class DateSpinnerDailog2 extends Dialog implements OnWheelChangedListener,
		View.OnClickListener {

	private TextView mSureTv;
	private WheelView mYearsView;
	private WheelView mMonthsView;
	private ArrayList<String> mMonthsDatas = new ArrayList<String>();

	private Context mContext;
	private ArrayList<String> mYearsDatas;

	private OnWheelChangeCaLLBack mOnWheelChangeCaLLBack;

	/**
	 * This constructor leaves mYearsDatas unset, so initView attaches neither adapter nor any
	 * listener but still sets the starting items.
	 */
	public DateSpinnerDailog2(Context context) {
		super(context, R.style.customPopUpDialogTheme);
		mContext = context;
	}

	public DateSpinnerDailog2(Context context, ArrayList<String> datas,
			OnWheelChangeCaLLBack onWheelChangeCaLLBack) {
		super(context, R.style.customPopUpDialogTheme);
		mContext = context;
		mYearsDatas = datas;
		// Builds the labels "1月" through "12月", so month index i holds the label for month i + 1.
		for (int i = 1; i <= 12; i++) {
			mMonthsDatas.add(i + "月");
		}
		mOnWheelChangeCaLLBack = onWheelChangeCaLLBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window theWindow = this.getWindow();
		theWindow.setGravity(Gravity.CENTER);
		this.setContentView(R.layout.custom_view_date_spinner2);
		WindowManager.LayoutParams lp = theWindow.getAttributes();
		theWindow.setGravity(Gravity.CENTER_VERTICAL);
		Utility.getScreenSize(mContext);
		// Uses the same four-fifths rule as the single-wheel dialog: with integer division, 720 /
		// 5 * 4 = 576.
		lp.width = Constant.SCREEN_WIDTH / 5 * 4;
		theWindow.setAttributes(lp);
		theWindow.setBackgroundDrawable(new BitmapDrawable());
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		mYearsView = (WheelView) findViewById(R.id.id_years);
		mMonthsView = (WheelView) findViewById(R.id.id_months);
		String[] years = getNameStrings(mYearsDatas);
		String[] months = getNameStrings(mMonthsDatas);
		// Only the year list can be null here, because mMonthsDatas is always filled at
		// construction. That null check therefore controls both adapters and both listeners.
		if (years != null) {
			mYearsView.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
					years));
			mMonthsView.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
					months));
			mYearsView.addChangingListener(this);
			mMonthsView.addChangingListener(this);
		}
		// Starts on month index 2, which is "3月", and on year index 10, the eleventh entry of the
		// year list.
		mMonthsView.setCurrentItem(2);
		mYearsView.setCurrentItem(10);
		mSureTv = (TextView) findViewById(R.id.sure);
		mSureTv.setOnClickListener(this);
	}

	private String[] getNameStrings(ArrayList<String> data) {
		if (data != null) {
			int size = data.size();
			String[] nameStrings = new String[size];
			for (int i = 0; i < size; i++) {
				nameStrings[i] = data.get(i);
			}
			return nameStrings;
		}
		return null;
	}

	public void onDestroy() {
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Compares the wheel by reference with mYearsView to choose the type, so any wheel other
		// than the year wheel is treated as the month wheel.
		if (wheel == mYearsView) {
			mOnWheelChangeCaLLBack.onChange(1, mYearsDatas.get(newValue) + "");
		} else {
			mOnWheelChangeCaLLBack.onChange(2, mMonthsDatas.get(newValue) + "");
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.sure:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * type is 1 for a year change and 2 for a month change, and value is the label selected on
	 * that wheel.
	 */
	public interface OnWheelChangeCaLLBack {
		void onChange(int type, String value);
	}

}
