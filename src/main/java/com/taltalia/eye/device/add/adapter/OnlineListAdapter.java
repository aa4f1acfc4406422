/*
 * Lists devices found by a local network search, one row per DeviceLanSearchInfo. Each row shows
 * the device's CID, its IP, a category icon from DeviceHelper and an add label. setData swaps the
 * list and triggers a redraw. A tap on a row hands that row's search info to the registered
 * OnItemClickListener.
 */
package com.taltalia.eye.device.add.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.helper.DeviceHelper;

import java.util.List;

public class OnlineListAdapter extends BaseAdapter {
    private List<DeviceLanSearchInfo> searchDevList;
    private final Context context;

    public OnlineListAdapter(List<DeviceLanSearchInfo> searchDevList, Context context) {
        this.searchDevList = searchDevList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return searchDevList.size();
    }

    /**
     * Stores the caller's list by reference rather than copying it. notifyDataSetChanged then
     * makes the view re-query getCount and getView.
     */
    public void setData(List<DeviceLanSearchInfo> searchDevList) {
        this.searchDevList = searchDevList;
        notifyDataSetChanged();
    }

    @Override
    public DeviceLanSearchInfo getItem(int position) {
        return searchDevList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            ViewHolder holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_onlinesearchactivity_devlist, parent, false);
            holder.tvIp = view.findViewById(R.id.tv_ipaddress);
            holder.ivDevice = view.findViewById(R.id.iv_icon);
            holder.tvUid = view.findViewById(R.id.tv_uid);
            holder.tvAddStatus = view.findViewById(R.id.tv_add_status);
            holder.rlMain = view.findViewById(R.id.rl_main);
            view.setTag(holder);
        }
        ViewHolder tag = (ViewHolder) view.getTag();
        final DeviceLanSearchInfo info = searchDevList.get(position);
        final Device device = info.getDevice();
        tag.tvUid.setText(device.getCid());
        tag.tvIp.setText(device.getIp());
        tag.ivDevice.setImageResource(DeviceHelper.getInstance()
                .getCategoryImageRes(device));
        // Background, label and enabled state are set on every bind, so a recycled row does not
        // keep these values from another device.
        tag.tvAddStatus.setBackgroundResource(R.drawable.publico_selector_round_rect);
        tag.tvAddStatus.setText(R.string.key_add);
        tag.rlMain.setEnabled(true);
        // A new listener is attached on each bind and captures this row's info. The field is read
        // at click time, so a listener set after rows are drawn still gets taps, and with no
        // listener a tap does nothing.
        tag.rlMain.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(info);
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(DeviceLanSearchInfo info);
    }

    /**
     * Public and null until setOnItemClickListener is called.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private static class ViewHolder {
        private TextView tvIp;
        private TextView tvUid;
        private ImageView ivDevice;
        private TextView tvAddStatus;
        private ConstraintLayout rlMain;
    }
}
