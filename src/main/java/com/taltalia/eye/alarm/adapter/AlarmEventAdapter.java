/*
 * Binds a list of AlarmEvent items to rows that show each event's name and a checkbox image picked
 * from its subscribe state. Rows are recycled through a ViewHolder kept in the row view's tag.
 * setData swaps the backing list and redraws the list.
 */
package com.taltalia.eye.alarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.alarm.entity.AlarmEvent;

import java.util.List;

public class AlarmEventAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list by reference and may be null; a null list counts as empty.
     */
    private List<AlarmEvent> mData;

    public AlarmEventAdapter(Context context, List<AlarmEvent> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a row in that case.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public AlarmEvent getItem(int position) {
        // When the list is null, a fresh AlarmEvent is returned instead of throwing.
        return mData == null ? new AlarmEvent() : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.alarm_item_alarm_type, null);
            holder = new ViewHolder();
            holder.tvEventName = convertView.findViewById(R.id.alarm_tv_event_name);
            holder.ivEnableState = convertView.findViewById(R.id.alarm_iv_enable_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlarmEvent alarmEvent = getItem(position);
        holder.tvEventName.setText(alarmEvent.getEventName());
        // Only a subscribe state of 1 shows the checked drawable; every other value, including 0,
        // shows the unchecked one.
        if (alarmEvent.getSubscribeState() == 1) {
            holder.ivEnableState.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_checkbox_pre));
        } else {
            holder.ivEnableState.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_checkbox_n));
        }
        return convertView;
    }

    /**
     * Replaces the reference rather than copying, so later changes the caller makes to this list
     * show up on the next redraw.
     */
    public void setData(List<AlarmEvent> list) {
        mData = list;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private TextView tvEventName;
        private ImageView ivEnableState;
    }
}
