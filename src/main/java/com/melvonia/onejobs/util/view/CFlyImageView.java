/*
 * Forwards the result of each measure pass to one optional listener right after ImageView has
 * measured itself, so a caller learns the final pixel size and can ask for an image decoded to fit
 * it.
 */
package com.melvonia.onejobs.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that reports its measured size, so callers can load a picture at the size it
 * will be shown.
 */
public class CFlyImageView extends ImageView {

	private OnMeasureListener mOnMeasureListener;

	public interface OnMeasureListener {
		public void onMeasureSize(int width, int height);
	}

	public CFlyImageView(Context context) {
		super(context);
	}

	public CFlyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CFlyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
		mOnMeasureListener = onMeasureListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mOnMeasureListener != null) {
			// Fires on every measure pass, which can happen several times in one layout and can
			// repeat the same size.
			mOnMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}
