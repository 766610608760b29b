/*
 * Follows the same refresh and load-more contract as XListView, but resizes the inflated header
 * content itself so the water drop inside stretches with it. Its thresholds are fixed dp heights
 * rather than the content's measured height. Touch moves change the content's layout height or the
 * footer's bottom margin, divided by OFFSET_RADIO. A release past mReadyHeight starts a refresh
 * and a release past 50 px starts a load, while mScroller, stepped in computeScroll, springs the
 * header to mRefreshingHeight or to 0. The busy flags clear only through stopRefresh, stopLoadMore
 * or disabling load-more.
 */
package com.melvonia.onejobs.util.view.waterlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.melvonia.onejobs.R;

/**
 * A ListView whose pull-down header (layout waterdroplistview_header) stretches a water drop;
 * released past the ready height it shows its progress bar and calls onRefresh. The footer
 * (layout waterdroplistview_footer) calls onLoadMore when the list comes to rest on its last row,
 * when pulled up or when tapped. Both stay busy until stopRefresh / stopLoadMore.
 */
public class WaterDropListView extends ListView implements AbsListView.OnScrollListener {

	private static final float OFFSET_RADIO = 1.8f;
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Milliseconds the header spring-back takes.
	 */
	private static final int SCROLL_DURATION = 400;

	private IWaterDropListViewListener mListViewListener;
	private OnScrollListener mScrollListener;
	private Scroller mScroller;
	/**
	 * -1 means no gesture is in progress, so the next event seeds this value.
	 */
	private float mLastY = -1;

	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private View mWaterDropView;
	private View mHeaderProgressBar;
	/** Header height that starts a refresh on release, and the height kept while refreshing. */
	private int mReadyHeight;
	private int mRefreshingHeight;

	private LinearLayout mFooterView;
	private View mFooterContent;
	private View mFooterProgressBar;
	private TextView mFooterHintTv;
	/**
	 * Keeps setAdapter from adding the footer row twice.
	 */
	private boolean mIsFooterReady = false;

	/**
	 * Pull-to-refresh has no enable switch here; only this busy flag blocks it.
	 */
	private boolean mPullRefreshing = false;
	/**
	 * Off until setPullLoadEnable(true).
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public interface IWaterDropListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public WaterDropListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public WaterDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public WaterDropListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context);
		// Goes through super so this view stays ListView's listener; the override below only
		// stores the caller's listener.
		super.setOnScrollListener(this);
		float density = getResources().getDisplayMetrics().density;
		// At density 2.0 these give 180 px to trigger a refresh and 120 px to hold while
		// refreshing.
		mReadyHeight = (int) (90 * density);
		mRefreshingHeight = (int) (60 * density);

		// The content's height is the visible height (a list row of height 0 would wrap its content), so
		// the drop inside it stretches with it.
		mHeaderView = new LinearLayout(context);
		mHeaderContent = LayoutInflater.from(context).inflate(R.layout.waterdroplistview_header, mHeaderView, false);
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mWaterDropView = mHeaderContent.findViewById(R.id.waterdroplist_waterdrop);
		mHeaderProgressBar = mHeaderContent.findViewById(R.id.waterdroplist_header_progressbar);
		// Shows the drop and hides the progress bar before the first pull.
		setHeaderRefreshing(false);
		// The header becomes row 0, which the getFirstVisiblePosition() == 0 checks in
		// onTouchEvent test against.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterContent = LayoutInflater.from(context).inflate(R.layout.waterdroplistview_footer, mFooterView, false);
		mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterProgressBar = mFooterContent.findViewById(R.id.waterdroplistview_footer_progressbar);
		mFooterHintTv = (TextView) mFooterContent.findViewById(R.id.waterdroplistview_footer_hint_textview);
		// A tap loads more through the same guards as a pull.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Hidden until load-more is enabled.
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			// Clears a load cut short, so re-enabling does not start out busy.
			mPullLoading = false;
			mFooterContent.setVisibility(View.GONE);
		} else {
			setFooterState(false, false);
			mFooterContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Swaps the progress bar back for the drop. With the flag cleared, resetHeaderHeight springs
	 * the header to 0. A call made while not refreshing does nothing.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderRefreshing(false);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(false, false);
		}
	}

	public void setWaterDropListViewListener(IWaterDropListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	private void setHeaderRefreshing(boolean refreshing) {
		if (mWaterDropView != null) {
			// The drop and the progress bar are never shown at the same time.
			mWaterDropView.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		}
		if (mHeaderProgressBar != null) {
			mHeaderProgressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		}
	}

	private void setFooterState(boolean ready, boolean loading) {
		if (mFooterProgressBar != null) {
			mFooterProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
		if (mFooterHintTv != null) {
			mFooterHintTv.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
			// Uses the footer hint strings named for XListView. While loading, the hint is hidden
			// entirely.
			mFooterHintTv.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights clamp to 0.
		lp.height = height < 0 ? 0 : height;
		mHeaderContent.setLayoutParams(lp);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// There is nothing to animate when the header is closed, and a refreshing header at or
		// below mRefreshingHeight stays where it is.
		if (height == 0 || (mPullRefreshing && height <= mRefreshingHeight)) {
			return;
		}
		// Example: a header released at 200 px while refreshing, with a 120 px refreshing height,
		// animates from 200 to 120 over 400 ms.
		int finalHeight = mPullRefreshing ? mRefreshingHeight : 0;
		// Only y is animated; computeScroll writes it into the header height.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = margin < 0 ? 0 : margin;
		mFooterContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		// Until stopRefresh, this flag blocks further header pulls and every load-more.
		mPullRefreshing = true;
		setHeaderRefreshing(true);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignores the call while disabled, while a load is running or during a refresh.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		setFooterState(false, true);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds mLastY when a gesture reaches this method without its ACTION_DOWN.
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
			// No header pulling is allowed while refreshing, so such a move falls to the footer
			// branch or to plain scrolling.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// Truncation drops moves under 1.8 px. Example: 10 px of travel adds 5 px.
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				// Holds the list at the top so the header grows in place.
				setSelection(0);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// Upward moves are negative, so subtracting makes the margin grow.
				int margin = getFooterBottomMargin() - (int) (deltaY / OFFSET_RADIO);
				if (!mPullLoading) {
					// The footer turns READY only above 50 px, and a load already running keeps
					// its look.
					setFooterState(margin > PULL_LOAD_MORE_DELTA, false);
				}
				setFooterBottomMargin(margin);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// The refresh is started before the reset so that resetHeaderHeight stops at
				// mRefreshingHeight instead of closing.
				if (!mPullRefreshing && getHeaderVisibleHeight() > mReadyHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				// Snaps back at once, without animation.
				setFooterBottomMargin(0);
			}
			break;
		default:
			break;
		}
		// The event always reaches ListView, so scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns false once the animation is finished, which ends the frame loop.
		if (mScroller.computeScrollOffset()) {
			setHeaderVisibleHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Coming to rest with the footer as the last visible row loads more; getCount() includes
		// the header and footer rows.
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
