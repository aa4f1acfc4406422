/*
 * Lists alarm-capable devices as an expandable list, with one group per device and its
 * sub-channels as children, and opens the alarm setting detail screen for a tapped child.
 * processLogic asks the presenter for devices. Its success callback, or a LoadDeviceReceiver
 * broadcast, rebuilds the groups from DeviceManager into the adapter created in setListener. For
 * that reason setListener must run before any data arrives. Selection lives in
 * selectedChannelList, which is seeded from intent extras and updated by the child select
 * callbacks under a count cap. Expanding a group collapses all the others.
 */
package com.taltalia.eye.device.manage.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.alarm.view.AlarmSettingDetailActivity;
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
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's view and as the list's click, expand and collapse listener. It is also
 * the select listener of each sub-channel child, so all of these callbacks arrive on this
 * instance.
 */
public class SelectAlarmSettingChannelActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, SelectChannelPresenter> implements SelectChannelContract.View,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, OnChannelSelectListener {

    /**
     * Assigned by SelectAlarmSettingChannelActivity_ViewBinding, which fails if the layout lacks
     * this view, and set back to null on unbind.
     */
    @BindView(R.id.device_elv_channel_list)
    ExpandableListView elvChannelList;

    private DeviceExpandListAdapter mAdapter;

    private ChoiceMode choiceMode;
    private boolean isForPlayback;

    private boolean isForAlarm;
    /**
     * Epoch milliseconds of the last exceed-limit toast. It starts at 0, so the first tip always
     * shows.
     */
    private long mLastExceedLimitTipTime;
    private boolean isRegistered = false;
    private List<Favorites> folderList = new ArrayList<>();
    private Dialog alertDialog;
    /**
     * Selected sub-channels, matched by equals in contains and remove and capped by
     * onChannelSelected.
     */
    private List<SubChannel> selectedChannelList = new ArrayList<>();
    private List<Channel> collectChannelList = new ArrayList<>();
    /**
     * The adapter receives this list through updateGroups, and changeData clears and refills it on
     * each rebuild.
     */
    private List<Group> groupList = new ArrayList<>();
    private List<Group> collectGroupList = new ArrayList<>();
    private List<SubChannel> mIntentChannelList;
    private HashMap<Integer, Channel> mChannelListHashMap;
    private boolean checkZeroChannelAbility = false;
    /**
     * The group the last group click is about to expand, or -1 when that click collapses one.
     */
    private int mExpandPos = -1;


    private AlertDialog alertDialog2 = null;




