/*
 * Shows a weekly PIR alarm schedule as a fixed list of seven rows, one for each weekday from
 * Monday at position 0 to Sunday at position 6. Each row looks for the Schedule whose week equals
 * its position. It shows the first five characters of that schedule's start and end times, or
 * 00:00 for both when no entry matches. Tapping a row that has a matching schedule passes that
 * schedule to the listener set through setItemClickListener.
 */
package com.taltalia.eye.device.manage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;

import java.util.List;

public class PIRAlarmProgramAdapter extends RecyclerView.Adapter<PIRAlarmProgramAdapter.ViewHolder> {
	public interface OnItemClickListener {
		void onClick(QvDevicePIRConfigInfo.Schedule schedule);
	}

	private List<QvDevicePIRConfigInfo.Schedule> mList;
	private Context mContext;
	private OnItemClickListener itemClickListener;

	public PIRAlarmProgramAdapter(Context c, List<QvDevicePIRConfigInfo.Schedule> list) {
		mList = list;
		mContext = c;
	}

	public void setItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_video_program, parent, false));
	}

	@SuppressLint("CheckResult")
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// Each position maps straight to a weekday, starting with Monday at 0. The default branch
		// is never reached while getItemCount returns 7.
		switch (position) {
			case 0:
				holder.tvDate.setText(R.string.key_monday);
				break;
			case 1:
				holder.tvDate.setText(R.string.key_tuesday);
				break;
			case 2:
				holder.tvDate.setText(R.string.key_wednesday);
				break;
			case 3:
				holder.tvDate.setText(R.string.key_thursday);
				break;
			case 4:
				holder.tvDate.setText(R.string.key_friday);
				break;
			case 5:
				holder.tvDate.setText(R.string.key_saturday);
				break;
			case 6:
				holder.tvDate.setText(R.string.key_sunday);
				break;
			default:
				break;
		}
		QvDevicePIRConfigInfo.Schedule info = null;
		// A position gets a schedule only if some entry has that week, whatever the list size.
		if (!mList.isEmpty()) {
			for (QvDevicePIRConfigInfo.Schedule schedule : mList) {
				// When several entries share the same week, the first one in list order is used.
				if (schedule.getWeek() == position) {
					info = schedule;
					break;
				}
			}
		}
		if (info == null) {
			LogUtil.e("info is null!");
			// With no match, both times show 00:00, and the null schedule captured below makes the
			// row ignore taps.
			holder.tvStartTime.setText("00:00");
			holder.tvEndTime.setText("00:00");
		} else {
			// Keeps the hh:mm part of the time, so "08:30:00" becomes "08:30". A string shorter
			// than five characters throws StringIndexOutOfBoundsException.
			String startTime = info.getStart().substring(0, 5);
			String endTime = info.getEnd().substring(0, 5);
			holder.tvStartTime.setText(startTime);
			holder.tvEndTime.setText(endTime);
		}
		// info is reassigned above, so it is not effectively final and has to be copied into a
		// final local before the lambda can capture it.
		final QvDevicePIRConfigInfo.Schedule schedule = info;
		holder.vBackground.setOnClickListener(v -> {
			if (itemClickListener != null && schedule != null) {
				itemClickListener.onClick(schedule);
			}
		});
	}

	@Override
	public int getItemCount() {
		// There are always seven rows, one for each weekday, however many schedules the list
		// holds.
		return 7;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		View vBackground;
		TextView tvDate;
		TextView tvStartTime;
		TextView tvEndTime;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			vBackground = itemView;
			tvDate = itemView.findViewById(R.id.tv_date);
			tvStartTime = itemView.findViewById(R.id.tv_start_time);
			tvEndTime = itemView.findViewById(R.id.tv_end_time);
		}
	}
}
