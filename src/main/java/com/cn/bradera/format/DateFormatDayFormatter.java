package com.cn.bradera.format;

import com.cn.bradera.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Format days using a {@link java.text.DateFormat}
 */
public class DateFormatDayFormatter implements DayFormatter {

    private final DateFormat dateFormat;

    /**
     * Create a formatter that uses the current default locale to format the day
     */
    public DateFormatDayFormatter() {
        // Pattern "d" prints the day of month unpadded, so day 5 shows as "5" and day 21 as "21".
        dateFormat = new SimpleDateFormat("d", Locale.getDefault());
    }

    public DateFormatDayFormatter(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public String format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
