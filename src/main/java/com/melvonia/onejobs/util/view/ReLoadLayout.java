/*
 * Inflates reload_layout into itself in both constructors and adds no behaviour of its own; its
 * children, the reload button among them, are reached through findViewById on this view or on its
 * page.
 */
package com.melvonia.onejobs.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvonia.onejobs.R;

/**
 * The panel shown when a page failed to load (layout reload_layout); the page listens to its
 * button R.id.btn_reload to ask again, and shows or hides the panel itself.
 */
public class ReLoadLayout extends LinearLayout {

	public ReLoadLayout(Context context) {
		super(context);
		init(context);
	}

	public ReLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.reload_layout, this, true);
	}
}
