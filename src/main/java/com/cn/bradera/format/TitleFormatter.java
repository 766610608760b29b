package com.cn.bradera.format;

import com.cn.bradera.CalendarDay;

/**
 * Interface for generating titles for ActionBar
 */
public interface TitleFormatter {

    /**
     * Used to generate a title for the ActionBar
     *
     * @param day a day that is in the month to label
     * @return the label used as ActionBar/Toolbar title
     */
    CharSequence format(CalendarDay day);
}
