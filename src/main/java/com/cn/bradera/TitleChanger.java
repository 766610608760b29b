/*
 * Sets the formatted month on the title at once, then animates only when a previous month is known
 * and differs; the widget sets the previous month before each change, and change records the month
 * it showed for the next call.
 */
package com.cn.bradera;

import android.widget.TextView;

import com.cn.bradera.format.DateFormatTitleFormatter;
import com.cn.bradera.format.TitleFormatter;

/**
 * Shows a month on a TextView through a {@link TitleFormatter}; the new title slides in from the
 * side the month comes from (from the right when it is later than the previous month).
 */
public class TitleChanger {

    private static final int ANIMATION_DURATION = 200;

    private final TextView title;
    private TitleFormatter titleFormatter = new DateFormatTitleFormatter();
    private CalendarDay previousMonth;

    public TitleChanger(TextView title) {
        this.title = title;
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        this.titleFormatter = titleFormatter;
    }

    public void setPreviousMonth(CalendarDay previousMonth) {
        this.previousMonth = previousMonth;
    }

    public void change(CalendarDay currentMonth) {
        title.setText(titleFormatter.format(currentMonth));
        if (previousMonth != null && !previousMonth.equals(currentMonth)) {
            // A quarter of the title width: a 200 px title starts 50 px to the side and fades in
            // while it slides back to 0.
            float offset = title.getWidth() / 4f;
            // Stops a slide still running, so the new one starts from the offset set below.
            title.animate().cancel();
            title.setTranslationX(currentMonth.isBefore(previousMonth) ? -offset : offset);
            title.setAlpha(0f);
            title.animate().translationX(0).alpha(1f).setDuration(ANIMATION_DURATION).start();
        }
        previousMonth = currentMonth;
    }
}
