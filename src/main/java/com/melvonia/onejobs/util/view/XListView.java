/*
 * Turns a ListView's own touch and scroll callbacks into pull-to-refresh and load-more gestures.
 * onTouchEvent measures finger travel between move events and feeds it, slowed by OFFSET_RADIO,
 * into the header's layout height or the footer content's bottom margin. On release it decides
 * whether to start a refresh or a load, then springs the header back through mScroller, which
 * computeScroll steps frame by frame. mPullRefreshing and mPullLoading are the busy flags shared
 * by the gesture code, the footer tap and the idle-scroll check; only stopRefresh, stopLoadMore or
 * disabling load-more clear them.
 */
package com.melvonia.onejobs.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.melvonia.onejobs.R;

/**
 * A ListView with a pull-down refresh header (layout xlistview_header) and a load-more footer
 * (layout xlistview_footer). Pulling the header past its own height and releasing calls
 * onRefresh; reaching the end of the list, pulling the footer up or tapping it calls onLoadMore.
 * Both stay busy until the caller answers with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Pull distance is divided by this so the header follows the finger at a slower pace. */
	private static final float OFFSET_RADIO = 1.8f;
	/** Footer pulled up further than this (px) loads more on release. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Milliseconds the header takes to spring back after a release or stopRefresh.
	 */
	private static final int SCROLL_DURATION = 400;

	/**
	 * States passed to setHeaderState and setFooterState: NORMAL shows the pull hint, READY shows
	 * the release hint and turns the header arrow over, LOADING shows the progress bar.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private IXListViewListener mListViewListener;
	/**
	 * The caller's scroll listener. The view stays registered as ListView's real listener and
	 * forwards every callback here.
	 */
	private OnScrollListener mScrollListener;
	private Scroller mScroller;
	/**
	 * Raw Y of the previous touch event, or -1 when no gesture is in progress, so the first event
	 * of a gesture seeds it instead of producing a jump.
	 */
	private float mLastY = -1;

	/**
	 * Its layout height is the visible header height, which starts at 0. Bottom gravity anchors
	 * the content to its lower edge.
	 */
	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintTv;

	private LinearLayout mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintTv;
	/**
	 * Makes setAdapter add the footer row only once, even when the adapter is replaced.
	 */
	private boolean mIsFooterReady = false;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	/**
	 * Off until setPullLoadEnable(true). While off, the footer content is GONE and startLoadMore
	 * returns at once.
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context);
		// Goes through super because the override of setOnScrollListener below only stores the
		// caller's listener.
		super.setOnScrollListener(this);

		// The header is a container whose height is the visible part of the inflated content.
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(android.view.Gravity.BOTTOM);
		mHeaderContent = LayoutInflater.from(context).inflate(R.layout.xlistview_header, mHeaderView, false);
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// ListView measures a row whose height is 0 as unbounded, so the header sits in a holder row
		// (a LinearLayout, which keeps a height of 0).
		LinearLayout headerHolder = new LinearLayout(context);
		headerHolder.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderArrow = (ImageView) mHeaderContent.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderContent.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintTv = (TextView) mHeaderContent.findViewById(R.id.xlistview_header_hint_textview);
		// Sets up the arrow, progress bar and hint before the header can first be shown.
		setHeaderState(STATE_NORMAL);
		// The holder becomes row 0, which is what the getFirstVisiblePosition() == 0 checks in
		// onTouchEvent test against.
		addHeaderView(headerHolder, null, false);

		mFooterView = new LinearLayout(context);
		mFooterContent = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, mFooterView, false);
		mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterProgressBar = (ProgressBar) mFooterContent.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintTv = (TextView) mFooterContent.findViewById(R.id.xlistview_footer_hint_textview);
		// A tap takes the same guarded path as a pull, so startLoadMore ignores it while load-more
		// is disabled or busy.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Hidden until the caller enables load-more.
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, so it stays the last row; it is not selectable, so item clicks
		// never receive it.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE keeps the content laid out but hidden. Pulling stays blocked because
		// onTouchEvent checks mEnablePullRefresh.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			// Clears the busy flag so that a load cut short by disabling does not block the next
			// load after re-enabling.
			mPullLoading = false;
			mFooterContent.setVisibility(View.GONE);
		} else {
			setFooterState(STATE_NORMAL);
			mFooterContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ends a refresh by restoring the pull hint. With mPullRefreshing now false, resetHeaderHeight
	 * animates the header down to 0. A call made while not refreshing does nothing.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * Only the footer's look changes here; its margin was already reset on release, so nothing
	 * needs to animate.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The listener is stored for forwarding only. Passing it to super would replace this
		// view's own listener and stop the idle load-more check.
		mScrollListener = l;
	}

	/**
	 * Returns the height of the header content, which is the threshold past which a release starts
	 * a refresh. Before the first layout getHeight is 0, so the content is measured unconstrained
	 * instead. If that also gives 0, the fallback is 60 dp, for example 180 px at density 3.0.
	 */
	private int getHeaderContentHeight() {
		int height = mHeaderContent.getHeight();
		if (height <= 0) {
			mHeaderContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = mHeaderContent.getMeasuredHeight();
		}
		if (height <= 0) {
			height = (int) (60 * getResources().getDisplayMetrics().density);
		}
		return height;
	}

	private int getHeaderVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// Negative heights clamp to 0, so an upward drag can close the header but never shrink it
		// below zero.
		lp.height = height < 0 ? 0 : height;
		mHeaderView.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		if (mHeaderArrow != null) {
			mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
			// The arrow turns over in READY to signal that releasing now will refresh.
			mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		}
		if (mHeaderProgressBar != null) {
			mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		}
		if (mHeaderHintTv != null) {
			if (state == STATE_READY) {
				mHeaderHintTv.setText(R.string.xlistview_header_hint_ready);
			} else if (state == STATE_LOADING) {
				mHeaderHintTv.setText(R.string.xlistview_header_hint_loading);
			} else {
				mHeaderHintTv.setText(R.string.xlistview_header_hint_normal);
			}
		}
	}

	private void setFooterState(int state) {
		if (mFooterProgressBar != null) {
			// The footer has no arrow. LOADING swaps the hint for the progress bar, which is GONE
			// otherwise so it takes no room.
			mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		}
		if (mFooterHintTv != null) {
			mFooterHintTv.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
			// Every state other than READY sets the normal text, LOADING included, although the
			// hint is hidden while loading.
			mFooterHintTv.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	private int getFooterBottomMargin() {
		// The footer is pulled up by growing this bottom margin below its content, not by changing
		// its height.
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = margin < 0 ? 0 : margin;
		mFooterContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// delta has already been divided by OFFSET_RADIO and is truncated here to whole pixels, so
		// a move worth less than 1 px is dropped.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		// While a refresh runs, the header keeps its LOADING look however far it is pulled.
		if (mEnablePullRefresh && !mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > getHeaderContentHeight() ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at its top so the growing header pushes the rows down instead of
		// scrolling out of view.
		setSelection(0);
	}

	/** Springs the header back: fully closed, or to its own height while refreshing. */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header no taller than its content is left where it is rather than
		// grown back out.
		if (mPullRefreshing && height <= getHeaderContentHeight()) {
			return;
		}
		// Example: a header released at 300 px while refreshing, with 180 px of content, animates
		// from 300 to 180 over 400 ms. Without a refresh it animates to 0.
		int finalHeight = mPullRefreshing ? getHeaderContentHeight() : 0;
		// The Scroller only animates a y value; computeScroll copies that value into the header
		// height on each frame.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// The redraw makes computeScroll run, which starts the stepping.
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// delta is positive for an upward pull because onTouchEvent negates deltaY.
		int height = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// The footer turns READY only once the margin passes 50 px. Example: 90 px of finger
			// travel gives exactly 50 after dividing by 1.8, which is not yet enough.
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		if (getFooterBottomMargin() > 0) {
			// Snaps back at once, without the header's animation.
			setFooterBottomMargin(0);
		}
	}

	/**
	 * With no listener set, the header stays in LOADING until stopRefresh is called.
	 */
	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Skips the call while a load is running or while disabled. A load-more never starts while
		// a refresh is running.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds mLastY when the first event seen is not ACTION_DOWN, so the first move yields no
		// jump.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header has priority over the footer. At the top of the list a downward move
			// opens it, and while it is open any move resizes it, so pushing up shrinks it before
			// the list scrolls.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// Upward moves have a negative deltaY, so negating it makes the margin grow.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Marks the gesture as ended for the seeding check at the top of this method.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// The refresh is started before the reset so that resetHeaderHeight sees
				// mPullRefreshing and stops at the content height instead of closing.
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > getHeaderContentHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				// A margin over 50 px on release loads more, and startLoadMore still applies its
				// own guards.
				if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		default:
			break;
		}
		// The event is always passed on, so ListView keeps scrolling and handling clicks alongside
		// the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the animation ends, which stops the frame loop.
		if (mScroller.computeScrollOffset()) {
			setHeaderVisibleHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Coming to rest on the last row loads the next page.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