    @Override
    public SelectChannelPresenter createPresenter() {
        return new SelectChannelPresenter(new SelectChannelModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_select_alarm_channel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.alarm_settings));
    }

    public void setFolderList(ListView lv, final String[] strs) {
    }

    /**
     * Reads the mode flags from the extras. Without extras it falls back to single choice and
     * leaves all flags false.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            choiceMode = (ChoiceMode) intent.getExtras().getSerializable("choiceMode");
            isForPlayback = intent.getBooleanExtra("isFromPlayback", false);
            isForAlarm = intent.getBooleanExtra("isFromAlarm",false);
            checkZeroChannelAbility = intent.getBooleanExtra("checkZeroChannelAbility",false);
            if (!isForAlarm) {
                // Outside alarm mode the caller must supply selectDevs, because
                // initSelectedChannelList copies it with addAll.
                mIntentChannelList = (List<SubChannel>) intent.getSerializableExtra("selectDevs");
                initSelectedChannelList();
            }
            // Single choice drops any seeded selection, so nothing starts checked.
            if (choiceMode == ChoiceMode.SINGLE) {
                selectedChannelList.clear();
            }
        } else {
            choiceMode = ChoiceMode.SINGLE;
        }
    }

    private void initSelectedChannelList() {
        selectedChannelList.clear();
        selectedChannelList.addAll(mIntentChannelList);
    }

    @Override
    public void setListener() {
        // The adapter exists only from here on, and changeData dereferences it. Any data callback
        // before setListener would fail.
        mAdapter = new DeviceExpandListAdapter(this, 20, ChoiceMode.SINGLE,0);
        elvChannelList.setAdapter(mAdapter);
        mAdapter.setShowRightArrow(true);
        elvChannelList.setOnChildClickListener(this);
        elvChannelList.setOnGroupClickListener(this);
        elvChannelList.setOnGroupCollapseListener(this);
        elvChannelList.setOnGroupExpandListener(this);
    }

    @Override
    public void processLogic() {
        // The presenter reports back through showQueryDeviceListSucceedView, which triggers the
        // rebuild.
        getP().queryDeviceList(true);

    }

    @Override
    public void showSelectChannelNumView(int totalCount) {

    }

    @Override
    public void showQueryDeviceListSucceedView(List<Device> devList) {
        // A reply that arrives while the activity is closing is ignored rather than rebuilding a
        // list that is going away.
        if(isFinishing()){
            return;
        }
        applyDataChange();
    }

    @Override
    public void showExceedNumLimitTip(int limit) {
        // Throttles the toast to one per second. With tips at 0 ms and 800 ms the second is
        // dropped, and one at 1200 ms shows again.
        long current = System.currentTimeMillis();
        if (current - mLastExceedLimitTipTime > 1000) {
            mLastExceedLimitTipTime = current;
            ToastUtils.showS(String.format(getString(R.string.max_32), Integer.toString(limit)));
        }
    }

    /**
     * On any broadcast it receives, rebuilds the whole list from DeviceManager.
     */
    public class LoadDeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("BroadcastReceiver onReceive");
            applyDataChange();
        }

    }

    /**
     * Rebuilds every group from the current alarm-capable devices, marking children already in
     * selectedChannelList as checked and counting them on their group.
     */
    public void changeData() {
        List<Device> devices= DeviceManager.getSupportAlarmDeviceList();
        Child child ;
        Group group;
        List<SubChannel> temp;
        List<Group> groups = new ArrayList<>();
        // Clearing first keeps repeated rebuilds from duplicating groups.
        groupList.clear();
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            // Null entries are skipped, so group positions can differ from device indices.
            if(device == null){
                continue;
            }
            group  = new Group(device);
            temp = DeviceManager.getSubChannelList(device.getCid());
            // Alarm-input entry goes first for devices that support it
            if(device.isHsCloudDevice() || device.getDeviceAbility().isSupportAlarmIn()){
                // The alarm-input child gets no select listener and is never pre-checked, so it
                // stays out of selectedChannelList.
                SubChannel channel = device.generateAlarmInSubChannel();
                child = new Child(channel);
                child.addParent(group);
                group.addChildItem(child);
            }

            for (int j = 0; j < temp.size(); j++) {
                SubChannel subChannel = temp.get(j);
                child = new Child(subChannel);
                child.setChannelSelectListener(this);
                // Equality decides the match, so a channel object restored from the intent still
                // checks the matching fresh sub-channel.
                if (selectedChannelList.contains(subChannel)) {
                    child.setChecked(true,false);
                    group.addSelectedChildCount();
                }
                child.addParent(group);
                group.addChildItem(child);
            }

            groupList.add(group);

        }
        mAdapter.updateGroups(groupList);

    }

    /**
     * Builds a Channel named "<device name>:<channel_type4 text>" with type 5.
     */
    private Channel generateAlarmInChannel(Device device){
        Channel channel = new Channel(device);
        channel.setChanName(device.getDeviceName() + ":" + getString(R.string.channel_type4));
        channel.setChanType(5);
        return channel;
    }

    public void applyDataChange() {
        changeData();
    }

    private void collectDevice() {
        // The collect dialog opens only with at least one channel selected. Otherwise a toast asks
        // for a selection first.
        if (!selectedChannelList.isEmpty()) {
            showCollectDialog();
        } else {
            ToastUtils.showS(R.string.selector_dev_first);
        }
    }

    private void showCollectDialog() {

        // Folder names keep folderList's order; an empty folderList gives an empty array.
        String[] strings = new String[folderList.size()];
        for (int i = 0; i < folderList.size(); i++) {
            strings[i] = folderList.get(i).getFavoritesName();
        }
        LinearLayout linearLayout = (LinearLayout) getInflater().inflate(R.layout.collect_dialog, null);
        final ImageView addFolder = (ImageView) linearLayout.findViewById(R.id.iv_collect_title_addfolder);
        TextView cancelCollect = (TextView) linearLayout.findViewById(R.id.cancel_collect);
        cancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so it dismisses whichever dialog
                // showCollectDialog created last.
                alertDialog.dismiss();
            }
        });
        addFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
        final ListView folderListView = (ListView) linearLayout.findViewById(R.id.collect_folder_list);
        setFolderList(folderListView, strings);
        alertDialog = new Dialog(SelectAlarmSettingChannelActivity.this, R.style.CustomDialogTheme);
        alertDialog.setContentView(linearLayout);
        Window dialogWindow = alertDialog.getWindow();
        // The window is pinned to the bottom edge, spans the full width and wraps its content
        // height.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        alertDialog.show();
    }


    private void showInputDialog() {
        LinearLayout linearLayout = (LinearLayout) getInflater().inflate(R.layout.input, null);
        final EditText et = (EditText) linearLayout.getChildAt(0);

        alertDialog2 = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.input_name))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With empty text, noClose(false) keeps the dialog up and a toast explains
                        // why. Non-empty text lets the dialog close normally.
                        if (TextUtils.isEmpty(et.getText().toString())) {
                            noClose(alertDialog2, false);
                            ToastUtils.showS(R.string.favorite_empty);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing true lets Cancel close the dialog.
                        noClose(alertDialog2, true);
                    }
                })
                .setView(linearLayout)
                .create();
        alertDialog2.getWindow().setGravity(Gravity.CENTER);
        alertDialog2.show();
    }

    /**
     * Confirms deletion with MyDialog2. OK dismisses the confirmation, reopens the collect dialog
     * and rebuilds the list. Cancel only dismisses.
     */
    protected void deleteFolder(final String folder, final Context context) {
        final MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.resure_delete);
        myDialog2.setPositiveClickListener(R.string.ok, new MyDialog2.onPositiveClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();
                showCollectDialog();
                changeData();

            }
        });
        myDialog2.setNegativeClickListener(R.string.cancel, new MyDialog2.onNegativeClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();

            }
        });
        myDialog2.show();

    }

    public void noClose(Dialog mdialog, boolean show) {
        try {
            // For the AlertDialog from AlertDialog.Builder, the superclass is Dialog, which is
            // where the private mShowing field is looked up.
            Field field = mdialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(mdialog, show); // false不关闭对话框  ，true同时关闭对话框
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onChannelSelected(SubChannel channel) {
        // The cap is 4 for playback and 64 otherwise. With 64 already selected, a 65th is refused,
        // the tip shows 64, and false is returned to the child.
        int maxChannelNum = isForPlayback ? 4 : 64;
        if (selectedChannelList.size() < maxChannelNum) {
            selectedChannelList.add(channel);
            return true;
        } else {
            showExceedNumLimitTip(maxChannelNum);
            return false;
        }
    }

    @Override
    public void onChannelUnselected(SubChannel channel) {
        // Removes the first equal entry and does nothing if the channel is absent.
        selectedChannelList.remove(channel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegistered) {
            isRegistered = false;
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapsing every other group keeps at most one open. Each collapse reaches
        // onGroupCollapse, which does nothing.
        for (int j = 0; j < mAdapter.getGroupCount(); j++) {
            if (groupPosition != j)
                elvChannelList.collapseGroup(j);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Alarm-input children come through here as well, because they are ordinary children of
        // the group.
        Child child = mAdapter.getChild(groupPosition,childPosition);
        Device device = child.getParentDevice();
        if(device == null){
            LogUtil.e("parent data error ");
            return false;
        }
        // Devices without alarm permission get a message and no navigation.
        if (!device.getDevicePermissionInfo().allowAlarm()) {
            showMessage(R.string.sdk_err_share_no_permission);
            return false;
        }
        SubChannel channel = child.getSubChannel();
        Intent mIntent = new Intent(SelectAlarmSettingChannelActivity.this, AlarmSettingDetailActivity.class);
        // The detail screen receives the channel as the channel card produced by
        // convertChannelCard, sent as a Parcelable under "channel_card".
        mIntent.putExtra("channel_card", (Parcelable) channel.convertChannelCard());
        startActivity(mIntent);
        // Returning false reports the click as unhandled to the list.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The list has not toggled yet, so a collapsed group records its position and an expanded
        // one resets to -1. Clicking group 2 twice gives 2 and then -1. Returning false leaves the
        // expand or collapse to the list.
        if(!elvChannelList.isGroupExpanded(groupPosition)){
            mExpandPos = groupPosition;
        }else{
            mExpandPos = -1;
        }
        return false;
    }

}
