/*
 * Shows DeviceOperationItem entries as text rows, each with its string and an icon on the left,
 * and passes the tapped item to an OnClickListener supplied through the constructor or the setter.
 * The list is held by reference, so changes to it show after the next redraw.
 */
package com.taltalia.eye.device.manage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.entity.DeviceOperationItem;

import java.util.List;

public class DeviceOperationAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeviceOperationItem> mList;
    private OnClickListener mListener;

    public DeviceOperationAdapter(Context context, List<DeviceOperationItem> list) {
        this.mContext = context;
        this.mList = list;
    }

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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.device_item_device_operation, null);
            holder = new ViewHolder();
            holder.tv_item = convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DeviceOperationItem item = getItem(position);
        holder.tv_item.setText(item.getStrId());
        // 图标
        Drawable drawable = mContext.getResources().getDrawable(item.getResId());
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Only the left drawable is replaced; top, right and bottom drawables already on the view
        // are kept.
        Drawable drawableOld[] = holder.tv_item.getCompoundDrawables();
        holder.tv_item.setCompoundDrawables(drawable, drawableOld[1], drawableOld[2], drawableOld[3]);

        // The listener is read at click time, so one set later via setOnClickListener also
        // receives taps; with none set the tap is ignored.
        holder.tv_item.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(item);
            }
        });

        return convertView;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder {
        TextView tv_item;
    }

    public interface OnClickListener {
        void onClick(DeviceOperationItem item);
    }
}
