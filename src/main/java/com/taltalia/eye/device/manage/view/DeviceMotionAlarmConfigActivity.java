/*
 * Shows and edits a device's motion-detection settings: an on/off switch, a second detection
 * switch, a sensitivity seek bar and an expandable list of alarm time slots. User actions go to
 * the presenter, and the presenter reports device state back through the show* callbacks, which
 * only change visibility and icons. A tapped list item opens a bottom dialog with two time
 * pickers. Confirming that dialog writes the slot's times into the item and sends the whole list
 * to the presenter. The start and end hour and minute fields hold the picker values across
 * dialogs.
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
import com.taltalia.eye.device.manage.adapter.AlarmProgramAdapter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceMotionAlarmConfigContract;
import com.taltalia.eye.device.manage.model.DeviceMotionAlarmConfigModel;
import com.taltalia.eye.device.manage.presenter.DeviceMotionAlarmConfigPresenter;
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar;
import com.taltalia.eye.publico.widget.SensitivitySeekBarListener;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceMotionAlarmConfigActivity extends BaseDeviceActivity<ViewBinding, DeviceMotionAlarmConfigContract.Presenter> implements DeviceMotionAlarmConfigContract.View, MotionDetectionSensitivitySeekbar.ResponseOnTouch {

	@BindView(R.id.iv_motion_detection)
	ImageView ivMotionDetection;//移动侦测开关
	@BindView(R.id.ll_motion_detection)
	LinearLayout llMotionDetection;//移动侦测开关父容器
	@BindView(R.id.iv_motion_detection_alarm_program)
	ImageView ivMotionDetectionAlarmProgram;//移动侦测报警时间段展开箭头
	@BindView(R.id.ll_motion_detection_alarm_program)
	LinearLayout llMotionDetectionAlarmProgram;//移动侦测报警时间段父容器
	@BindView(R.id.iv_move_detection)
	ImageView ivMoveDetection;//移动检测开关
	@BindView(R.id.ll_move_detection)
	LinearLayout llMoveDetection;//移动检测开关父容器
	@BindView(R.id.ll_motion_detection_sensitivity)
	LinearLayout llMotionDetectionSensitivity;//移动侦测灵敏度调节父容器
	@BindView(R.id.rv_list)
	RecyclerView rvList;
	private MotionDetectionSensitivitySeekbar customSeekBar;
	private AlarmProgramAdapter adapter;
	private List<QvDeviceAlarmProgramInfo> infoList;
	/**
	 * Shared by both pickers and the Clear and Confirm handlers. They keep their last values
	 * between dialogs, so a dialog opened without an item starts from the previous times.
	 */
	private int startHour = 0;
	private int startMinute = 0;
	private int endHour = 0;
	private int endMinute = 0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_device_motion_alarm_config;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// The seek bar gets six labels: "low" first, "high" last and four blank steps between
		// them.
		setTitlebar(getString(R.string.key_motion_detection));
		customSeekBar = findViewById(R.id.sensitivitySeekbar);
		ArrayList<String> seekTimeList = new ArrayList<>();
		seekTimeList.add(getString(R.string.key_low));
		seekTimeList.add("");
		seekTimeList.add("");
		seekTimeList.add("");
		seekTimeList.add("");
		seekTimeList.add(getString(R.string.key_high));
		customSeekBar.initData(seekTimeList);
		customSeekBar.setResponseOnTouch(this);
	}

	@Override
	public void processLogic() {
		getP().queryDeviceState();
		LogUtil.i("device.getMotionDetectionSensitivity():" + device.getMotionDetectionSensitivity());
		// Shifts the device's value down by one, so a stored sensitivity of 1 becomes progress 0.
		customSeekBar.setProgress(device.getMotionDetectionSensitivity() - 1);
		getP().getAlarmMotionDetectionProgramSchedule();
	}

	@Override
	public void setListener() {

	}

	@Override
	public DeviceMotionAlarmConfigContract.Presenter createPresenter() {
		return new DeviceMotionAlarmConfigPresenter(new DeviceMotionAlarmConfigModel(), this);
	}

	@OnClick({R.id.iv_motion_detection, R.id.iv_move_detection, R.id.ll_motion_detection_alarm_program})
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.iv_motion_detection:
				getP().switchMotionDetectionSwitchState();
				break;
			case R.id.ll_motion_detection_alarm_program:
				// isShown is false whenever the list or any of its parents is hidden. Each tap
				// flips the list and swaps the arrow icon to match.
				if (rvList.isShown()) {
					ivMotionDetectionAlarmProgram.setImageResource(R.drawable.icon_arrowlistright);
					rvList.setVisibility(View.GONE);
				} else {
					ivMotionDetectionAlarmProgram.setImageResource(R.drawable.icon_arrowlistdown);
					rvList.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.iv_move_detection:
				getP().switchMoveDetection();
				break;
		}
	}

	@Override
	public void showMotionDetectionSwitchState(boolean state) {
		if (state) {
			ivMotionDetection.setImageResource(R.drawable.alarmmangement_btn_on);
			llMotionDetectionAlarmProgram.setVisibility(View.VISIBLE);
		} else {
			ivMotionDetection.setImageResource(R.drawable.alarmmangement_btn_off);
			llMotionDetectionAlarmProgram.setVisibility(View.GONE);
		}
		// The time-slot list is collapsed whenever the switch state is reported, whatever the
		// state is.
		ivMotionDetectionAlarmProgram.setImageResource(R.drawable.icon_arrowlistright);
		rvList.setVisibility(View.GONE);
	}

	@Override
	public void showOrHideMotionDetectionAlarm(boolean isShow) {
		if (isShow) {
			// The sensitivity row shows only when the presenter asks for it and the device reports
			// it supports sensitivity.
			if (device.getDeviceAbility().isSupportMotionDetectionSensitivity()) {
				llMotionDetectionSensitivity.setVisibility(View.VISIBLE);
			} else {
				llMotionDetectionSensitivity.setVisibility(View.GONE);
			}
		} else {
			llMotionDetectionSensitivity.setVisibility(View.GONE);
		}
	}

	@Override
	public void showOrHideMoveDetection(boolean isShow) {
		llMoveDetection.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showMoveDetectionState(boolean state) {
		ivMoveDetection.setImageResource(state ? R.drawable.alarmmangement_btn_on : R.drawable.alarmmangement_btn_off);
	}

	@Override
	public void showAlarmProgramView(List<QvDeviceAlarmProgramInfo> list) {
		// The adapter and the listener are set up only on the first call. Later calls only store
		// the list and notify the adapter. Items edited in the dialog belong to infoList, so
		// sending infoList carries the edits.
		infoList = list;
		if (adapter == null) {
			adapter = new AlarmProgramAdapter(this, list);
			rvList.setAdapter(adapter);
			rvList.setLayoutManager(new LinearLayoutManager(mContext));
			adapter.setItemClickListener(this::showTimePickView);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onTouchResponse(int progress, SensitivitySeekBarListener listener) {
		// The seek bar's raw progress and its listener go straight to the presenter without
		// adjustment.
		getP().setMotionDetectionSensitivity(progress, listener);
	}

	public void showTimePickView(QvDeviceAlarmProgramInfo info) {
		RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_video_program, null);
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(root);

		// Times are read as "HH:MM:SS" split on ':'; for example, "08:30:00" gives hour 8 and
		// minute 30, and the seconds are dropped. A string without a ':' makes the index lookup
		// throw.
		if (info != null) {
			String startTime = info.getStartTime();
			startHour = Integer.parseInt(startTime.split(":")[0]);
			startMinute = Integer.parseInt(startTime.split(":")[1]);

			String endTime = info.getEndTime();
			endHour = Integer.parseInt(endTime.split(":")[0]);
			endMinute = Integer.parseInt(endTime.split(":")[1]);
		}

		TimePicker timePickStart = root.findViewById(R.id.tp_start);
		timePickStart.setCurrentHour(startHour);
		timePickStart.setCurrentMinute(startMinute);
		timePickStart.setIs24HourView(true);
		// The fields change as the picker moves, so they keep the new values even if the dialog is
		// dismissed without confirming.
		timePickStart.setOnTimeChangedListener((view, hourOfDay, minute) -> {
			startHour = hourOfDay;
			startMinute = minute;
		});

		TimePicker timePickEnd = root.findViewById(R.id.tp_end);
		timePickEnd.setCurrentHour(endHour);
		timePickEnd.setCurrentMinute(endMinute);
		timePickEnd.setIs24HourView(true);
		timePickEnd.setOnTimeChangedListener(((view, hourOfDay, minute) -> {
			endHour = hourOfDay;
			endMinute = minute;
		}));
		TextView tvClear = root.findViewById(R.id.tv_clear);
		// Clear resets the slot to 00:00:00 for both start and end but leaves it enabled, then
		// sends the whole list. With no item, it only refreshes the list and closes the dialog.
		tvClear.setOnClickListener(v -> {
			if (info != null) {
				info.setEnabled(true);
				info.setStartTime("00:00:00");
				info.setEndTime("00:00:00");
				getP().setAlarmMotionDetectionProgramSchedule(infoList);
			}
			adapter.notifyDataSetChanged();
			dialog.dismiss();
		});
		TextView tvConfirm = root.findViewById(R.id.tv_confirm);
		tvConfirm.setOnClickListener(v -> {
			if (info == null) {
				LogUtil.e("info is null!");
				return;
			}
			// Rejects an end before the start; equal times pass. For example, start 08:30 and end
			// 08:15 fail on the minute test, while start 08:30 and end 09:00 pass.
			if (endHour >= startHour && !(endHour == startHour && endMinute < startMinute)) {
				info.setEnabled(true);
				// %02d pads to two digits, so 8 becomes "08". Locale.ENGLISH keeps the digits
				// ASCII whatever the device language is.
				String startTime = String.format(Locale.ENGLISH, "%02d", startHour) + ":" + String.format(Locale.ENGLISH, "%02d", startMinute) + ":" + "00";
				info.setStartTime(startTime);
				String endTime = String.format(Locale.ENGLISH, "%02d", endHour) + ":" + String.format(Locale.ENGLISH, "%02d", endMinute) + ":" + "00";
				// An end picked as 23:59 is stored as 23:59:59, so the slot reaches the last
				// second of the day.
				if (endTime.equals("23:59:00")) {
					endTime = "23:59:59";
				}
				info.setEndTime(endTime);
				getP().setAlarmMotionDetectionProgramSchedule(infoList);
				dialog.dismiss();
				adapter.notifyDataSetChanged();
			} else {
				showMessage(R.string.key_video_schedule_time_tip);
			}
		});


		// The dialog appears at the bottom of the screen, and its width is set to match the
		// display after show.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		dialog.show();
		setDialogWidth(dialog);
	}


	/**
	 * Sets the dialog window's width to the default display's width in pixels, so the bottom
	 * dialog spans the whole screen.
	 */
	public void setDialogWidth(Dialog dialog) {
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		dialog.getWindow().setAttributes(p);
	}

}
