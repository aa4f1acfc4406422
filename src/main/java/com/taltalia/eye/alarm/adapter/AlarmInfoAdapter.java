/*
 * Feeds a sticky-header alarm list. Each row shows the time part of an AlarmInfo's time string, a
 * channel text and the event's display name, all coloured by read state. A tap on the row's select
 * image is passed to OnItemSelectClickListener with the position, the event name and the item.
 * Rows are grouped under headers by each item's section value, which is used as both the header id
 * and the section index. The header shows the item's date part after conversion by
 * PersianCalendarUtil. Selection marks live in two SparseArrays keyed by position and are filled
 * or emptied by selectAll.
 */
package com.taltalia.eye.alarm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.alarm.entity.AlarmInfo;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.entity.Mode;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.util.PersianCalendarUtil;
import com.taltalia.eye.publico.widget.stickyListHeaders.StickyListHeadersAdapter;
import com.taltalia.eye.sdk.qv.api.QvAlarmCoreApi;
import com.taltalia.eye.sdk.qv.api.QvDeviceCoreApi;
import com.taltalia.qvlib.util.ClickFilter;

import java.util.ArrayList;
import java.util.List;

public class AlarmInfoAdapter extends BaseAdapter implements SectionIndexer,
        StickyListHeadersAdapter {
    /**
     * Replaced by the constructor's list, which must not be null because getCount and getItem use
     * it directly.
     */
    private List<AlarmInfo> mData = new ArrayList<>();
    /**
     * Checked or unchecked mark per list position; selectAll writes it and clear empties it.
     */
    private SparseArray<Type> mTypeArray = new SparseArray<>();
    private LayoutInflater mInflater;
    private OnItemSelectClickListener mItemSelectListener;
    private Context mContext;
    private Mode mMode;

    /**
     * Selected AlarmInfo per list position, keyed by the index it had when selectAll ran.
     */
    private SparseArray<AlarmInfo> mSelectInfoArray = new SparseArray<>();

    public AlarmInfoAdapter(Context context, List<AlarmInfo> data, Mode mode) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        mMode = mode;
    }

    public void setOnItemSelectorListener(OnItemSelectClickListener listener) {
        mItemSelectListener = listener;
    }

    public void setData(List<AlarmInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setMode(Mode mode) {
        mMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AlarmInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_alarmlist, parent,
                    false);
            holder = new ViewHolder();
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvDevName = convertView.findViewById(R.id.tv_devname);
            holder.tvChanelName = convertView.findViewById(R.id.tv_channelname);
            holder.tvAlarmType = convertView.findViewById(R.id.tv_alarmtype);
            holder.selectImg = convertView
                    .findViewById(R.id.img_item_alarm_select);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AlarmInfo info = getItem(position);
        // The time string must contain a space: the first token is the date used by the header,
        // and the second token is the time shown in the row.
        String[] timeTemp = info.getTime().split(" ");
        String time = timeTemp[1];
        holder.tvTime.setText(time);

        String chanelText;
        // Only event code 40 builds a composite text, made of the device name parsed from the
        // channel name, the localized port label, and the input port string from QvAlarmCoreApi;
        // all other events show the raw channel name.
        if (info.getEvent() == 40) {
            String pinString = QvAlarmCoreApi.getInstance().parseAlarmInPort(info);
            chanelText = QvDeviceCoreApi.getInstance().parseDeviceName(info.getChName()) + " "
                    + mContext.getString(R.string.dev_port) + " : " + pinString;
        } else {
            chanelText = info.getChName();
        }
        holder.tvChanelName.setText(chanelText);

        // Resolved once per bind and kept final so the click listener reports the same name the
        // row displays.
        final String alarmTypeText = AlarmHelper.getInstance().getAlarmEventName(App.getInstance(), info.getEvent());
        holder.tvAlarmType.setText(alarmTypeText);

        // A message state of 1 means read; any other value is treated as unread and gets the
        // highlight colour and the "pre" select icon.
        boolean isNoRead = info.getMsgState() != 1;

        int colorValue = Color.parseColor(isNoRead ? "#ee1d24" : "#767575");
        holder.tvTime.setTextColor(colorValue);
        holder.tvDevName.setTextColor(colorValue);
        holder.tvChanelName.setTextColor(colorValue);
        holder.tvAlarmType.setTextColor(colorValue);

        int imgID = isNoRead ? R.drawable.ico_alarminfor_select_pre
                : R.drawable.ico_alarminfor_select;
        holder.selectImg.setBackgroundResource(imgID);
        // A new listener is set on every bind, so a recycled view reports the position and item of
        // the row it now shows.
        holder.selectImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click is dropped when ClickFilter.filter reports this view id as filtered.
                if (ClickFilter.filter(v.getId())) {
                    return;
                }
                mItemSelectListener.onItemSelected(position, alarmTypeText, info);
            }
        });

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions past the end fall back to section 0. Using the same getSection value as
        // getHeaderId keeps section indexes and header groups in step.
        if (position < getCount()) {
            int section = getItem(position).getSection();
            return section;
        }

        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater
                    .inflate(R.layout.item_alarm_header, parent, false);
            holder.text = convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // header shows the date part of the alarm time
        final String dateStr = getItem(position).getTime()
                .split(" ")[0];
        // The date part is converted by PersianCalendarUtil before display.
        holder.text.setText(PersianCalendarUtil.INSTANCE.toMatchDateStr(dateStr));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Items with equal section values share one header; for example, sections 3, 3, 4 give two
        // headers.
        if (position < getCount()) {
            int section = getItem(position).getSection();
            return section;
        }

        return 0;
    }

    static class HeaderViewHolder {
        TextView text;
    }

    public static class ViewHolder {
        private TextView tvTime;
        private TextView tvDevName;
        private TextView tvAlarmType;
        private TextView tvChanelName;
        private TextView tvAlarmId;
        private ImageView selectImg;
    }

    /**
     * Resets only the check marks; the data and the selected items are left untouched.
     */
    public void clear() {
        mTypeArray.clear();
    }

    public interface OnItemSelectClickListener {
        void onItemSelected(int pos, String strAlarmInfo, AlarmInfo info);
    }

    public void removeAllInfo(){
        // Clears the same list object the caller passed in, because setData and the constructor
        // keep the reference.
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * 移除对应的报警消息
     *
     * @param list 报警消息列表
     */
    public void removeAlarmInfo(List<AlarmInfo> list) {
        // Matching uses AlarmInfo equality, and each match is removed from the shared list.
        mData.removeAll(list);

        for (AlarmInfo info : list) {
        }

        notifyDataSetChanged();
    }

    public void removeAlarmInfo(SparseArray<AlarmInfo> infoList) {
        int size = infoList.size();
        for (int i = 0; i < size; i++) {
        }
    }


    public enum Type {
        Checked, UnCheck
    }

    /**
     * 全选或取消全选
     *
     * @param bSelectAll true 全选, false 取消全选
     */
    public void selectAll(boolean bSelectAll) {
        // With true, each index is marked Checked and its item is added if not already selected.
        // With false, each index is marked UnCheck and any selected item is removed. For example,
        // with 3 items, selectAll(true) fills keys 0, 1 and 2 in both arrays.
        for (int i = 0; i < mData.size(); i++) {
            AlarmInfo select = mSelectInfoArray.get(i, null);
            if (bSelectAll) {
                mTypeArray.put(i, Type.Checked);
                if (select == null) {
                    AlarmInfo info = mData.get(i);
                    mSelectInfoArray.put(i, info);
                }

            } else {
                mTypeArray.put(i, Type.UnCheck);
                if (select != null) {
                    mSelectInfoArray.delete(i);
                }
            }
        }
        notifyDataSetChanged();
    }
}
