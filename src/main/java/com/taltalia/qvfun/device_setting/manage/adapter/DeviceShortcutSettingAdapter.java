/*
 * Lists a doorbell's channel and lock sub-devices, each with its name, the device name and an
 * on/off switch. setData copies only those two sub-device types from the attachment info into the
 * adapter's own list and redraws. Row interactions are passed to OnItemClickListener: the click
 * listener set on the option view triggers onClick, while a tap on its end text or a long press
 * triggers onModifyName.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.widget.item.MyOptionView;

import java.util.ArrayList;
import java.util.List;

/**
 * The shortcuts (channels and locks) of a doorbell: name and shown switch. A tap on the switch
 * shows / hides it, a tap on the name renames it.
 */
public class DeviceShortcutSettingAdapter extends RecyclerView.Adapter<DeviceShortcutSettingAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(SubDevice subDevice);

        void onModifyName(SubDevice subDevice);
    }

    private final Device device;
    /**
     * The adapter's own copy, so changes to the attachment info show only after another setData
     * call.
     */
    private final List<SubDevice> list = new ArrayList<>();
    private OnItemClickListener listener;

    public DeviceShortcutSettingAdapter(Device device) {
        this.device = device;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(DeviceAttachmentInfo info) {
        list.clear();
        // A null info leaves the list empty rather than failing.
        if (info != null) {
            for (SubDevice sub : info.getSubDeviceList()) {
                // Other sub-device types are skipped, so positions here do not match the
                // attachment info's list.
                if (sub.getType() == SubDevice.TYPE_CHANNEL || sub.getType() == SubDevice.TYPE_LOCK) {
                    list.add(sub);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyOptionView view = new MyOptionView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setShowArrow(false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubDevice sub = list.get(position);
        holder.optionView.setName(sub.getName());
        // Every row carries the parent device's name as subtitle; it is empty when no device was
        // given.
        holder.optionView.setSubName(device == null ? "" : device.getDeviceName());
        // The switch only mirrors isEnable; the listener has to apply any change and rebind.
        holder.optionView.setSwitchStatus(sub.isEnable());
        holder.optionView.setClickListener(v -> {
            // The listener is read at click time, so one set after binding still receives taps.
            if (listener != null) listener.onClick(sub);
        });
        holder.optionView.getTvEnd().setOnClickListener(v -> {
            if (listener != null) listener.onModifyName(sub);
        });
        holder.optionView.setOnLongClickListener(v -> {
            if (listener != null) listener.onModifyName(sub);
            // Returning true consumes the long press, so it does not also count as a click.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final MyOptionView optionView;

        ViewHolder(MyOptionView view) {
            super(view);
            optionView = view;
        }
    }
}
