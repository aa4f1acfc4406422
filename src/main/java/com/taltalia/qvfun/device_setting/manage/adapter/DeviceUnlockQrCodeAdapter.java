/*
 * Lists a doorbell's unlock QR codes by name, each with its use count, and reports taps through
 * OnItemClickListener. The count text comes from getUnlockQrCodeTimes, which is static so that
 * other screens can format a code the same way. The list is the caller's own instance, held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.List;
import java.util.Locale;

/**
 * The unlock QR codes of a doorbell: name and how many times each opens; a tap opens it.
 */
public class DeviceUnlockQrCodeAdapter extends RecyclerView.Adapter<DeviceUnlockQrCodeAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(QvDeviceUnlockQrCodeInfo.QrCode qrCode);
    }

    /**
     * Not copied: additions or removals by the caller need a notify call before they show.
     */
    private final List<QvDeviceUnlockQrCodeInfo.QrCode> list;
    private OnItemClickListener listener;

    public DeviceUnlockQrCodeAdapter(List<QvDeviceUnlockQrCodeInfo.QrCode> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * How many times a code opens: "Unlimited" or "5 Times".
     */
    public static CharSequence getUnlockQrCodeTimes(Context context, QvDeviceUnlockQrCodeInfo.QrCode qrCode) {
        // Any negative count means unlimited; zero or more is shown as a number.
        if (qrCode.getTimes() < 0) {
            return context.getString(R.string.key_unlimited);
        }
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale. For example, times 5
        // gives "5" followed by a space and the key_times text.
        return String.format(Locale.ENGLISH, "%d %s", qrCode.getTimes(), context.getString(R.string.key_times));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyOptionView view = new MyOptionView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QvDeviceUnlockQrCodeInfo.QrCode qrCode = list.get(position);
        holder.optionView.setName(qrCode.getQrCodeName());
        // The formatted count is shown at the end of the name line, in the option view's name-end
        // slot.
        holder.optionView.setNameEnd(getUnlockQrCodeTimes(holder.itemView.getContext(), qrCode).toString());
        holder.optionView.setClickListener(v -> {
            // Hands back the bound QrCode object itself, not its position, so the listener acts on
            // that entry directly.
            if (listener != null) listener.onClick(qrCode);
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
