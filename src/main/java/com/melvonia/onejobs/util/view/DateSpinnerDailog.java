/*
 * Shows a centred picker dialog with one wheel over a list of strings from the caller, and passes
 * each selection to OnWheelChangeCaLLBack. The constructor reports an initial value. onCreate
 * sizes the window and builds the wheel, and every later wheel change forwards the newly selected
 * string. Tapping the sure view only closes the dialog, so the last value reported is the result.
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

public class DateSpinnerDailog extends Dialog implements OnWheelChangedListener,
		View.OnClickListener {

	private TextView mSureTv;
	private WheelView mYearsView;

	private Context mContext;
	private ArrayList<String> mDatas;

	private OnWheelChangeCaLLBack mOnWheelChangeCaLLBack;

	/**
	 * This constructor leaves mDatas and the callback unset, so initView attaches no adapter and
	 * no change listener to the wheel.
	 */
	public DateSpinnerDailog(Context context) {
		super(context, R.style.customPopUpDialogTheme);
		mContext = context;
	}

	public DateSpinnerDailog(Context context, ArrayList<String> datas,
			OnWheelChangeCaLLBack onWheelChangeCaLLBack) {
		super(context, R.style.customPopUpDialogTheme);
		mContext = context;
		mDatas = datas;
		mOnWheelChangeCaLLBack = onWheelChangeCaLLBack;
		// Reports the item at index 30 as the initial value, so datas must hold at least 31
		// entries or this throws. The wheel is moved to that item in initView.
		mOnWheelChangeCaLLBack.onChange(mDatas.get(30) + "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window theWindow = this.getWindow();
		theWindow.setGravity(Gravity.CENTER);
		this.setContentView(R.layout.custom_view_date_spinner);
		WindowManager.LayoutParams lp = theWindow.getAttributes();
		theWindow.setGravity(Gravity.CENTER_VERTICAL);
		Utility.getScreenSize(mContext);
		// Sets the dialog width to four fifths of the screen width, which is read after
		// Utility.getScreenSize runs. Integer division happens first, so 1080 / 5 * 4 = 864, while
		// 1082 gives 216 * 4 = 864 as well.
		lp.width = Constant.SCREEN_WIDTH / 5 * 4;
		theWindow.setAttributes(lp);
		// An empty BitmapDrawable replaces the themed window background, so only the layout's own
		// drawing shows around the content.
		theWindow.setBackgroundDrawable(new BitmapDrawable());
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		mYearsView = (WheelView) findViewById(R.id.id_years);
		String[] years = getNameStrings(mDatas);
		if (years != null) {
			mYearsView.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
					years));
			mYearsView.setCurrentItem(30);
			mYearsView.addChangingListener(this);
		}
		mSureTv = (TextView) findViewById(R.id.sure);
		mSureTv.setOnClickListener(this);
	}

	/**
	 * Copies the list into the array that ArrayWheelAdapter needs. A null list returns null, and
	 * initView then skips all wheel setup.
	 */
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
		// newValue is the wheel's new item index. It indexes mDatas directly because the adapter
		// was built from the same list in the same order.
		mOnWheelChangeCaLLBack.onChange(mDatas.get(newValue) + "");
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
	 * Receives the selected string each time the selection changes, and once from the constructor.
	 */
	public interface OnWheelChangeCaLLBack {
		void onChange(String value);
	}

}
