/*
 * Feeds a ListView with LAN search results, one row per DeviceLanSearchInfo. Each row shows its
 * device's cid, its IP, a category image chosen by DeviceHelper and a fixed add label. Rows are
 * recycled through a ViewHolder kept in the view's tag. A tap on a row's main layout hands that
 * row's info to the listener given to setOnItemClickListener. setData swaps in a new list and
 * redraws the rows.
 */
package com.taltalia.eye.device.add.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.helper.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices the LAN search found: id, address, kind icon and an add button per row.
 */
public class OnlineListAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(DeviceLanSearchInfo info);
    }

    private final Context context;
    /**
     * Not final, so that setData can replace it. The constructor keeps whatever it is given, so a
     * null passed there fails at getCount, while setData turns a null list into an empty one.
     */
    private List<DeviceLanSearchInfo> searchDevList;
    private OnItemClickListener onItemClickListener;

    public OnlineListAdapter(List<DeviceLanSearchInfo> searchDevList, Context context) {
        this.searchDevList = searchDevList;
        this.context = context;
    }

    public void setData(List<DeviceLanSearchInfo> searchDevList) {
        this.searchDevList = searchDevList == null ? new ArrayList<>() : searchDevList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return searchDevList.size();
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
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_onlinesearchactivity_devlist, parent, false);
            holder = new ViewHolder();
            holder.rlMain = view.findViewById(R.id.rl_main);
            holder.ivDevice = view.findViewById(R.id.iv_icon);
            holder.tvIp = view.findViewById(R.id.tv_ipaddress);
            holder.tvUid = view.findViewById(R.id.tv_uid);
            holder.tvAddStatus = view.findViewById(R.id.tv_add_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The row's device must not be null, since its getters fill every field of the row.
        DeviceLanSearchInfo info = searchDevList.get(position);
        Device device = info.getDevice();
        holder.tvUid.setText(device.getCid());
        holder.tvIp.setText(device.getIp());
        holder.ivDevice.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
        holder.tvAddStatus.setText(R.string.key_add);
        // The click handler is set again on each bind, so a recycled row reports its current item
        // and not the one it first showed.
        holder.rlMain.setOnClickListener(v -> {
            // The listener is read at click time, so one set after the rows are drawn still gets
            // the clicks. With no listener set, a click does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(info);
            }
        });
        return view;
    }

    private static class ViewHolder {
        private View rlMain;
        private ImageView ivDevice;
        private TextView tvIp;
        private TextView tvUid;
        private TextView tvAddStatus;
    }
}
