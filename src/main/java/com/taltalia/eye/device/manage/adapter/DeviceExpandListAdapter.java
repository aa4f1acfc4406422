/*
 * Binds a list of Group objects, each holding Child channel entries, to an expandable list whose
 * children show either as one row each (SIMPLE_LIST_MODE) or as a single grid row per group backed
 * by ChannelGridAdapter. Group headers show a folder or device icon, an expand arrow and, outside
 * single choice mode, a tri-state checkbox derived from how many children are selected. Child
 * checkbox clicks, grid taps and group checkbox clicks change the Child and Group checked flags in
 * place and call notifyDataSetChanged so both levels redraw from that shared state. In single
 * choice mode, a grid tap that checks a channel hands it back to the hosting Activity as result
 * 201 and finishes it. mShowMode and choiceMode decide every layout branch, so changing mode goes
 * through updateShowMode to trigger a redraw.
 */
package com.taltalia.eye.device.manage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.publico.entity.Child;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.qvlib.util.QvToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DeviceExpandListAdapter extends BaseExpandableListAdapter {

    public static final int ItemHeight = 48;

    /**
     * Values for mShowMode; getChildItemView, getChildrenCount and getChildView test only for
     * SIMPLE_LIST_MODE and treat every other value as the thumbnail (grid) layout.
     */
    public static final int SIMPLE_LIST_MODE = 0;//device list mode
    public static final int THUMBNAIL_MODE = 1;//thumbnail mode

    /**
     * Extra left indent for child rows in pixels (30dp), added to myPaddingLeft so children sit
     * further right than group rows, which use myPaddingLeft alone.
     */
    public int PaddingLeft;
    private int myPaddingLeft = 0;

    private Context context;
    //The list of devices
    private List<Group> groupList = new ArrayList<>();

    /**
     * Children drawn with the collect icons in list mode; null or empty means no child gets them
     * (see hasCollectChild).
     */
    private ArrayList<Child> collectChildList = null;
    private List<Group> collectGroupHs = null;

    private LayoutInflater mInflater;
    /**
     * SINGLE hides every checkbox and makes grid taps return a channel; any other value shows
     * checkboxes and lets taps toggle selection.
     */
    private ChoiceMode choiceMode;

    /**
     * Current child layout; read on every getChildView and getChildrenCount call, so it must only
     * change through updateShowMode, which also redraws.
     */
    @ShowMode
    private int mShowMode = SIMPLE_LIST_MODE;

    /**
     * Consulted only in SINGLE choice mode, where it shows or hides the arrow on list-mode child
     * rows.
     */
    private boolean isShowRightArrow = false;

    /**
     * Called directly from the grid long-click handler, so it must be set before any grid cell is
     * long-pressed in thumbnail mode.
     */
    private OnGridItemLongClickListener mGridItemLongClickListener;

    // 列表的种类
    private int mListCategory = 0;

    /**
     * When true, device group rows show the expand indicator only for devices where
     * isHsCloudDevice() is true and make it INVISIBLE otherwise.
     */
    private boolean isFromAlarm = false;

    /**
     * Marker annotation for show-mode ints; with SOURCE retention it exists only for source checks
     * and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowMode {
    }

    /**
     * myPaddingLeft is the group-row indent in pixels; child rows add PaddingLeft on top of it.
     */
    public DeviceExpandListAdapter(Context context, int myPaddingLeft, ChoiceMode choiceMode, int category,
                                   boolean fromAlarm) {
        this.context = context;
        this.myPaddingLeft = myPaddingLeft;
        this.choiceMode = choiceMode;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PaddingLeft = ConvertUtils.dp2px(context, 30.0F);

        mListCategory = category;

        isFromAlarm = fromAlarm;
    }

    /**
     * Same as the full constructor with fromAlarm set to false.
     */
    public DeviceExpandListAdapter(Context context, int myPaddingLeft, ChoiceMode choiceMode, int category){
        this(context, myPaddingLeft, choiceMode, category, false);
    }

    /**
     * Returns the adapter's own list, not a copy, so edits by the caller change what is shown once
     * notifyDataSetChanged runs.
     */
    public List<Group> getTreeNode() {
        return groupList;
    }

    public ArrayList<Child> getCollectChildList() {
        return collectChildList;
    }

    public ChoiceMode getChoiceMode() {
        return choiceMode;
    }

    public
    @ShowMode
    int getShowMode() {
        return mShowMode;
    }

    /**
     * Private so that mode changes go through updateShowMode, which skips the redraw when the mode
     * is unchanged.
     */
    private void setShowMode(@ShowMode int showMode) {
        this.mShowMode = showMode;
    }

    /**
     * When true, clicking the checkbox of a group whose device is an IoT device shows a toast and
     * leaves every checked flag unchanged.
     */
    private boolean isPicMode;

    public boolean isPicMode() {
        return isPicMode;
    }

    public void setPicMode(boolean picMode) {
        isPicMode = picMode;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the passed list do not
     * reach the adapter.
     */
    public void updateGroups(List<Group> devices) {
        groupList.clear();
        groupList.addAll(devices);
        notifyDataSetChanged();
    }

    /**
     * Stores the references without redrawing; the collect icons change on the next bind.
     */
    public void setCollectDevicesAndGroup(ArrayList<Child> devices, List<Group> groupHs) {
        collectChildList = devices;
        collectGroupHs = groupHs;
    }

    /**
     * Does not call notifyDataSetChanged, so the list keeps showing its old rows until something
     * else notifies it.
     */
    public void removeAll() {
        groupList.clear();
    }

    /**
     * Inflates with a null parent, so the layout root's own layout params are not applied;
     * getChildView adds padding and the holder itself.
     */
    public View getChildItemView() {
        View itemView;
        if (mShowMode == SIMPLE_LIST_MODE) {
            itemView = mInflater.inflate(R.layout.item_child_device, null);
        } else {
            itemView = mInflater.inflate(R.layout.device_explist_item_channel_grid, null);
        }
        return itemView;
    }

    public RelativeLayout getGroupItemView(Context context) {
        return (RelativeLayout) mInflater.inflate(R.layout.item_device_group, null);
    }

    @Override
    public Child getChild(int groupPosition, int childPosition) {
        // Delegates to the group; in thumbnail mode the only child position asked for by the list
        // is 0, because getChildrenCount returns 1.
        return getGroup(groupPosition).getChildItem(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positional ids; paired with hasStableIds returning true, an id stays tied to a slot, not
        // to a particular Child.
        return childPosition;
    }

    /**
     * A recycled convertView is reused only when its tag holds the holder type for the current
     * mode; otherwise a fresh view is inflated, so rows left from before a mode switch are never
     * bound with the wrong holder.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final Child child = getChild(groupPosition, childPosition);
        final Group group = getGroup(groupPosition);
        // Exactly one of these two holders ends up non-null, matching mShowMode.
        ChildListItemViewHolder childHolder = null;
        ChildGridViewHolder gridViewHolder = null;
        if (convertView == null) {
            convertView = getChildItemView();
            if (mShowMode == SIMPLE_LIST_MODE) {
                childHolder = new ChildListItemViewHolder();
                childHolder.devTypeAndStatus = convertView.findViewById(R.id.iv_dev_type_status);
                childHolder.textView = convertView.findViewById(R.id.tv_item_device);
                childHolder.checkBox = convertView.findViewById(R.id.cb_item_device);
                childHolder.ivRightArrow = convertView.findViewById(R.id.device_iv_right_arrow);
                // Child rows are indented by the group indent plus PaddingLeft, e.g. 16 + 30dp in
                // pixels.
                convertView.setPadding(myPaddingLeft + PaddingLeft, 0, 0, 0);
                convertView.setTag(childHolder);
            } else {
                gridViewHolder = new ChildGridViewHolder();
                gridViewHolder.gridView = convertView.findViewById(R.id.device_gv_channel_grid);
                convertView.setTag(gridViewHolder);
            }
        } else {
            if (mShowMode == SIMPLE_LIST_MODE) {
                // The tag test catches grid views recycled after switching back to list mode.
                if (convertView.getTag() instanceof ChildListItemViewHolder) {
                    childHolder = (ChildListItemViewHolder) convertView.getTag();
                } else {
                    // This rebuilt list holder looks up the same views as a freshly inflated one.
                    convertView = getChildItemView();
                    childHolder = new ChildListItemViewHolder();
                    childHolder.devTypeAndStatus = convertView.findViewById(R.id.iv_dev_type_status);
                    childHolder.textView = convertView.findViewById(R.id.tv_item_device);
                    childHolder.checkBox = convertView.findViewById(R.id.cb_item_device);
                    childHolder.ivRightArrow = convertView.findViewById(R.id.device_iv_right_arrow);
                    convertView.setPadding(myPaddingLeft + PaddingLeft, 0, 0, 0);
                    convertView.setTag(childHolder);
                }
            } else {
                if (convertView.getTag() instanceof ChildGridViewHolder) {
                    gridViewHolder = (ChildGridViewHolder) convertView.getTag();
                } else {
                    convertView = getChildItemView();
                    gridViewHolder = new ChildGridViewHolder();
                    gridViewHolder.gridView = convertView.findViewById(R.id.device_gv_channel_grid);
                    convertView.setTag(gridViewHolder);
                }
            }
        }
        // A null child still returns a view, collapsed with GONE, and a later bind with a real
        // child makes it VISIBLE again.
        if (child == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        } else {
            convertView.setVisibility(View.VISIBLE);
        }

        if (mShowMode == SIMPLE_LIST_MODE) {
            if (childHolder == null) {
                return convertView;
            }
            SubChannel subChannel = child.getSubChannel();
            // Alarm-input channels get their own icon and ignore the collect list; other channels
            // pick one of four icons from online state and collect membership.
            if (subChannel.getSubType() == 7) {
                // Alarm in type
                childHolder.devTypeAndStatus.setImageResource(subChannel.isShowOnline() ? R.drawable.device_alarm_in_online
                        : R.drawable.device_alarm_in_offline);
            } else {
                if (subChannel.isShowOnline()) {
                    // contains uses Child.equals, so membership depends on how Child defines
                    // equality, not on identity alone.
                    if (hasCollectChild() && collectChildList.contains(child)) {
                        childHolder.devTypeAndStatus.setImageResource(R.drawable.devicelist_icon_channelcollectonline);
                    } else {
                        childHolder.devTypeAndStatus.setImageResource(R.drawable.devicelist_icon_channelonline);
                    }
                } else {
                    if (hasCollectChild() && collectChildList.contains(child)) {
                        childHolder.devTypeAndStatus.setImageResource(R.drawable.devicelist_icon_channelcollect);
                    } else {
                        childHolder.devTypeAndStatus.setImageResource(R.drawable.devicelist_icon_channel);
                    }
                }
            }
            childHolder.textView.setText(child.getSubChannel().getName());
            // Text and colour are set on every bind because recycled rows keep the previous
            // child's values.
            childHolder.textView.setTextColor(DeviceHelper.getInstance().getChannelNameColor(child.getSubChannel()));
            // Choice mode single, each item in the list can do something
            if (choiceMode == ChoiceMode.SINGLE) {
                childHolder.checkBox.setVisibility(View.GONE);
                if (childHolder.ivRightArrow != null) {
                    childHolder.ivRightArrow.setVisibility(!isShowRightArrow() ? View.GONE : View.VISIBLE);
                }
            } else {
                // Returning false leaves the long click unconsumed, so the list's own long-click
                // handling still runs.
                childHolder.textView.setOnLongClickListener(v -> false);
                childHolder.checkBox.setVisibility(View.VISIBLE);
                childHolder.checkBox.setChecked(child.isChecked());
                // A new listener is attached on each bind so a recycled checkbox acts on the child
                // now shown, not on the one it was created for.
                childHolder.checkBox.setOnClickListener(new OnChildCheckBoxClick(groupPosition, childPosition));
                if (childHolder.ivRightArrow != null) {
                    childHolder.ivRightArrow.setVisibility(View.GONE);
                }
            }
        } else {
            if (gridViewHolder == null) {
                return convertView;
            }
            // A new ChannelGridAdapter is built for the whole group on each bind; grid position n
            // maps to child n of that group, which is how the click handlers below look up
            // children.
            ChannelGridAdapter adapter = new ChannelGridAdapter(context, group, this);
            gridViewHolder.gridView.setAdapter(adapter);
            gridViewHolder.gridView.setOnItemClickListener(new GridView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (choiceMode == ChoiceMode.SINGLE) {
                        // toggle() returns the new state; a tap that unchecks a channel stops
                        // here, and only a tap that checks one returns it to the caller.
                        boolean checked = getChild(groupPosition, position).toggle();
                        if (!checked) {
                            return;
                        }
                        selectSingleChannel(getChild(groupPosition, position).getSubChannel());
                    } else {
                        // handleClick takes the child position first and the group position
                        // second.
                        handleClick(position, groupPosition);
                    }
                }
            });
            // Returning true consumes the long press, so the item click handler does not also
            // fire.
            gridViewHolder.gridView.setOnItemLongClickListener((p, view, position, id) -> {
                Child itemChild = getChild(groupPosition, position);
                mGridItemLongClickListener.onItemLongClick(group, itemChild);
                return true;
            });
        }
        return convertView;
    }

    /**
     * 处理发回数据
     * 选择单个通道，完成当前界面并且返回选中的通道
     *
     * @param child 选中的通道
     */
    private void selectSingleChannel(SubChannel child) {
        // Wraps the one channel as a single ChannelCard in a list under the "selectedDevices"
        // extra.
        Intent intent = new Intent();
        ArrayList<ChannelCard> channels = new ArrayList<>(1);
        channels.add(new ChannelCard(child));
        intent.putParcelableArrayListExtra("selectedDevices", channels);
        // The result is delivered only when the context is an Activity; with any other context
        // nothing is returned and nothing finishes.
        if (context instanceof Activity) {
            ((Activity) context).setResult(201, intent);
            ((Activity) context).finish();
        }
    }

    @Deprecated
    private Object initChildView(View convertView) {
        convertView = getChildItemView();
        if (mShowMode == SIMPLE_LIST_MODE) {
            ChildListItemViewHolder childHolder = new ChildListItemViewHolder();
            childHolder.devTypeAndStatus = convertView.findViewById(R.id.iv_dev_type_status);
            childHolder.textView = convertView.findViewById(R.id.tv_item_device);
            childHolder.checkBox = convertView.findViewById(R.id.cb_item_device);
            convertView.setPadding(myPaddingLeft + PaddingLeft, 0, 0, 0);
            convertView.setTag(childHolder);
            return childHolder;
        } else {
            ChildGridViewHolder gridViewHolder = new ChildGridViewHolder();
            gridViewHolder.gridView = convertView.findViewById(R.id.device_gv_channel_grid);
            convertView.setTag(gridViewHolder);
            return gridViewHolder;
        }
    }

    private BitmapFactory.Options getBitmapOption(int scale) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPurgeable = true;
        o.inSampleSize = scale;
        return o;
    }


    /**
     * False both when no collect list was given and when it is empty.
     */
    public boolean hasCollectChild() {
        return collectChildList != null && collectChildList.size() > 0;
    }


    /**
     * Flips one child's checked flag and redraws all rows so the group's tri-state checkbox
     * recounts. Arguments are (child, group), the reverse of getChild.
     */
    public void handleClick(int childP, int groupP) {
        Child child = getChild(groupP, childP);
        child.toggle();
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // E.g. a group of 5 channels yields 5 rows in list mode but 1 row in thumbnail mode,
        // because that one row holds a grid of all 5.
        if (mShowMode == SIMPLE_LIST_MODE) {
            return groupList.get(groupPosition).getChildCount();
        } else {
            return 1;
        }
    }

    @Override
    public Group getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Recycled group views carry no holder, so every subview is found again on each bind and every
     * state below is reset explicitly.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Group group = getGroup(groupPosition);
        if (convertView == null) {
            convertView = getGroupItemView(context);
        }

        RelativeLayout relativeLayout = convertView.findViewById(R.id.rl_devlist_item);
        relativeLayout.setPadding(myPaddingLeft, 0, 0, 0);
        CheckBox groupCheckBox = convertView.findViewById(R.id.cb_item_device);
        TextView deviceName = convertView.findViewById(R.id.tv_item_device);
        deviceName.setText(group.getTitle());
        ImageView indicator = convertView.findViewById(R.id.iv_groupindicator);

        ImageView imageView = convertView.findViewById(R.id.iv_dev_type_status);
        if (isExpanded) {
            indicator.setImageResource(R.drawable.icon_arrowlistdown);
        } else {
            indicator.setImageResource(R.drawable.icon_arrowlistright);
        }
        Device device = group.getDevice();
        // A group with no device, or whose device cid is empty, is drawn as a folder header; the
        // indicator is forced visible because a recycled row may have been made invisible by the
        // alarm branch.
        if (device == null || device.getCid().isEmpty()) {
            // if it is a header for list devices
            imageView.setImageResource(R.drawable.devicelist_icon_collectfile2); //区分设备组和设备
            indicator.setVisibility(View.VISIBLE);
        } else {
            if (isFromAlarm) {
                indicator.setVisibility(device.isHsCloudDevice() ? View.VISIBLE : View.INVISIBLE);
            }
            imageView.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
        }
        deviceName.setTextColor(DeviceHelper.getInstance().getDeviceNameColor(device));
        if (choiceMode == ChoiceMode.SINGLE) {
            groupCheckBox.setVisibility(View.GONE);
        } else {
            // Tri-state from counts, e.g. 5 of 5 selected uses the "all" drawable, 2 of 5 the "not
            // all" drawable (still checked), 0 of 5 the empty drawable unchecked; a group with no
            // children hides the checkbox.
            int checkedNum = group.getSelectedChildCount();
            int childCount = group.getChildCount();
            groupCheckBox.setVisibility(childCount <= 0 ? View.GONE : View.VISIBLE);
            boolean checked;
            Drawable drawable = null;
            if (checkedNum == childCount && childCount != 0) {
                checked = true;
                drawable = context.getResources().getDrawable(R.drawable.btn_singlebox_all);
                groupCheckBox.setChecked(true);
            } else if (checkedNum > 0 && checkedNum < childCount) {
                checked = true;
                groupCheckBox.setChecked(true);
                drawable = context.getResources().getDrawable(R.drawable.btn_singlebox_notall);
            } else {
                checked = false;
                if (checkedNum == 0) {
                    groupCheckBox.setChecked(false);
                    drawable = context.getResources().getDrawable(R.drawable.btn_singlebox_n);
                }
            }
            // Writing the derived state back matters for GroupCheckBoxClick: a partly selected
            // group counts as checked, so its next click toggles it to unchecked and clears every
            // child.
            group.setChecked(checked);
            // The state image is drawn on the right side of the checkbox as a compound drawable.
            groupCheckBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            groupCheckBox.setOnClickListener(new GroupCheckBoxClick(groupPosition));
        }
        return convertView;
    }

    /**
     * Switching mode changes both the child count and the child layout, so the whole list is
     * redrawn, and getChildView's tag checks replace rows built for the old mode.
     */
    public void updateShowMode(@ShowMode int showMode) {
        if (mShowMode != showMode) {
            setShowMode(showMode);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public int getListCategory() {
        return mListCategory;
    }

    public void setListCategory(int mListCategory) {
        this.mListCategory = mListCategory;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean isShowRightArrow() {
        return isShowRightArrow;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        isShowRightArrow = showRightArrow;
    }

    public void setOnGridItemLongClickListener(OnGridItemLongClickListener listener) {
        mGridItemLongClickListener = listener;
    }

    static class ChildGridViewHolder {
        GridView gridView;
    }

    static class ChildListItemViewHolder {
        TextView textView;
        CheckBox checkBox;
        ImageView devTypeAndStatus;
        ImageView ivRightArrow;
    }

    /**
     * Receives the group and the long-pressed child in thumbnail mode.
     */
    public interface OnGridItemLongClickListener{
        void onItemLongClick(Group group,Child child);
    }

    /**
     * Handles a group checkbox tap by toggling the group and pushing the new state to its
     * children.
     */
    class GroupCheckBoxClick implements View.OnClickListener {
        private int groupPosition;

        GroupCheckBoxClick(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            // In picture mode IoT devices cannot be selected: the toast is shown and no flag
            // changes.
            if (isPicMode && groupList.get(groupPosition).getDevice() != null
                    && groupList.get(groupPosition).getDevice().isIotDevice()) {
                QvToastUtil.showS(R.string.key_can_no_pic_play);
                return;
            }
            // Toggle first, then read the result, so the children copy the group's new state.
            groupList.get(groupPosition).toggle();
            int childCount = groupList.get(groupPosition).getChildCount();
            boolean isChecked = groupList.get(groupPosition).getChecked();
            for (int i = 0; i < childCount; i++) {
                Child child = getChild(groupPosition, i);
                // When checking in list category 0, children whose cctvType is 3 are skipped and
                // keep their old state; unchecking reaches every child. E.g. 4 children with one
                // of type 3 leave 3 newly checked.
                if (isChecked && child.getSubChannel().getCctvType() == 3 && mListCategory == 0) {
                    continue;
                }
                child.setChecked(isChecked, true);

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Created per bind with the row's positions, so a tap toggles exactly the child that the row
     * shows.
     */
    public class OnChildCheckBoxClick implements View.OnClickListener {

        private int groupPosition;
        private int childPosition;

        OnChildCheckBoxClick(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View view) {
            handleClick(childPosition, groupPosition);
        }
    }
}
