package com.cn.bradera;

/**
 * Receive updates on the days that were clicked
 */
public interface OnDateChangedListener {

    /**
     * Called when the user selects a day
     * @param widget the view associated with this listener
     * @param date the date that was selected
     */
    void onDateChanged(MaterialCalendarView widget, CalendarDay date);
}
