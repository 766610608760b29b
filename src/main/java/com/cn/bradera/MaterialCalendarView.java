/*
 * Lays out a header row of two arrows around a title, then a pager in which page position p is
 * month firstIndex + p, counted as year * 12 + month. The outer view owns the state every page
 * reads: the shown month, the selected day, the bounds, the decorators, the colors and the flags.
 * A change of bounds rebuilds the adapter through setRangeDates; other changes call
 * invalidateDays, which refreshes every day of the pages built so far. A page selection reaches
 * onMonthShown, which updates the title and arrows through updateUi and tells the month listener.
 */
package com.cn.bradera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.bradera.format.DateFormatTitleFormatter;
import com.cn.bradera.format.DayFormatter;
import com.cn.bradera.format.WeekDayFormatter;
import com.melvonia.onejobs.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar: a header with the month title and arrows, and a pager of months, each a grid
 * of the week day names and six weeks of days. A click on a day selects it and tells the
 * {@link OnDateChangedListener}; a change of month tells the {@link OnMonthChangedListener} twice,
 * first with the month left (isScrolling true), then with the month shown (false).
 * {@link DayViewDecorator}s may add spans to the days they choose.
 */
public class MaterialCalendarView extends LinearLayout {

    private static final int DAYS_IN_WEEK = 7;
    private static final int WEEKS_IN_MONTH = 6;
    /**
     * With the current year Y and no bounds, pages run from month 0 of Y - 200 to month 11 of Y +
     * 200: 401 years, 4812 pages.
     */
    private static final int DEFAULT_YEAR_RANGE = 200;

    private final TextView title;
    private final ImageView buttonPast;
    private final ImageView buttonFuture;
    private final ViewPager pager;
    private final TitleChanger titleChanger;
    /**
     * Replaced whenever the bounds change; invalidateDays and updateUi always read the current
     * one.
     */
    private MonthPagerAdapter adapter;

    private final List<DayViewDecorator> dayViewDecorators = new ArrayList<>();
    /**
     * Always day 1 of a month, made by CalendarDay.from(year, month, 1), so it equals what
     * getMonth returns for that page.
     */
    private CalendarDay currentMonth;
    private CalendarDay selectedDate;
    private CalendarDay minDate;
    private CalendarDay maxDate;
    private OnDateChangedListener listener;
    private OnMonthChangedListener monthListener;

    private int selectionColor;
    private boolean showOtherDates;
    private final int firstDayOfWeek;
    private final int tileSize;
    private final int dateTextAppearance;
    private final int weekDayTextAppearance;
    private final int colorDateDark;
    private final int colorDateLight;

