package com.cn.bradera.format;

import com.cn.bradera.CalendarDay;

/**
 * Interface for generating day texts
 */
public interface DayFormatter {

    /**
     * Default day formatter
     */
    DayFormatter DEFAULT = new DateFormatDayFormatter();

    /**
     * Used to generate day labels
     *
     * @param day the day to appear in a calendar
     * @return the label used represent the day
     */
    String format(CalendarDay day);
}
