/*
 * Keeps two lists: the full device order and the rows shown, which the filter derives from it.
 * refreshData and setFilterInfo both rebuild the shown rows through applyFilter. remove and insert
 * edit both lists directly, so a drag can move a row by taking it out and putting it back. Each
 * row binds the name, its color, the id, the category icon and a more button that reports the
 * device and its shown position.
 */
package com.taltalia.eye.device.manage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The drag-sortable flat device list: name, id, category icon, drag handle and a "more" button
 * per device. A filter text keeps the devices whose name or id holds it.
 */
public class DeviceListAdapter extends BaseAdapter {

    /**
     * All devices, in the list's order.
     */
    private final List<Device> mAllData = new ArrayList<>();
    /**
     * The rows shown (mAllData, or the part of it the filter keeps).
     */
    private List<Device> mData = new ArrayList<>();
    /**
     * Null or empty means no filter; matching ignores case.
     */
    private String mFilter;
    private final Context mContext;
    private OnItemMoreOperationClickListener mListener;

    /**
     * Copies the given list.
     */
    public DeviceListAdapter(List<Device> data, Context context) {
        mAllData.addAll(data);
        mData.addAll(data);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Device getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_devicemanager_devlist, parent, false);
            holder.tvDevName = convertView.findViewById(R.id.tv_dev_name);
            holder.tvDeviceUid = convertView.findViewById(R.id.tv_dev_uid);
            holder.ivDevice = convertView.findViewById(R.id.iv_icon);
            holder.ivDragHandle = convertView.findViewById(R.id.drag_handle);
            holder.ivMore = convertView.findViewById(R.id.device_iv_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Device device = getItem(position);
        holder.tvDevName.setText(device.getDeviceName());
        holder.tvDevName.setTextColor(DeviceHelper.getInstance().getDeviceNameColor(device));
        holder.tvDeviceUid.setText(device.getCid());
        holder.ivDevice.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
        holder.ivDragHandle.setVisibility(AppConfig.IS_SUPPORT_DRAG_DEV_LIST ? View.VISIBLE : View.GONE);
        // The listener is set again on each bind, so a recycled view reports the device and
        // position it shows now.
        holder.ivMore.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMoreOperation(device, position);
            }
        });
        return convertView;
    }

    /**
     * Shows these devices (with the current filter).
     */
    public void refreshData(List<Device> devList) {
        // The input is copied before mAllData is cleared, so the rows come from a snapshot taken
        // at the call.
        List<Device> copy = new ArrayList<>(devList);
        mAllData.clear();
        mAllData.addAll(copy);
        applyFilter();
    }

    /**
     * The rows shown.
     */
    public List<Device> getData() {
        // This is the live shown list; applyFilter replaces it with a new list, so a held
        // reference goes stale after the next filter or refresh.
        return mData;
    }

    /**
     * Keeps the devices whose name or id holds the text; an empty text shows them all.
     */
    public void setFilterInfo(String filter) {
        mFilter = filter;
        applyFilter();
    }

    /**
     * Empties the list (another account logged in).
     */
    public void clean() {
        mAllData.clear();
        mData.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // The row is taken from the shown list, and then the same object is removed from the full
        // list, which removes the first equal entry.
        mAllData.remove(mData.remove(position));
        notifyDataSetChanged();
    }

    public void insert(Device item, int position) {
        mData.add(position, item);
        // Without a filter the shown list is the whole order, so the full list is rebuilt from it
        // to keep the new position; with a filter the device is appended at the end of the full
        // list.
        if (TextUtils.isEmpty(mFilter)) {
            mAllData.clear();
            mAllData.addAll(mData);
        } else {
            mAllData.add(item);
        }
        notifyDataSetChanged();
    }

    public void setOnItemMoreOperationClickListener(OnItemMoreOperationClickListener listener) {
        mListener = listener;
    }

    private void applyFilter() {
        if (TextUtils.isEmpty(mFilter)) {
            mData = new ArrayList<>(mAllData);
        } else {
            List<Device> list = new ArrayList<>();
            for (Device device : mAllData) {
                // Example: the filter "cam" keeps a device named "Front Camera" or one whose id
                // holds "CAM".
                if (contains(device.getDeviceName()) || contains(device.getCid())) {
                    list.add(device);
                }
            }
            mData = list;
        }
        notifyDataSetChanged();
    }

    private boolean contains(String text) {
        // A null name or id never matches.
        return text != null && text.toLowerCase().contains(mFilter.toLowerCase());
    }

    private static class ViewHolder {
        private TextView tvDevName;
        private TextView tvDeviceUid;
        private ImageView ivDevice;
        private ImageView ivDragHandle;
        private ImageView ivMore;
    }

    public interface OnItemMoreOperationClickListener {
        void onMoreOperation(Device device, int position);
    }
}
