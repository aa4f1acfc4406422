/*
 * Adapter for a horizontal strip of device cards, each showing the device name plus an icon and
 * name colour chosen by DeviceHelper from the device. One card at a time can be shaded as
 * selected. selectedItemPos is -1 for none and is public, so it can be set directly or through
 * changeSelectedItemPos, which also refreshes. remove and insert change the backing list in place
 * and refresh; setData only swaps the list, so the caller must call notifyDataSetChanged itself.
 */
package com.taltalia.eye.preview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;

import java.util.List;

public class HorizontalDeviceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Compared with each bound position, so any value outside the list range shades no card.
     */
    public int selectedItemPos = -1;
    private List<Device> devList;

    public HorizontalDeviceListAdapter(List<Device> devList, Context context) {
        this.devList = devList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return devList.size();
    }


    public void setData(List<Device> dataList) {
        this.devList = dataList;
    }

    @Override
    public Object getItem(final int position) {
        return devList.get(position);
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
            // Inflated without a parent, so the card's root layout parameters are not applied from
            // the strip.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_card, null);
            holder.tvDevName = (TextView) convertView.findViewById(R.id.tv_dev_name);
            holder.ivDevice = (ImageView) convertView.findViewById(R.id.iv_dev_icon);
            holder.llDevItem = (LinearLayout) convertView.findViewById(R.id.layout_dev_card);
            convertView.setTag(holder);
        }
        // The tag is read in both branches; a new holder has just been stored as the tag above.
        holder = (ViewHolder) convertView.getTag();

        // Both colours are set on every bind so a recycled card does not keep an old highlight.
        if (selectedItemPos == position) {
            holder.llDevItem.setBackgroundColor(context.getResources().getColor(R.color.dev_card_selected_bg));
        } else {
            holder.llDevItem.setBackgroundColor(context.getResources().getColor(R.color.dev_card_unselected_bg));
        }
        holder.tvDevName.setText(devList.get(position).getDeviceName());

        Device device = devList.get(position);
        int resId = DeviceHelper.getInstance().getCategoryImageRes(device);
        holder.ivDevice.setImageResource(resId);

        int deviceNameColor = DeviceHelper.getInstance().getDeviceNameColor(device);
        holder.tvDevName.setTextColor(deviceNameColor);

        return convertView;
    }

    /**
     * The selected index is not shifted. With card 2 selected, removing card 0 leaves position 2
     * shaded, which now shows the device formerly at 3.
     */
    public void remove(int index) {
        devList.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Index must be in 0..size; later devices move up one position without the selection following
     * them.
     */
    public void insert(Device item, int index) {
        devList.add(index, item);
        notifyDataSetChanged();
    }

    public void changeSelectedItemPos(int position) {
        selectedItemPos = position;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private LinearLayout llDevItem;
        private TextView tvDevName;
        private ImageView ivDevice;
    }

}
