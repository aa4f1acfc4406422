/*
 * Binds a caller-owned list of recordings to rows that show start time and length, colouring the
 * row whose file name equals selectName. mode decides what a tap does: in mode 0 it calls the
 * listener with the position, and in mode 1 it toggles the file in selected. selected holds the
 * ticked files themselves, matched by equals. The setters that change how rows look call
 * notifyDataSetChanged, except setFullscreen, whose colour applies at the next bind.
 */
package com.taltalia.qvfun.playback.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.playback.R;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The day's recordings of the doorbell playback as a horizontal list: start time and length; the
 * one playing is marked. In edit mode (mode 1) a tap ticks a recording instead of playing it.
 */
public class PlaybackRecordAdapter extends RecyclerView.Adapter<PlaybackRecordAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<QvMediaFile> list;
    private final Context context;
    /**
     * Ticked files, found with contains and remove, so matching relies on QvMediaFile's equals.
     */
    private final List<QvMediaFile> selected = new ArrayList<>();
    /**
     * HH gives 24-hour time, formatted in the default time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    private OnItemClickListener listener;
    /**
     * Never null, so the equals call in onBindViewHolder needs no null check.
     */
    private String selectName = "";
    private int mode;
    private boolean fullscreen;

    public PlaybackRecordAdapter(List<QvMediaFile> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Marks the recording with this file name as the one playing. */
    public void setSelectName(String name) {
        selectName = name == null ? "" : name;
        notifyDataSetChanged();
    }

    /** 0 play on tap, 1 tick on tap (edit). */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return mode == 1;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void clearSelect() {
        selected.clear();
        notifyDataSetChanged();
    }

    /** Ticks all recordings, or none when all are ticked already. */
    public void switchSelectAllStatus() {
        // Decides by count alone: with 3 files and 3 ticked it clears, and with 2 ticked it ticks
        // all 3.
        if (selected.size() == list.size()) {
            selected.clear();
        } else {
            selected.clear();
            selected.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<QvMediaFile> getSelectItem() {
        // Returns a copy, so the caller can change it without touching the ticks.
        return new ArrayList<>(selected);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.playback_item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QvMediaFile file = list.get(position);
        long start = file.getStartTime().parseTime();
        long end = file.getEndTime().parseTime();
        holder.tvTime.setText(timeFormat.format(new Date(start)));
        // Length is in whole seconds and clamped at 0 when end is before start: 125500 ms gives
        // 125 s, shown as 02:05. Minutes are not capped, so 3700 s shows as 61:40.
        long seconds = Math.max(0, (end - start) / 1000);
        holder.tvLength.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
        boolean playing = selectName.equals(file.getFileName());
        // The playing row gets its colour whatever the fullscreen flag; otherwise fullscreen picks
        // between the other two colours.
        holder.itemView.setBackgroundColor(playing ? Color.parseColor("#FF1E88E5")
                : fullscreen ? Color.parseColor("#99424242") : Color.parseColor("#FF424242"));
        holder.cbSelect.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
        holder.cbSelect.setChecked(selected.contains(file));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because rows can move after binding; a row being
            // removed gives NO_POSITION, and the tap is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (isEditMode()) {
                QvMediaFile f = list.get(pos);
                // remove returns false when the file was not ticked, so this one line toggles it,
                // and only this row is redrawn.
                if (!selected.remove(f)) selected.add(f);
                notifyItemChanged(pos);
            } else if (listener != null) {
                listener.onItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvLength;
        final CheckBox cbSelect;

        Holder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_record_time);
            tvLength = itemView.findViewById(R.id.tv_record_length);
            cbSelect = itemView.findViewById(R.id.cb_record_select);
        }
    }
}
