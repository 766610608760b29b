/*
 * The one place the widget gets a Calendar; each call returns a new instance the caller may
 * change.
 */
package com.cn.bradera;

import java.util.Calendar;

/**
 * Calendar helpers of the widget.
 */
public class CalendarUtils {

    /**
     * @return a new Calendar for the current moment in the default time zone and locale
     */
    public static Calendar getInstance() {
        return Calendar.getInstance();
    }
}
