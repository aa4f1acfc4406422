/*
 * Shows a door station's SubChannel entries in a RecyclerView, each row with the channel name over
 * the default cover image. setChannelList replaces the whole list and redraws; null becomes an
 * empty list. A tap first tells the optional listener. Then, if a MainService was supplied, it
 * records the channel id as the owning device's current channel and switches the preview to a
 * single ChannelCard built from that channel.
 */
package com.taltalia.eye.device.manage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.core.export.service.MainService;
import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cameras attached to a door station, side by side in its device-list row; a tap previews
 * that camera (and makes it the station's current channel).
 */
public class VdpListDeviceAdapter extends RecyclerView.Adapter<VdpListDeviceAdapter.ChannelHolder> {
    private final Context mContext;
    private final MainService mMainService;
    /**
     * Starts empty, so getItemCount returns 0 before setChannelList is first called.
     */
    private List<SubChannel> mChannelList = new ArrayList<>();
    private OnItemClickListener mListener;

    public VdpListDeviceAdapter(Context context, MainService mainService) {
        this.mContext = context;
        this.mMainService = mainService;
    }

    public void setChannelList(List<SubChannel> channelList) {
        // The given list is stored by reference, and notifyDataSetChanged redraws every row
        // because no diff is computed.
        mChannelList = channelList == null ? new ArrayList<>() : channelList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as XvrDeviceAdapter.
        return new ChannelHolder(LayoutInflater.from(mContext).inflate(R.layout.dm_item_xvr_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
        SubChannel channel = mChannelList.get(position);
        holder.tvName.setText(channel.getName());
        // Every row gets the default cover and no thumbnail is loaded, which also resets any image
        // left on a recycled row.
        holder.ivCover.setImageResource(R.drawable.device_cover_default);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The listener runs before the preview switch, whether or not a MainService is
                // set.
                mListener.onItemClick();
            }
            if (mMainService != null) {
                // With no owning device, the current channel is not recorded, but the preview
                // still switches.
                if (channel.getDevice() != null) {
                    channel.getDevice().setCurrentChannelNo(channel.getId());
                }
                // The preview receives a list with exactly one card: the tapped channel.
                mMainService.switchPreviewFragment(Collections.singletonList(new ChannelCard(channel)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the current list; an empty or null channel list gives no rows.
        return mChannelList.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;

        ChannelHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_channel_cover);
            tvName = itemView.findViewById(R.id.tv_channel_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
