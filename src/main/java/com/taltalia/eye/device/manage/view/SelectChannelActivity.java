/*
 * Lets the user pick device channels, either from every device or from the user's favorites
 * folders, and returns the picks to the caller as a parcelable list under "selectedDevices".
 * getIntentData reads the mode flags and any preselected channels. refreshData rebuilds the device
 * and favorite groups from DeviceManager and AppDatabase and hands them to
 * DeviceExpandListAdapter. Each channel row calls back onChannelSelected or onChannelUnselected,
 * which keep selectedChannelList and the count on the confirm button in step. setListener reads
 * choiceMode, which initView sets, so initView must run before setListener.
 */
package com.taltalia.eye.device.manage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.adapter.DeviceExpandListAdapter;
import com.taltalia.eye.device.manage.common.DeviceManagerHelper;
import com.taltalia.eye.device.manage.contract.SelectChannelContract;
import com.taltalia.eye.device.manage.model.SelectChannelModel;
import com.taltalia.eye.device.manage.presenter.SelectChannelPresenter;
import com.taltalia.eye.main.event.SwitchFragmentEvent;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.Child;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.FavoritesChannel;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.helper.FavoritesHelper;
import com.taltalia.eye.publico.listener.OnChannelSelectListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.BarUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SelectChannelActivity extends BaseActivity<androidx.viewbinding.ViewBinding, SelectChannelPresenter> implements SelectChannelContract.View, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, OnChannelSelectListener {

    /**
     * The confirm button and confirm icon finish with 200; a child click in single-choice mode
     * finishes with 201.
     */
    public static final int RESULT_CODE_MULTIPLE_CHOICE = 200;
    public static final int RESULT_CODE_SINGLE_CHOICE = 201;
    /**
     * The tab listener compares mSelectedCategory with the literals 0 and 1, so these two values
     * must stay 0 and 1.
     */
    public static final int CATEGORY_ALL_CHANNEL = 0;
    public static final int CATEGORY_COLLECT_CHANNEL = 1;

    @Override
    protected void initActivityOrientation() {
        // Tablets are held in landscape; on other devices the system or user decides the
        // orientation.
        setRequestedOrientation(AppVariate.isPadMode ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
    @BindView(R.id.device_elv_channel_list)
    ExpandableListView elvChannelList;
    @BindView(R.id.device_bt_to_preview)
    Button btToPreview;
    @BindView(R.id.device_iv_back)
    ImageView ivBack;
    @BindView(R.id.device_iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.device_iv_add)
    ImageView ivAdd;
    @BindView(R.id.device_iv_show_mode)
    ImageView ivShowMode;
    @BindView(R.id.device_rb_option_collect_channel)
    RadioButton rbOptionCollectChannel;
    @BindView(R.id.device_rb_option_channel_list)
    RadioButton rbOptionDevice;
    @BindView(R.id.device_rg_option)
    RadioGroup rgOption;
    @BindView(R.id.device_ll_select_channel_parent)
    LinearLayout llParent;
    private boolean isForPlayback;
    private boolean isForAlarm;
    DeviceExpandListAdapter mAdapter;
    /**
     * Set only by registerBoradcastReceiver; onDestroy unregisters only when it is true, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean isRegistered = false;
    // 默认选中的数据
    private List<SubChannel> mIntentChannelList;
    // 当前已经选中的通道数据
    private final List<SubChannel> selectedChannelList = new ArrayList<>();
    /**
     * Rebuilt on every refreshData; holds device groups in the all-channel tab and favorite groups
     * in the favorites tab, and is indexed by the long-press handler.
     */
    private final List<Group> groupList = new ArrayList<>();
    /**
     * Built on every refreshData whichever tab is shown, because the adapter is always given the
     * favorites data.
     */
    private final List<Group> favoritesGroupList = new ArrayList<>();
    private List<Favorites> favoritesList;
    //记录当前显示的频道列表属于哪一类, 是收藏列表, 还是设备列表
    private int mSelectedCategory = CATEGORY_ALL_CHANNEL;
    //展示模式，列表(0)或缩略图(1)
    private int mShowMode = 0;
    /**
     * Passed through to DeviceManager.getSubChannelList for each device when the children are
     * built.
     */
    private boolean checkZeroChannelAbility = false;

    /**
     * Time of the last over-limit toast, used to throttle repeats; starting at 0 lets the first
     * toast always show.
     */
    private long mLastExceedLimitTipTime;

    private LoadDeviceReceiver receiver;

    //展开的组的position
    private int mExpandPos = -1;

    private boolean mIsPicMode = false;//是否为拍照模式跳转进来的

    @Override
    public SelectChannelPresenter createPresenter() {
        // The presenter reports back through this activity's SelectChannelContract.View methods.
        return new SelectChannelPresenter(new SelectChannelModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The visibility below depends on choiceMode and isForPlayback, so the intent must be read
        // first.
        getIntentData();
        // Both modes hide the confirm icon and show back only for playback; the preview button is
        // the only difference, since single choice finishes as soon as a channel is clicked.
        if (choiceMode == ChoiceMode.SINGLE) {
            ivBack.setVisibility(isForPlayback ? View.VISIBLE : View.INVISIBLE);
            ivConfirm.setVisibility(View.INVISIBLE);
            btToPreview.setVisibility(View.GONE);
        } else {
            ivBack.setVisibility(isForPlayback ? View.VISIBLE : View.INVISIBLE);
            ivConfirm.setVisibility(View.INVISIBLE);
            btToPreview.setVisibility(View.VISIBLE);
        }
    }

    private ChoiceMode choiceMode;

    /**
     * With no intent or no extras the screen falls back to single choice, all flags false and an
     * empty selection.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // If the extra is missing this is null, which is not SINGLE, so the screen behaves as
            // multiple choice.
            choiceMode = (ChoiceMode) intent.getExtras().getSerializable("choiceMode");
            isForPlayback = intent.getBooleanExtra("isFromPlayback", false);
            isForAlarm = intent.getBooleanExtra("isFromAlarm", false);
            checkZeroChannelAbility = intent.getBooleanExtra("checkZeroChannelAbility", false);
            mIsPicMode = intent.getBooleanExtra("isPicMode", false);
            // Alarm use never seeds a preselection, so the selection starts empty.
            if (!isForAlarm) {
                ArrayList selectDevs = intent.getParcelableArrayListExtra("selectDevs");
                if (selectDevs != null) {
                    mIntentChannelList = DeviceManager.getSubChannelListFromChannelCardList(selectDevs);
                }
                initSelectedChannelList();
            }
            // Single choice never starts with a preselection.
            if (choiceMode == ChoiceMode.SINGLE) {
                selectedChannelList.clear();
            }
        } else {
            choiceMode = ChoiceMode.SINGLE;
        }
    }

    /**
     * Resets the selection to the intent's preselection; it runs on each tab switch, so picks made
     * since the screen opened are dropped then.
     */
    private void initSelectedChannelList() {
        selectedChannelList.clear();
        if (choiceMode != ChoiceMode.SINGLE && mIntentChannelList != null) {
            selectedChannelList.addAll(mIntentChannelList);
        }
    }

    @Override
    public void setListener() {
        mAdapter = new DeviceExpandListAdapter(this, 20, choiceMode, mSelectedCategory);
        mAdapter.setPicMode(mIsPicMode);
        // Long-press in the grid view removes a channel from its favorites folder after a confirm
        // dialog; it is ignored when the group has no favorites folder or the child has no
        // channel.
        mAdapter.setOnGridItemLongClickListener((group, child) -> {
            Favorites favorites = group.getFavorites();
            SubChannel subChannel = child.getSubChannel();
            if (favorites == null || subChannel == null) return;
            deleteFavoriteChannel(favorites.getId(), subChannel.getUid(), subChannel.getId());
        });
        elvChannelList.setAdapter(mAdapter);
        elvChannelList.setOnChildClickListener(this);
        elvChannelList.setOnGroupClickListener(this);
        elvChannelList.setOnGroupCollapseListener(this);
        elvChannelList.setOnGroupExpandListener(this);
        elvChannelList.setOnItemLongClickListener((parent, view, position, id) -> {
            // Only group and child rows are handled; other row types fall through to default
            // handling.
            int itemType = ExpandableListView.getPackedPositionType(id);
            if (itemType != ExpandableListView.PACKED_POSITION_TYPE_CHILD && itemType != ExpandableListView.PACKED_POSITION_TYPE_GROUP)
                return false;
            // The flat list position is turned into a packed group/child position; childPosition
            // comes back as -1 for a group header.
            long packedPosition = ((ExpandableListView) parent).getExpandableListPosition(position);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
            // Long-press acts only in the favorites tab; in the all-channel tab it returns false
            // and leaves the event to the list.
            if (groupPosition < 0 || mSelectedCategory == CATEGORY_ALL_CHANNEL)
                return false;
            // In the favorites tab groupList holds favorite groups, so getFavorites() gives the
            // folder to edit.
            Group group = groupList.get(groupPosition);
            // A header long-press opens rename/delete for the folder; either outcome rebuilds the
            // groups and refreshes the list.
            if (childPosition < 0) {
                FavoritesHelper.getInstance().modifyFavorites(mContext, group.getFavorites(), new FavoritesHelper.OnModifyFavorite() {
                    @Override
                    public void onModifyName() {
                        refreshData();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDeleteFavorites() {
                        refreshData();
                        mAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // In list mode (mShowMode 0) a child long-press removes it from the folder; in
                // thumbnail mode the adapter's grid long-click listener handles it.
                if (!mAdapter.hasCollectChild()) return false;
                if (mShowMode != 0) return false;
                Child child = mAdapter.getChild(groupPosition, childPosition);
                SubChannel subChannel = child.getSubChannel();
                deleteFavoriteChannel(group.getFavorites().getId(), subChannel.getUid(), subChannel.getId());
            }
            // Returning true consumes the long-press so no click follows.
            return true;
        });
        // A tab switch only acts when the category really changes; it resets the selection and
        // rebuilds, so the button count returns to the preselected number.
        rgOption.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.device_rb_option_channel_list:
                    if (mSelectedCategory != 0) {
                        mSelectedCategory = CATEGORY_ALL_CHANNEL;
                        mAdapter.setListCategory(CATEGORY_ALL_CHANNEL);
                        initSelectedChannelList();
                        applyDataChange();
                    }
                    break;
                case R.id.device_rb_option_collect_channel:
                    if (mSelectedCategory != 1) {
                        mSelectedCategory = CATEGORY_COLLECT_CHANNEL;
                        mAdapter.setListCategory(CATEGORY_COLLECT_CHANNEL);
                        initSelectedChannelList();
                        applyDataChange();
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void processLogic() {
        // The list is built only after the presenter answers through
        // showQueryDeviceListSucceedView.
        getP().queryDeviceList(true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        llParent.setBackgroundColor(getResources().getColor(R.color.public_bg_color));
    }
    @Override
    public void showQueryDeviceListSucceedView(List<Device> mList) {
        // Skips the rebuild when the answer arrives after the activity began finishing.
        if (!isFinishing())
            applyDataChange();
    }

    @Override
    public void showExceedNumLimitTip(int maxNum) {
        // Throttles the tip: one shown at t=0 suppresses another at t=800 or t=1000 ms, while one
        // at t=1001 ms shows again.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastExceedLimitTipTime <= 1000) {
            //之前的消息提示还在显示, 不重复弹
            return;
        }
        mLastExceedLimitTipTime = currentTime;
        ToastUtils.showS(String.format(getString(R.string.max_32), Integer.toString(maxNum)));
    }

    @Override
    public void showSelectChannelNumView(int selectNum) {
        // With 3 channels selected the button reads the "ok" string followed by "(3)".
        String text = getString(R.string.ok) + "(" + selectNum + ")";
        btToPreview.setText(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_select_channel;
    }
    /**
     * The add icon posts SwitchFragmentEvent("DeviceManageFragment") and closes, returning
     * RESULT_OK only for playback; the show-mode item flips between list (0) and thumbnail (1) and
     * updates its icon.
     */
    @OnClick({R.id.device_iv_back, R.id.device_iv_add, R.id.device_bt_to_preview, R.id.device_iv_confirm,R.id.device_ll_show_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.device_bt_to_preview:
            case R.id.device_iv_confirm:
                toPreview(RESULT_CODE_MULTIPLE_CHOICE);
                break;
            case R.id.device_iv_add:
                EventBus.getDefault().post(new SwitchFragmentEvent("DeviceManageFragment"));
                if (isForPlayback)
                    setResult(RESULT_OK);
                finish();
                break;
            case R.id.device_iv_back:
                finish();
                break;
            case R.id.device_ll_show_mode:
                if(mShowMode==0){
                    mShowMode = 1;
                    ivShowMode.setImageResource(R.drawable.device_btn_show_mode_thumbnail);
                }else{
                    mShowMode = 0;
                    ivShowMode.setImageResource(R.drawable.device_btn_show_mode_list);
                }
                mAdapter.updateShowMode(mShowMode);
                break;
        }
    }

    private void toPreview(int resultCode) {
        // Converts the selection to channel cards and finishes; an empty selection still returns
        // an empty list.
        LogUtil.i("selectedChannelList.size=" + selectedChannelList.size());
        Intent intent = new Intent();
        List cardList = DeviceManagerHelper.convertToChanelCardList(selectedChannelList);
        intent.putParcelableArrayListExtra("selectedDevices", (ArrayList) cardList);
        setResult(resultCode, intent);
        finish();
    }
    /**
     * The window is resized when attached and again on each configuration change, since its size
     * depends on orientation.
     */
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
     * 调整窗口的位置和大小: 停靠在左下角, 竖屏时宽度铺满、高度为屏幕的3/5, 横屏时宽度为屏幕的3/5
     */
    private void adjustDialogLayout() {
        // Docks the window at the bottom-left with a 1-pixel offset. Portrait 1080x2400 gives
        // width 1080 and height 2400*3/5 = 1440. Landscape 2400x1080 gives width 1440 and full
        // height 1080, less the status bar height on tablets. Multiplying before dividing keeps
        // integer truncation to the last step.
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        if (ScreenUtils.isPortrait(this)) {
            params.gravity = Gravity.START | Gravity.BOTTOM;
            params.x = 1;
            params.y = 1;
            params.width = ScreenUtils.getScreenWidth(this);
            params.height = ScreenUtils.getScreenHeight(this) * 3 / 5;
        } else {
            params.x = 1;
            params.y = 1;
            params.gravity = Gravity.START | Gravity.BOTTOM;
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int width = screenWidth * 3 / 5;
            params.width = width;
            int statusHeight = BarUtils.getStatusBarHeight();
            int screenHeight = ScreenUtils.getScreenHeight(this);
            int height = AppVariate.isPadMode ? screenHeight - statusHeight : screenHeight;
            params.height = height;
        }
        getWindowManager().updateViewLayout(view, params);
    }

    /**
     * Wraps each sub-channel of each non-null device in a Child that is checked when
     * selectedChannelList contains it. Favorite groups reuse those same Child objects, so checking
     * a channel under a device also shows it checked in every folder holding it.
     */
    public void refreshData() {
        List<Device> originList = DeviceManager.getDeviceList();
        List<Child> childList = new ArrayList<>();
        groupList.clear();

        for (int i = 0; i < originList.size(); i++) {
            Device device = originList.get(i);
            if (device == null) continue;
            Group group = new Group(device);
            List<SubChannel> mSubChannelList = DeviceManager.getSubChannelList(device.getCid(), checkZeroChannelAbility);
            for (int j = 0; j < mSubChannelList.size(); j++) {
                SubChannel subChannel = mSubChannelList.get(j);
                Child child = new Child(subChannel);
                child.setChannelSelectListener(this);
                if (selectedChannelList.contains(subChannel)) {
                    child.setChecked(true, false);
                    group.addSelectedChildCount();
                }
                child.addParent(group);
                group.addChildItem(child);
                childList.add(child);
            }
            // Device groups are always built, because favorites need their children, but they are
            // listed only in the all-channel tab.
            if (mSelectedCategory == CATEGORY_ALL_CHANNEL) {
                groupList.add(group);
            }
        }

        favoritesList = AppDatabase.getAllFavorites();
        List<FavoritesChannel> favoritesChannelList = AppDatabase.getAllFavoritesChannelByUserId();
        favoritesGroupList.clear();
        Set<Child> mCollectDevicesList = new HashSet<>();
        // For each folder, every favorite entry with a matching folder id is paired with the first
        // child whose uid and channel number match; entries with no matching child are skipped.
        for (Favorites favorites : favoritesList) {
            Group group = new Group(favorites);
            for (FavoritesChannel favoritesChannel : favoritesChannelList) {
                if (!favoritesChannel.getFavoritesId().equals(favorites.getId())) continue;
                for (Child child : childList) {
                    SubChannel subChannel = child.getSubChannel();
                    if (subChannel.getUid().equals(favoritesChannel.getUid()) && subChannel.getId() == favoritesChannel.getChannelNo()) {
                        child.addParent(group);
                        group.addChildItem(child);
                        if (child.isChecked()) group.addSelectedChildCount();
                        // A set, so a channel saved in several folders is passed to the adapter
                        // only once.
                        mCollectDevicesList.add(child);
                        break;
                    }
                }
            }
            favoritesGroupList.add(group);
        }

        if (mSelectedCategory == CATEGORY_COLLECT_CHANNEL) {
            groupList.addAll(favoritesGroupList);
        }

        // The adapter receives the favorites data in both tabs before the visible groups are
        // swapped in.
        mAdapter.setCollectDevicesAndGroup(new ArrayList<>(mCollectDevicesList), favoritesGroupList);
        mAdapter.updateGroups(groupList);
    }

    /**
     * Rebuilds the groups and then resets the button count to the current selection size.
     */
    public void applyDataChange() {
        refreshData();
        showSelectChannelNumView(selectedChannelList.size());
    }

    /**
     * Each Device_Load_ACTION broadcast rebuilds the list through LoadDeviceReceiver; isRegistered
     * lets onDestroy unregister it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constants.Device_Load_ACTION);
        //注册
        receiver = new LoadDeviceReceiver();
        registerReceiver(receiver, myIntentFilter);
        LogUtil.i("registerBoradcastReceiver");
        isRegistered = true;
    }

    public class LoadDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("BroadcastReceiver onReceive");
            applyDataChange();
        }
    }

    /**
     * Nothing is deleted unless the user confirms the dialog; the list is then rebuilt from the
     * database and redrawn.
     */
    private void deleteFavoriteChannel(Long favoritesId, String uid, int channelNo) {
        MyDialog2.Builder.ShowCommonDialog(this, R.string.is_cancel_collect, () -> {
            AppDatabase.deleteFavoritesChannel(favoritesId, uid, channelNo);
            refreshData();
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Returns false to refuse a selection. For playback, a device not found in DeviceManager
     * passes the checks, IoT devices are refused in photo mode, and devices without playback
     * permission are refused.
     */
    @Override
    public boolean onChannelSelected(SubChannel subChannel) {
        if (isForPlayback) {
            Device device = DeviceManager.getDevice(subChannel.getUid());
            if (device != null) {

                if(mIsPicMode){//拍照模式
                    if(device.isIotDevice()){//IOT设备是屏蔽的
                        showMessage(R.string.key_can_no_pic_play);
                        return false;
                    }
                }

                if (!device.getDevicePermissionInfo().allowPlayback()) {
                    showMessage(R.string.sdk_err_share_no_permission);
                    return false;
                }
            }
        }
        // The limit is 4 for playback and 64 otherwise; with 4 playback channels chosen, a fifth
        // returns false and shows the tip for 4.
        int maxSelectedNum = isForPlayback ? 4 : 64;
        if (selectedChannelList.size() < maxSelectedNum) {
            selectedChannelList.add(subChannel);
            showSelectChannelNumView(selectedChannelList.size());
            return true;
        } else {
            showExceedNumLimitTip(maxSelectedNum);
            return false;
        }
    }

    @Override
    public void onChannelUnselected(SubChannel subChannel) {
        // Removes the first entry equal to the channel and updates the button count.
        selectedChannelList.remove(subChannel);
        showSelectChannelNumView(selectedChannelList.size());
    }

    /**
     * Acts only for a view whose id is to_preview, finishing with the multiple-choice code.
     */
    public void toPreview(View v) {
        if (v.getId() == R.id.to_preview) {
            toPreview(RESULT_CODE_MULTIPLE_CHOICE);
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every other group so that at most one stays expanded.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (groupPosition != i)
                elvChannelList.collapseGroup(i);
        }
    }
    @Override
    public void onGroupCollapse(int groupPosition) {
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Unlike onChannelSelected, a playback click is refused when the child or its parent
        // device cannot be found.
        if (isForPlayback) {
            Child child = mAdapter.getChild(groupPosition,childPosition);
            if(child!=null){
                Device device = child.getParentDevice();
                if(device!=null){
                    if(mIsPicMode){//拍照模式
                        if(device.isIotDevice()){//IOT设备是屏蔽的
                            showMessage(R.string.key_can_no_pic_play);
                            return false;
                        }
                    }

                    if (!device.getDevicePermissionInfo().allowPlayback()) {
                        showMessage(R.string.sdk_err_share_no_permission);
                        return false;
                    }
                }else{
                    LogUtil.e("device is null!");
                    return false;
                }
            }else{
                LogUtil.e("child is null!");
                return false;
            }


        }
        // Single choice toggles the clicked child and finishes at once with 201, returning
        // whatever selectedChannelList holds after the toggle.
        if (choiceMode == ChoiceMode.SINGLE) {
            mAdapter.getChild(groupPosition, childPosition).toggle();
            toPreview(RESULT_CODE_SINGLE_CHOICE);
        } else {
            // 多选
            mAdapter.handleClick(childPosition, groupPosition);
        }
        // Returning false leaves the click to the list's default handling.
        return false;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // In photo mode a click on an IoT device's header shows a message and returns true, which
        // stops the group from expanding.
        if (isForPlayback) {
            Group group = mAdapter.getGroup(groupPosition);
            Device device = group.getDevice();

            if(mIsPicMode){//拍照模式
                if(device.isIotDevice()){//IOT设备是屏蔽的
                    QvToastUtil.showS(R.string.key_can_no_pic_play);
                    mExpandPos = -1;
                    return true;
                }
            }
        }

        // The expanded state is read before the list acts on the click, so an expanded group means
        // this click will collapse it.
        if(!elvChannelList.isGroupExpanded(groupPosition)){
            mExpandPos = groupPosition;
        }else {
            mExpandPos = -1;
        }

        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegistered) {
            unregisterReceiver(receiver);
            isRegistered = false;
        }
    }
    public @interface ListCategory {

    }
}
