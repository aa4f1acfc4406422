/*
 * Backs an ExpandableListView of device groups and their channels. updateGroups copies the
 * caller's groups into allGroupList, and applyFilter rebuilds groupList from it. Every position
 * the list uses indexes the filtered groupList, while group IDs come from allGroupList. Check and
 * switch state lives in the Group and Child objects: box clicks and handleClick change it and call
 * notifyDataSetChanged. getGroupView then recounts each group's selected channels to draw its box.
 */
package com.taltalia.core.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.core.R;
import com.taltalia.eye.publico.entity.Child;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Devices (groups) and their channels (children) of the alarm and channel choosers, with a search
 * filter. In alarm mode each device row carries its push switch (told through
 * OnItemCheckListener) and only HS cloud devices show the expand arrow; in Telegram mode each
 * channel row carries its switch (OnChildItemCheckListener). In multiple choice the rows carry
 * check boxes.
 */
public class DeviceExpandListAdapter extends BaseExpandableListAdapter {

    public interface OnItemCheckListener {
        void onItemCheck(int groupPosition);
    }

    public interface OnChildItemCheckListener {
        void onChildItemCheck(int groupPosition, int childPosition);
    }

    private final Context context;
    private final LayoutInflater mInflater;
    /**
     * Left padding of group rows; channel rows add childPaddingLeft to it.
     */
    private final int myPaddingLeft;
    /** Extra indent of channel rows (30 dp). */
    private final int childPaddingLeft;
    private final ChoiceMode choiceMode;
    /**
     * Stored only to be handed back by getListCategory.
     */
    private final int mListCategory;
    private final boolean isForAlarm;
    private final boolean isShowRightArrow;
    private final boolean isSmsAlarm;
    private final boolean isTelegramAlarm;

    /** Every group given, and those the filter lets through (what the list shows). */
    private final List<Group> allGroupList = new ArrayList<>();
    private final List<Group> groupList = new ArrayList<>();
    private String filterInfo;

    private OnItemCheckListener onItemCheckListener;
    private OnChildItemCheckListener onChildItemCheckListener;

    public DeviceExpandListAdapter(Context context, int myPaddingLeft, ChoiceMode choiceMode, int category,
                                   boolean isForAlarm, boolean isShowRightArrow) {
        this(context, myPaddingLeft, choiceMode, category, isForAlarm, isShowRightArrow, false, false);
    }

