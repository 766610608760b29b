/*
 * Builds a full-screen popup from custom_take_photo_popup offering a camera and an album button,
 * both reported to one caller listener, and a cancel button that dismisses it; the constructor
 * does all setup, so the caller only shows it.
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

/**
 * Asks where a picture comes from: the camera (R.id.btn_take_photo) or the album
 * (R.id.btn_pick_photo); both taps go to the caller's listener, cancel closes the popup.
 */
public class CustomTakePhotoPopUpWindow extends PopupWindow {

	private View mView;

	public CustomTakePhotoPopUpWindow(Context context, OnClickListener itemsOnClick) {
		mView = LayoutInflater.from(context).inflate(R.layout.custom_take_photo_popup, null);
		// One listener serves both picture buttons, so it has to tell them apart by the clicked
		// view's id; neither tap dismisses the popup here.
		mView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		mView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		mView.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setOutsideTouchable(true);
		this.setContentView(mView);
		// Filling the window in both directions lets the background colour cover everything
		// outside the layout's own content.
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.pop_up_window_anim);
	}
}
