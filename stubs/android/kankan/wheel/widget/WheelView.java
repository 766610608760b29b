// A small working replacement for android-wheel's WheelView: shows its adapter's items, the current one
// centred between two lines, the others fading above and below. Dragging scrolls it and it settles on the
// nearest item when released; a tap above or below the centre steps one item that way. Listeners hear of
// every change of the current item.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    /**
     * Fixed in this stub; android-wheel's count also defaults to 5 but can be changed with
     * setVisibleItems.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> mAdapter;
    private int mCurrentItem;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final int mItemHeight;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    /** Drag distance not yet turned into item steps, in pixels (positive when dragged down). */
    private float mScrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xffcccccc);
        mLinePaint.setStrokeWidth(2);
        mItemHeight = (int) (mTextPaint.getTextSize() * 2.2f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Accepts only ArrayWheelAdapter, where android-wheel takes any WheelViewAdapter.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        mScrollOffset = 0;
        if (mCurrentItem >= count()) {
            mCurrentItem = 0;
        }
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Makes index the current item; an index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= count() || index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        invalidate();
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    /**
     * Only changing listeners exist in this stub; android-wheel also has scrolling and clicking
     * listeners.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        int count = count();
        int half = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - mCurrentItem) * mItemHeight + mScrollOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * (half)));
            int alpha = (int) (255 * (1f - 0.7f * distance));
            mTextPaint.setColor(i == mCurrentItem && mScrollOffset == 0 ? Color.BLACK : Color.DKGRAY);
            mTextPaint.setAlpha(alpha);
            canvas.drawText(mAdapter.getItemText(i).toString(), x, y + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mScrollOffset += event.getY() - mLastY;
                    settle(false);
                    invalidate();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // A release settles on the nearest item with no fling, where android-wheel
                    // keeps scrolling with the release speed.
                    settle(true);
                } else {
                    // A tap changes the current item in this stub; android-wheel only tells its
                    // clicking listeners about the tapped item and leaves the current one.
                    float fromCenter = event.getY() - getHeight() / 2f;
                    int steps = Math.round(fromCenter / mItemHeight);
                    setCurrentItem(clamp(mCurrentItem + steps));
                }
                mScrollOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(true);
                mScrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Turns whole item heights of drag (or, when released, the nearest one) into item steps. */
    private void settle(boolean released) {
        int steps = released ? Math.round(mScrollOffset / mItemHeight) : (int) (mScrollOffset / mItemHeight);
        if (steps != 0) {
            int target = clamp(mCurrentItem - steps);
            mScrollOffset -= (mCurrentItem - target) * mItemHeight;
            setCurrentItem(target);
        }
        // No further items past either end: the drag stops there.
        if (mCurrentItem == 0 && mScrollOffset > 0 || mCurrentItem == count() - 1 && mScrollOffset < 0) {
            mScrollOffset = 0;
        }
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(count() - 1, index));
    }
}
