/*
 * Shows a popup offering standard and master resume-writing buttons. Both buttons report to the
 * caller's listener. The completion percentage decides which buttons appear. Tapping the backdrop
 * view, or releasing a touch above the panel, dismisses the popup.
 */
package com.melvonia.onejobs.util.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.melvonia.onejobs.R;

public class ResumePopUpWindow extends PopupWindow {
	private View view;
	private Context mContext;
	private Button standard_write;
	private Button master_write;

	public ResumePopUpWindow(Context context, OnClickListener itemsOnClick, int completePercent) {
		mContext = context;
		view = LayoutInflater.from(mContext).inflate(R.layout.custom_resume_write_popup, null);
		standard_write = (Button) view.findViewById(R.id.standard_write);
		master_write = (Button) view.findViewById(R.id.master_write);

		// The view with id "view" acts as a backdrop; any click on it closes the popup.
		view.findViewById(R.id.view).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Strictly above 70 shows only the highlighted master button: 71 hides the standard
		// button, while 70 shows both in their default style.
		if (completePercent > 70) {
			standard_write.setVisibility(View.GONE);
			master_write.setVisibility(View.VISIBLE);
			master_write.setTextColor(context.getResources().getColor(R.color.white));
			master_write.setBackgroundResource(R.drawable.resume_master_down);
		} else {
			standard_write.setVisibility(View.VISIBLE);
			master_write.setVisibility(View.VISIBLE);
		}
		standard_write.setOnClickListener(itemsOnClick);
		master_write.setOnClickListener(itemsOnClick);

		this.setOutsideTouchable(true);
		// Consumes all touches on the content view and dismisses on release when the touch y is
		// above pop_layout's top, for example a release at 100 with the panel top at 300.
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
		this.setAnimationStyle(R.style.pop_up_window_anim);
	}
}
