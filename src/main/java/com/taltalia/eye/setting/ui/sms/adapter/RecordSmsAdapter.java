/*
 * Shows SMS alarm records as list rows, using a sticky-header list in which every row reports
 * header id 0 and so shares one inflated header. getView reuses row views through a ViewHolder
 * kept in the view tag, fills each row from its record, and forwards long presses to the listener
 * set by setOnItemSelectorListener. setData swaps the backing list and redraws; the section index
 * methods return fixed defaults.
 */
package com.taltalia.eye.setting.ui.sms.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.PersianCalendarUtil;
import com.taltalia.eye.publico.widget.stickyListHeaders.StickyListHeadersAdapter;
import com.taltalia.eye.setting.R;
import com.taltalia.smsalarm.sms.entity.QvSMSAlarmRecordInfo;

import java.util.List;
import java.util.Objects;

public class RecordSmsAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<QvSMSAlarmRecordInfo> mData;
    private SparseArray<QvSMSAlarmRecordInfo> mSelectInfoArray = new SparseArray<>();
    private OnItemSelectClickListener mItemSelectListener;

    /**
     * Relies on mData being non-null, since the constructor and setData store whatever list they
     * receive.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * The caller's list is kept by reference, not copied.
     */
    public RecordSmsAdapter(Context context,List<QvSMSAlarmRecordInfo> date) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mData = date;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null only for an empty list; any other out-of-range position still reaches List.get
     * and throws.
     */
    @Override
    public QvSMSAlarmRecordInfo getItem(int position) {
        return mData.size() == 0?null:mData.get(position);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means a new row: it is inflated once and its child views are cached
        // in a ViewHolder tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_message_record_view, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.clView = convertView.findViewById(R.id.cl_view);
            holder.tvSubName = (TextView) convertView.findViewById(R.id.tv_sub_name);
            holder.tvEndName = (TextView) convertView.findViewById(R.id.tv_end_name);
            holder.tvTelName = (TextView) convertView.findViewById(R.id.tv_tel_name);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QvSMSAlarmRecordInfo info = getItem(position);
        if(info != null) {
            // requireNonNull throws NullPointerException when a record has no alarm time, while a
            // missing alarm type falls back to 0 for the event name lookup.
            holder.tvName.setText(PersianCalendarUtil.INSTANCE.toPersiaDateStr(Objects.requireNonNull(info.getDeviceAlarmTime())));
            holder.tvSubName.setText(AlarmHelper.getInstance().getAlarmEventName(mContext, info.getAlarmType() != null ? info.getAlarmType() : 0));
            holder.tvTelName.setText(info.getPhone());
            // When a device is registered under the record's device id, its current name is used.
            // IoT and IPC devices show the name alone, and others append the channel, so a device
            // named Garage on channel 2 shows Garage:2. With no registered device, the name stored
            // in the record is used, still with the channel.
            Device device = DeviceManager.getDevice(info.getDeviceId());
            if(device != null){
                if (device.isIotDevice() || device.isIpcDevice()) {
                    holder.tvEndName.setText(device.getDeviceName());
                }else{
                    holder.tvEndName.setText(device.getDeviceName() + ":" + info.getChannelNo());
                }
            }else{
                holder.tvEndName.setText(info.getDeviceName() + ":" + info.getChannelNo());
            }
            // A new listener is attached on every bind so that a recycled row reports its current
            // position and record id. It is called without a null check, so
            // setOnItemSelectorListener must run before any long press. Returning false leaves the
            // long press unconsumed.
            holder.clView.setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View v) {
                    mItemSelectListener.onItemLongSelected(position, info.getId());
                    return false;
                }
            });
        }
        return convertView;
    }

    static class HeaderViewHolder {

    }

    /**
     * Header rows hold no data, so a recycled convertView is returned unchanged.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder = null;
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_header, parent, false);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    public static class ViewHolder {
        private TextView tvName,tvSubName,tvEndName,tvTelName;
        private CheckBox cbSelect;
        private ConstraintLayout clView;

    }

    /**
     * Replaces the list reference and redraws the visible rows.
     */
    public void setData(List<QvSMSAlarmRecordInfo> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemSelectorListener(OnItemSelectClickListener listener) {
        mItemSelectListener = listener;
    }

    public interface OnItemSelectClickListener {

        /**
         * Receives the position and record id of the long-pressed row.
         */
        void onItemLongSelected(int position, String id);
    }
}
