/*
 * Inflates its child views from loading_layout into itself and switches one progress view and one
 * text view between two states. In the loading state the progress is visible and there is no
 * drawable; in the message state the progress is gone and there is an optional top drawable. Every
 * show call also makes the panel itself visible, and dissmissLoadingLayout hides the whole panel.
 */
package com.melvonia.onejobs.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvonia.onejobs.R;

/**
 * The loading panel of a page (layout loading_layout): a progress indicator with a text while the
 * page loads, or a message (optionally with an image above it) when there is nothing to show.
 */
public class LoadingLayout extends LinearLayout {

	private View mProgress;
	private TextView mTextTv;

	public LoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// attachToRoot true puts the layout's views inside this panel, so the ids below are found
		// among its own children.
		LayoutInflater.from(context).inflate(R.layout.loading_layout, this, true);
		mProgress = findViewById(R.id.loadingLayoutProgress);
		mTextTv = (TextView) findViewById(R.id.loadingLayoutText);
	}

	public void showLoading() {
		showLoading(getResources().getString(R.string.loading_text));
	}

	public void showLoading(int strId) {
		showLoading(getResources().getString(strId));
	}

	public void showLoading(String text) {
		setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.VISIBLE);
		// Clears any image a previous showMessage left above the text, so switching back to
		// loading shows only the words.
		mTextTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		mTextTv.setText(text);
	}

	public void showNoData() {
		showMessage(R.string.loading_fail_nodata);
	}

	public void showMessage(int strId) {
		showMessage(getResources().getString(strId), 0);
	}

	public void showMessage(String text) {
		showMessage(text, 0);
	}

	public void showMessage(int strId, int drawable) {
		showMessage(getResources().getString(strId), drawable);
	}

	/** drawable is a drawable resource shown above the text, or 0 for none. */
	public void showMessage(String text, int drawable) {
		setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
		// Passing 0 for the top slot removes any earlier image, so showNoData shows text only.
		mTextTv.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
		mTextTv.setText(text);
	}

	public void dissmissLoadingLayout() {
		setVisibility(View.GONE);
	}
}
