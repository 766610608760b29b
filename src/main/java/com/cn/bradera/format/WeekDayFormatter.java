package com.cn.bradera.format;

import com.cn.bradera.CalendarUtils;

/**
 * A formatter for days of the week.
 */
public interface WeekDayFormatter {

    /**
     * Default day formatter
     */
    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());


    /**
     * Used to generate week labels
     *
     * @param dayOfWeek number corresponding to {@link android.icu.util.Calendar#SUNDAY} -
     *                  {@link android.icu.util.Calendar#SATURDAY}
     *
     * @return the label used represent the day
     */
    CharSequence format(int dayOfWeek);
}
