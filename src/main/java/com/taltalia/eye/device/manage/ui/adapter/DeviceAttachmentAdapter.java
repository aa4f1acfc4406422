/*
 * Builds the rows under one device-list entry from the device's attachment info and binds each to
 * a name and an action button. setData keeps only the enabled attachments that have a known action
 * and may append a null marker row for the panel unlock switch. Binding then looks up each row's
 * action again with the same type mapping and, on a tap, hands the listener the attachment, the
 * action code and any extra value.
 */
package com.taltalia.eye.device.manage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubAlarm;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of a device under its device-list row (locks, alarm zones, smart lights,
 * cameras, and the panel unlock switch of a device that can unlock), each with its action. A tap
 * reports the attachment, the action (0 unlock, 2 arm a zone, 3 light, 4 preview, 6 panel
 * unlock) and the action's value (the channel of a lock, the mode of a zone).
 */
public class DeviceAttachmentAdapter extends RecyclerView.Adapter<DeviceAttachmentAdapter.AttachmentHolder> {
    private static final int ACTION_UNLOCK = 0;
    private static final int ACTION_ALARM = 2;
    private static final int ACTION_LIGHT = 3;
    private static final int ACTION_PREVIEW = 4;
    private static final int ACTION_F1 = 6;

    private final Context mContext;
    private Device mDevice;
    /**
     * The rows; a null entry is the panel unlock switch (always the last row).
     */
    private final List<SubDevice> mRows = new ArrayList<>();
    private ClickListener mClickListener;

    public DeviceAttachmentAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(Device device, DeviceAttachmentInfo info) {
        mDevice = device;
        mRows.clear();
        if (info != null) {
            for (SubDevice subDevice : info.getSubDeviceList()) {
                // A sub-device is listed only when enabled and of a type actionOf maps, so
                // disabled or unknown types drop out; because of this, binding reaches its default
                // branch only for previews.
                if (subDevice.isEnable() && actionOf(subDevice) >= 0) {
                    mRows.add(subDevice);
                }
            }
        }
        // The null marker is added after every attachment, which keeps it last; a device with no
        // ability record gets no unlock row.
        if (device.getDeviceAbility() != null && device.getDeviceAbility().isSupportUnlock()) {
            mRows.add(null);
        }
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    /**
     * The row of the panel unlock switch, or -1.
     */
    public int getF1SubDevicePosition() {
        // indexOf(null) finds the marker because attachment rows are never null.
        return mRows.indexOf(null);
    }

    private static int actionOf(SubDevice subDevice) {
        switch (subDevice.getType()) {
            case SubDevice.TYPE_LOCK:
                return ACTION_UNLOCK;
            case SubDevice.TYPE_ALARM:
                return ACTION_ALARM;
            case SubDevice.TYPE_SMART_LIGHT:
                return ACTION_LIGHT;
            case SubDevice.TYPE_CHANNEL:
                return ACTION_PREVIEW;
            default:
                // -1 marks a type with no action; setData uses it to skip the row.
                return -1;
        }
    }

    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttachmentHolder(LayoutInflater.from(mContext).inflate(R.layout.dm_item_device_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, int position) {
        SubDevice subDevice = mRows.get(position);
        if (subDevice == null) {
            holder.tvName.setText(R.string.key_open_quickly_unlock);
            // The button reads as open when quick unlock is already on, and as the settings text
            // otherwise; the tap itself reports only the panel action, with no value.
            holder.tvAction.setText(mDevice.isQuickUnlock() ? R.string.key_open : R.string.key_unlock_settings);
            holder.tvAction.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onClick(null, ACTION_F1);
                }
            });
            return;
        }
        // The action is looked up again here rather than stored, so rows and actions stay in step
        // as long as actionOf is unchanged.
        int action = actionOf(subDevice);
        holder.tvName.setText(subDevice.getName());
        switch (action) {
            case ACTION_UNLOCK:
                holder.tvAction.setText(R.string.key_unlock_shortcut);
                break;
            case ACTION_ALARM:
                holder.tvAction.setText(R.string.key_enter_password);
                break;
            case ACTION_LIGHT:
                holder.tvAction.setText(R.string.key_shortcut_light_on);
                break;
            default:
                holder.tvAction.setText(R.string.key_preview);
                break;
        }
        holder.tvAction.setOnClickListener(v -> {
            if (mClickListener == null) {
                return;
            }
            if (action == ACTION_UNLOCK) {
                mClickListener.onClick(subDevice, action, mDevice.getCurrentChannelNo());
            } else if (action == ACTION_ALARM) {
                // The cast needs every alarm-type sub-device to be a SubAlarm; the zone's mode
                // goes out as the value.
                mClickListener.onClick(subDevice, action, ((SubAlarm) subDevice).getMode());
            } else {
                // Lights and cameras report no value, so values arrives as an empty array.
                mClickListener.onClick(subDevice, action);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    static class AttachmentHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvAction;

        AttachmentHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_attachment_name);
            tvAction = itemView.findViewById(R.id.tv_attachment_action);
        }
    }

    public interface ClickListener {
        /**
         * values is varargs: empty for panel, light and preview taps, and one element for unlock
         * and alarm taps.
         */
        void onClick(SubDevice subDevice, int action, int... values);
    }
}
