/*
 * Shows the devices found in the other account as list rows. Each row has the device's name, its
 * address or id, and either a select button or a note on why it can't be imported. The constructor
 * copies the list it is given, and refreshData replaces the contents of that copy and redraws. A
 * tap on a row's select button is passed, as the row position, to the listener set from outside.
 */
package com.taltalia.eye.compaths.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.compaths.R;
import com.taltalia.eye.device.add.entity.ImportDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectImportDeviceAdapter extends BaseAdapter {

    private List<ImportDeviceInfo> mData;
    private Context mContext;

    /**
     * Copies the given list, so later changes to the caller's list show only after refreshData; a
     * null list would throw in addAll.
     */
    public SelectImportDeviceAdapter(List<ImportDeviceInfo> mData, Context context) {
        this.mData = new ArrayList<>();
        this.mData.addAll(mData);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ImportDeviceInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled. A new row looks up its views once and keeps them in a ViewHolder set
        // as its tag, and a reused row takes them from that tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.device_item_select_imprt_device, null);
            holder.ivDevice = convertView.findViewById(R.id.iv_icon);
            holder.tvDevName = convertView.findViewById(R.id.tv_dev_name);
            holder.tvUidOrIp = convertView.findViewById(R.id.device_tv_dev_uid_or_ip);
            convertView.setTag(holder);

            holder.ivSelectState = convertView.findViewById(R.id.device_iv_select_state);
            holder.tvDisableTip = convertView.findViewById(R.id.device_tv_disable_tip);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImportDeviceInfo item = getItem(position);
        holder.ivDevice.setImageResource(R.drawable.devicelist_icon_hs_on);
        holder.tvDevName.setText(item.getDevName());
        if(item.isIpConnMode()){
            holder.tvUidOrIp.setText(item.getIp());
        }else {
            holder.tvUidOrIp.setText(item.getuId());
        }
        // Colors and visibilities are set on both branches because a recycled row still keeps the
        // previous device's values.
        if(item.isAbleImport()) {
            holder.tvUidOrIp.setTextColor(mContext.getResources().getColor(R.color.public_text));
            holder.tvDevName.setTextColor(mContext.getResources().getColor(R.color.public_text));
            holder.ivSelectState.setVisibility(View.VISIBLE);
            holder.tvDisableTip.setVisibility(View.GONE);
        }else{
            holder.tvUidOrIp.setTextColor(mContext.getResources().getColor(R.color.public_text_gray));
            holder.tvDevName.setTextColor(mContext.getResources().getColor(R.color.public_text_gray));
            holder.ivSelectState.setVisibility(View.GONE);
            holder.tvDisableTip.setVisibility(View.VISIBLE);
        }
        // States 0 and 1 choose the unselected or the selected picture of the select button. The
        // negative states set the text of the note on why the device is left out. Any other value
        // changes neither.
        switch (item.getImportDevState()) {
            case 0:
                holder.ivSelectState.setImageResource(R.drawable.device_btn_select_n);
                break;
            case 1:
                holder.ivSelectState.setImageResource(R.drawable.device_btn_select_pre);
                break;
            case -4:
                holder.tvDisableTip.setText(R.string.common_no_support);
                break;
            case -2:
                holder.tvDisableTip.setText(R.string.general_repeat);
                break;
            case -3:
                holder.tvDisableTip.setText(R.string.general_exist);
                break;
            case -1:
                holder.tvDisableTip.setText(R.string.general_ip);
                break;
            default:
                break;
        }

        // A new listener is set on each bind so that it carries this row's position. Clicks are
        // dropped while no listener is set.
        holder.ivSelectState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickSelectBtnListener != null) {
                    mClickSelectBtnListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView ivDevice;
        private TextView tvDevName;
        private TextView tvUidOrIp;
        private ImageView ivSelectState;
        private TextView tvDisableTip;
    }

    /**
     * Keeps the given list itself, not a copy, and does not redraw.
     */
    public void setData(List<ImportDeviceInfo> mData) {
        this.mData = mData;
    }

    /**
     * Empties the adapter's current list and fills it from the given one before redrawing.
     */
    public void refreshData(List<ImportDeviceInfo> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public List<ImportDeviceInfo> getData() {
        // A null list is replaced with an empty one, so callers always get a list.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }


    private OnClickSelectStateBtnListener mClickSelectBtnListener;

    public void setOnClickSelectStateBtnListener(OnClickSelectStateBtnListener listener) {
        mClickSelectBtnListener = listener;
    }

    public interface OnClickSelectStateBtnListener {
        void onClick(int position);
    }

}
