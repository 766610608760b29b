/*
 * Callbacks learn of a touch down, every scroll offset and the end of a gesture with the last
 * scroll direction. State carries across events: a down sets the first-scroll and dragging flags,
 * the next scroll change reports and clears the first flag, scroll changes set the direction, and
 * up or cancel clears dragging and reports the direction. A registered interception view group
 * takes over downward pulls made at the top.
 */
package com.cn.prinetix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that reports its scroll position and touch gestures to
 * {@link ObservableScrollViewCallbacks}.
 */
public class ObservableScrollView extends ScrollView implements Scrollable {

	private final List<ObservableScrollViewCallbacks> mCallbacks = new ArrayList<ObservableScrollViewCallbacks>();
	private int mPrevScrollY;
	/**
	 * Last offset from onScrollChanged; getCurrentScrollY returns this value.
	 */
	private int mScrollY;
	private ScrollState mScrollState = ScrollState.STOP;
	private boolean mFirstScroll;
	private boolean mDragging;
	private ViewGroup mTouchInterceptionViewGroup;
	private float mPrevMoveY;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		mScrollY = t;
		for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
			callbacks.onScrollChanged(t, mFirstScroll, mDragging);
		}
		mFirstScroll = false;
		// A growing offset sets UP and a shrinking one DOWN; an unchanged offset keeps the
		// previous state.
		if (mPrevScrollY < t) {
			mScrollState = ScrollState.UP;
		} else if (t < mPrevScrollY) {
			mScrollState = ScrollState.DOWN;
		}
		mPrevScrollY = t;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Seen here because a view's intercept call gets the down even when a child then handles
		// the gesture.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The first scroll after a touch down is flagged, and the gesture counts as dragging.
			mFirstScroll = mDragging = true;
			mScrollState = ScrollState.STOP;
			for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
				callbacks.onDownMotionEvent();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mPrevMoveY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float diffY = ev.getY() - mPrevMoveY;
				mPrevMoveY = ev.getY();
				// At the top and pulled further down: the interception view group gets the gesture.
				if (mTouchInterceptionViewGroup != null && getCurrentScrollY() == 0 && diffY > 0) {
					MotionEvent event = MotionEvent.obtainNoHistory(ev);
					// Shifts the coordinates by this view's left and top, from this view's frame
					// into its parent's.
					event.offsetLocation(getLeft(), getTop());
					mTouchInterceptionViewGroup.dispatchTouchEvent(event);
					event.recycle();
					// Consumed, so the scroll view does not move for this event.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
					// Reports the direction of the last scroll change, STOP when none happened
					// since the down.
					callbacks.onUpOrCancelMotionEvent(mScrollState);
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void addScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
		mCallbacks.add(listener);
	}

	@Override
	public void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
		mCallbacks.remove(listener);
	}

	@Override
	public void clearScrollViewCallbacks() {
		mCallbacks.clear();
	}

	@Override
	public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
		mTouchInterceptionViewGroup = viewGroup;
	}

	@Override
	public void scrollVerticallyTo(int y) {
		scrollTo(0, y);
	}

	@Override
	public int getCurrentScrollY() {
		return mScrollY;
	}

	@Override
	@Deprecated
	public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
		addScrollViewCallbacks(listener);
	}
}
