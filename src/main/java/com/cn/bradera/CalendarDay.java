/*
 * Holds a calendar day as year, zero-based month and day of month, read once from a Calendar, plus
 * the instant in milliseconds that only getDate returns. Every factory ends in from(Calendar), and
 * null input gives null. Ordering, equality and the hash use the three day fields only, so days
 * made at different times of the same day are equal and can be found in hash sets.
 */
package com.cn.bradera;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar: year, month (0-11, as {@link Calendar#MONTH}) and day of month.
 * Two days are equal when these three are; {@link #getDate()} keeps the time of the calendar the
 * day was made from.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;
    /**
     * Not part of ordering, equality or the hash; only getDate reads it.
     */
    private final long time;

    private CalendarDay(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        time = calendar.getTimeInMillis();
    }

    /**
     * @return today, at the present time of day
     */
    public static CalendarDay today() {
        return from(CalendarUtils.getInstance());
    }

    public static CalendarDay from(Calendar calendar) {
        return calendar == null ? null : new CalendarDay(calendar);
    }

    static CalendarDay from(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = CalendarUtils.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    static CalendarDay from(int year, int month, int day) {
        Calendar calendar = CalendarUtils.getInstance();
        // clear() zeroes the time fields, so the day starts at midnight and not at the current
        // time; a lenient Calendar rolls over, so day 32 of month 0 becomes day 1 of month 1.
        calendar.clear();
        calendar.set(year, month, day);
        return from(calendar);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Date getDate() {
        return new Date(time);
    }

    boolean isBefore(CalendarDay other) {
        return compareTo(other) < 0;
    }

    boolean isAfter(CalendarDay other) {
        return compareTo(other) > 0;
    }

    boolean isInRange(CalendarDay min, CalendarDay max) {
        // A null bound leaves that side open; the bounds are inclusive, so a day equal to min or
        // max is in range.
        return !(min != null && isBefore(min)) && !(max != null && isAfter(max));
    }

    private int compareTo(CalendarDay other) {
        if (year != other.year) {
            return year < other.year ? -1 : 1;
        }
        if (month != other.month) {
            return month < other.month ? -1 : 1;
        }
        return day == other.day ? 0 : (day < other.day ? -1 : 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
    }

    @Override
    public int hashCode() {
        // Year 2, month 1, day 5 gives 20105; equal days always share these fields, so the hash
        // agrees with equals.
        return (year * 10000) + (month * 100) + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
