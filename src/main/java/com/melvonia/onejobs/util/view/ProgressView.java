/*
 * Stores a clamped percentage and redraws on each setProgress. onDraw fits a square ring into the
 * view, paints a full background circle, then the progress arc over it, then the number as centred
 * text. One stroke Paint serves both arcs by switching colour between them.
 */
package com.melvonia.onejobs.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melvonia.onejobs.R;

/**
 * The download progress of the update dialog: a ring filled clockwise from the top up to the
 * progress (0-100) with the percentage written in the middle. Colours, ring width and text come
 * from the ProgressView attributes.
 */
public class ProgressView extends View {

	private int mProgress;
	private int mProgressColor;
	private int mProgressBackColor;
	private float mProgressWidth;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();

	public ProgressView(Context context) {
		this(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
		mProgressColor = a.getColor(R.styleable.ProgressView_progressColor, 0xffff7f00);
		mProgressBackColor = a.getColor(R.styleable.ProgressView_progressBackColor, 0xffdddddd);
		mProgressWidth = a.getDimension(R.styleable.ProgressView_ProgressWidth, 4 * density);
		mTextPaint.setTextSize(a.getDimension(R.styleable.ProgressView_textSize, 14 * density));
		// With no textColor attribute, the text takes the progress colour.
		mTextPaint.setColor(a.getColor(R.styleable.ProgressView_textColor, mProgressColor));
		a.recycle();
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mProgressWidth);
	}

	public void setProgress(int progress) {
		// Clamped so the arc never passes a full turn: -5 shows 0% and 120 shows 100%.
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
		// ring inside the view.
		float half = mProgressWidth / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		mOval.set(left + half, top + half, left + size - half, top + size - half);
		mPaint.setColor(mProgressBackColor);
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		mPaint.setColor(mProgressColor);
		// -90 starts the arc at twelve o'clock, since 0 degrees is three o'clock; 25 gives a sweep
		// of 90 degrees, ending at three o'clock.
		canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
		// ascent is negative and descent positive, so subtracting their average moves the baseline
		// down until the middle of the glyphs sits on the view's centre.
		float textY = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText(mProgress + "%", getWidth() / 2f, textY, mTextPaint);
	}
}
