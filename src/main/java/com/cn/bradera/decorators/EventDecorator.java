/*
 * Keeps its own set of days and, for each day view the calendar refreshes, reports whether that
 * day is in the set; matching views get a new dot span added to their text.
 */
package com.cn.bradera.decorators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.cn.bradera.CalendarDay;
import com.cn.bradera.DayViewDecorator;
import com.cn.bradera.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Marks each of the given days with a dot of the given color under the day number.
 */
public class EventDecorator implements DayViewDecorator {

    private final int color;
    private final HashSet<CalendarDay> dates;

    public EventDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // Copied into a new hash set, so later changes to the caller's collection have no effect;
        // lookups rely on CalendarDay equality, which ignores the time of day.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(color));
    }

    /**
     * Draws a dot centered under the text line, its radius a tenth of the text size.
     */
    private static class DotSpan implements LineBackgroundSpan {

        private final int color;

        DotSpan(int color) {
            this.color = color;
        }

        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                                   int bottom, CharSequence text, int start, int end, int lineNum) {
            // The paint is the one the text is drawn with, so its color is restored after the dot.
            int oldColor = paint.getColor();
            float radius = paint.getTextSize() / 10;
            paint.setColor(color);
            // A text size of 40 gives a radius of 4, centered 8 px below the line bottom.
            canvas.drawCircle((left + right) / 2f, bottom + radius * 2, radius, paint);
            paint.setColor(oldColor);
        }
    }
}
