package com.cn.bradera;

/**
 * Receive updates on the months that were swiped too
 */
public interface OnMonthChangedListener {

    /**
     * When the month is changed by swiping the calendar
     * @param widget the view associated with this listener
     * @param date the date that was selected
     */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date, boolean isScrolling);
}
