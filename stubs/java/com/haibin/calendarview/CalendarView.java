// Stand-in for haibin CalendarView (com.haibin:calendarview 3.7.x, not served here): a month grid (weeks from
// Sunday) with one selected day, days of the scheme-date map marked, and the select and week callbacks.
// A tap selects a day (isClick true); scrollToCalendar and the month scrolls select without a tap (isClick false):
// on another month the first day of it, or today in today's month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange because it has no minimum or maximum date,
         * unlike the library, which calls it for a day outside the set range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    private static final int SELECTED_COLOR = 0xFF2196F3;
    private static final int SCHEME_COLOR = 0xFFFF5722;
    private static final String[] WEEK_DAYS = {"S", "M", "T", "W", "T", "F", "S"};

    private final LinearLayout weeksLayout;
    private final TextView[][] dayViews = new TextView[6][7];
    private final Calendar[][] dayCalendars = new Calendar[6][7];
    private final Set<String> schemeKeys = new HashSet<>();
    private int itemHeight;
    private int shownYear;
    private int shownMonth;
    private Calendar selectedCalendar;
    private String lastWeekKey;
    private OnCalendarSelectListener calendarSelectListener;
    private OnWeekChangeListener weekChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Only FrameLayout sees attrs here, so the library's own XML attributes, such as item height
     * or week start, have no effect; the library styles the view from them.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String weekDay : WEEK_DAYS) {
            TextView label = new TextView(context);
            label.setText(weekDay);
            label.setGravity(Gravity.CENTER);
            header.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(header);
        weeksLayout = new LinearLayout(context);
        weeksLayout.setOrientation(LinearLayout.VERTICAL);
        // These rows cannot be swiped between months, unlike the library's paged month view; only
        // the scroll calls and taps on days of a neighbouring month change the shown month.
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                TextView dayView = new TextView(context);
                dayView.setGravity(Gravity.CENTER);
                final int r = row;
                final int c = column;
                dayView.setOnClickListener(v -> onDayClick(r, c));
                dayViews[row][column] = dayView;
                week.addView(dayView, new LinearLayout.LayoutParams(0, itemHeight, 1));
            }
            weeksLayout.addView(week);
        }
        root.addView(weeksLayout);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        java.util.Calendar now = java.util.Calendar.getInstance();
        selectedCalendar = of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        showMonth(selectedCalendar.getYear(), selectedCalendar.getMonth());
    }

    private static Calendar of(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static Calendar of(java.util.Calendar date) {
        return of(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                date.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void setCalendarItemHeight(int height) {
        itemHeight = height;
        for (TextView[] week : dayViews) {
            for (TextView dayView : week) {
                dayView.getLayoutParams().height = height;
                dayView.requestLayout();
            }
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    /** Shows the month of the day and selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        select(of(year, month, day), false);
    }

    /**
     * smoothScroll is ignored and the month changes at once, while the library animates the change
     * when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        scrollMonths(-1);
    }

    /**
     * As in scrollToPre, smoothScroll is ignored.
     */
    public void scrollToNext(boolean smoothScroll) {
        scrollMonths(1);
    }

    public Calendar getSelectedCalendar() {
        return of(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay());
    }

    /** Marks the days of the map (keyed by Calendar.toString()). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemeKeys.clear();
        if (schemeDates != null) {
            for (Calendar calendar : schemeDates.values()) {
                schemeKeys.add(calendar.toString());
            }
        }
        refreshDays();
    }

    public void clearSchemeDate() {
        schemeKeys.clear();
        refreshDays();
    }

    private void scrollMonths(int months) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        java.util.Calendar today = (java.util.Calendar) date.clone();
        date.clear();
        date.set(shownYear, shownMonth - 1, 1);
        date.add(java.util.Calendar.MONTH, months);
        if (date.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                && date.get(java.util.Calendar.MONTH) == today.get(java.util.Calendar.MONTH)) {
            date = today;
        }
        select(of(date), false);
    }

    private void onDayClick(int row, int column) {
        select(dayCalendars[row][column], true);
    }

    private void select(Calendar calendar, boolean isClick) {
        selectedCalendar = of(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        showMonth(calendar.getYear(), calendar.getMonth());
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(getSelectedCalendar(), isClick);
        }
        notifyWeekChange();
    }

    /** Hands the 7 days (Sunday to Saturday) of the selected day's week on when the week changed. */
    private void notifyWeekChange() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(selectedCalendar.getYear(), selectedCalendar.getMonth() - 1, selectedCalendar.getDay());
        date.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - date.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(of(date));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        String weekKey = week.get(0).toString();
        if (!weekKey.equals(lastWeekKey)) {
            lastWeekKey = weekKey;
            if (weekChangeListener != null) {
                weekChangeListener.onWeekChange(week);
            }
        }
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        date.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - date.get(java.util.Calendar.DAY_OF_WEEK));
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                dayCalendars[row][column] = of(date);
                date.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
        refreshDays();
    }

    private void refreshDays() {
        String selectedKey = selectedCalendar.toString();
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                Calendar calendar = dayCalendars[row][column];
                TextView dayView = dayViews[row][column];
                boolean inMonth = calendar.getMonth() == shownMonth;
                boolean scheme = schemeKeys.contains(calendar.toString());
                dayView.setText(String.valueOf(calendar.getDay()));
                dayView.setTypeface(null, scheme ? Typeface.BOLD : Typeface.NORMAL);
                if (calendar.toString().equals(selectedKey)) {
                    dayView.setBackgroundColor(SELECTED_COLOR);
                    dayView.setTextColor(Color.WHITE);
                } else {
                    dayView.setBackgroundColor(Color.TRANSPARENT);
                    dayView.setTextColor(scheme ? SCHEME_COLOR : inMonth ? Color.DKGRAY : Color.LTGRAY);
                }
            }
        }
    }
}
