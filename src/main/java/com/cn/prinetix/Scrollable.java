package com.cn.prinetix;

import android.view.ViewGroup;

/**
 * 父类,任意一个侦听器与目标侦听器关联  interface for listening scroll view events.
 * @hide
 */
public interface Scrollable {
	/**
	 * Adds a callback; pair each add with removeScrollViewCallbacks, or use
	 * clearScrollViewCallbacks to drop them all.
	 */
	public void addScrollViewCallbacks(ObservableScrollViewCallbacks listener);

	public void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener);

	public void clearScrollViewCallbacks();

	public void setTouchInterceptionViewGroup(ViewGroup viewGroup);

	public void scrollVerticallyTo(int y);

	public int getCurrentScrollY();

	/**
	 * @deprecated Use {@link #addScrollViewCallbacks(ObservableScrollViewCallbacks)} instead.
	 * @see #addScrollViewCallbacks(ObservableScrollViewCallbacks)
	 */
	@Deprecated
	public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);
}
