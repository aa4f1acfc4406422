/*
 * Turns a list of channels into an expandable list of their devices. setData keeps each device
 * once, in the order its first channel appears, and the row views read names from Device and
 * Channel. Child rows come from each device's own channel list, not from the list given to
 * setData.
 */
package com.taltalia.qvfun.preview.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices (groups) and their channels (children) that can be put into an empty window of the
 * single-device live view; built from the playable channels the presenter found.
 */
public class PreviewDeviceAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<Device> deviceList = new ArrayList<>();

    public PreviewDeviceAdapter(Context context, List<Channel> channelList) {
        this.context = context;
        setData(channelList);
    }

    /** Groups the channels by their device, in the order they come. */
    public void setData(List<Channel> channelList) {
        deviceList.clear();
        if (channelList != null) {
            for (Channel channel : channelList) {
                Device device = channel.getDevice();
                // contains compares with equals, so a device equal to one already listed is kept
                // once; channels with no device are dropped.
                if (device != null && !deviceList.contains(device)) {
                    deviceList.add(device);
                }
            }
        }
        // Called here too, so a list given after construction redraws the expandable list.
        notifyDataSetChanged();
    }

    public List<Device> getDeviceList() {
        // The adapter's own list, not a copy; changes made through it show only after the next
        // notifyDataSetChanged.
        return deviceList;
    }

    @Override
    public int getGroupCount() {
        return deviceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Device device = deviceList.get(groupPosition);
        // A single-channel device is added by tapping its group; it shows no children.
        return device.isHaveMultiChannel() ? device.getChannelList().size() : 0;
    }

    @Override
    public Device getGroup(int groupPosition) {
        return deviceList.get(groupPosition);
    }

    @Override
    public Channel getChild(int groupPosition, int childPosition) {
        return deviceList.get(groupPosition).getChannelList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so rows are not matched by identity across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new group row is made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : row(true);
        tv.setText(getGroup(groupPosition).getDeviceName());
        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : row(false);
        Channel channel = getChild(groupPosition, childPosition);
        String name = channel.getChanName();
        // A channel with a null or empty name shows its number instead, e.g. channel number 3
        // shows as 3.
        tv.setText(name == null || name.isEmpty() ? String.valueOf(channel.getChannelNo()) : name);
        return tv;
    }

    private TextView row(boolean group) {
        TextView tv = new TextView(context);
        // Sizes are in dp turned into pixels: at density 2 a group row gets 32 px side padding and
        // a child 64 px, so children sit indented under their group, with 24 px above and below.
        int pad = (int) (context.getResources().getDisplayMetrics().density * (group ? 16 : 32));
        int padV = (int) (context.getResources().getDisplayMetrics().density * 12);
        tv.setPadding(pad, padV, pad, padV);
        // A bare number given to setTextSize is in sp.
        tv.setTextSize(group ? 16 : 14);
        if (group) tv.setTypeface(Typeface.DEFAULT_BOLD);
        return tv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets child rows be selected, so taps on a channel reach the list's child click handling.
        return true;
    }
}
