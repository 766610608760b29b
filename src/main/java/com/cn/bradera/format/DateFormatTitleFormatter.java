package com.cn.bradera.format;

import com.cn.bradera.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Format ActionBar title using a {@link java.text.DateFormat}
 */
public class DateFormatTitleFormatter implements TitleFormatter {

    @SuppressWarnings("WeakerAccess")
    private final DateFormat dateFormat;

    /**
     * Use formatting of {@dateFormat} to format ActionBar title
     *
     * @param dateFormat format to use for generating titles
     */
    public DateFormatTitleFormatter(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public DateFormatTitleFormatter() {
        // Fixed pattern and locale regardless of device settings; month 3, day 5 prints as
        // "03月05日", with no year shown.
        this.dateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
