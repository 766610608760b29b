/*
 * Draws a two-state switch in three layers on one canvas: the track, an inner off-colored fill
 * that shrinks towards the on end, and the spot. Every draw reads mPosition. The constructor seeds
 * it from isDefaultOn, and setToggle either sets it at once or moves it with a 200 ms
 * ValueAnimator that invalidates on each frame. Clicks and setToggleOn both end in setToggle, so
 * the listener hears every change, and hears it when the change starts rather than when the
 * animation ends.
 */
package com.cn.zcw.togglebutton;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melvonia.onejobs.R;

/**
 * A switch: a rounded track with a round spot that sits left when off and right when on. The
 * track fills with the on color as the spot moves right. A click flips it (animated unless the
 * animate attribute is false) and tells the {@link OnToggleChanged}.
 */
public class ToggleButton extends View {

	/**
	 * Called with the new state on every setToggle, even when that state equals the old one.
	 */
	public interface OnToggleChanged {
		public void onToggle(boolean on);
	}

	/**
	 * One paint serves every shape, so each draw in onDraw sets its color first, and the order of
	 * those draws decides what covers what.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
	private final int mOnColor;
	private final int mOffBorderColor;
	private final int mOffColor;
	private final int mSpotColor;
	private final int mBorderWidth;
	private final boolean mAnimate;
	/**
	 * Flips at once in setToggle while mPosition may still be moving, so a click during an
	 * animation toggles from the new state, not from where the spot is drawn.
	 */
	private boolean mToggleOn;
	/** 0 with the spot at the off end, 1 at the on end. */
	private float mPosition;
	/**
	 * Null until the first animated toggle; kept so the next toggle can cancel it and only one
	 * animator writes mPosition.
	 */
	private ValueAnimator mAnimator;
	private OnToggleChanged mListener;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
		mOnColor = a.getColor(R.styleable.ToggleButton_onColor, Color.parseColor("#4ebb7f"));
		mOffBorderColor = a.getColor(R.styleable.ToggleButton_offBorderColor, Color.parseColor("#dadbda"));
		mOffColor = a.getColor(R.styleable.ToggleButton_offColor, Color.WHITE);
		mSpotColor = a.getColor(R.styleable.ToggleButton_spotColor, Color.WHITE);
		// The default is 2 dp cut down to whole pixels, e.g. density 1.5 gives 3 px and density
		// 0.75 gives 1 px.
		mBorderWidth = a.getDimensionPixelSize(R.styleable.ToggleButton_borderWidth,
				(int) (2 * getResources().getDisplayMetrics().density));
		mAnimate = a.getBoolean(R.styleable.ToggleButton_animate, true);
		mToggleOn = a.getBoolean(R.styleable.ToggleButton_isDefaultOn, false);
		a.recycle();
		// Starting at the matching end makes the first frame show the spot in place with no
		// animation.
		mPosition = mToggleOn ? 1 : 0;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setToggle(!mToggleOn, mAnimate);
			}
		});
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		mListener = listener;
	}

	/**
	 * Turns the switch on or off at once and tells the listener, if one is set.
	 */
	public void setToggleOn(boolean on) {
		setToggle(on, false);
	}

	private void setToggle(boolean on, boolean animate) {
		mToggleOn = on;
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		float target = on ? 1 : 0;
		if (animate) {
			// Starts from the current mPosition, not from the opposite end, so reversing mid-way
			// continues from where the spot is: at 0.4, turning off runs 0.4 to 0, still over the
			// full 200 ms.
			mAnimator = ValueAnimator.ofFloat(mPosition, target);
			mAnimator.setDuration(200);
			mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mPosition = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			mAnimator.start();
		} else {
			mPosition = target;
			invalidate();
		}
		// Runs synchronously inside setToggle, before any animation frame has been drawn.
		if (mListener != null) {
			mListener.onToggle(on);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 50 by 30 dp, e.g. 100 by 60 px at density 2; resolveSize keeps an exact parent
		// size and caps the request at an at-most limit.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		// Half the height as corner radius makes both ends of the track full semicircles.
		float radius = height / 2;
		// Track: the off border color turning into the on color.
		mPaint.setColor((Integer) mArgbEvaluator.evaluate(mPosition, mOffBorderColor, mOnColor));
		mRect.set(0, 0, width, height);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);
		// Inside of the track in the off color, shrinking towards the on end as the switch turns on.
		float scale = 1 - mPosition;
		if (scale > 0) {
			float centerX = width - radius;
			mPaint.setColor(mOffColor);
			// Each edge moves between the inset track edge (scale 1) and the point (centerX,
			// radius) (scale 0). With width 100, height 60 and a 4 px border, radius is 30 and
			// centerX is 70; at scale 0.5 the rect is left 37, top 17, right 83, bottom 43.
			mRect.set(centerX + (mBorderWidth - centerX) * scale, radius + (mBorderWidth - radius) * scale,
					centerX + (width - mBorderWidth - centerX) * scale, radius + (height - mBorderWidth - radius) * scale);
			// Scaling the corner radius by the same factor keeps the shrinking fill pill-shaped.
			float inner = (radius - mBorderWidth) * scale;
			canvas.drawRoundRect(mRect, inner, inner, mPaint);
		}
		// Spot, with a ring of the track color around it.
		float spotX = radius + (width - height) * mPosition;
		// A full-size circle in the track color under a smaller spot-colored one leaves a ring as
		// wide as the border.
		mPaint.setColor((Integer) mArgbEvaluator.evaluate(mPosition, mOffBorderColor, mOnColor));
		canvas.drawCircle(spotX, radius, radius, mPaint);
		mPaint.setColor(mSpotColor);
		canvas.drawCircle(spotX, radius, radius - mBorderWidth, mPaint);
	}
}
