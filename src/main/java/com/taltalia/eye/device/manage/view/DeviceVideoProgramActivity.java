/*
 * Lets the user choose a device recording mode (all day, alarm-triggered or timed) and edit a
 * per-day time window for timed mode before handing the choice to the presenter. On start the
 * presenter loads the current schedule and calls back showVideoType and showTimeSelectView. The
 * list it supplies is copied into infoList, which the adapter displays and the picker dialog edits
 * in place by position. Tapping an option only records type and redraws the check icons. Nothing
 * is sent until save, which passes the type with infoList, or with a generated seven-day list for
 * alarm mode.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.adapter.VideoProgramAdapter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceVideoProgramContract;
import com.taltalia.eye.device.manage.model.DeviceVideoProgramModel;
import com.taltalia.eye.device.manage.presenter.DeviceVideoProgramPresenter;
import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceVideoProgramActivity extends BaseDeviceActivity<ViewBinding, DeviceVideoProgramContract.Presenter> implements DeviceVideoProgramContract.View {

    @BindView(R.id.ov_all_day)
    MyOptionView ovAllDay;
    @BindView(R.id.ov_alarm)
    MyOptionView ovAlarm;
    @BindView(R.id.ov_timing)
    MyOptionView ovTiming;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.bt_save)
    Button btSave;

    private VideoProgramAdapter adapter;

    /**
     * These hour and minute fields are shared by every picker dialog: they are seeded from the
     * tapped entry, kept current by the pickers' listeners and read by confirm, so a null entry
     * leaves them as the previous dialog set them.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;
    /**
     * Backs the adapter directly; it is cleared and refilled rather than replaced so the adapter
     * keeps the same list reference.
     */
    private List<QvDeviceVideoProgramInfo> infoList = new ArrayList<>();
    /**
     * Selected mode: 0 all day, 1 alarm, 2 timed; -1 until an option is tapped or the presenter
     * reports one, and with any value outside 0 to 2 a save sends nothing.
     */
    private int type = -1;

    /**
     * Built lazily on the first alarm-mode save and reused on later saves.
     */
    private List<QvDeviceVideoProgramInfo> alarmList;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_video_schedule_video_program));
    }

    @Override
    public void processLogic() {
        // Starts the load whose result arrives through showVideoType and showTimeSelectView.
        getP().getVideoProgram();
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_video_program;
    }

    @Override
    public DeviceVideoProgramPresenter createPresenter() {
        return new DeviceVideoProgramPresenter(new DeviceVideoProgramModel(), this);
    }

    @OnClick({R.id.ov_all_day, R.id.ov_alarm, R.id.ov_timing, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ov_all_day:
                type = 0;
                showVideoType(0);
                break;
            case R.id.ov_alarm:
                type = 1;
                showVideoType(1);
                break;
            case R.id.ov_timing:
                type = 2;
                showVideoType(2);
                break;
            case R.id.bt_save:
                // Modes 0 and 2 both send infoList as it stands, including edits made in the
                // picker dialog.
                if (type == 0) {
                    getP().setVideoProgramType(0, infoList);
                }
                else if (type == 1) {
                    // Alarm mode sends one entry per day, days 1 to 7, each covering 00:00 to
                    // 23:59 with type 1.
                    if (alarmList == null) {
                        alarmList = new ArrayList<>();

                        for (int i = 0; i < 7; i++) {
                            QvDeviceVideoProgramInfo qvDeviceVideoProgramInfo = new QvDeviceVideoProgramInfo(1, i + 1, "00:00", "23:59");
                            alarmList.add(qvDeviceVideoProgramInfo);
                        }
                    }
                    getP().setVideoProgramType(1, alarmList);
                }
                else if (type == 2) {
                    getP().setVideoProgramType(2, infoList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showTimeSelectView(List<QvDeviceVideoProgramInfo> list) {
        infoList.clear();
        infoList.addAll(list);
        // The adapter is created once, on the first load, holding infoList itself; later loads
        // only refill that list and notify. Tapping a row opens the picker for that row's index.
        if (adapter == null) {
            adapter = new VideoProgramAdapter(this, infoList);
            rvList.setAdapter(adapter);
            rvList.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.setItemClickListener(this::showTimePickView);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideTimeSelectView() {
        rvList.setVisibility(View.GONE);
    }

    @Override
    public void showVideoType(int videoType) {
        // Stores the mode so a later save sends it; any value outside 0 to 2 is drawn as all day
        // on screen.
        this.type = videoType;
        if (videoType == 0) {
            ovAllDay.setEndIcon(R.drawable.btn_checkbox_pre);
            ovAlarm.setEndIcon(R.drawable.btn_checkbox_n);
            ovTiming.setEndIcon(R.drawable.btn_checkbox_n);
            rvList.setVisibility(View.GONE);
        }
        else if (videoType == 1) {
            ovAllDay.setEndIcon(R.drawable.btn_checkbox_n);
            ovAlarm.setEndIcon(R.drawable.btn_checkbox_pre);
            ovTiming.setEndIcon(R.drawable.btn_checkbox_n);
            rvList.setVisibility(View.GONE);
        }
        else if (videoType == 2) {
            ovAllDay.setEndIcon(R.drawable.btn_checkbox_n);
            ovAlarm.setEndIcon(R.drawable.btn_checkbox_n);
            ovTiming.setEndIcon(R.drawable.btn_checkbox_pre);
            // The day list is visible only in timed mode.
            rvList.setVisibility(View.VISIBLE);
        }
        else {
            ovAllDay.setEndIcon(R.drawable.btn_checkbox_pre);
            ovAlarm.setEndIcon(R.drawable.btn_checkbox_n);
            ovTiming.setEndIcon(R.drawable.btn_checkbox_n);
            rvList.setVisibility(View.GONE);
        }
    }

    public void showTimePickView(final int position){
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_video_program, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(inflate);

        // Times are stored as "HH:mm"; for example "08:30" splits into hour 8 and minute 30.
        QvDeviceVideoProgramInfo info = infoList.get(position);
        if (info != null) {
            String startTime = info.getStartTime();
            startHour = Integer.parseInt(startTime.split(":")[0]);
            startMinute = Integer.parseInt(startTime.split(":")[1]);


            String endTime = info.getEndTime();
            endHour = Integer.parseInt(endTime.split(":")[0]);
            endMinute = Integer.parseInt(endTime.split(":")[1]);
        }

        TimePicker tpStart = (TimePicker) inflate.findViewById(R.id.tp_start);
        tpStart.setCurrentHour(startHour);
        tpStart.setCurrentMinute(startMinute);
        tpStart.setIs24HourView(true);
        // The listeners keep the shared fields in step with the wheels, so confirm reads the
        // user's latest choice.
        tpStart.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                startHour = hour;
                startMinute = minute;
            }
        });
        TimePicker tpEnd = (TimePicker) inflate.findViewById(R.id.tp_end);
        tpEnd.setCurrentHour(endHour);
        tpEnd.setCurrentMinute(endMinute);
        tpEnd.setIs24HourView(true);
        tpEnd.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                endHour = hour;
                endMinute = minute;
            }
        });

        TextView tvClear = (TextView) inflate.findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing keeps the entry but sets both times to 00:00 for day position + 1,
                // leaving an empty window; the edit is made on the list object, so
                // notifyDataSetChanged shows it.
                QvDeviceVideoProgramInfo info = infoList.get(position);
                if (info != null) {
                    info.setType(2);
                    info.setDay(position + 1);
                    info.setStartTime("00:00");
                    info.setEndTime("00:00");
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        TextView tvConfirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects an end earlier than the start within the day, e.g. 22:00 to 06:00; equal
                // times such as 09:15 to 09:15 pass.
                if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
                    Toast.makeText(DeviceVideoProgramActivity.this, getString(R.string.key_video_schedule_time_tip), Toast.LENGTH_SHORT).show();
                    return;
                }

                QvDeviceVideoProgramInfo info = infoList.get(position);
                if (info == null) {
                    info = new QvDeviceVideoProgramInfo();
                }
                info.setType(2);
                // Day numbers are one-based list positions: index 0 is day 1.
                info.setDay(position + 1);
                // %02d with Locale.ENGLISH pads to two ASCII digits whatever the device locale,
                // e.g. 7 and 5 give "07:05".
                info.setStartTime(String.format(Locale.ENGLISH,"%02d", startHour) + ":" + String.format(Locale.ENGLISH,"%02d", startMinute));
                info.setEndTime(String.format(Locale.ENGLISH,"%02d", endHour) + ":" + String.format(Locale.ENGLISH,"%02d", endMinute));

                // Storing the entry back matters only when a new one was created for a null slot.
                infoList.set(position, info);
                dialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

        // The full-display width is applied after show().
        setDialogWidth(dialog);
    }

    public void setDialogWidth(Dialog dialog){
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p); // 设置生效
    }
}
