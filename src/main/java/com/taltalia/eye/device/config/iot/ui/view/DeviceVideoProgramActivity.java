/*
 * Screen for choosing how a device records (all day, on alarm or on a timed schedule) and for
 * editing per-day time ranges, for a device whose uid comes from the launching intent.
 * processLogic asks the presenter for the current program. The View callbacks showVideoType and
 * showTimeSelectView mark the chosen mode and refill the shared infoList behind the list adapter.
 * Tapping all-day or alarm stores the mode and sends a list through saveInstance, while tapping
 * timing opens a separate schedule activity instead. Tapping a list row opens a bottom dialog
 * whose two 24-hour pickers write into the start/end fields until confirm copies them into
 * infoList.
 */
package com.taltalia.eye.device.config.iot.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceVideoProgramBinding;
import com.taltalia.eye.device.manage.adapter.VideoProgramAdapter;
import com.taltalia.eye.device.config.iot.ui.contract.DeviceVideoProgramContract;
import com.taltalia.eye.device.config.iot.ui.ktx.alarm.schedule.list.DeviceAlarmScheduleListActivity;
import com.taltalia.eye.device.config.iot.ui.model.DeviceVideoProgramModel;
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceVideoProgramPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceVideoProgramActivity
        extends BaseDeviceActivity<DciActivityDeviceVideoProgramBinding, DeviceVideoProgramContract.Presenter>
        implements DeviceVideoProgramContract.View {
    /**
     * Read from the "intent_device_uid" extra; used for every program request and forwarded to the
     * schedule list activity.
     */
    private String uId;
    /**
     * The four time fields are scratch state shared between showTimePickView and its picker and
     * confirm listeners. They are seeded from the row being edited, so when that row is null the
     * values left by the previous dialog are shown.
     */
    private int startHour = 0;// 开始时间
    private int startMinute = 0;// 开始分钟
    private int endHour = 0;// 截至时间
    private int endMinute = 0;// 截至分钟
    /**
     * The same list instance is handed to the adapter, so showTimeSelectView clears and refills it
     * instead of replacing it; index i is the row for day i + 1.
     */
    private List<QvDeviceVideoProgramInfo> infoList = new ArrayList<>();
    private VideoProgramAdapter adapter;
    /**
     * -1 until a mode is chosen; 0, 1 and 2 match the ovAllDay, ovAlarm and ovTiming rows, and any
     * other value makes saveInstance send nothing.
     */
    private int type = -1;
    /**
     * Built lazily on the first alarm save and reused on later ones.
     */
    private List<QvDeviceVideoProgramInfo> alarmList;

    @Override
    public DeviceVideoProgramPresenter createPresenter() {
        return new DeviceVideoProgramPresenter(new DeviceVideoProgramModel(), this);
    }

    @Override
    protected DciActivityDeviceVideoProgramBinding getViewBinding() {
        return DciActivityDeviceVideoProgramBinding.inflate(getInflater());
    }

    /**
     * Sends the list that belongs to the current type to the presenter. All-day and timing send
     * infoList as it stands, alarm sends alarmList.
     */
    private void saveInstance() {
        // When offline, no request is sent.
        if (!QvNetUtil.isNetworkConnected(this.mContext)) {
            showMessage(R.string.key_network_unavailable);
            return;
        }
        switch (type) {
            case 0:
                getP().setVideoProgramType(0, infoList);
                break;
            case 1:
                if (alarmList == null) {
                    alarmList = new ArrayList<>();
                    // Seven entries, days 1 to 7, each of type 1 covering 00:00 to 23:59.
                    for (int i = 0; i < 7; i++) {
                        QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo(1, i + 1, "00:00", "23:59");
                        alarmList.add(info);
                    }
                }
                getP().setVideoProgramType(1, alarmList);
                break;
            case 2:
                getP().setVideoProgramType(2, infoList);
                break;
        }
    }

    @Override
    public void hideTimeSelectView() {
        binding.rvList.setVisibility(View.GONE);
    }

    /**
     * Swaps the content scroll view for the network-unavailable layer; showView does the reverse.
     */
    @Override
    public void hideView() {
        binding.svWindow.setVisibility(View.GONE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_video_schedule_video_program));
        uId = getIntent().getStringExtra("intent_device_uid");
    }

    /**
     * When offline nothing is requested and the unavailable layer stays up until the retry button
     * succeeds.
     */
    @Override
    public void processLogic() {
        if (!QvNetUtil.isNetworkConnected(this.mContext)) { //网络不通时 显示网络不可用，隐藏表格
            hideView();
            showMessage(R.string.key_network_unavailable);
            return;
        }
        getP().getVideoProgram(uId);
    }

    /**
     * Stretches the dialog window to the full display width; it runs after dialog.show().
     */
    public void setDialogWidth(Dialog dialog) {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();
        // Returns true for every touch so taps on the overlay do not reach the views beneath it.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener((view, motionEvent) -> true);
        // This check returns before type or the checkmarks change, so an offline tap leaves the
        // screen as it was; saveInstance checks again.
        binding.ovAllDay.setOnClickListener(view -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            type = 0;
            showVideoType(type);
            saveInstance();
        });
        binding.ovAlarm.setOnClickListener(view -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            type = 1;
            showVideoType(type);
            saveInstance();
        });
        // No network check and no save request here; only the checkmark and list visibility change
        // locally, and the schedule itself is edited in the other activity under the
        // "iotVideoPlan" module name.
        binding.ovTiming.setOnClickListener(view -> {
            type = 2;
            showVideoType(type);
            Intent intent = new Intent(this, DeviceAlarmScheduleListActivity.class);
            intent.putExtra("intent_device_uid", uId);
            intent.putExtra("appModuleName", "iotVideoPlan");
            startActivity(intent);
        });
        binding.btSave.setOnClickListener(view -> {
        });
        // Retries the load only; the layers are swapped back only through showView.
        binding.clNetworkUnavailable.btRetry1.setOnClickListener(view -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) { //网络不通时 提示网络不可用
                showMessage(R.string.key_network_unavailable);
                return;
            }
            getP().getVideoProgram(uId);
        });
    }

    /**
     * Edits the row at position. Times must be "HH:mm" or parseInt throws, e.g. "08:30" gives
     * startHour 8 and startMinute 30.
     */
    public void showTimePickView(final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_video_program, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(view);

        QvDeviceVideoProgramInfo info = infoList.get(position);
        if (info != null) {
            String startTime = info.getStartTime();
            startHour = Integer.parseInt(startTime.split(":")[0]);
            startMinute = Integer.parseInt(startTime.split(":")[1]);
            String endTime = info.getEndTime();
            endHour = Integer.parseInt(endTime.split(":")[0]);
            endMinute = Integer.parseInt(endTime.split(":")[1]);
        }
        // 获取中间分隔符的id
        int dividerId = Resources.getSystem().getIdentifier("divider", "id", "android");
        TimePicker startTime_picker = view.findViewById(R.id.tp_start);
        // Blocking descendant focus keeps the pickers' inner number fields from taking focus for
        // typing.
        startTime_picker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        startTime_picker.setCurrentHour(startHour);
        startTime_picker.setCurrentMinute(startMinute);
        startTime_picker.setIs24HourView(true);
        startTime_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                startHour = hourOfDay;
                startMinute = minute;
            }
        });
        TextView textView = startTime_picker.findViewById(dividerId);
        textView.setTextColor(getResources().getColor(R.color.public_text));

        TimePicker endTime_picker = view.findViewById(R.id.tp_end);
        endTime_picker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        endTime_picker.setCurrentHour(endHour);
        endTime_picker.setCurrentMinute(endMinute);
        endTime_picker.setIs24HourView(true);
        endTime_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                endHour = hourOfDay;
                endMinute = minute;
            }
        });
        TextView endText = endTime_picker.findViewById(dividerId);
        endText.setTextColor(getResources().getColor(R.color.public_text));
        // Clear resets the row to type 2, day position + 1, 00:00 to 00:00; a null row is skipped
        // but the list is still refreshed.
        TextView clear = view.findViewById(R.id.tv_clear);
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
        TextView save = view.findViewById(R.id.tv_confirm);
        // Confirm rejects an end earlier than the start by comparing hours first, then minutes on
        // a tie. E.g. 09:30 to 09:15 shows the tip, 09:30 to 10:00 is accepted, and equal times
        // such as 09:30 to 09:30 are accepted.
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (endHour < startHour) {
                    Toast.makeText(DeviceVideoProgramActivity.this, getString(R.string.key_video_schedule_time_tip), Toast.LENGTH_SHORT).show();
                } else if (endHour != startHour) {
                    // 结束小时晚于开始小时
                    QvDeviceVideoProgramInfo info = infoList.get(position);
                    // A null row is replaced by a new info object and stored back at the same
                    // position.
                    if (info == null) {
                        info = new QvDeviceVideoProgramInfo();
                    }
                    info.setType(2);
                    info.setDay(position + 1);
                    // Each part is zero-padded with an English locale so the string stays "HH:mm"
                    // with ASCII digits, e.g. 7 and 5 give "07:05".
                    info.setStartTime(String.format(Locale.ENGLISH, "%02d", startHour) + ":" + String.format(Locale.ENGLISH, "%02d", startMinute));
                    info.setEndTime(String.format(Locale.ENGLISH, "%02d", endHour) + ":" + String.format(Locale.ENGLISH, "%02d", endMinute));
                    infoList.set(position, info);
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                } else {
                    if (endMinute < startMinute) {
                        // 分钟设置有误
                        Toast.makeText(DeviceVideoProgramActivity.this, getString(R.string.key_video_schedule_time_tip), Toast.LENGTH_SHORT).show();
                    } else {
                        QvDeviceVideoProgramInfo info = infoList.get(position);
                        if (info == null) {
                            info = new QvDeviceVideoProgramInfo();
                        }
                        info.setType(2);
                        info.setDay(position + 1);
                        info.setStartTime(String.format(Locale.ENGLISH, "%02d", startHour) + ":" + String.format(Locale.ENGLISH, "%02d", startMinute));
                        info.setEndTime(String.format(Locale.ENGLISH, "%02d", endHour) + ":" + String.format(Locale.ENGLISH, "%02d", endMinute));
                        infoList.set(position, info);
                        dialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Shows the dialog anchored to the bottom with the slide animation style.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        setDialogWidth(dialog);

    }

    /**
     * The first call creates the adapter, layout manager and row click listener; later calls only
     * notify. List visibility is left to showVideoType.
     */
    @Override
    public void showTimeSelectView(List<QvDeviceVideoProgramInfo> list) {
        infoList.clear();
        infoList.addAll(list);
        if (adapter == null) {
            adapter = new VideoProgramAdapter(this, infoList);
            binding.rvList.setAdapter(adapter);
            binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.setItemClickListener(position -> showTimePickView(position));

        } else {
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Also stores type, so later saves use the mode shown. The day list is visible only for type
     * 2.
     */
    @Override
    public void showVideoType(int type) {
        this.type = type;
        if (type == 0) {
            binding.ovAllDay.setEndIcon(R.drawable.btn_checkbox_pre);
            binding.ovAlarm.setEndIcon(R.drawable.btn_checkbox_n);
            binding.ovTiming.setEndIcon(R.drawable.btn_checkbox_n);
            binding.rvList.setVisibility(View.GONE);
        } else if (type == 1) {
            binding.ovAllDay.setEndIcon(R.drawable.btn_checkbox_n);
            binding.ovAlarm.setEndIcon(R.drawable.btn_checkbox_pre);
            binding.ovTiming.setEndIcon(R.drawable.btn_checkbox_n);
            binding.rvList.setVisibility(View.GONE);
        } else if (type == 2) {
            binding.ovAllDay.setEndIcon(R.drawable.btn_checkbox_n);
            binding.ovAlarm.setEndIcon(R.drawable.btn_checkbox_n);
            binding.ovTiming.setEndIcon(R.drawable.btn_checkbox_pre);
            binding.rvList.setVisibility(View.VISIBLE);
        } else {
            binding.ovAllDay.setEndIcon(R.drawable.btn_checkbox_pre);
            binding.ovAlarm.setEndIcon(R.drawable.btn_checkbox_n);
            binding.ovTiming.setEndIcon(R.drawable.btn_checkbox_n);
            binding.rvList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showView() {
        binding.svWindow.setVisibility(View.VISIBLE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.GONE);
    }
}
