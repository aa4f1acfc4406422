/*
 * Shows and edits a device's PIR alarm settings: the on/off switch, a six-step sensitivity bar and
 * a list of alarm schedules. processLogic asks the presenter to query the device, and the
 * presenter answers through showPIREnable, showSensitivity and showSchedule. User actions go the
 * other way. The switch and the sensitivity bar call the presenter directly, while a schedule is
 * edited in a bottom dialog that writes the new times into the Schedule object in place and then
 * calls setPIRScheduleConfig. Clicks and the dialog do nothing until showSchedule has supplied a
 * list.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.adapter.PIRAlarmProgramAdapter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DevicePIRAlarmConfigContract;
import com.taltalia.eye.device.manage.model.DevicePIRAlarmConfigModel;
import com.taltalia.eye.device.manage.presenter.DevicePIRAlarmConfigPresenter;
import com.taltalia.eye.publico.util.SystemUtil;
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DevicePIRAlarmConfigActivity extends BaseDeviceActivity<ViewBinding, DevicePIRAlarmConfigContract.Presenter> implements DevicePIRAlarmConfigContract.View {
    @BindView(R.id.tv_timing_alarm)
    TextView tvTimingAlarm;
    @BindView(R.id.iv_motion_detection)
    ImageView ivMotionDetection;
    @BindView(R.id.ll_motion_detection)
    LinearLayout llMotionDetection;
    @BindView(R.id.sensitivitySeekbar)
    MotionDetectionSensitivitySeekbar customSeekBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_motion_detection_alarm_program)
    LinearLayout llMotionDetectionAlarmProgram;
    @BindView(R.id.ll_motion_detection_sensitivity)
    LinearLayout llMotionDetectionSensitivity;

    /**
     * Schedule list from the last showSchedule call. It stays null until the device answers, and
     * the click handlers use that as a not-yet-loaded guard.
     */
    private List<QvDevicePIRConfigInfo.Schedule> configInfo;
    private PIRAlarmProgramAdapter adapter;
    /**
     * Times currently chosen in the open schedule dialog. Each dialog reloads them from its
     * schedule, and the picker listeners overwrite them as the user scrolls.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;

    @OnClick({R.id.tv_timing_alarm, R.id.iv_motion_detection})
    public void onClick(View v) {
        // Before the schedule arrives, both the list toggle and the detection switch are ignored.
        if (configInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_timing_alarm:
                // isShown is true only if the list and all its ancestors are visible, so the arrow
                // icon follows what the user actually sees.
                if (rvList.isShown()) {
                    SystemUtil.setTextViewEndIcon(tvTimingAlarm, R.drawable.icon_arrowlistright);
                    rvList.setVisibility(View.GONE);
                } else {
                    SystemUtil.setTextViewEndIcon(tvTimingAlarm, R.drawable.icon_arrowlistdown);
                    rvList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_motion_detection:
                getP().switchPIRDetection();
                break;
        }
    }

    @Override
    public DevicePIRAlarmConfigContract.Presenter createPresenter() {
        return new DevicePIRAlarmConfigPresenter(new DevicePIRAlarmConfigModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_pir_alarm));
        // Six labels for the bar: low at the first step, high at the last, and four unlabeled
        // steps between.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(getString(R.string.key_low));
        for (int i = 0; i < 4; i++) {
            strings.add("");
        }
        strings.add(getString(R.string.key_high));
        customSeekBar.initData(strings);
        // The callback's volume runs from 1 to 6 and maps to 0 to 100 in steps of 20; for example,
        // step 3 sends 40. A value outside 1 to 6 leaves level at 0.
        customSeekBar.setResponseOnTouch((volume, minVolume) -> {
            int level = 0;
            switch (volume) {
                case 1:
                    level = 0;
                    break;
                case 2:
                    level = 20;
                    break;
                case 3:
                    level = 40;
                    break;
                case 4:
                    level = 60;
                    break;
                case 5:
                    level = 80;
                    break;
                case 6:
                    level = 100;
                    break;
            }
            getP().setDetectionSensitivity(level);
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Only the query is started here; its results arrive later through the show methods.
        getP().queryDeviceState();
    }

    @Override
    public void showPIREnable(boolean enable) {
        // Turning detection off hides both the schedule section and the sensitivity row, so
        // neither can be edited while detection is off.
        if (enable) {
            ivMotionDetection.setImageResource(R.drawable.alarmmangement_btn_on);
            llMotionDetectionAlarmProgram.setVisibility(View.VISIBLE);
            llMotionDetectionSensitivity.setVisibility(View.VISIBLE);
        } else {
            ivMotionDetection.setImageResource(R.drawable.alarmmangement_btn_off);
            llMotionDetectionAlarmProgram.setVisibility(View.GONE);
            llMotionDetectionSensitivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSensitivity(int sensitivity) {
        // Inverse of the slider callback, rounded down to a 0-based progress. For example, 45
        // gives 2 and 100 or more gives 5, while anything below 20, negatives included, gives 0.
        int level = 0;
        if (sensitivity >= 100) {
            level = 5;
        } else if (sensitivity >= 80) {
            level = 4;
        } else if (sensitivity >= 60) {
            level = 3;
        } else if (sensitivity >= 40) {
            level = 2;
        } else if (sensitivity >= 20) {
            level = 1;
        } else {
            level = 0;
        }
        customSeekBar.setProgress(level);
    }

    @Override
    public void showSchedule(List<QvDevicePIRConfigInfo.Schedule> scheduleList) {
        configInfo = scheduleList;
        // The adapter is built only on the first call; later calls just refresh it and don't pass
        // the new list to it.
        if (adapter == null) {
            adapter = new PIRAlarmProgramAdapter(this, scheduleList);
            rvList.setAdapter(adapter);
            rvList.setLayoutManager(new LinearLayoutManager(mContext));
            // Tapping a schedule row opens the time dialog for that schedule.
            adapter.setItemClickListener(this::showTimePickView);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSaveSuccess() {
        showMessage(R.string.operation_success);
    }

    public void showTimePickView(QvDevicePIRConfigInfo.Schedule temp) {
        if (configInfo == null){
            return;
        }
        RelativeLayout dialog_layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_video_program, null);
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(dialog_layout);
        // start and end are split on colons and only the hour and minute parts are read, so
        // "08:30:00" gives 8 and 30. A value without a colon, or with non-numeric parts, throws.
        String start = temp.getStart();
        startHour = Integer.parseInt(start.split(":")[0]);
        startMinute = Integer.parseInt(start.split(":")[1]);
        String end = temp.getEnd();
        endHour = Integer.parseInt(end.split(":")[0]);
        endMinute = Integer.parseInt(end.split(":")[1]);
        TimePicker timePickerStart = (TimePicker) dialog_layout.findViewById(R.id.tp_start);
        timePickerStart.setCurrentHour(startHour);
        timePickerStart.setCurrentMinute(startMinute);
        timePickerStart.setIs24HourView(true);
        timePickerStart.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            startHour = hourOfDay;
            startMinute = minute;
        });
        TimePicker timePickerEnd = (TimePicker) dialog_layout.findViewById(R.id.tp_end);
        timePickerEnd.setCurrentHour(endHour);
        timePickerEnd.setCurrentMinute(endMinute);
        timePickerEnd.setIs24HourView(true);
        timePickerEnd.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            endHour = hourOfDay;
            endMinute = minute;
        });
        TextView tvClear = (TextView) dialog_layout.findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(v -> {
            // 清除时间
            temp.setEnable(true);
            // Clearing stores a zero-length range at midnight with the schedule still enabled, and
            // saves it right away.
            temp.setStart("00:00:00");
            temp.setEnd("00:00:00");
            getP().setPIRScheduleConfig();
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        TextView tvConfirm = (TextView) dialog_layout.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            // Confirm rejects an end earlier than the start and keeps the dialog open. Equal times
            // pass, so 10:00 to 10:00 is accepted.
            if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
                showMessage(R.string.key_video_schedule_time_tip);
            } else {
                dialog.dismiss();
                temp.setEnable(true);
                // Formatted as two-digit HH:MM:00 with English digits whatever the device locale;
                // for example, 8 and 5 become "08:05:00".
                String startStr = String.format(Locale.ENGLISH, "%02d", startHour) + ":" + String.format(Locale.ENGLISH, "%02d", startMinute) + ":00";
                temp.setStart(startStr);
                String endStr =String.format(Locale.ENGLISH, "%02d", endHour) + ":" + String.format(Locale.ENGLISH, "%02d", endMinute) + ":00";
                // An end of 23:59 is stretched to 23:59:59 so the range covers the last minute of
                // the day.
                endStr = (endStr.equals("23:59:00") ? "23:59:59" : endStr);
                temp.setEnd(endStr);
                // The schedule was changed in place before this save call, which takes no
                // arguments; the list is then refreshed to show the new times.
                getP().setPIRScheduleConfig();
                adapter.notifyDataSetChanged();
            }
        });
        Window dialogWindow = dialog.getWindow();
        // The dialog sits at the bottom of the screen and uses the bottom dialog animation.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);

        dialog.show();
        // The width is applied after show, on the shown window's attributes.
        setDialogWidth(dialog);
    }

    /**
     * Stretches the dialog to the full display width and leaves the height as the layout sets it.
     */
    public void setDialogWidth(Dialog dialog) {
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p); // 设置生效
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_pir_alarm_config;
    }
}
