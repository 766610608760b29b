/*
 * Checks the schedule screen for the seed user: today's interviews in the list, and dots on the
 * month calendar for days that have interviews. The calendar's internals are reached by
 * reflection. decorated counts its dayViewDecorators, collect walks the view tree for DayView
 * cells of the current month, and marked treats a cell as dotted when its text carries a
 * LineBackgroundSpan. After a free day is tapped, the list gives way to the empty area, and today,
 * no longer selected, gets its dot too.
 */
package com.melvonia.onejobs.page.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.Spanned;
import android.text.style.LineBackgroundSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.bradera.CalendarDay;
import com.cn.bradera.MaterialCalendarView;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.message.activities.InterviewScheduleHomeActivity;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The schedule tab: today's interviews, and dots on this month's days that have interviews. */
@RunWith(RobolectricTestRunner.class)
public class InterviewScheduleHomeTest extends ServerTestBase {

	@Test
	public void listsTheDaysInterviewsAndMarksDaysWithInterviews() throws Exception {
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "t-1001-a7c3", "2001");
		InterviewScheduleHomeActivity activity = Robolectric.buildActivity(InterviewScheduleHomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // today is filled in after 200 ms
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		final MaterialCalendarView calendar = (MaterialCalendarView) activity.findViewById(R.id.calendarView);
		// Two decorators must be in place before the dots can be read, and the list holds a single
		// row for the day, which nests its own list of interviews.
		waitFor(() -> list.getAdapter().getCount() == 1 && decorated(calendar));

		// The years label shows today's date in the app's own format.
		assertEquals(Utility.getFormatYearTime(new Date()), text(activity.getWindow().getDecorView(), R.id.years));
		// the seed user has two interviews today, earliest first
		ListView day = (ListView) list.getAdapter().getView(0, null, list).findViewById(R.id.listview);
		assertEquals(2, day.getAdapter().getCount());
		assertEquals("普工", text(day.getAdapter().getView(0, null, day), R.id.jobs_name));
		assertEquals("软件工程师", text(day.getAdapter().getView(1, null, day), R.id.jobs_name));

		// Switches to the month view; the short idle lets the calendar lay out its day cells
		// before they are collected.
		activity.findViewById(R.id.month).performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		List<TextView> cells = monthCells(calendar);
		// getDay is the day of the month, the same value dayOf reads from each cell.
		int today = CalendarDay.today().getDay();
		Set<Integer> marked = marked(cells);
		assertFalse(marked.contains(today)); // the selected day gets no dot
		// Finds the first day of the month that is neither today nor dotted; the data must leave
		// at least one such day, or free stays null.
		TextView free = null;
		for (TextView cell : cells) {
			int d = dayOf(cell);
			if (free == null && d != today && !marked.contains(d)) {
				free = cell;
			}
		}
		free.performClick();
		// After leaving today, the free day shows the empty area and today's dot appears.
		waitFor(() -> activity.findViewById(R.id.empty_area).getVisibility() == View.VISIBLE
				&& marked(cells).contains(today));

		// Every earlier dot must remain, and the only change is today gaining one.
		marked.add(today);
		assertEquals(marked, marked(cells));
		assertEquals(View.GONE, list.getVisibility());
	}

	private static boolean decorated(MaterialCalendarView calendar) {
		// Reads the calendar's private dayViewDecorators field by name, so renaming that field
		// breaks this check.
		return ((List<?>) ReflectionHelpers.getField(calendar, "dayViewDecorators")).size() == 2;
	}

	/** The day cells of the shown month that belong to it. */
	private static List<TextView> monthCells(MaterialCalendarView calendar) {
		List<TextView> cells = new ArrayList<>();
		collect(calendar, CalendarDay.today().getMonth(), cells);
		return cells;
	}

	private static void collect(View v, int month, List<TextView> cells) {
		// The inner DayView class is matched by name because it is not accessible, and its day and
		// inMonth fields are read reflectively.
		if (v.getClass().getName().endsWith("$DayView")) {
			CalendarDay day = ReflectionHelpers.getField(v, "day");
			// Days of the neighbouring months can appear in the grid; inMonth and the month check
			// keep only this month's cells.
			if ((Boolean) ReflectionHelpers.getField(v, "inMonth") && day.getMonth() == month) {
				cells.add((TextView) v);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), month, cells);
			}
		}
	}

	private static int dayOf(TextView cell) {
		return ((CalendarDay) ReflectionHelpers.getField(cell, "day")).getDay();
	}

	private static Set<Integer> marked(List<TextView> cells) {
		Set<Integer> days = new HashSet<>();
		for (TextView cell : cells) {
			CharSequence t = cell.getText();
			// A cell counts as marked only if its text is Spanned and carries at least one
			// LineBackgroundSpan over its length.
			if (t instanceof Spanned && ((Spanned) t).getSpans(0, t.length(), LineBackgroundSpan.class).length > 0) {
				days.add(dayOf(cell));
			}
		}
		return days;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
