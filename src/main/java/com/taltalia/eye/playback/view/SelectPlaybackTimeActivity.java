/*
 * Lets the user pick a playback date plus a start and end time of day, then returns both to the
 * caller as formatted strings. The search parameters arrive in the intent.
 * AppConfig.IS_USE_PERSIAN_CALENDAR decides whether a CalendarPager, whose days are identified by
 * jdn values, or a Gregorian CalendarView is shown. When the visible month changes, the presenter
 * is asked for the days that have recordings, and it answers through one of the two
 * showSchemeCalendarView overloads to mark them. Confirm checks that the end time is later than
 * the start time on the same day, then sets RESULT_OK and finishes.
 */
package com.taltalia.eye.playback.view;

import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.taltalia.eye.R;
import com.taltalia.eye.playback.contract.SelectPlaybackTimeContract;
import com.taltalia.eye.playback.entity.SearchFileDaysParam;
import com.taltalia.eye.playback.model.SelectPlaybackTimeModel;
import com.taltalia.eye.playback.presenter.SelectPlaybackTimePresenter;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.util.BarUtils;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.DateUtil;
import com.taltalia.eye.publico.util.PersianCalendarUtil;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.widget.persiancalendar.CalendarPager;
import com.taltalia.eye.publico.widget.persiancalendar.utils.FunctionsKt;
import com.taltalia.qvlib.util.ClickFilter;

