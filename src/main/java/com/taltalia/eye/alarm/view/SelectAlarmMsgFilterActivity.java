/*
 * Lets the user build an alarm message filter and returns it to the caller: a begin and end time
 * window, a device channel and a set of alarm event types. The filter comes in the launching
 * intent and is drawn by showMsgFilterParamView. It is then edited in place: channel and type
 * choices come back from two child activities through onActivityResult, and times come from one
 * shared time picker whose callback goes to correctStartAndEndTime according to timeType. The two
 * Date fields are copied into the filter as strings only when the search button finishes with
 * RESULT_OK.
 */
package com.taltalia.eye.alarm.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.alarm.contract.SelectAlarmMsgFilterContract;
import com.taltalia.eye.alarm.entity.AlarmMsgFilter;
import com.taltalia.eye.alarm.presenter.SelectAlarmMsgFilterPresenter;
import com.taltalia.eye.device.manage.view.SelectAlarmMsgChannelActivity;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.util.PersianCalendarUtil;
import com.taltalia.eye.publico.widget.pickerview.common.CalendarMode;
import com.taltalia.eye.publico.widget.pickerview.helper.PickerViewHelper;
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectAlarmMsgFilterActivity extends TitlebarBaseActivity<ViewBinding, SelectAlarmMsgFilterPresenter> implements SelectAlarmMsgFilterContract.View {

    /**
     * Created once in initTimePicker and reused for both ends; showSelectTimeDialog loads the
     * value of the field being edited before each show.
     */
    private CustomTimePickerView mTimePicker;
    /**
     * Starts as an empty filter so there is one after recreation from saved state; otherwise it is
     * replaced by the filter from the intent.
     */
    private AlarmMsgFilter mMsgFilter = new AlarmMsgFilter();
    /**
     * The two request codes only tell onActivityResult which child activity is answering, so they
     * just have to differ.
     */
    private final static int REQUEST_CODE_SELECT_CHANNEL = 291;
    private final static int REQUEST_CODE_SELECT_ALARM_TYPE = 292;
    /**
     * Scratch calendar for correctStartAndEndTime; each call first resets it to the picked date,
     * so nothing carries over between picks.
     */
    private Calendar mCalendar;
    /**
     * Names the time the open picker edits and stays set after the picker closes; NONE, set at
     * start, makes a pick change neither time.
     */
    private TimeType timeType;
    // Changing begin and end time must be safe, such as begin must <= end and end - begin
    // <= 3 days, and so on...
    private Date mBeginTime, mEndTime;

    @BindView(R.id.alarm_tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.alarm_tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_channel_name)
    TextView tvChannelName;

    public enum  TimeType {
        BEGIN, END, NONE
    }

    @Override
    public SelectAlarmMsgFilterPresenter createPresenter() {
        // No model is supplied; the presenter gets only this view.
        return new SelectAlarmMsgFilterPresenter(null, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.alarm_activity_select_alarm_filter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // mCalendar and the picker must exist before any click can open the picker.
        initView();
        initTimePicker();
        // After recreation the intent is not read again, so the default empty filter is shown.
        if (savedInstanceState!=null) {
            LogUtil.i("savedInstanceState!=null");
        } else {
            Intent intent = getIntent();
            if (intent.getExtras()!=null) {
                LogUtil.i("intent!=null");
                mMsgFilter = (AlarmMsgFilter) intent.getSerializableExtra("alarmMsgFilter");
            } else {
                LogUtil.i("savedInstanceState==null&&intent==null");
            }
        }
        setTitlebar(getString(R.string.search_video));
        timeType = TimeType.NONE;
        // Fills the channel label and both times, defaulting the window to the last three days;
        // showAlarmInfo then renders the event types.
        showMsgFilterParamView(mMsgFilter);
        showAlarmInfo();
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {

    }

    private void initView() {
        mCalendar = Calendar.getInstance();
    }

    @OnClick({R.id.alarm_bt_search, R.id.alarm_rl_end_time, R.id.alarm_rl_start_time,
        R.id.rl_channel, R.id.rl_channel_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_bt_search: {
                // While editing, the Date fields hold the times; they are written into the filter
                // only here.
                mMsgFilter.setBeginTime(QvTimeUtils.date2String(mBeginTime));
                mMsgFilter.setEndTime(QvTimeUtils.date2String(mEndTime));
                LogUtil.d("msgFilter = " + mMsgFilter.toString());
                Intent intent = new Intent();
                // Returned under the same key that initView reads from the launching intent.
                intent.putExtra("alarmMsgFilter", (Parcelable) mMsgFilter);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.alarm_rl_start_time: {
                // timeType must be set before the picker opens, because the picker callback reads
                // it to decide which end of the window changed.
                timeType = TimeType.BEGIN;
                showSelectTimeDialog(mBeginTime);
                break;
            }
            case R.id.alarm_rl_end_time: {
                timeType = TimeType.END;
                showSelectTimeDialog(mEndTime);
                break;
            }
            case R.id.rl_channel:
                startActivityForResult(SelectAlarmMsgChannelActivity.class, REQUEST_CODE_SELECT_CHANNEL, intent -> {
                    intent.putExtra("choiceMode", ChoiceMode.SINGLE);
                    intent.putExtra("isFromPlayback", false);
                    intent.putExtra("isFromAlarm", true);
                });
                break;
            case R.id.rl_channel_type:
                startActivityForResult(SelectAlarmTypeActivity.class, REQUEST_CODE_SELECT_ALARM_TYPE, intent -> {
                    // A device id is passed only when the filter holds exactly one device; with
                    // none or several the type screen opens without one.
                    if (mMsgFilter.getQvDevIdList() != null && mMsgFilter.getQvDevIdList().size() == 1) {
                        intent.putExtra("dev_uId", mMsgFilter.getQvDevIdList().get(0));
                    }
                    // Passes a copy of the current types so the type screen starts with them
                    // checked.
                    intent.putIntegerArrayListExtra("intent_list", new ArrayList<>(mMsgFilter.getEventType()));
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that returns no data changes nothing.
        if (data == null) return;

        switch (requestCode) {
            case REQUEST_CODE_SELECT_CHANNEL:
                // The channel screen reports success with result code 201, not RESULT_OK.
                if(resultCode == 201){
                    AlarmMsgFilter itemInfo = data.getParcelableExtra("alarmMsgFilter");
                    if (itemInfo == null) return;
                    mMsgFilter.updateDeviceInfo(itemInfo);
                    // Chosen event types are dropped when the channel changes, and showAlarmInfo
                    // redraws the label from the now empty list.
                    mMsgFilter.getEventType().clear();
                    tvChannelName.setText(itemInfo.getNodeName());
                    showAlarmInfo();
                }
                break;
            case REQUEST_CODE_SELECT_ALARM_TYPE:
                if(resultCode != RESULT_OK) break;
                ArrayList<Integer> result = data.getIntegerArrayListExtra("intent_list");
                if(result == null) break;
                // An empty list is stored as is; the type screen returns one when all types, or
                // the only type, are checked.
                mMsgFilter.setEventType(result);
                showAlarmInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsgFilterParamView(AlarmMsgFilter msgFilter) {
        // A null argument is drawn as a fresh filter; this local copy does not replace mMsgFilter.
        if(msgFilter == null) msgFilter = new AlarmMsgFilter();
        tvChannelName.setText(msgFilter.getNodeName());
        Calendar calendar = Calendar.getInstance();
        // Init end time.
        if (!TextUtils.isEmpty(msgFilter.getEndTime())) {
            mEndTime = QvTimeUtils.string2Date(msgFilter.getEndTime());
        } else {
            mEndTime = calendar.getTime();
        }
        showEndTimeView(mEndTime);

        // Init begin time.
        if (!TextUtils.isEmpty(msgFilter.getBeginTime())) {
            mBeginTime = QvTimeUtils.string2Date(msgFilter.getBeginTime());
        } else {
            // The calendar still holds now and is moved back three days; Calendar rolls a day
            // below 1 into the previous month, so day 2 minus 3 lands on that month's last day but
            // one.
            calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH)-3) ;
            mBeginTime = calendar.getTime();
        }
        showStartTimeView(mBeginTime);
    }

    @Override
    public void initTimePicker() {
        mTimePicker = PickerViewHelper.createTimePick(mContext, AppConfig.IS_USE_PERSIAN_CALENDAR ? CalendarMode.PERSIAN : CalendarMode.GREGORIAN,(date, v) -> {
            correctStartAndEndTime(date);
        });
    }

    /**
     * Applies a picked date to the field named by timeType, then moves the other end so that begin
     * stays before end and the window stays at most three days (3*24*3600*1000 = 259,200,000 ms).
     */
    public void correctStartAndEndTime(Date date) {
        mCalendar.setTime(date);
        if (timeType == TimeType.BEGIN ) {
            mBeginTime = date;
            showStartTimeView(date);
            Long endTime = mEndTime.getTime();
            Long beginTime = date.getTime() ;
            // Begin at or after end: end becomes begin plus one minute, e.g. end 10:00 with picked
            // begin 10:05 gives end 10:06.
            if (beginTime >= endTime) {
                mCalendar.set(Calendar.MINUTE,mCalendar.get(Calendar.MINUTE)+1);
                mEndTime = mCalendar.getTime();
                showEndTimeView(mEndTime);
            } else if((endTime - beginTime)>(3*24*3600*1000)) {
                mCalendar.set(Calendar.DAY_OF_MONTH,mCalendar.get(Calendar.DAY_OF_MONTH)+3);
                mEndTime = mCalendar.getTime();
                showEndTimeView(mEndTime);
            }
        } else if(timeType == TimeType.END) {
            mEndTime = date;
            showEndTimeView(date);
            Long beginTime = mBeginTime.getTime();
            Long endTime = date.getTime() ;
            // End at or before begin: begin becomes end minus one minute, e.g. begin 09:30 with
            // picked end 09:00 gives begin 08:59.
            if (endTime <= beginTime) {
                mCalendar.set(Calendar.MINUTE,mCalendar.get(Calendar.MINUTE)-1);
                mBeginTime = mCalendar.getTime();
                showStartTimeView(mBeginTime);
            } else if((endTime - beginTime)>(3*24*3600*1000)) {
                mCalendar.set(Calendar.DAY_OF_MONTH,mCalendar.get(Calendar.DAY_OF_MONTH)-3);
                mBeginTime = mCalendar.getTime();
                showStartTimeView(mBeginTime);
            }
        }
    }

    @Override
    public void showStartTimeView(Date date) {
        tvBeginTime.setText(PersianCalendarUtil.INSTANCE.toMatchDateStr(date));
    }

    @Override
    public void showEndTimeView(Date date) {
        tvEndTime.setText(PersianCalendarUtil.INSTANCE.toMatchDateStr(date));
    }

    @Override
    public void showSelectTimeDialog(Date date) {
        // Opens on the current value of the field being edited.
        mTimePicker.setDate(QvTimeUtils.getCalendarByDate(date));
        mTimePicker.show();
    }

    private void showAlarmInfo() {
        // AlarmHelper builds the label text from the filter's event type list.
        tvTypeName.setText(AlarmHelper.getInstance().getAlarmListInfo(mContext, mMsgFilter.getEventType()));
    }

}
