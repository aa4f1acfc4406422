/*
 * Shows a fixed list of seven rows, Monday through Sunday, each with the alarm time window for
 * that weekday. For each row it turns the position into a day number, takes the first entry in the
 * supplied list with that day, and falls back to an all-day window when none matches. It shows the
 * start and end times as hours and minutes. Tapping a row hands that row's entry to the registered
 * OnItemClickListener, which may be the synthesized all-day entry.
 */
package com.taltalia.eye.device.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.R;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;

import java.util.List;

public class AlarmProgramAdapter extends RecyclerView.Adapter<AlarmProgramAdapter.ViewHolder>{
    /**
     * Must be non-null, because binding calls isEmpty on it; its size has no effect on the row
     * count, and entries are matched by getDay rather than by position.
     */
    private List<QvDeviceAlarmProgramInfo> mList;
    private Context mContext;
    private OnItemClickListener itemClickListener;

    public AlarmProgramAdapter(Context context, List<QvDeviceAlarmProgramInfo> list){
        this.mList = list;
        mContext = context;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_video_program, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions are always 0 to 6 because getItemCount returns 7, so every case that sets a
        // label is reached and the default branch is not.
        switch (position){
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

        // 星期日对应的 day 为 0，其余为 position + 1
        int day = position == 6 ? 0 : position + 1;
        QvDeviceAlarmProgramInfo info = null;
        if (!mList.isEmpty())
            for (QvDeviceAlarmProgramInfo item : mList) {
                if (item.getDay() == day) {
                    info = item;
                    break;
                }
            }

        /*
         * 当设备没有相应的时间段数据时说明该时间段是全天
         * */
        if (info == null)
            info = new QvDeviceAlarmProgramInfo(true, day, "00:00:00", "23:59:59");

        // Keeps the first five characters, so "08:30:00" becomes "08:30"; a time string shorter
        // than five characters would throw here.
        String startTime = info.getStartTime().substring(0, 5);
        String endTime = info.getEndTime().substring(0, 5);
        holder.tvStartTime.setText(startTime);
        holder.tvEndTime.setText(endTime);

        // The lambda needs an effectively final variable, and info is reassigned above.
        QvDeviceAlarmProgramInfo finalInfo = info;
        // The listener is read when the click happens rather than at bind time, so a listener set
        // after binding still receives clicks; with no listener the click does nothing.
        holder.vBackground.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onClick(finalInfo);
        });

    }

    @Override
    public int getItemCount() {
        // Always seven rows, one per weekday, whatever the list holds.
        return 7;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View vBackground;
        TextView tvDate;
        TextView tvStartTime;
        TextView tvEndTime;

        public ViewHolder(View view) {
            super(view);
            vBackground = view;
            tvDate = view.findViewById(R.id.tv_date);
            tvStartTime = view.findViewById(R.id.tv_start_time);
            tvEndTime = view.findViewById(R.id.tv_end_time);
        }
    }

    public interface OnItemClickListener {
        void onClick(QvDeviceAlarmProgramInfo info);
    }
}
