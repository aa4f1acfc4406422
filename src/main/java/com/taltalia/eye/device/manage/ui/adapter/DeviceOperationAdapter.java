/*
 * Shows a fixed list of menu items, each as one text view whose string and left icon come from the
 * item's resource ids, and passes the tapped item to the listener given at construction. The list
 * is held as given, not copied.
 */
package com.taltalia.eye.device.manage.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.entity.DeviceOperationItem;

import java.util.List;

/**
 * The entries of a device's operation menu: text with its icon on the left; a tap goes to the
 * listener.
 */
public class DeviceOperationAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DeviceOperationItem> mList;
    private final OnClickListener mListener;

    public DeviceOperationAdapter(Context context, List<DeviceOperationItem> list, OnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DeviceOperationItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvItem;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_operation, parent, false);
            tvItem = convertView.findViewById(R.id.tv_item);
            // The tag holds the text view itself, so a recycled row needs no second lookup.
            convertView.setTag(tvItem);
        } else {
            tvItem = (TextView) convertView.getTag();
        }

        final DeviceOperationItem item = getItem(position);
        tvItem.setText(item.getStrId());
        Drawable drawable = ContextCompat.getDrawable(mContext, item.getResId());
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // intrinsic width and height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] old = tvItem.getCompoundDrawables();
        // Only the left slot is replaced: the top, right and bottom drawables from the layout are
        // kept, and a missing icon clears the left one.
        tvItem.setCompoundDrawables(drawable, old[1], old[2], old[3]);
        // The listener is bound each time because a recycled view may hold another item.
        tvItem.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(item);
            }
        });
        return convertView;
    }

    public interface OnClickListener {
        void onClick(DeviceOperationItem item);
    }
}
