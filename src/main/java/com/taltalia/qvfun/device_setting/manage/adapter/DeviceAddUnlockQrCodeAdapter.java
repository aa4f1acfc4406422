/*
 * Shows one row per channel, with a check box per lock, for choosing which locks a QR code opens.
 * The adapter shares the caller's list of beans and writes each box's state straight into its Lock
 * bean, so the caller reads the selection back from that same list. With editable false, the boxes
 * only display the stored choices.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.databinding.ItemDeviceAddUnlockQrCodeBinding;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;

import java.util.List;

/**
 * The channels of a doorbell with a box for each lock: the locks a new unlock QR code opens. An
 * existing code's locks are shown but cannot be changed.
 */
public class DeviceAddUnlockQrCodeAdapter extends RecyclerView.Adapter<DeviceAddUnlockQrCodeAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: changes the caller makes need a notify call, and selection
     * changes made here are visible to the caller.
     */
    private final List<AddUnlockQrCodeChannelBean> list;
    private final boolean editable;

    public DeviceAddUnlockQrCodeAdapter(List<AddUnlockQrCodeChannelBean> list, boolean editable) {
        this.list = list;
        this.editable = editable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDeviceAddUnlockQrCodeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddUnlockQrCodeChannelBean channel = list.get(position);
        holder.binding.tvChannel.setText(channel.getChannelName());
        // Holders are recycled, so the previous channel's boxes must be removed. Without this, a
        // reused row would show locks from several channels.
        holder.binding.llChannelLock.removeAllViews();
        for (AddUnlockQrCodeChannelBean.Lock lock : channel.getLockList()) {
            CheckBox box = new CheckBox(holder.itemView.getContext());
            box.setText(lock.getLockName());
            box.setTextColor(Color.WHITE);
            // The box is new and has no listener yet, so this initial setChecked cannot write back
            // into the bean; the listener is added only afterwards.
            box.setChecked(lock.isSelect());
            box.setEnabled(editable);
            // Each box captures its own Lock, so toggling updates exactly that bean. This only
            // happens while enabled, because a disabled box ignores taps.
            box.setOnCheckedChangeListener((b, checked) -> lock.setSelect(checked));
            holder.binding.llChannelLock.addView(box);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemDeviceAddUnlockQrCodeBinding binding;

        ViewHolder(ItemDeviceAddUnlockQrCodeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