    public DeviceExpandListAdapter(Context context, int myPaddingLeft, ChoiceMode choiceMode, int category,
                                   boolean isForAlarm, boolean isShowRightArrow, boolean isSmsAlarm, boolean isTelegramAlarm) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.myPaddingLeft = myPaddingLeft;
        this.childPaddingLeft = ConvertUtils.dp2px(context, 30.0F);
        // A null mode falls back to single choice, which hides every check box.
        this.choiceMode = choiceMode == null ? ChoiceMode.SINGLE : choiceMode;
        this.mListCategory = category;
        this.isForAlarm = isForAlarm;
        this.isShowRightArrow = isShowRightArrow;
        this.isSmsAlarm = isSmsAlarm;
        this.isTelegramAlarm = isTelegramAlarm;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        onItemCheckListener = listener;
    }

    public void setOnChildItemCheckListener(OnChildItemCheckListener listener) {
        onChildItemCheckListener = listener;
    }

    /** The groups shown (after the filter); positions of the list index into it. */
    public List<Group> getTreeNode() {
        // The list itself, not a copy, so it changes with the next filter or update.
        return groupList;
    }

    public void updateGroups(List<Group> groups) {
        allGroupList.clear();
        // The caller's list is copied, so later changes to it show only after another
        // updateGroups.
        allGroupList.addAll(groups);
        applyFilter();
    }

    /**
     * Shows only the devices whose name, or a channel's name, contains the text (any case); an
     * empty text shows all.
     */
    public void setFilterInfo(String text) {
        filterInfo = text;
        applyFilter();
    }

    private void applyFilter() {
        groupList.clear();
        // Null or empty filter text shows every group.
        if (TextUtils.isEmpty(filterInfo)) {
            groupList.addAll(allGroupList);
        } else {
            // Both sides are lowercased with Locale.ROOT, so the match does not depend on the
            // device language.
            String key = filterInfo.toLowerCase(Locale.ROOT);
            for (Group group : allGroupList) {
                // A whole group is kept or dropped, and channels are never filtered. With the text
                // "door", a group titled "Front" with a channel "Doorbell 2" is kept with all its
                // channels.
                if (contains(group.getTitle(), key)) {
                    groupList.add(group);
                    continue;
                }
                for (Child child : group.getChildList()) {
                    // Null children are skipped, and break stops at the first matching channel so
                    // the group is added once.
                    if (child != null && contains(child.getSubChannel().getName(), key)) {
                        groupList.add(group);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String text, String key) {
        // A null name never matches.
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    /** Toggles the channel (multiple choice) and redraws the group's state. */
    public void handleClick(int childPosition, int groupPosition) {
        getChild(groupPosition, childPosition).toggle();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getChildCount();
    }

    @Override
    public Group getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Child getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChildItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The index in the unfiltered list, so a group keeps its ID while the filter changes. With
        // hasStableIds true, the list can match expanded groups by this ID. Equal groups share the
        // first index.
        return allGroupList.indexOf(groupList.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within a group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_device_group, parent, false);
        }
        Group group = getGroup(groupPosition);
        Device device = group.getDevice();
        convertView.findViewById(R.id.rl_devlist_item).setPadding(myPaddingLeft, 0, 0, 0);
        TextView name = convertView.findViewById(R.id.tv_item_device);
        name.setText(group.getTitle());
        name.setTextColor(DeviceHelper.getInstance().getDeviceNameColor(device));
        ImageView indicator = convertView.findViewById(R.id.iv_groupindicator);
        indicator.setImageResource(isExpanded ? R.drawable.icon_arrowlistdown : R.drawable.icon_arrowlistright);
        ImageView icon = convertView.findViewById(R.id.iv_dev_type_status);
        ImageView right = convertView.findViewById(R.id.device_iv_right_arrow);
        CheckBox checkBox = convertView.findViewById(R.id.cb_item_device);
        // A group with no device or an empty cid gets the fixed icon and always shows the expand
        // indicator.
        if (device == null || device.getCid().isEmpty()) {
            icon.setImageResource(R.drawable.devicelist_icon_collectfile2);
            indicator.setVisibility(View.VISIBLE);
        } else {
            icon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
            // In alarm lists other than Telegram, the indicator shows only for HS cloud devices or
            // when a push switch listener is set.
            if (isForAlarm && !isTelegramAlarm) {
                indicator.setVisibility(device.isHsCloudDevice() || onItemCheckListener != null ? View.VISIBLE : View.INVISIBLE);
            }
        }
        // The switch needs alarm mode, a listener and a device. Its image follows
        // isAlarmOpenSwitch, and a tap only reports the position, so the owner changes the device
        // and redraws.
        if (isForAlarm && onItemCheckListener != null && device != null) {
            // The device's push switch.
            right.setVisibility(View.VISIBLE);
            right.setImageResource(device.isAlarmOpenSwitch() ? R.drawable.alarmmangement_btn_on : R.drawable.alarmmangement_btn_off);
            right.setOnClickListener(v -> onItemCheckListener.onItemCheck(groupPosition));
        } else {
            right.setVisibility(isShowRightArrow ? View.VISIBLE : View.GONE);
            // Cleared so a recycled row that once held a switch no longer reports taps.
            right.setOnClickListener(null);
        }
        // No group box in single choice or SMS lists.
        if (choiceMode == ChoiceMode.SINGLE || isSmsAlarm) {
            checkBox.setVisibility(View.GONE);
        } else {
            int checked = group.getSelectedChildCount();
            int count = group.getChildCount();
            // Groups without channels show no box.
            checkBox.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
            // The box image is tri-state, chosen from the selected count: 0 of 3 gives the empty
            // box, 3 of 3 the full box, and 2 of 3 the partial one. The group's own flag is set to
            // whether any channel is selected.
            int drawable = checked == 0 ? R.drawable.btn_singlebox_n
                    : checked == count ? R.drawable.btn_singlebox_all : R.drawable.btn_singlebox_notall;
            group.setChecked(checked > 0);
            checkBox.setChecked(checked > 0);
            checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
            checkBox.setOnClickListener(v -> {
                // toggle returns the group's new state, which is pushed to every channel before
                // the redraw recounts them.
                boolean check = group.toggle();
                for (Child child : group.getChildList()) {
                    child.setChecked(check, true);
                }
                notifyDataSetChanged();
            });
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_child_device, parent, false);
            // Set only at inflation; the value never changes, so recycled rows keep it.
            convertView.setPadding(myPaddingLeft + childPaddingLeft, 0, 0, 0);
        }
        Child child = getChild(groupPosition, childPosition);
        // A null channel leaves an empty, hidden row, and the next bind makes the row visible
        // again.
        if (child == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        convertView.setVisibility(View.VISIBLE);
        SubChannel channel = child.getSubChannel();
        ImageView icon = convertView.findViewById(R.id.iv_dev_type_status);
        // Sub-type 7 uses its own online and offline icon pair; other channels use the channel
        // icons.
        if (channel.getSubType() == 7) {
            icon.setImageResource(channel.isShowOnline() ? R.drawable.device_alarm_in_online : R.drawable.device_alarm_in_offline);
        } else {
            icon.setImageResource(channel.isShowOnline() ? R.drawable.devicelist_icon_channelonline : R.drawable.devicelist_icon_channel);
        }
        TextView name = convertView.findViewById(R.id.tv_item_device);
        name.setText(channel.getName());
        name.setTextColor(DeviceHelper.getInstance().getChannelNameColor(channel));
        CheckBox checkBox = convertView.findViewById(R.id.cb_item_device);
        ImageView right = convertView.findViewById(R.id.device_iv_right_arrow);
        // The Telegram switch needs a child listener. Its image follows the child's checked state,
        // and a tap reports both positions to the owner.
        if (isTelegramAlarm && onChildItemCheckListener != null) {
            // The channel's switch.
            checkBox.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
            right.setImageResource(child.isChecked() ? R.drawable.alarmmangement_btn_on : R.drawable.alarmmangement_btn_off);
            right.setOnClickListener(v -> onChildItemCheckListener.onChildItemCheck(groupPosition, childPosition));
        } else if (choiceMode == ChoiceMode.SINGLE) {
            checkBox.setVisibility(View.GONE);
            right.setOnClickListener(null);
            // Single choice shows a plain arrow in alarm lists or when arrows are asked for, with
            // taps cleared.
            right.setVisibility(isShowRightArrow || isForAlarm ? View.VISIBLE : View.GONE);
            right.setImageResource(R.drawable.icon_arrowlistright);
        } else {
            right.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(child.isChecked());
            // In multiple choice a tap toggles the channel through handleClick, whose redraw
            // updates the group's tri-state box.
            checkBox.setOnClickListener(v -> handleClick(childPosition, groupPosition));
        }
        return convertView;
    }

    public int getListCategory() {
        return mListCategory;
    }
}
