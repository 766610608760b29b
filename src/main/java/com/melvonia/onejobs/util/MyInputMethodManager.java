/*
 * Lazily created singleton with two helpers that hide or show the soft keyboard for a given view,
 * each fetching InputMethodManager from that view's context.
 */
package com.melvonia.onejobs.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class MyInputMethodManager {

	private static MyInputMethodManager mInputMethodManager;

	private MyInputMethodManager(){}
	
	private static Object obj = new Object();
	
	public static MyInputMethodManager getInstance() {
		synchronized (new Object()) {			
			if(mInputMethodManager == null){
				synchronized (obj) {					
					mInputMethodManager = new MyInputMethodManager();
				}
			}
		}
		return mInputMethodManager;
	}
	
	/**
	 * 关闭键盘
	 * @param v
	 */
	public void onHideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Skips hiding when the input method is not active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 显示键盘
	 * @param v
	 */
	public void onShowKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example through
		// onHideKeyboard.
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);

	}
}
