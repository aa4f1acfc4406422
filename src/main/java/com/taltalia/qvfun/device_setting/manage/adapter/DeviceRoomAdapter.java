/*
 * Lays out a hub's rooms as rows with an editable name and a delete icon, built in code rather
 * than from a layout. The adapter tracks renames in two maps keyed by room number: newNames holds
 * the current text and oldNames holds the name from before the first edit. A caller turns edit
 * mode on, lets the user type, then reads getDeviceModifySmartSwitchName for the request and
 * getOldNameMap for the earlier names. Taps and deletes are passed to an ItemClickListener by room
 * number.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rooms of a hub in a grid. In edit mode each name can be changed in place and each room has
 * a delete button; the changed names are collected for one rename request.
 */
public class DeviceRoomAdapter extends RecyclerView.Adapter<DeviceRoomAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onClick(int roomNumber);

        void onDelete(int roomNumber);
    }

    private final Context context;
    private final List<QvDeviceSmartSwitchInfo.Room> list;
    /**
     * Room number to the latest typed text. It is kept across rebinds so that scrolling does not
     * lose edits.
     */
    private final Map<Integer, String> newNames = new HashMap<>();
    /**
     * Room number to the name before any edit. It is filled once per room, so later edits never
     * overwrite it.
     */
    private final Map<Integer, String> oldNames = new HashMap<>();
    private boolean editMode;
    private ItemClickListener listener;

    public DeviceRoomAdapter(Context context, List<QvDeviceSmartSwitchInfo.Room> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Entering edit mode forgets earlier edits.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Only entering edit mode clears the maps. Leaving it keeps them, so the edits can still
        // be read after editing ends.
        if (editMode) {
            newNames.clear();
            oldNames.clear();
        }
        // Every row must rebind, since enabled state and delete visibility depend on editMode.
        notifyDataSetChanged();
    }

    /**
     * The rooms renamed in edit mode, with their new names.
     */
    public QvDeviceModifySmartSwitchName getDeviceModifySmartSwitchName() {
        QvDeviceModifySmartSwitchName rename = new QvDeviceModifySmartSwitchName();
        // Yields one Rename per room touched since edit mode began, in HashMap order, so the order
        // is not fixed. A room typed back to its old name is still included.
        for (Map.Entry<Integer, String> e : newNames.entrySet()) {
            // Only the sent copy is trimmed; for example, " Hall " is sent as "Hall", while
            // newNames keeps the spaces.
            rename.getRenameList().add(new QvDeviceModifySmartSwitchName.Rename(e.getKey(), e.getValue().trim()));
        }
        return rename;
    }

    /**
     * The names the renamed rooms had before.
     */
    public Map<Integer, String> getOldNameMap() {
        // Returns the live map, not a copy, so it changes with later edits and with the next
        // setEditMode(true).
        return oldNames;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText name = new EditText(context);
        name.setSingleLine(true);
        // Width 0 with weight 1 lets the name take all the space the delete icon does not need.
        item.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView delete = new ImageView(context);
        delete.setImageResource(R.drawable.publico_selector_btn_cancel);
        item.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item, name, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QvDeviceSmartSwitchInfo.Room room = list.get(position);
        // The recycled holder still carries the previous room's watcher. Removing it before
        // setText keeps this text from being recorded under the earlier room's number.
        if (holder.watcher != null) holder.name.removeTextChangedListener(holder.watcher);
        // Prefers a pending edit over the stored name, so an edited row shows the typed text after
        // it is recycled and rebound.
        String shown = newNames.containsKey(room.getNumber()) ? newNames.get(room.getNumber()) : room.getName();
        holder.name.setText(shown);
        holder.name.setEnabled(editMode);
        holder.delete.setVisibility(editMode ? ImageView.VISIBLE : ImageView.GONE);
        // Added after setText, so filling the field on bind does not count as an edit.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records the original only once. For example, renaming Hall to Hal and then to
                // Hallway leaves oldNames at Hall and newNames at Hallway.
                if (!oldNames.containsKey(room.getNumber())) oldNames.put(room.getNumber(), room.getName());
                newNames.put(room.getNumber(), s.toString());
            }
        };
        holder.name.addTextChangedListener(holder.watcher);
        holder.delete.setOnClickListener(v -> {
            // The delete icon is hidden outside edit mode, so in practice this fires only while
            // editing.
            if (listener != null) listener.onDelete(room.getNumber());
        });
        holder.itemView.setOnClickListener(v -> {
            // Row taps are ignored in edit mode so that tapping into a name field does not also
            // open the room.
            if (listener != null && !editMode) listener.onClick(room.getNumber());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final EditText name;
        final ImageView delete;
        /**
         * The watcher currently attached to name, kept so the next bind can detach it.
         */
        TextWatcher watcher;

        ViewHolder(LinearLayout item, EditText name, ImageView delete) {
            super(item);
            this.name = name;
            this.delete = delete;
        }
    }
}
