/*
 * Shows the devices that support alarms, each expandable into its sub-channels, and returns the
 * user's pick as an AlarmMsgFilter with result code 201. Intent extras set the choice mode, the
 * playback and alarm flags and, optionally, a preselected channel list. The presenter's device
 * query ends in applyDataChange, which rebuilds the groups from DeviceManager and checks channels
 * found in selectedChannelList. In single mode, tapping a channel, or a group whose device is not
 * an HS-cloud device, finishes at once with that choice. Otherwise clicks go to the adapter, and
 * selection changes come back through onChannelSelected and onChannelUnselected, which cap
 * selectedChannelList's size.
 */
package com.taltalia.eye.device.manage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.alarm.entity.AlarmMsgFilter;
import com.taltalia.eye.device.manage.adapter.DeviceExpandListAdapter;
import com.taltalia.eye.device.manage.contract.SelectChannelContract;
import com.taltalia.eye.device.manage.model.SelectChannelModel;
import com.taltalia.eye.device.manage.presenter.SelectChannelPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Child;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.listener.OnChannelSelectListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectAlarmMsgChannelActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, SelectChannelPresenter> implements
        SelectChannelContract.View, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        OnChannelSelectListener {

    @BindView(R.id.device_elv_channel_list)
    ExpandableListView elvChannelList;

    private HashMap<Integer, Channel> mChannelListHashMap;
    private boolean isRegistered = false;
    private DeviceExpandListAdapter mAdapter;
    private ChoiceMode choiceMode;
    private boolean isForPlayback;
    private boolean isForAlarm;
    /**
     * Time of the last limit toast, used to show at most one per second.
     */
    private long mLastExceedLimitTipTime;

    private List<Favorites> folderList = new ArrayList<>();
    private List<SubChannel> selectedChannelList = new ArrayList<>();// 选中的所有通道
    private List<Channel> collectChannelList = new ArrayList<>();// 带收藏夹的选中通道
    private List<Group> groupList = new ArrayList<>();// 设备列表
    private List<Group> collectGroupList = new ArrayList<>();

    private List<SubChannel> mIntentChannelList;
    /**
     * Index of the open group, or -1 when none is open.
     */
    private int mExpandPos = -1;
    private boolean checkZeroChannelAbility = false;

    @Override
    public SelectChannelPresenter createPresenter() {
        return new SelectChannelPresenter(new SelectChannelModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.str_devlist));
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // If extras exist without a choiceMode entry, choiceMode is null and every SINGLE
            // check below treats it as multiple choice.
            choiceMode = (ChoiceMode) intent.getExtras().getSerializable("choiceMode");
            isForPlayback = intent.getBooleanExtra("isFromPlayback", false);
            isForAlarm = intent.getBooleanExtra("isFromAlarm", false);
            checkZeroChannelAbility = intent.getBooleanExtra("checkZeroChannelAbility", false);
            // Preselected channels are taken only when the screen is not opened for alarms.
            if (!isForAlarm) {
                mIntentChannelList = (List<SubChannel>) intent.getSerializableExtra("selectDevs");
                initSelectedChannelList();
            }
            // Single mode starts with nothing selected even if channels were passed in.
            if (choiceMode == ChoiceMode.SINGLE) {
                selectedChannelList.clear();
            }
        } else
            choiceMode = ChoiceMode.SINGLE;
    }

    private void initSelectedChannelList() {
        selectedChannelList.clear();
        selectedChannelList.addAll(mIntentChannelList);
    }

    @Override
    public void setListener() {
        // The adapter takes choiceMode when it is built, so the mode must already be read from the
        // intent.
        mAdapter = new DeviceExpandListAdapter(this, 20, choiceMode, 0, true);
        elvChannelList.setAdapter(mAdapter);
        elvChannelList.setOnChildClickListener(this);
        elvChannelList.setOnGroupClickListener(this);
        elvChannelList.setOnGroupCollapseListener(this);
        elvChannelList.setOnGroupExpandListener(this);
    }

    @Override
    public void processLogic() {
        getP().queryDeviceList(true);
    }

    @Override
    public void showQueryDeviceListSucceedView(List<Device> deviceList) {
        // The passed list is not read; the groups are rebuilt from DeviceManager, and this is
        // skipped once the activity is finishing.
        if (!isFinishing()) {
            applyDataChange();
        }
    }

    @Override
    public void showExceedNumLimitTip(int limitNum) {
        long currentTime = System.currentTimeMillis();
        // Example: after a tip at 5000 ms, one at 5800 ms is suppressed but one at 6001 ms is
        // shown.
        if (currentTime - mLastExceedLimitTipTime <= 1000) {
            return;
        }
        mLastExceedLimitTipTime = currentTime;
        String text = String.format(getString(R.string.max_32), Integer.toString(limitNum));
        ToastUtils.showS(text);
    }

    public void refreshData() {
        // Every group and child is rebuilt on each call, so checked state comes only from
        // selectedChannelList.
        List<Device> deviceList = DeviceManager.getSupportAlarmDeviceList();
        groupList.clear();
        for (int i = 0; i < deviceList.size(); i++) {
            Device dev = deviceList.get(i);
            if (dev != null) {
                // device层级
                Group group = new Group(dev);

                List<SubChannel> subChannelList = DeviceManager.getSubChannelList(dev.getCid());
                for (int j = 0; j < subChannelList.size(); j++) {
                    SubChannel subChannel = subChannelList.get(j);
                    Child child = new Child(subChannel);
                    child.setChannelSelectListener(this);
                    if (selectedChannelList.contains(subChannel)) {
                        // Checks the child and adds it to its group's selected count.
                        child.setChecked(true, false);
                        group.addSelectedChildCount();
                    }
                    child.addParent(group);
                    group.addChildItem(child);
                }
                groupList.add(group);
            }
        }
        mAdapter.updateGroups(groupList);
    }

    public void applyDataChange() {
        refreshData();
        showSelectChannelNumView(selectedChannelList.size());
    }

    @Override
    public boolean onChannelSelected(SubChannel subChannel) {
        // The limit is 4 channels when picking for playback and 64 otherwise; returning false
        // tells the caller the selection was refused and shows the throttled tip.
        int currentSelectLimit = isForPlayback ? 4 : 64;
        if (selectedChannelList.size() < currentSelectLimit) {
            selectedChannelList.add(subChannel);
            showSelectChannelNumView(selectedChannelList.size());
            return true;
        } else {
            showExceedNumLimitTip(currentSelectLimit);
            return false;
        }
    }

    @Override
    public void showSelectChannelNumView(int size) {

    }

    @Override
    public void onChannelUnselected(SubChannel subChannel) {
        selectedChannelList.remove(subChannel);
        showSelectChannelNumView(selectedChannelList.size());
    }

    /**
     * Rebuilds the list whenever a broadcast is delivered to it.
     */
    public class LoadDeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("BroadcastReceiver onReceive");
            applyDataChange();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegistered) {
            isRegistered = false;
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        mExpandPos = -1;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapsing every other group keeps at most one group open after each expand.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                elvChannelList.collapseGroup(i);
            }
        }
        mExpandPos = groupPosition;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        // In single mode the tapped child is toggled and the result returned at once; in multiple
        // mode the adapter updates the selection.
        if (choiceMode == ChoiceMode.SINGLE) {
            Child child = mAdapter.getChild(groupPosition, childPosition);
            child.toggle();
            dealSelectChannel();
        } else {
            mAdapter.handleClick(childPosition, groupPosition);
        }
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

    private void dealSelectChannel() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The first selected channel is used, and its device is looked up by the channel's uid to
        // get the cloud type.
        SubChannel subChannel = selectedChannelList.get(0);
        Device device = DeviceManager.getDevice(subChannel.getUid());
        // If that device is not found, result -4 is shown, the selection is cleared and the list
        // is rebuilt instead of finishing.
        if (device == null) {
            showResult(-4);
            selectedChannelList.clear();
            applyDataChange();
            return;
        }

        // This filter names a single channel by device id, node name and channel number.
        AlarmMsgFilter alarmMsgFilter = new AlarmMsgFilter();
        alarmMsgFilter.setFilterCloudType(device.getCloudType());
        alarmMsgFilter.setDeviceId(subChannel.getUid());
        alarmMsgFilter.setNodeName(subChannel.getName());
        alarmMsgFilter.setChannelNo(subChannel.getId());

        bundle.putParcelable("alarmMsgFilter", alarmMsgFilter);
        intent.putExtras(bundle);
        // Result code 201 carries the filter under the key "alarmMsgFilter".
        setResult(201, intent);
        finish();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (choiceMode == ChoiceMode.SINGLE) {
            Device device = groupList.get(groupPosition).getDevice();
            // Returning true consumes the click so the group does not expand; for HS-cloud devices
            // false lets it expand so a channel can be picked.
            if (!device.isHsCloudDevice()) {
                dealSelectDevice(device);
                return true;
            }
        }
        return false;
    }

    private void dealSelectDevice(Device device) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // No channel number is set here, so the filter covers the whole device.
        AlarmMsgFilter alarmMsgFilter = new AlarmMsgFilter();
        alarmMsgFilter.setFilterCloudType(device.getCloudType());
        alarmMsgFilter.setDeviceId(device.getCid());
        alarmMsgFilter.setNodeName(device.getDeviceName());

        bundle.putParcelable("alarmMsgFilter", alarmMsgFilter);
        intent.putExtras(bundle);
        setResult(201, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_select_alarm_channel;
    }
}
