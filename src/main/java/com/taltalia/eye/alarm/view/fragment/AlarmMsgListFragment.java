/*
 * Shows alarm messages in a pull-to-refresh sticky-header list and hands querying, deleting and
 * read-marking to AlarmMsgListPresenter, which reports back through the contract's View callbacks
 * such as showAlarmMsgListView and setListViewLoadMoreEnable. The shared mMsgFilter drives every
 * query. A pull refresh or unhiding the fragment resets it to the P2P device UID list, load-more
 * reuses it, and a result from the filter screen replaces it. Tapping an item marks it read and
 * opens a detail dialog, from which preview or playback fragments are opened through MainActivity
 * after device, channel and permission checks. setListener depends on the views and filter that
 * initView assigns.
 */
package com.taltalia.eye.alarm.view.fragment;

import androidx.viewbinding.ViewBinding;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Player.Source.Date_Time;
import com.taltalia.eye.R;
import com.taltalia.eye.alarm.adapter.AlarmInfoAdapter;
import com.taltalia.eye.alarm.contract.AlarmMsgListContract;
import com.taltalia.eye.alarm.entity.AlarmInfo;
import com.taltalia.eye.alarm.entity.AlarmMsgFilter;
import com.taltalia.eye.alarm.model.AlarmMsgListModel;
import com.taltalia.eye.alarm.presenter.AlarmMsgListPresenter;
import com.taltalia.eye.alarm.view.SelectAlarmMsgFilterActivity;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.device.manage.view.SelectAlarmSettingChannelActivity;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.playback.view.fragment.PlaybackFragmentQv;
import com.taltalia.eye.preview.view.fragment.PreviewFragmentQv;
import com.taltalia.eye.publico.base.TitlebarBaseFragment;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Mode;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.event.AlarmPushEvent;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.publico.widget.XRefreshView.listener.OnBottomLoadMoreTime;
import com.taltalia.eye.publico.widget.XRefreshView.listener.OnTopRefreshTime;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.stickyListHeaders.StickyListHeadersListView;
import com.taltalia.eye.sdk.qv.api.QvAlarmCoreApi;
import com.taltalia.eye.sdk.qv.api.QvDeviceCoreApi;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlarmMsgListFragment extends TitlebarBaseFragment<ViewBinding, AlarmMsgListPresenter> implements AlarmMsgListContract.View, View.OnClickListener {
    /**
     * Wraps the alarm list; its refresh and load-more callbacks are what trigger presenter
     * queries.
     */
    private XRefreshView outRefreshView;
    private StickyListHeadersListView lvAlarmInfo;
    private ImageView ivAlarmSetting;
    private ImageView ivSearch;

    private AlarmInfoAdapter mAdapter;

    private MainActivity mActivity;
    /**
     * Refreshed on every scroll callback and read by the bottom check that gates load-more.
     */
    private int mTotalItemCount;
    /**
     * Filter passed with every query; it is reset on refresh, replaced by the filter screen's
     * result, and may be set from outside through setmMsgFilter.
     */
    private AlarmMsgFilter mMsgFilter;
    /**
     * Starts as Normal in initView and is given to the adapter when setListener builds it; setMode
     * changes both.
     */
    public Mode mMode;

    /**
     * Handed to the adapter at construction; setAlarmMsgList later reassigns only this field,
     * while the adapter gets new rows through setData in showAlarmMsgListView.
     */
    private List<AlarmInfo> mAlarmInfoList = new ArrayList<>();     //告警信息列表
    public Date_Time start = new Date_Time();
    /**
     * Set by initTime to a midnight time of day and cleared in onDestroyView.
     */
    public Date_Time startTime;                     //筛选的开始时间
    public Date_Time endTime;                        //筛选的结束时间
    private Date startTimeStr, endTimeStr;
    private boolean noStop = false;
    private boolean isAllSelected = false;          //是否全选了

    /**
     * Holds the most recent detail dialog so the button listeners built in initDialogView can
     * dismiss it; each call to showAlarmMsgDetailDialog replaces it.
     */
    private Dialog alertDialog;

    /**
     * Matched in onActivityResult to recognise the reply from SelectAlarmMsgFilterActivity.
     */
    private static final int REQUEST_CODE_MSG_FILTER = 202;

    @Override
    public int getLayoutId() {
        return R.layout.alarm_fragment_alarm_msg_list;
    }

    @Override
    public AlarmMsgListPresenter createPresenter() {
        return new AlarmMsgListPresenter(new AlarmMsgListModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        outRefreshView = rootView.findViewById(R.id.out_refreshview);
        lvAlarmInfo = rootView.findViewById(R.id.lv_alarm);
        ivAlarmSetting = rootView.findViewById(R.id.iv_alarm_setting);
        ivSearch = rootView.findViewById(R.id.iv_search);

        // The left title button opens or closes the drawer only when the host really is a
        // MainActivity; otherwise the click does nothing.
        setTitlebar(getString(R.string.alarmmanager_menu), R.drawable.selector_title_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).toggleDrawer();
                }
            }
        });
        // Deleting all messages needs confirmation; only the positive button reaches the
        // presenter.
        setTitlebarRightBtn(R.drawable.selector_delete_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MyDialog2 myDialog2 = new MyDialog2(AlarmMsgListFragment.this.mContext);
                myDialog2.setMessage(R.string.resure_delete_all);
                myDialog2.setPositiveClickListener(R.string.ok, new MyDialog2.onPositiveClickListener() {
                    @Override
                    public void onClick() {
                        myDialog2.dismiss();
                        getP().deleteAllAlarmMsg();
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
        });

        // Unlike the title listener, this cast is unchecked, so a host that is not a MainActivity
        // throws ClassCastException here; the jump methods fetch it again if it is null.
        mActivity = (MainActivity) getActivity();
        mMode = Mode.Normal;
        mMsgFilter = new AlarmMsgFilter();
    }

    @Override
    public void setListener() {
        mAdapter = new AlarmInfoAdapter(getActivity(), mAlarmInfoList, mMode);
        // Choosing an item in the adapter marks that position as read before opening its detail
        // dialog.
        mAdapter.setOnItemSelectorListener(new AlarmInfoAdapter.OnItemSelectClickListener() {
            @Override
            public void onItemSelected(int position, String alarmTypeText, AlarmInfo alarmInfo) {
                getP().setReadMessage(position);
                showAlarmMsgDetailDialog(alarmTypeText, alarmInfo);
            }
        });
        lvAlarmInfo.setAdapter(mAdapter);
        // A long press asks before deleting the pressed position; returning true consumes the
        // event, so the plain item click below does not fire as well.
        lvAlarmInfo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final MyDialog2 myDialog2 = new MyDialog2(AlarmMsgListFragment.this.mContext);
                myDialog2.setMessage(R.string.resure_delete);
                myDialog2.setPositiveClickListener(R.string.ok, new MyDialog2.onPositiveClickListener() {
                    @Override
                    public void onClick() {
                        myDialog2.dismiss();
                        getP().deleteAlarmMsg(position);
                    }
                });

                myDialog2.setNegativeClickListener(R.string.cancel, new MyDialog2.onNegativeClickListener() {
                    @Override
                    public void onClick() {
                        myDialog2.dismiss();
                    }
                });
                myDialog2.show();
                return true;
            }
        });
        lvAlarmInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain row click only marks the message read; the detail dialog comes from the
                // adapter's selector listener.
                getP().setReadMessage(position);
            }
        });
        lvAlarmInfo.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mTotalItemCount = totalItemCount;
            }
        });
        // Load-more stays off until a first page arrives; showAlarmMsgListView turns it on only
        // when that page is full.
        outRefreshView.setPullLoadEnable(false);
        // Restores the refresh time kept in AppVariate, which stopRefresh updates, so a new
        // instance of this fragment shows the previous refresh time.
        outRefreshView.restoreLastRefreshTime(AppVariate.alarmInfoLastRefreshTime);
        outRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh discards any filter chosen earlier and limits the query to the current
                // P2P device UIDs; the boolean passed to the presenter is true for a refresh and
                // false for load-more.
                mMsgFilter.reset();
                mMsgFilter.setQvDevIdList(DeviceManager.getQvP2pDeviceUidList());
                getP().queryAlarmMsgList(true, mMsgFilter);
            }

            @Override
            public void onLoadMore() {
                getP().queryAlarmMsgList(false, mMsgFilter);
            }
        });
        outRefreshView.setOnTopRefreshTime(new OnTopRefreshTime() {
            @Override
            public boolean isTop() {
                // Pull-down refresh is offered only while the first row is visible.
                return lvAlarmInfo.getFirstVisiblePosition() == 0;
            }
        });
        outRefreshView.setOnBottomLoadMoreTime(new OnBottomLoadMoreTime() {
            @Override
            public boolean isBottom() {
                // For example, with 20 rows the list counts as at the bottom once the last visible
                // position is 19.
                return lvAlarmInfo.getLastVisiblePosition() == mTotalItemCount - 1;
            }
        });
        outRefreshView.setAutoRefresh(true);
        ivAlarmSetting.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        // Runs after the listeners are set, so startTime exists whenever this view is alive.
        initTime();
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {        //Fragment切换的时候不销毁
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            mMsgFilter.reset();
            mMsgFilter.setQvDevIdList(DeviceManager.getQvP2pDeviceUidList());
            outRefreshView.startRefresh(false);
            getP().queryAlarmMsgList(true, mMsgFilter);
            onResume();
        }
    }

    /**
     * 从SelectAlarmMsgFilterActivity中返回,刷新筛选条件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result that carries data changes anything; a cancelled filter screen keeps
        // the current filter and list.
        if (requestCode == REQUEST_CODE_MSG_FILTER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Marks the refresh as one started by a filter result.
                noStop = true;
                outRefreshView.startRefresh(false);

                // The filter chosen on the filter screen replaces the current one and is used for
                // this and later load-more queries.
                mMsgFilter = data.getParcelableExtra("alarmMsgFilter");

                getP().queryAlarmMsgList(true, mMsgFilter);
            }
        }
    }

    /**
     * Copies the date's fields, read in the default time zone, into dateTime. Calendar months
     * start at 0, so March (2) is stored as 3. Milliseconds are narrowed to a byte, so values
     * above 127 wrap: 500 becomes -12.
     */
    public void date2Date_Time(Date date, Date_Time dateTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        dateTime.year = (short) cal.get(Calendar.YEAR);
        dateTime.month = (short) (cal.get(Calendar.MONTH) + 1);
        dateTime.day = (byte) cal.get(Calendar.DAY_OF_MONTH);
        dateTime.hour = (byte) cal.get(Calendar.HOUR_OF_DAY);
        dateTime.minute = (byte) cal.get(Calendar.MINUTE);
        dateTime.second = (byte) cal.get(Calendar.SECOND);
        dateTime.minsecond = (byte) cal.get(Calendar.MILLISECOND);
    }

    /**
     * Only the time-of-day fields are set to midnight; the date fields keep the values Date_Time's
     * constructor gives them.
     */
    private void initTime() {
        startTime = new Date_Time();
        startTime.hour = 0;
        startTime.minute = 0;
        startTime.second = 0;
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view identity; any view other than these two is ignored.
        if (v == ivAlarmSetting) {
            startActivity(new Intent(getActivity(), SelectAlarmSettingChannelActivity.class));
        } else if (v == ivSearch) {
            jumpToSelectAlarmMsgFilterView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the time bounds along with the view; endTime stays null until something assigns
        // it.
        startTime = null;
        endTime = null;
    }

    /**
     * 设置可编辑
     *
     * @param mode 编辑模式,默认
     */
    public void setMode(Mode mode) {
        mMode = mode;
        // mAdapter must already exist, so this only works after setListener. Returning to Normal
        // calls the adapter's clear and restores the setting and search icons; any other mode
        // hides them.
        if (mode == Mode.Normal) {
            mAdapter.clear();
            showNormalMode();
        } else {
            showEditMode();
        }
        mAdapter.setMode(mode);
    }

    public void showEditMode() {
        ivAlarmSetting.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
    }

    public void showNormalMode() {
        ivAlarmSetting.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAlarmMsgList(List<AlarmInfo> list) {
        mAlarmInfoList = list;
    }

    @Override
    public void showAlarmMsgListView(int type, List<AlarmInfo> alarmInfoList) {
        // An empty result still reaches the adapter, so the list is emptied as well as the no-data
        // message being shown.
        if (alarmInfoList.size() < 1) {
            showMessage(R.string.nodataerro);
        }

        mAdapter.setData(alarmInfoList);
        // Type 1 stops the refresh, allows load-more only when at least 15 items arrived (15
        // enables it, 14 disables it) and posts AlarmPushEvent(false). Type 2 only stops the
        // refresh; any other type just updates the data.
        switch (type) {
            case 1:
                stopRefresh();
                boolean isLoadAll = alarmInfoList.size() < 15;
                outRefreshView.setPullLoadEnable(!isLoadAll);

                EventBus.getDefault().post(new AlarmPushEvent(false));
                break;
            case 2:
                stopRefresh();
                break;

            default:
                break;
        }
    }

    private void stopRefresh() {
        LogUtil.e("stopRefresh");
        // The offset is cleared before stopping, and the new refresh time is saved to AppVariate
        // for the restore in setListener.
        outRefreshView.clearOffset();
        outRefreshView.stopRefresh();
        AppVariate.alarmInfoLastRefreshTime = outRefreshView.getLastRefreshTime();
        // Load-more is stopped only if a pull-up load is actually running.
        if (outRefreshView.mPullLoading)
            outRefreshView.stopLoadMore();
    }

    @Override
    public void setListViewLoadMoreEnable(boolean enable) {
        outRefreshView.setPullLoadEnable(enable);           //是否允许上拉加载
        if (!enable) {
            showMessage(R.string.general_no_more_data);     //没有更多数据了
        }
    }

    @Override
    public void showAlarmMsgDetailDialog(String alarmTypeText, AlarmInfo alarmInfo) {
        // Inflated without a parent because the dialog becomes its container.
        LinearLayout root = (LinearLayout) getInflater().inflate(R.layout.alarminfo_select_type_dialog, null);

        // The listeners set here read alertDialog when clicked, which is after the assignment
        // below, so they dismiss this dialog.
        initDialogView(root, alarmTypeText, alarmInfo);

        alertDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        alertDialog.setContentView(root);

        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sized to the screen: on 1080 by 1920 the dialog is 810 wide and 640 high.
        lp.width = AppVariate.getScreenWidth() * 3 / 4;
        lp.height = AppVariate.getScreenHeight() / 3;
        dialogWindow.setAttributes(lp);

        alertDialog.show();
    }

    /**
     * 初始化告警消息列表的弹出框中控件
     *
     * @param view 弹出框视图
     */
    private void initDialogView(final View view, String alarmTypeText, final AlarmInfo alarmInfo) {
        TextView tvTitle = view.findViewById(R.id.tv_dialog_alarm_title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_alarmInfo);
        TextView tvPreview = view.findViewById(R.id.tv_dialog_alarm_previewFrg);
        TextView tvPlayBack = view.findViewById(R.id.tv_dialog_alarm_playBackFrg);
        TextView tvCancel = view.findViewById(R.id.tv_dialog_alarm_cancel);
        TextView tvAlarmTime = view.findViewById(R.id.tv_dialog_alarmTime);
        tvAlarmTime.setVisibility(View.VISIBLE);

        tvTitle.setText(getString(R.string.alarmmanager_menu));
        // The time string is shown as returned by AlarmInfo, without formatting.
        tvAlarmTime.setText(alarmInfo.getTime());

        //判断是否为防区告警(事件类型40)
        boolean isPortAlarm = alarmInfo.getEvent() == 40;
        String chName = "";
        // A port alarm's label is built from the parsed device name and port name. Other alarms
        // use the channel name as given.
        if (isPortAlarm) {  // 解析防区名
            String portName = QvAlarmCoreApi.getInstance().parseAlarmInPort(alarmInfo);
            String deviceName = QvDeviceCoreApi.getInstance().parseDeviceName(alarmInfo.getChName());
            chName = deviceName + " " + getString(R.string.dev_port) + " : " + portName;
        } else {
            chName = alarmInfo.getChName();
        }
        tvContent.setText(chName + " " + "[" + alarmTypeText + "]");
        // Port alarms hide the preview and playback buttons, so the jump methods are only reached
        // for channel alarms.
        tvPreview.setVisibility(isPortAlarm ? View.GONE : View.VISIBLE);
        tvPlayBack.setVisibility(isPortAlarm ? View.GONE : View.VISIBLE);

        tvPreview.setOnClickListener(v -> {
            // When ClickFilter.filter returns true for this view id, the click is dropped and the
            // dialog stays open.
            if (ClickFilter.filter(v.getId())) {
                return;
            }
            alertDialog.dismiss();
            jumpToPreviewView(alarmInfo);
        });

        tvPlayBack.setOnClickListener(v -> {
            if (ClickFilter.filter(v.getId())) {
                return;
            }
            alertDialog.dismiss();
            // The dialog closes first; playback opens only through the storage-permission
            // callback.
            QvPermissionUtils.externalStorage(getActivity(), () -> jumpToPlaybackView(alarmInfo));
        });

        tvCancel.setOnClickListener(v -> {
            if (ClickFilter.filter(v.getId())) {
                return;
            }
            alertDialog.dismiss();
        });
    }

    @Override
    public void jumpToPreviewView(AlarmInfo alarmInfo) {
        // A null alarm is ignored without any message.
        if (alarmInfo == null) {
            return;
        }
        // Covers the case where the field is null, so the switch below has a host.
        if (mActivity == null) {
            mActivity = (MainActivity) getActivity();
        }
        String deviceId = alarmInfo.getDevId();
        Device device = DeviceManager.getDevice(deviceId);
        // Three checks run in order: device, then sub-channel, then preview permission. The first
        // that fails shows its message and stops the jump.
        if (device == null) {
            showMessage(R.string.sdk_device_no_exist);
            return;
        }
        SubChannel subChannel = DeviceManager.getSubChannel(deviceId, alarmInfo.getChNum());
        if (subChannel == null) {
            showMessage(R.string.sdk_device_no_exist);
            return;
        }
        if (!device.getDevicePermissionInfo().allowPreview()) {
            showMessage(R.string.sdk_err_share_no_permission);
            return;
        }
        // The preview fragment receives a one-element channel list under the "devicelist" key.
        ArrayList<ChannelCard> channelCardList = new ArrayList<>(1);
        ChannelCard channelCard = new ChannelCard(subChannel);
        channelCardList.add(channelCard);
        Fragment fragment = new PreviewFragmentQv();
        Bundle args = new Bundle();
        args.putParcelableArrayList("devicelist", channelCardList);
        fragment.setArguments(args);
        // The global flag is set before switching fragments.
        AppVariate.isFromAlarmOrDeviceFrg = true;
        mActivity.switchPreviewFragment(fragment);
    }

    @Override
    public void jumpToPlaybackView(AlarmInfo alarmInfo) {
        if (alarmInfo == null) {
            return;
        }
        if (mActivity == null) {
            mActivity = (MainActivity) getActivity();
        }
        String deviceId = alarmInfo.getDevId();
        Device device = DeviceManager.getDevice(deviceId);
        if (device == null) {
            showMessage(R.string.sdk_device_no_exist);
            return;
        }
        SubChannel subChannel = DeviceManager.getSubChannel(deviceId, alarmInfo.getChNum());
        if (subChannel == null) {
            showMessage(R.string.sdk_device_no_exist);
            return;
        }
        // Same order of checks as preview, but the permission checked is playback.
        if (!device.getDevicePermissionInfo().allowPlayback()) {
            showMessage(R.string.sdk_err_share_no_permission);
            return;
        }
        ArrayList<ChannelCard> channelCardList = new ArrayList<>(1);
        ChannelCard channelCard = new ChannelCard(subChannel);
        channelCardList.add(channelCard);
        Fragment fragment = new PlaybackFragmentQv();
        Bundle args = new Bundle();
        args.putParcelableArrayList("devicelist", channelCardList);
        // Playback also receives the alarm's time string under "alarmTime".
        args.putString("alarmTime", alarmInfo.getTime());
        fragment.setArguments(args);
        mActivity.switchPlaybackFragment(fragment);
    }

    @Override
    public void jumpToSelectAlarmMsgFilterView() {
        Intent intent = new Intent(getActivity(), SelectAlarmMsgFilterActivity.class);
        // Sends the current filter in single-choice mode; the chosen filter returns under the same
        // "alarmMsgFilter" key and is handled in onActivityResult.
        intent.putExtra("choiceMode", ChoiceMode.SINGLE);
        intent.putExtra("isFromAlarm", true);
        intent.putExtra("alarmMsgFilter", (Serializable) mMsgFilter);

        startActivityForResult(intent, REQUEST_CODE_MSG_FILTER);
    }

    public AlarmMsgFilter getmMsgFilter() {
        // Creates an empty filter when none exists, so callers never get null.
        if (mMsgFilter == null) {
            mMsgFilter = new AlarmMsgFilter();
        }
        return mMsgFilter;
    }

    public void setmMsgFilter(AlarmMsgFilter msgFilter) {
        // Replaces the filter used by later queries; null is accepted and getmMsgFilter will
        // create a new one.
        mMsgFilter = msgFilter;
    }
}