    private final OnClickListener onDayClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only DayViews are given this listener, so the cast holds.
            selectedDate = ((DayView) v).day;
            // Refreshes every built day, so the old selection circle goes and the new one is
            // drawn.
            invalidateDays();
            if (listener != null) {
                listener.onDateChanged(MaterialCalendarView.this, selectedDate);
            }
        }
    };

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        colorDateDark = getResources().getColor(R.color.mcv_text_date_dark);
        colorDateLight = getResources().getColor(R.color.mcv_text_date_light);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialCalendarView);
        selectionColor = a.getColor(R.styleable.MaterialCalendarView_mcv_selectionColor, Color.GRAY);
        showOtherDates = a.getBoolean(R.styleable.MaterialCalendarView_mcv_showOtherDates, false);
        firstDayOfWeek = a.getInt(R.styleable.MaterialCalendarView_mcv_firstDayOfWeek, Calendar.SUNDAY);
        // -1 means no tile size, so the pager's onMeasure takes a seventh of its width.
        tileSize = a.getDimensionPixelSize(R.styleable.MaterialCalendarView_mcv_tileSize, -1);
        dateTextAppearance = a.getResourceId(R.styleable.MaterialCalendarView_mcv_dateTextAppearance, 0);
        weekDayTextAppearance = a.getResourceId(R.styleable.MaterialCalendarView_mcv_weekDayTextAppearance, 0);
        int headerTextAppearance = a.getResourceId(R.styleable.MaterialCalendarView_mcv_headerTextAppearance, 0);
        int arrowColor = a.getColor(R.styleable.MaterialCalendarView_mcv_arrowColor, Color.BLACK);
        int leftArrow = a.getResourceId(R.styleable.MaterialCalendarView_mcv_leftArrowMask, R.drawable.mcv_action_previous);
        int rightArrow = a.getResourceId(R.styleable.MaterialCalendarView_mcv_rightArrowMask, R.drawable.mcv_action_next);
        // Everything after this line uses the locals read from the typed array.
        a.recycle();

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        buttonPast = makeArrow(leftArrow, arrowColor, -1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        if (headerTextAppearance != 0) {
            title.setTextAppearance(context, headerTextAppearance);
        }
        buttonFuture = makeArrow(rightArrow, arrowColor, 1);
        topBar.addView(buttonPast);
        topBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(buttonFuture);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleChanger = new TitleChanger(title);
        titleChanger.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("yyyy年M月", Locale.CHINA)));

        pager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // A ViewPager does not measure its pages, so the height comes from the tile size:
                // one row of week day names and six weeks, each a tile high.
                int tile = tileSize > 0 ? tileSize : MeasureSpec.getSize(widthMeasureSpec) / DAYS_IN_WEEK;
                // A width of 700 px and no tile size gives tiles of 100 px and a pager 700 px
                // high.
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(tile * (WEEKS_IN_MONTH + 1), MeasureSpec.EXACTLY));
            }
        };
        pager.setId(R.id.mcv_pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is turned back into the first of its month before it is compared
                // with currentMonth.
                onMonthShown(adapter.getMonth(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        CalendarDay today = CalendarDay.today();
        currentMonth = CalendarDay.from(today.getYear(), today.getMonth(), 1);
        // Runs while minDate and maxDate are still null, so the first adapter covers the default
        // range.
        setRangeDates();
    }

    private ImageView makeArrow(int drawable, int color, final int step) {
        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(drawable);
        arrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // 12 dp in pixels: at density 2 the padding is 24 px.
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        arrow.setPadding(padding, padding, padding, padding);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // step is -1 for the past arrow and 1 for the future arrow; updateUi disables an
                // arrow on the first or last page.
                pager.setCurrentItem(pager.getCurrentItem() + step, true);
            }
        });
        return arrow;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        this.monthListener = listener;
    }

    public void setShowOtherDates(boolean showOtherDates) {
        this.showOtherDates = showOtherDates;
        // Pages built later read the field in their own constructors, so only built days need
        // refreshing.
        invalidateDays();
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        invalidateDays();
    }

    public void setMinimumDate(Date date) {
        // A null date gives a null bound, which opens that side again.
        minDate = CalendarDay.from(date);
        setRangeDates();
    }

    public void setMaximumDate(Date date) {
        maxDate = CalendarDay.from(date);
        setRangeDates();
    }

    /**
     * Selects the day of the date and shows its month; no listener is told.
     */
    public void setSelectedDate(Date date) {
        selectedDate = CalendarDay.from(date);
        invalidateDays();
        if (selectedDate != null) {
            // Jumps without animation; if the page changes, onPageSelected still runs and tells
            // the month listener through onMonthShown.
            pager.setCurrentItem(adapter.indexOf(selectedDate), false);
        }
    }

    public void addDecorator(DayViewDecorator decorator) {
        // Decorators run in the order added, each adding its spans to the same day.
        dayViewDecorators.add(decorator);
        invalidateDays();
    }

    public void removeDecorators() {
        dayViewDecorators.clear();
        invalidateDays();
    }

    /**
     * Rebuilds the pages for the range between the minimum and the maximum date and keeps the
     * shown month, moved into the range when it falls outside.
     */
    private void setRangeDates() {
        // The new adapter reads minDate and maxDate in its constructor; setAdapter below drops the
        // old pages.
        adapter = new MonthPagerAdapter();
        // The shown month's page index is clamped into 0 to count - 1: with a new minimum three
        // months after the shown month the index is -3, and the first page of the range is chosen.
        CalendarDay month = adapter.getMonth(Math.max(0, Math.min(adapter.indexOf(currentMonth), adapter.getCount() - 1)));
        CalendarDay previous = currentMonth;
        // Set before the pager moves, so the onPageSelected that setCurrentItem may fire finds the
        // month equal in onMonthShown and tells no listener.
        currentMonth = month;
        pager.setAdapter(adapter);
        pager.setCurrentItem(adapter.indexOf(month), false);
        // The month shown before goes to the title changer to choose the slide direction.
        updateUi(previous);
    }

    private void onMonthShown(CalendarDay month) {
        // A selection of the month already shown, as after setRangeDates or a jump to the same
        // month, changes nothing.
        if (month.equals(currentMonth)) {
            return;
        }
        CalendarDay previous = currentMonth;
        currentMonth = month;
        updateUi(previous);
        if (monthListener != null) {
            monthListener.onMonthChanged(this, previous, true);
            monthListener.onMonthChanged(this, month, false);
        }
    }

    private void updateUi(CalendarDay previous) {
        titleChanger.setPreviousMonth(previous);
        titleChanger.change(currentMonth);
        int index = adapter.indexOf(currentMonth);
        // The past arrow is disabled on the first page and the future arrow on the last; with a
        // single page both are.
        setArrowEnabled(buttonPast, index > 0);
        setArrowEnabled(buttonFuture, index < adapter.getCount() - 1);
    }

    private static void setArrowEnabled(View arrow, boolean enabled) {
        arrow.setEnabled(enabled);
        // Disabled arrows stay in place, faded to alpha 0.1.
        arrow.setAlpha(enabled ? 1f : 0.1f);
    }

    private void invalidateDays() {
        // Only pages the pager has instantiated and not yet destroyed are in months; the others
        // read the state when they are built.
        for (MonthView month : adapter.months) {
            for (DayView day : month.days) {
                day.update();
            }
        }
    }

    private static int monthIndex(CalendarDay day) {
        // Year 3, month 4 gives 40; consecutive months get consecutive numbers across years.
        return day.getYear() * 12 + day.getMonth();
    }

    /**
     * One page per month, from the minimum date's month to the maximum date's month (200 years
     * either side of today when not set).
     */
    private class MonthPagerAdapter extends PagerAdapter {

        private final List<MonthView> months = new ArrayList<>();
        private final int firstIndex;
        private final int count;

        MonthPagerAdapter() {
            int thisYear = CalendarDay.today().getYear();
            // A set bound counts from its own month; its day of month is ignored here.
            firstIndex = minDate != null ? monthIndex(minDate) : (thisYear - DEFAULT_YEAR_RANGE) * 12;
            int lastIndex = maxDate != null ? monthIndex(maxDate) : (thisYear + DEFAULT_YEAR_RANGE) * 12 + 11;
            // At least one page, even when the maximum lies before the minimum.
            count = Math.max(1, lastIndex - firstIndex + 1);
        }

        CalendarDay getMonth(int position) {
            int index = firstIndex + position;
            // Index 41 gives year 3, month 5, the first of the month.
            return CalendarDay.from(index / 12, index % 12, 1);
        }

        int indexOf(CalendarDay day) {
            // Negative, or count and beyond, when the day lies outside the range; setRangeDates
            // clamps it.
            return monthIndex(day) - firstIndex;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView month = new MonthView(getMonth(position));
            // Kept in months for invalidateDays until destroyItem removes it.
            months.add(month);
            container.addView(month);
            return month;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            months.remove(object);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view.
            return view == object;
        }
    }

    /**
     * A row of the week day names, then six rows of seven days starting on the first day of week
     * on or before the first of the month.
     */
    private class MonthView extends LinearLayout {

        final List<DayView> days = new ArrayList<>();

        MonthView(CalendarDay month) {
            super(MaterialCalendarView.this.getContext());
            setOrientation(VERTICAL);
            LinearLayout row = newRow();
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                TextView weekDay = new TextView(getContext());
                weekDay.setGravity(Gravity.CENTER);
                if (weekDayTextAppearance != 0) {
                    weekDay.setTextAppearance(getContext(), weekDayTextAppearance);
                }
                // Header names start at firstDayOfWeek and wrap: with MONDAY (2), i = 6 gives (1 +
                // 6) % 7 + 1 = 1, SUNDAY.
                weekDay.setText(WeekDayFormatter.DEFAULT.format((firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1));
                row.addView(weekDay, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            Calendar calendar = CalendarUtils.getInstance();
            // clear() drops the time of day, so every cell's CalendarDay is made at midnight.
            calendar.clear();
            calendar.set(month.getYear(), month.getMonth(), 1);
            // Steps back to the first day of week on or before the 1st: a 1st on WEDNESDAY (4)
            // with SUNDAY (1) first goes back (4 - 1 + 7) % 7 = 3 days; with MONDAY first and a
            // 1st on SUNDAY it goes back (1 - 2 + 7) % 7 = 6.
            calendar.add(Calendar.DAY_OF_MONTH,
                    -((calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK));
            for (int week = 0; week < WEEKS_IN_MONTH; week++) {
                row = newRow();
                for (int i = 0; i < DAYS_IN_WEEK; i++) {
                    DayView day = new DayView(CalendarDay.from(calendar),
                            calendar.get(Calendar.MONTH) == month.getMonth());
                    days.add(day);
                    row.addView(day, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }

        private LinearLayout newRow() {
            LinearLayout row = new LinearLayout(getContext());
            // Height 0 with weight 1: the seven rows share the pager height equally, one tile
            // each.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            return row;
        }
    }

    /**
     * A day of the grid; a filled circle of the selection color marks the selected day.
     */
    private class DayView extends TextView implements DayViewFacade {

        final CalendarDay day;
        private final boolean inMonth;
        private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<Object> spans = new ArrayList<>();

        DayView(CalendarDay day, boolean inMonth) {
            super(MaterialCalendarView.this.getContext());
            this.day = day;
            this.inMonth = inMonth;
            setGravity(Gravity.CENTER);
            if (dateTextAppearance != 0) {
                setTextAppearance(getContext(), dateTextAppearance);
            }
            setOnClickListener(onDayClick);
            // Run once here, so a page built after a state change shows the current state.
            update();
        }

        @Override
        public void addSpan(Object span) {
            spans.add(span);
        }

        void update() {
            // Days outside the bounds are disabled and drawn in the light color.
            boolean enabled = day.isInRange(minDate, maxDate);
            boolean selected = day.equals(selectedDate);
            // INVISIBLE keeps the cell's space, so the grid stays aligned when other months' days
            // are hidden.
            setVisibility(inMonth || showOtherDates ? VISIBLE : INVISIBLE);
            setEnabled(enabled);
            // White on the selection circle; otherwise dark only for in-range days of the shown
            // month.
            setTextColor(selected ? Color.WHITE : (inMonth && enabled ? colorDateDark : colorDateLight));
            selectionPaint.setColor(selected ? selectionColor : Color.TRANSPARENT);

            // Cleared first, so repeated updates do not pile up spans from earlier rounds.
            spans.clear();
            for (DayViewDecorator decorator : dayViewDecorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(this);
                }
            }
            SpannableString text = new SpannableString(DayFormatter.DEFAULT.format(day));
            for (Object span : spans) {
                // Every span covers the whole day number.
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(text);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (selectionPaint.getColor() != Color.TRANSPARENT) {
                // The radius is 0.9 of half the smaller side: a 100 x 80 cell gives 36.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * 0.9f,
                        selectionPaint);
            }
            // Drawn after the circle, so the number sits on top of it.
            super.onDraw(canvas);
        }
    }
}
