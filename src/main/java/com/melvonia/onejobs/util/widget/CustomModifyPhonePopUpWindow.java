/*
 * Builds a full-screen popup from custom_modify_popup whose confirm button hands the tap to the
 * listener given at construction and whose cancel button closes it; all setup happens in the
 * constructor, so the caller only shows it.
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
 * Asks whether to change the bound phone number: confirm (R.id.confirm) goes to the caller's
 * listener, cancel closes the popup.
 */
public class CustomModifyPhonePopUpWindow extends PopupWindow {

	private View mView;

	public CustomModifyPhonePopUpWindow(Context context, OnClickListener onConfirmClick) {
		mView = LayoutInflater.from(context).inflate(R.layout.custom_modify_popup, null);
		// The confirm tap does not dismiss the popup here, so closing it after confirming is left
		// to the caller's listener.
		mView.findViewById(R.id.confirm).setOnClickListener(onConfirmClick);
		mView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setOutsideTouchable(true);
		this.setContentView(mView);
		// MATCH_PARENT in both directions makes the popup cover the whole window, so the
		// background colour fills everything around the layout's own content.
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key events such as back while it is shown.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.pop_up_window_anim);
	}
}
