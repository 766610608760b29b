/*
 * Builds its star ImageViews once in the constructor from the XML attributes and keeps the lit
 * count in mCountSelected. setCountSelected is the one place that maps a count onto the stars'
 * selected state, and it is used both at start and on taps.
 */
package com.melvonia.onejobs.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvonia.onejobs.R;

/**
 * A row of stars; tapping a star selects it and every star before it. Set up from the XlHRatingBar
 * attributes: starCount, countSelected, stateResId (a drawable whose selected state is the lit
 * star), widthAndHeight, ratebar_dividerWidth and canEdit.
 */
public class MyRatingBar extends LinearLayout {

	private int mCountSelected;
	private OnRatingChangeListener mOnRatingChangeListener;

	public MyRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XlHRatingBar);
		int starCount = a.getInt(R.styleable.XlHRatingBar_starCount, 5);
		mCountSelected = a.getInt(R.styleable.XlHRatingBar_countSelected, 0);
		int stateResId = a.getResourceId(R.styleable.XlHRatingBar_stateResId, R.drawable.rating_bar);
		int size = a.getDimensionPixelSize(R.styleable.XlHRatingBar_widthAndHeight, LayoutParams.WRAP_CONTENT);
		int divider = a.getDimensionPixelSize(R.styleable.XlHRatingBar_ratebar_dividerWidth, 0);
		boolean canEdit = a.getBoolean(R.styleable.XlHRatingBar_canEdit, true);
		a.recycle();

		// Each star is a square of the same size; every star but the first is pushed right by the
		// divider width, so n stars have n-1 gaps.
		for (int i = 0; i < starCount; i++) {
			ImageView star = new ImageView(context);
			star.setImageResource(stateResId);
			LayoutParams lp = new LayoutParams(size, size);
			if (i > 0) {
				lp.leftMargin = divider;
			}
			addView(star, lp);
			// With canEdit false, no star gets a click listener, so the bar only shows its rating.
			if (canEdit) {
				// Captured per star: tapping the third star (i = 2) selects 3, which lights stars
				// 0 to 2, and the listener is given 3.
				final int count = i + 1;
				star.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setCountSelected(count);
						if (mOnRatingChangeListener != null) {
							mOnRatingChangeListener.onChange(count);
						}
					}
				});
			}
		}
		// Applies the XML countSelected: with 5 stars, a value of 7 lights all five, and 0 or less
		// lights none.
		setCountSelected(mCountSelected);
	}

	private void setCountSelected(int countSelected) {
		mCountSelected = countSelected;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i < countSelected);
		}
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		mOnRatingChangeListener = listener;
	}

	public interface OnRatingChangeListener {
		void onChange(int countSelected);
	}
}
