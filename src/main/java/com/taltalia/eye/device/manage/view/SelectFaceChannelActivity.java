/*
 * Shows the channels of one device in a dialog-sized, multi-select expandable list, then hands the
 * chosen channels back to the caller. initView reads the "device" and "selectChannels" extras.
 * setListener builds the adapter. processLogic builds a single group from DeviceManager's
 * sub-channels and pre-checks each channel already selected, so it needs both earlier steps. Each
 * Child reports ticks through onChannelSelected/onChannelUnselected, which edit
 * selectedChannelList. Confirm returns that list with result code 1. The window is resized
 * whenever it is attached or the configuration changes.
 */
package com.taltalia.eye.device.manage.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.adapter.DeviceExpandListAdapter;
import com.taltalia.eye.device.manage.contract.SelectFaceChannelContract;
import com.taltalia.eye.device.manage.model.SelectFaceChannelModel;
import com.taltalia.eye.device.manage.presenter.SelectFaceChannelPresenter;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Child;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.listener.OnChannelSelectListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.BarUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectFaceChannelActivity extends BaseActivity<androidx.viewbinding.ViewBinding, SelectFaceChannelPresenter> implements
        SelectFaceChannelContract.View, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener,ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, OnChannelSelectListener {
    @BindView(R.id.device_elv_channel_list)
    ExpandableListView elvChannelList;
    @BindView(R.id.device_btn_confirm)
    Button btnConfirm;
    /**
     * Holds the current selection. It is seeded from the intent, changed by the Child callbacks,
     * and returned as the result. As an ArrayList it is Serializable, which the cast in
     * showSelectChannelCompletedView relies on.
     */
    private List<SubChannel> selectedChannelList = new ArrayList<>();
    private List<Group> groupList=new ArrayList<>();
    private DeviceExpandListAdapter mAdapter;
    private Device mDevice;
    /**
     * Its value of 1 equals Activity.RESULT_FIRST_USER. Leaving through back sets no result, so
     * the caller then gets RESULT_CANCELED.
     */
    public static final int RESULT_CODE_SELETCT_CHANNEL = 1;

    @Override
    protected void initActivityOrientation() {
        setRequestedOrientation(AppVariate.isPadMode ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public SelectFaceChannelPresenter createPresenter() {
        return new SelectFaceChannelPresenter(new SelectFaceChannelModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_select_face_channel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only a missing intent or device counts as bad input here; the activity shows the error
        // and is finished.
        if (!getIntentData()) {
            showMessage(R.string.general_param_error);
            finish();
        }
    }

    private boolean getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        mDevice = ((Device) getIntent().getSerializableExtra("device"));
        List<SubChannel> selectChannels = (List<SubChannel>) getIntent().getSerializableExtra("selectChannels");
        // The incoming list replaces any earlier selection instead of merging with it.
        selectedChannelList.clear();
        selectedChannelList.addAll(selectChannels);
        // Only the device decides success; the channel list is not checked for emptiness.
        return mDevice != null;
    }

    @Override
    public void setListener() {
        // ChoiceMode.MULTIPLE lets several children be checked at once.
        mAdapter = new DeviceExpandListAdapter(this, 20, ChoiceMode.MULTIPLE,0);
        elvChannelList.setAdapter(mAdapter);
        elvChannelList.setOnChildClickListener(this);
        elvChannelList.setOnGroupClickListener(this);
        elvChannelList.setOnGroupCollapseListener(this);
        elvChannelList.setOnGroupExpandListener(this);
    }

    @Override
    public void processLogic() {
        showFaceDevChannelListView(mDevice);
    }

    @Override
    public void showFaceDevChannelListView(Device dev) {
            // Rebuilds the model from scratch, so calling this again does not duplicate groups;
            // the device always forms exactly one group.
            groupList.clear();
            Group group=new Group(dev);
            List<SubChannel> subChannelList = DeviceManager.getSubChannelList(dev.getCid());
            for (int j = 0; j < subChannelList.size(); j++) {
                SubChannel channel = subChannelList.get(j);
                Child child = new Child(channel);
                child.setChannelSelectListener(this);

                // contains() uses SubChannel.equals, so the incoming channels only need to be
                // equal to the device's channels, not the same objects. Each match also raises the
                // group's selected count.
                if (selectedChannelList.contains(channel)) {
                    child.setChecked(true, false);
                    group.addSelectedChildCount();
                }
                // Links the parent and the child both ways before the adapter receives the groups.
                child.addParent(group);
                group.addChildItem(child);
            }
            groupList.add(group);
            mAdapter.updateGroups(groupList);
        // Index 0 is the only group, so the list opens already expanded.
        elvChannelList.expandGroup(0);
    }

    @Override
    public void showSelectChannelCompletedView() {
        LogUtil.i("showSelectChannelCompletedView.size=" + selectedChannelList.size());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectChannels", (Serializable) selectedChannelList);
        intent.putExtras(bundle);
        setResult(RESULT_CODE_SELETCT_CHANNEL, intent);
        finish();
    }
    @OnClick({R.id.device_iv_back, R.id.device_btn_confirm})
    public void onViewClicked(View view) {
        // A true result from ClickFilter means the click is dropped.
        if (ClickFilter.filter(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.device_iv_back:
                finish();
                break;
            case R.id.device_btn_confirm:
                showSelectChannelCompletedView();
                break;
            default:
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true marks the child click as consumed after the adapter handles it.
        mAdapter.handleClick(childPosition, groupPosition);
        return true;
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false keeps the list's default expand/collapse on group taps.
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public boolean onChannelSelected(SubChannel channel) {
        // ArrayList.add always returns true, so this reports success even for a channel already in
        // the list.
        return selectedChannelList.add(channel);
    }

    @Override
    public void onChannelUnselected(SubChannel channel) {
        // remove(Object) deletes only the first equal element.
        selectedChannelList.remove(channel);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        adjustDialogLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustDialogLayout();
    }

    /**
     * Docks the window at the bottom-left. With integer math, a 1080×1920 portrait screen gives
     * 1080×1152 (1920*3/5). A 1920×1080 landscape screen gives a width of 1152, and the height is
     * 1080, less the status bar height in pad mode.
     */
    private void adjustDialogLayout() {
        View dialogView = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) dialogView.getLayoutParams();
        if (ScreenUtils.isPortrait(this)) {
            lp.gravity = Gravity.START | Gravity.BOTTOM;
            lp.x = 1;
            lp.y = 1;
            lp.width = ScreenUtils.getScreenWidth(this);
            lp.height = ScreenUtils.getScreenHeight(this) * 3 / 5;
        } else {
            lp.x = 1;
            lp.y = 1;
            lp.gravity = Gravity.START | Gravity.BOTTOM;
            lp.width = ScreenUtils.getScreenWidth(this) * 3 / 5;
            int statusBarHeight = BarUtils.getStatusBarHeight();
            int screenHeight = ScreenUtils.getScreenHeight(this);
            lp.height = AppVariate.isPadMode ? (screenHeight - statusBarHeight) : screenHeight;
        }
        getWindowManager().updateViewLayout(dialogView, lp);
    }
}
