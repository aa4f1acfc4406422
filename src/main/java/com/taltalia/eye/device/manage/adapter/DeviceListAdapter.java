/*
 * Shows a flat list of Device objects as rows with name, cid, category icon, an optional drag
 * handle and a "more" button that passes the row's device to a listener. The constructor and
 * refreshData copy the given devices into the adapter's list, while setData adopts the caller's
 * list as is. remove and insert edit by position and redraw at once.
 */
package com.taltalia.eye.device.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private List<Device> mData; // 设备数据
    private Context mContext;
    private OnItemMoreOperationClickListener mListener; // 点击监听

    /**
     * Copies the elements, so later changes to data do not affect the adapter.
     */
    public DeviceListAdapter(List<Device> data, Context context) {
        mData = new ArrayList<>();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates against the parent without attaching, so the row's layout params come from
            // the parent list.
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

        // The drag handle shows only when the app-wide drag setting is on.
        holder.ivDragHandle.setVisibility(AppConfig.IS_SUPPORT_DRAG_DEV_LIST ? View.VISIBLE : View.GONE);

        // The listener is read at click time, so one set after binding is still used; with none
        // set the tap does nothing.
        holder.ivMore.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMoreOperation(device);
            }
        });

        return convertView;
    }

    /**
     * Adopts the given list itself without copying or redrawing; later refreshData, remove and
     * insert then change the caller's list.
     */
    public void setData(List<Device> devList) {
        mData = devList;
    }

    public void refreshData(List<Device> devList) {
        // Copy before clearing, so passing the adapter's own list (e.g. from getData) does not
        // empty it before it is re-added.
        List<Device> newData = new ArrayList<>(devList);
        mData.clear();
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; it is null only after setData(null), and then a new empty list
     * replaces it.
     */
    public List<Device> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    /**
     * position must be within 0..getCount()-1, as required by List.remove.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void insert(Device item, int position) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void setOnItemMoreOperationClickListener(OnItemMoreOperationClickListener listener) {
        mListener = listener;
    }

    private class ViewHolder {
        private TextView tvDevName; // 设备名称
        private TextView tvDeviceUid; // 设备用户ID
        private ImageView ivDevice; // 设备图标
        private ImageView ivDragHandle; //拖拽图标
        private ImageView ivMore; // 更多操作
    }

    public interface OnItemMoreOperationClickListener {
        void onMoreOperation(Device device);
    }
}
