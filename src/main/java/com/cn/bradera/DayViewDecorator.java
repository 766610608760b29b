package com.cn.bradera;

/**
 * Used to style day views
 */
public interface DayViewDecorator {

    /**
     * Determine if this decorator will change a give day's style
     *
     * @param day day to check,
     * @return true if this decorator will decorate the day, false otherwise
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Set styling of the day view
     *
     * @param view View to style
     */
    void decorate(DayViewFacade view);
}
