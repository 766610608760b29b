package com.cn.bradera;

/**
 * What a {@link DayViewDecorator} may change on a day view.
 */
public interface DayViewFacade {

    /**
     * Add a span (a {@link android.text.style.LineBackgroundSpan}, a color span...) to the day's text
     *
     * @param span the span to add
     */
    void addSpan(Object span);
}
