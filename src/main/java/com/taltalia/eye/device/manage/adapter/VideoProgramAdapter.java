/*
 * Shows a weekly video program as a fixed list of seven rows, from Monday at position 0 to Sunday
 * at position 6. Each row takes the list entry at its own index, so the list has to be ordered by
 * weekday. It shows the first five characters of that entry's start and end times, or 00:00 for
 * both. Tapping any row reports its position to the listener set through setItemClickListener.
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
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.List;

public class VideoProgramAdapter extends RecyclerView.Adapter<VideoProgramAdapter.ViewHolder> {
	public interface OnItemClickListener {
		void onClick(int position);
	}

	private List<QvDeviceVideoProgramInfo> mList;
	private Context mContext;
	private OnItemClickListener itemClickListener;


	public VideoProgramAdapter(Context c, List<QvDeviceVideoProgramInfo> list) {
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
	public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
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
		QvDeviceVideoProgramInfo info = null;
		// The index check handles short lists: with three entries, rows 3 to 6 show 00:00. A null
		// element also shows 00:00.
		if (position < mList.size()) info = mList.get(position);
		if (info == null) {
			holder.tvStartTime.setText("00:00");
			holder.tvEndTime.setText("00:00");
		} else {
			// Keeps the hh:mm part, so "22:00:00" becomes "22:00". A string shorter than five
			// characters throws StringIndexOutOfBoundsException.
			String startTime = info.getStartTime().substring(0, 5);
			String endTime = info.getEndTime().substring(0, 5);
			holder.tvStartTime.setText(startTime);
			holder.tvEndTime.setText(endTime);
		}
		holder.vBackground.setOnClickListener(v -> {
			// The position captured at bind time is reported, so the listener gets a weekday index
			// from 0 to 6 whether or not that row has a program.
			if (itemClickListener != null) itemClickListener.onClick(position);
		});
	}

	@Override
	public int getItemCount() {
		// There are always seven rows. If the list holds more than seven entries, the extra ones
		// are never shown.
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
