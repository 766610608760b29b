/*
 * Draws a stretchable drop sized from the view's own height, which WaterDropListView changes as
 * its header is pulled. onMeasure asks for one circle's width and height. onDraw turns any extra
 * height into a stretch ratio that shrinks both circles and places them at the top and bottom of
 * the padded area. The two curved sides are filled as one path, then both circles are drawn over
 * it with the same paint.
 */
package com.melvonia.onejobs.util.view.waterlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.melvonia.onejobs.R;

/**
 * The drop drawn in the WaterDropListView header (id waterdroplist_waterdrop): a circle at the top
 * and one at the bottom of the view joined by curved sides. As the header is pulled taller the
 * drop stretches and its lower circle shrinks from max_circle_radius to min_circle_radius.
 */
public class WaterDropView extends View {

	private float mMaxCircleRadius;
	private float mMinCircleRadius;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mPath = new Path();

	public WaterDropView(Context context) {
		this(context, null);
	}

	public WaterDropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaterDropView);
		mMaxCircleRadius = a.getDimension(R.styleable.WaterDropView_max_circle_radius, 20 * density);
		// Defaults are 20 dp for the largest radius and a quarter of that for the smallest.
		mMinCircleRadius = a.getDimension(R.styleable.WaterDropView_min_circle_radius, mMaxCircleRadius / 4);
		mPaint.setColor(a.getColor(R.styleable.WaterDropView_waterdrop_color, 0xff999999));
		a.recycle();
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height adds the vertical padding that onDraw later subtracts; the width uses the
		// diameter alone.
		int size = (int) (mMaxCircleRadius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize((int) (mMaxCircleRadius * 2), widthMeasureSpec),
				resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float top = getPaddingTop();
		float height = getHeight() - top - getPaddingBottom();
		// 0 while the view is one circle tall, 1 once it is stretched to three circles.
		float percent = (height - mMaxCircleRadius * 2) / (mMaxCircleRadius * 4);
		percent = Math.max(0, Math.min(1, percent));
		// The top circle loses only a quarter of what the bottom one loses. With radii 20 and 5 at
		// full stretch, the top radius is 16.25 and the bottom radius is 5.
		float topRadius = mMaxCircleRadius - (mMaxCircleRadius - mMinCircleRadius) * percent / 4;
		float bottomRadius = mMaxCircleRadius - (mMaxCircleRadius - mMinCircleRadius) * percent;
		float topY = top + topRadius;
		// Never above topY, so a view shorter than the circles draws them overlapping rather than
		// inverted.
		float bottomY = Math.max(topY, top + height - bottomRadius);
		float midY = (topY + bottomY) / 2;

		mPath.reset();
		mPath.moveTo(cx - topRadius, topY);
		// Each side curves from the top circle's edge down to the bottom circle's edge, with its
		// control point at mid height on the bottom circle's x.
		mPath.quadTo(cx - bottomRadius, midY, cx - bottomRadius, bottomY);
		mPath.lineTo(cx + bottomRadius, bottomY);
		mPath.quadTo(cx + bottomRadius, midY, cx + topRadius, topY);
		mPath.close();
		canvas.drawPath(mPath, mPaint);
		canvas.drawCircle(cx, topY, topRadius, mPaint);
		canvas.drawCircle(cx, bottomY, bottomRadius, mPaint);
	}
}