import io.github.persiancalendar.calendar.CivilDate;
import io.github.persiancalendar.calendar.PersianDate;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SelectPlaybackTimeActivity extends BaseActivity<ViewBinding, SelectPlaybackTimePresenter> implements SelectPlaybackTimeContract.View, CalendarView.OnCalendarSelectListener {
    @BindView(R.id.playback_iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.playback_iv_pre_month)
    ImageView ivPreMonth;
    @BindView(R.id.playback_iv_next_month)
    ImageView ivNextMonth;
    @BindView(R.id.playback_tv_selected_date)
    TextView tvSelectedDate;
    @BindView(R.id.playback_calendar_view)
    CalendarView mCalendarView;
    @BindView(R.id.calendarPager)
    CalendarPager calendarPager;
    @BindView(R.id.playback_time_picker)
    TimePicker mStartTimePicker;
    @BindView(R.id.playback_time_picker_end)
    TimePicker mEndTimePicker;

    /**
     * Search parameters from the intent. They are updated with the visible month and passed to
     * each searchRecordFileDays call.
     */
    private SearchFileDaysParam mSearchParam;
    /**
     * jdn of the day chosen in the Persian calendar, read by submitSelectedDate. It stays -1 until
     * processLogic or a day tap sets it.
     */
    private Long mSelectJdn = -1L;
    /**
     * jdn of the last Persian month that started a search, so a repeated event for the same month
     * doesn't search again.
     */
    private Long mLastSelectMonthJdn = -1L;
    /**
     * False until the first Persian month event, which keeps the day already selected instead of
     * moving the selection.
     */
    private boolean isInitPersianCalendar = false;

    @Override
    protected void initActivityOrientation() {
        // Pad mode locks the dialog to landscape; otherwise the system decides the orientation.
        if (AppVariate.isPadMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public SelectPlaybackTimePresenter createPresenter() {
        return new SelectPlaybackTimePresenter(new SelectPlaybackTimeModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initIntent();
        // Only one of the two calendars is visible; the other stays bound but hidden.
        calendarPager.setVisibility(AppConfig.IS_USE_PERSIAN_CALENDAR ? View.VISIBLE : View.GONE);
        mCalendarView.setVisibility(AppConfig.IS_USE_PERSIAN_CALENDAR ? View.GONE : View.VISIBLE);
    }

    private void initIntent() {
        // Without an intent, or without its searchFileDaysParam extra, the activity finishes and
        // mSearchParam stays null.
        if (getIntent() == null) {
            finish();
            return;
        }
        mSearchParam = (SearchFileDaysParam) getIntent().getSerializableExtra("searchFileDaysParam");
        if (mSearchParam == null) {
            finish();
            return;
        }
        // Records on the parameters, which go to the presenter, whether the Persian calendar is in
        // use.
        mSearchParam.setUsePersianCalendar(AppConfig.IS_USE_PERSIAN_CALENDAR);

        mStartTimePicker.setIs24HourView(true);
        // Keeps the picker's inner fields from taking focus.
        mStartTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        mStartTimePicker.setCurrentHour(mSearchParam.getHour());
        mStartTimePicker.setCurrentMinute(mSearchParam.getMinute());

        // The end time comes from a second, optional extra. When it is absent, the picker starts
        // at 23:59, the last minute of the day.
        SearchFileDaysParam endDaysParam = (SearchFileDaysParam) getIntent().getSerializableExtra("searchFileDaysParam1");
        mEndTimePicker.setIs24HourView(true);
        mEndTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        mEndTimePicker.setCurrentHour(endDaysParam == null ? 23 : endDaysParam.getHour());
        mEndTimePicker.setCurrentMinute(endDaysParam == null ? 59 : endDaysParam.getMinute());

        // Persian mode initialises the calendar helpers, while Gregorian mode sizes the calendar
        // rows to the screen.
        if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
            FunctionsKt.initUtils(getApplicationContext());
        } else {
            adjustCalendarViewHeight();
        }
    }

    /**
     * Worked example, portrait on a 2400 px screen at density 3: two thirds is 1600, and 1600 -
     * 840 = 760. Then 760 / 6 = 126, which lies between 90 (30dp) and 180 (60dp), so each row is
     * 126 px tall.
     */
    private void adjustCalendarViewHeight() {
        // 1.计算出屏幕高度
        Activity context = SelectPlaybackTimeActivity.this;
        // Portrait uses two thirds of the screen height, the same fraction adjustDialogLayout
        // gives the dialog; landscape uses the full height.
        int screenHeight = ScreenUtils.isPortrait(context) ? ScreenUtils.getScreenHeight(this) * 2 / 3 : ScreenUtils.getScreenHeight(this);
        int height = screenHeight - ConvertUtils.dp2px(App.getInstance(), 280);

        // 2.根据1/6计算出单个日历正确的高度
        int heightItem = height / 6;

        // 3.取1/6高度和30dp的较大值，但是不大于60dp，得出最终日历的高度
        int min = Math.min(Math.max(heightItem, ConvertUtils.dp2px(App.getInstance(), 30)), ConvertUtils.dp2px(App.getInstance(), 60));

        // 4.设置calendarItemHeight
        mCalendarView.setCalendarItemHeight(min);
    }

    @Override
    public void setListener() {
        if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
            // A day tap records its jdn and shows it as a date. Returning null satisfies the
            // Kotlin callback's Unit result.
            calendarPager.setOnDayClicked((jdn) -> {
                showSelectedDateView(jdn);
                return null;
            });
            calendarPager.setOnMonthSelected(() -> {
                long currentMonthJdn = calendarPager.getSelectedMonth().toJdn();
                // The Long field is unboxed for this comparison, so the same month arriving twice
                // is ignored.
                if (mLastSelectMonthJdn != currentMonthJdn) {
                    mLastSelectMonthJdn = currentMonthJdn;
                    // After the first month event, switching months moves the selection to
                    // currentMonthJdn, so the shown date follows the visible month.
                    if (isInitPersianCalendar) {
                        calendarPager.setSelectedDay(currentMonthJdn, true,false, true, true);
                    } else {
                        isInitPersianCalendar = true;
                    }
                    PersianDate persianDate = new PersianDate(currentMonthJdn);
                    // Converts the Persian month to the Gregorian dates it covers, which is the
                    // form the search parameters carry.
                    List<String> dates = PersianCalendarUtil.INSTANCE.toGregorianMonthRange(persianDate.getYear(),persianDate.getMonth());
                    mSearchParam.setYearMonthDates(dates);
                    getP().searchRecordFileDays(mSearchParam);
                }
                return null;
            });
        } else {
            mCalendarView.setOnCalendarSelectListener(this);
        }
    }

    /**
     * Stores the jdn for submitSelectedDate, then displays the day through its Gregorian date
     * string.
     */
    private void showSelectedDateView(Long jdn) {
        mSelectJdn = jdn;
        showSelectedDateView(PersianCalendarUtil.INSTANCE.toGregorianDateStr(jdn));
    }

    @Override
    public int getLayoutId() {
        return R.layout.playback_activity_select_time;
    }

    @Override
    public void processLogic() {
        // The intent's date is Gregorian, so it is converted to a jdn to preselect and show it. No
        // search starts here in Persian mode; searches come from onMonthSelected.
        if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
            CivilDate preScrollCivilDate = new CivilDate(mSearchParam.getYear(), mSearchParam.getMonth(), mSearchParam.getDay());
            long jdn = preScrollCivilDate.toJdn();
            calendarPager.setSelectedDay(jdn, true, true, false, false);
            showSelectedDateView(jdn);
        } else {
            // Gregorian mode scrolls to the intent's date and searches that month directly.
            mCalendarView.scrollToCalendar(mSearchParam.getYear(), mSearchParam.getMonth(), mSearchParam.getDay());
            getP().searchRecordFileDays(mSearchParam);
        }
    }

    @Override
    public void showSelectedDateView(String date) {
        // Both calendars pass the shown date through toMatchDateStr before it is displayed.
        tvSelectedDate.setText(PersianCalendarUtil.INSTANCE.toMatchDateStr(date));
    }

    @Override
    public void showSchemeCalendarView(Map<String, Calendar> dateSchemeMap) {
        // Gregorian result: a map of the days to mark with recordings.
        mCalendarView.setSchemeDate(dateSchemeMap);
    }

    @Override
    public void showSchemeCalendarView(HashSet<Long> jdnSet) {
        // Persian result: the set of jdn values to mark in the pager.
        calendarPager.setMonthEventSet(jdnSet);
    }

    @Override
    public void updateSearchParamAbilityState(int abilityState) {
        // Covers the case where initIntent finished without parameters.
        if (mSearchParam == null) return;
        mSearchParam.setLastAbilityState(abilityState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizing waits until the activity is attached to its window, when the decor view's window
        // layout params can be read and updated.
        adjustDialogLayout();
    }

    private void adjustDialogLayout() {

        WindowManager windowManager = getWindowManager();
        View containerView = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) containerView.getLayoutParams();

        // Portrait: a full-width sheet at the bottom, two thirds of the screen tall plus the
        // navigation bar height, or 40dp when the bar reports zero or less. Example: on a 2400 px
        // screen with a 126 px bar, the height is 1600 + 126 = 1726.
        if (ScreenUtils.isPortrait(this)) {
            params.gravity = Gravity.START | Gravity.BOTTOM;
            params.x = 0;
            params.y = 0;
            params.width = ScreenUtils.getScreenWidth(this);
            boolean isSupportNav = BarUtils.isSupportNavBar();

            int screenHeight = (ScreenUtils.getScreenHeight(this)*2/3);
            if (isSupportNav) {
                int navHeight = BarUtils.getNavBarHeight();
                if (navHeight <= 0) {
                    navHeight = ConvertUtils.dp2px(App.getInstance(), 40);
                }
                screenHeight += navHeight;
            }
            params.height = screenHeight;
        } else {
            // Landscape: the left half of the screen at full height, minus the status bar in pad
            // mode.
            int statusBarHeight;
            params.x = 0;
            params.y = 0;
            params.gravity = Gravity.START | Gravity.BOTTOM;
            params.width = ScreenUtils.getScreenWidth(this) / 2;
            statusBarHeight = BarUtils.getStatusBarHeight();
            int screenHeight = ScreenUtils.getScreenHeight(this);
            params.height = AppVariate.isPadMode ? screenHeight - statusBarHeight : screenHeight;
        }
        windowManager.updateViewLayout(containerView, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In right-to-left layouts the arrow images swap, so the previous-month arrow still points
        // backward in reading order.
        boolean isRTL = ScreenUtils.isRTL();
        ivPreMonth.setImageResource(isRTL ? R.drawable.playback_selector_arrow_right : R.drawable.playback_selector_arrow_left);
        ivNextMonth.setImageResource(isRTL ? R.drawable.playback_selector_arrow_left : R.drawable.playback_selector_arrow_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both the dialog size and the calendar row height depend on orientation, so both are
        // recomputed.
        adjustDialogLayout();
        adjustCalendarViewHeight();
    }

    @OnClick({R.id.playback_iv_cancel, R.id.playback_iv_pre_month, R.id.playback_iv_confirm, R.id.playback_iv_next_month})
    public void onViewClicked(View v) {
        // Clicks rejected by ClickFilter return before any action.
        if (ClickFilter.filter(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.playback_iv_cancel:
                finish();
                break;
            case R.id.playback_iv_pre_month:
                if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
                    calendarPager.scrollToPreMonth(true);
                } else {
                    mCalendarView.scrollToPre(true);
                }
                break;
            case R.id.playback_iv_confirm:
                submitSelectedDate();
                break;
            case R.id.playback_iv_next_month:
                if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
                    calendarPager.scrollToNextMonth(true);
                } else {
                    mCalendarView.scrollToNext(true);
                }
                break;
        }
    }

    private void submitSelectedDate() {
        int startHour = mStartTimePicker.getCurrentHour();
        int startMinute = mStartTimePicker.getCurrentMinute();
        int endHour = mEndTimePicker.getCurrentHour();
        int endMinute = mEndTimePicker.getCurrentMinute();
        // The end must be strictly after the start. 10:30 to 10:30, or 11:00 to 10:59, shows the
        // tip and keeps the dialog open; 10:30 to 10:31 goes on.
        if (startHour > endHour || (startHour == endHour && startMinute >= endMinute)) {
            showMessage(R.string.key_video_schedule_time_tip);
            return;
        }

        int year, month, day;
        // Persian mode converts the stored jdn back to a Gregorian civil date, so both branches
        // yield a Gregorian year, month and day.
        if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
            CivilDate civilDate = new CivilDate(mSelectJdn);
            year = civilDate.getYear();
            month = civilDate.getMonth();
            day = civilDate.getDayOfMonth();
        } else {
            Calendar searchDate = mCalendarView.getSelectedCalendar();
            year = searchDate.getYear();
            month = searchDate.getMonth();
            day = searchDate.getDay();
        }
        // Both strings share the chosen day and differ only in hour and minute.
        String startTime = DateUtil.toStandFormat(year, month, day, startHour, startMinute);
        String endTime = DateUtil.toStandFormat(year, month, day, endHour, endMinute);

        Intent intent = new Intent();
        // The start goes under searchDate and the end under endTime in the result intent.
        intent.putExtra("searchDate", startTime);
        intent.putExtra("endTime", endTime);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Null selections are ignored.
        if (calendar == null) {
            return ;
        }
        showSelectedDateView(DateUtil.toStandFormat(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        // Selections not made by a click update the current year and month and search again. A
        // click only changes the shown date.
        if (!isClick) {
            mSearchParam.updateCurrentDate(calendar.getYear(), calendar.getMonth());
            getP().searchRecordFileDays(mSearchParam);
        }
    }
}
