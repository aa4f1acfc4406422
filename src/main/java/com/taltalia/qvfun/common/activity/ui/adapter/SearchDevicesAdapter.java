/*
 * Shows LAN search results in a RecyclerView. Each row binds the device's id, address and category
 * icon, and a click hands that row's search info to the listener when one is set. The type given
 * at construction decides whether an already added device is shown as existing.
 */
package com.taltalia.qvfun.common.activity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.qvfun.common.activity.R;

import java.util.List;

/**
 * The devices a LAN search found: id, address and kind icon. In add mode (type 0) a device that
 * is in the app already is marked so and cannot be picked.
 */
public class SearchDevicesAdapter extends RecyclerView.Adapter<SearchDevicesAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(DeviceLanSearchInfo info);
    }

    private final Context context;
    private final List<DeviceLanSearchInfo> list;
    private final int type;
    private OnItemClickListener itemClickListener;

    public SearchDevicesAdapter(Context context, List<DeviceLanSearchInfo> list, int type) {
        this.context = context;
        // The list is kept, not copied, so changes to it show once the caller notifies the
        // adapter.
        this.list = list;
        this.type = type;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against the parent without attaching, as RecyclerView requires.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_onlinesearchactivity_devlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceLanSearchInfo info = list.get(position);
        Device device = info.getDevice();
        holder.tvUid.setText(device.getCid());
        holder.tvIp.setText(device.getIp());
        holder.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
        // Only type 0 marks added devices; with any other type every row reads as addable.
        // Example: type 0 and isAdded true give the general_exist text and a disabled status view.
        boolean added = type == 0 && info.isAdded();
        holder.tvStatus.setText(added ? R.string.general_exist : R.string.key_add);
        // Only the status view is disabled; the row's click listener below still fires for added
        // devices.
        holder.tvStatus.setEnabled(!added);
        // The listener is read at click time, so a listener set after binding still applies.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvIp;
        final TextView tvUid;
        final TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvIp = itemView.findViewById(R.id.tv_ipaddress);
            tvUid = itemView.findViewById(R.id.tv_uid);
            tvStatus = itemView.findViewById(R.id.tv_add_status);
        }
    }
}
