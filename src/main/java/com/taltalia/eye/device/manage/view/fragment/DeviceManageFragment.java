/*
 * Runs the device-management screen. It shows the device list held by DeviceManager in a
 * drag-sortable, pull-to-refresh list and hands taps, long-presses, popup choices and refreshes to
 * a DeviceManagePresenter. The presenter answers through the DeviceManageContract.View methods
 * here, which refresh the adapter, stop the refresh animation, open the bottom operation popup or
 * move to another screen. A drag-reorder changes the adapter, the stored id order in DeviceHelper
 * and the contents of the global DeviceManager list in one step. Results from the QR scanner and
 * the device-detail screen come back through onActivityResult.
 */
package com.taltalia.eye.device.manage.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.view.AddDeviceActivity;
import com.taltalia.eye.device.add.view.AddDeviceByUidActivity;
import com.taltalia.eye.device.add.view.DevImportLoginActivity;
import com.taltalia.eye.device.add.view.QrCodeScanActivity;
import com.taltalia.eye.device.add.view.SearchOnlineDevActivity;
import com.taltalia.eye.device.ktx.configv.ui.entry.DeviceConfigVActivity;
import com.taltalia.eye.device.manage.adapter.DeviceListAdapter;
import com.taltalia.eye.device.manage.adapter.DeviceOperationAdapter;
import com.taltalia.eye.device.manage.contract.DeviceManageContract;
import com.taltalia.eye.device.manage.entity.DeviceOperationItem;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.device.manage.model.DeviceManageModel;
import com.taltalia.eye.device.manage.presenter.DeviceManagePresenter;
import com.taltalia.eye.device.manage.view.DeviceConfigActivity;
import com.taltalia.eye.device.manage.view.DeviceInfoActivity;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.preview.view.fragment.PreviewFragmentQv;
import com.taltalia.eye.publico.base.TitlebarBaseFragment;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.dslv.DragSortListView;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.eye.share.view.DeviceShareManageActivity;
import com.taltalia.eye.share.view.ShareAcceptActivity;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter built by createPresenter is reached through getP(), and every user action on the
 * list is sent through it.
 */
public class DeviceManageFragment extends TitlebarBaseFragment<androidx.viewbinding.ViewBinding, DeviceManagePresenter>
        implements DeviceManageContract.View, View.OnClickListener {
    /**
     * The manual-add, online-search and QR-add screens are started with request code 100, which
     * matches neither constant, so their results go through the onActivityResult switch without
     * any effect.
     */
    private final static int REQUEST_CODE_QR_SCAN = 1;
    private final static int REQUEST_CODE_DEVICE_INFO = 2;
    public static List<String> devNameList = new ArrayList<>();
    private DeviceListAdapter mAdapter;
    private DragSortListView dragLv;
    private XRefreshView mXRefreshView;
    private LinearLayout llManualAdd, llOnlineDev, llQrScan;
    private Dialog alertDialog;
    /**
     * Set by processLogic and read once by onResume, which starts a refresh only when it is false
     * and then resets it to false, so only one resume is skipped.
     */
    private boolean mIsHasLoadData = false;
    /**
     * Set to true only when DeviceInfoActivity asks for a preview, and reset on every visible
     * resume.
     */
    private boolean mIsToPreview = false;
    private BaseBottomPopupWindow pwMoreOperation;
    private ImageView ivImportDev;
    /**
     * Host activity, cached in setListener and fetched again in jumpToPreview if it is still null,
     * because it performs the switch to the preview fragment.
     */
    private MainActivity activity;

    @Override
    public DeviceManagePresenter createPresenter() {
        // The presenter gets a new model and this fragment as its view, so its callbacks come back
        // to the methods below.
        return new DeviceManagePresenter(new DeviceManageModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devmanagement;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        dragLv = rootView.findViewById(R.id.devlist);
        mXRefreshView = rootView.findViewById(R.id.xrefreshview);

        // The left title icon opens or closes the navigation drawer, but only while the host is a
        // MainActivity.
        setTitlebar(getString(R.string.devmmanager_menu), R.drawable.selector_title_menu,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).toggleDrawer();
                    }
                }
            });
        setTitlebarRightCustomView();
    }

    private void setTitlebarRightCustomView() {
        // Without a title bar the two right icons are not wired up.
        if (mTitlebar == null) return;
        View customView = mTitlebar.getRightCustomView();
        ivImportDev = customView.findViewById(R.id.titlebar_iv_right_first);
        ImageView ivAdd = customView.findViewById(R.id.titlebar_iv_right_second);
        ivImportDev.setImageResource(R.drawable.device_selector_import_dev);
        ivAdd.setImageResource(R.drawable.selector_add_dev);
        // The import icon opens a login screen for importing devices, and the add icon goes
        // straight to the QR scanner rather than the add dialog.
        ivImportDev.setOnClickListener(v -> jumpToImportHsDev());
        ivAdd.setOnClickListener(v -> jumpToQrScanView());
    }

    @Override
    public void setListener() {
        activity = (MainActivity) getActivity();
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks the presenter to reload. It answers through
                // showQueryDeviceListSucceedView or showQueryDeviceListFailView, and both of them
                // stop the animation.
                getP().queryDeviceList(true);
            }
        });
        mXRefreshView.setAutoRefresh(true);

        // 设备列表排序
        onDropListener = new DragSortListView.DropListener() {
            @Override
            public void startDrop() {
                LogUtil.d("dslv", "\u7981\u7528\u4e0b\u62c9\u5237\u65b0");
                mXRefreshView.setPullRefreshEnable(false);
            }

            @Override
            public void drop(int from, int to) {
                // A drop back in the same place changes nothing. Dragging row 0 to row 2 removes
                // it at 0, inserts it at 2 and records the move (0 to 2) in DeviceHelper's stored
                // id order.
                if (from != to) {
                    Device item = mAdapter.getItem(from);
                    mAdapter.remove(from);
                    mAdapter.insert(item, to);
                    DeviceHelper.getInstance().updateDevIdListSort(1, from, to);
                    // 更新DeviceList集合
                    List<Device> sortDeviceList = DeviceHelper.getInstance().sortDeviceList(mAdapter.getData());
                    // If DeviceHelper returns no sorted list, the global list keeps its old order
                    // while the adapter already shows the new one.
                    if (sortDeviceList != null) {
                        // The contents are replaced in place, so code holding the DeviceManager
                        // list reference sees the new order.
                        DeviceManager.getDeviceList().clear();
                        DeviceManager.getDeviceList().addAll(sortDeviceList);
                    }
                }
            }

            @Override
            public void completeDrop() {
                LogUtil.d("dslv", "\u6062\u590d\u4e0b\u62c9\u5237\u65b0");
                mXRefreshView.setPullRefreshEnable(true);
            }
        };

        mAdapter = new DeviceListAdapter(DeviceManager.getDeviceList(), getActivity());
        mAdapter.setOnItemMoreOperationClickListener(device -> getP().moreDeviceOperationSwitch(device));
        dragLv.setDropListener(onDropListener);
        dragLv.setAdapter(mAdapter);
        // A plain tap sends the device to the same presenter entry as the popup items, with
        // operation code 3.
        dragLv.setOnItemClickListener((adapterView, view, index, id) -> getP().dealDeviceOperationLogic(mAdapter.getItem(index), 3));
        // Returning true uses up the long-press, so the item click does not also fire.
        dragLv.setOnItemLongClickListener((adapterView, view, index, id) -> {
            showDeleteDeviceDialog(mAdapter.getItem(index).getCid());
            return true;
        });
    }

    /**
     * Public entry point for other screens to start a pull-style reload.
     */
    public void refresh() {
        mXRefreshView.startRefresh();
    }

    @Override
    public void processLogic() {
        mIsHasLoadData = true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mXRefreshView.stopRefresh();
    }

    @Override
    public void showAddDeviceDialog() {
        // Each of the three entries uses this fragment as its click listener, and onClick closes
        // the dialog after handling the entry.
        LinearLayout ll = (LinearLayout) getInflater().inflate(R.layout.add_device_dialog, null);
        llQrScan = ll.findViewById(R.id.device_ll_qr_scan);
        llQrScan.setOnClickListener(this);
        llManualAdd = ll.findViewById(R.id.ll_manual_add);
        llManualAdd.setOnClickListener(this);
        llOnlineDev = ll.findViewById(R.id.ll_online_dev);
        llOnlineDev.setOnClickListener(this);

        alertDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        alertDialog.setContentView(ll);
        Window window = alertDialog.getWindow();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams wl = window.getAttributes();
        // The offsets and width are percentages of the screen, multiplied before dividing so
        // integer division loses little. On 1080x1920 this gives x = 226 (−226 in RTL), y = −614
        // and width = 594.
        wl.x = (ScreenUtils.isRTL() ? -21 : 21) * screenWidth / 100;
        wl.y = -32 * screenHeight / 100;
        wl.width = 55 * screenWidth / 100;
        window.setAttributes(wl);
        alertDialog.show();
    }

    @Override
    public void showQueryDeviceListSucceedView(List<Device> list) {
        LogUtil.i("show device list:" + list.size());
        // While hidden the adapter is not updated and the animation is not stopped. On showing
        // again, onResume resets the load flag and starts a fresh refresh.
        if (isHidden()) {
            return;
        }
        mAdapter.refreshData(list);
        mXRefreshView.stopRefresh();
    }

    @Override
    public void showQueryDeviceListFailView() {
        mXRefreshView.stopRefresh();
    }

    @Override
    public void showUpdateDeviceListView(List<Device> list) {
        LogUtil.i("show device list:" + list.size());
        mAdapter.refreshData(list);
    }

    @Override
    public void jumpToImportHsDev() {
        startActivity(new Intent(getActivity(), DevImportLoginActivity.class));
    }

    @Override
    public void showDeviceOperationPopWindow(Device device, List<DeviceOperationItem> list) {
        // Each call builds a new popup and replaces the reference, so hideDeviceOperationPopWindow
        // can only close the latest one.
        pwMoreOperation = new BaseBottomPopupWindow(mContext) {
            @Override
            public View onCreateContentView() {
                return createDeviceOperationView(device, list);
            }
        };
        pwMoreOperation.show();
    }

    // 底部设备详细操作PopupWindow的视图
    private View createDeviceOperationView(Device device, List<DeviceOperationItem> list) {
        View view = getLayoutInflater().inflate(R.layout.device_popwindow_more_operation, null);
        TextView tvName = view.findViewById(R.id.device_tv_title);
        ListView lvData = view.findViewById(R.id.device_lv_data);
        tvName.setText(device.getDeviceName());
        // Each row sends its own operation code with the device to the presenter. The popup stays
        // open until a jump method closes it.
        lvData.setAdapter(new DeviceOperationAdapter(mContext, list, item ->
            getP().dealDeviceOperationLogic(device, item.getOperation())));
        return view;
    }

    @Override
    public void hideDeviceOperationPopWindow() {
        // Does nothing when no popup was created or it is already closed. Every navigation path
        // calls it first.
        if (pwMoreOperation != null && pwMoreOperation.isShowing()) {
            pwMoreOperation.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does no resume work. onHiddenChanged calls this again when the
        // fragment is shown.
        if (isHidden()) {
            return;
        }
        if (!mIsHasLoadData) {
            mXRefreshView.startRefresh();
        }
        mIsToPreview = false;
        mIsHasLoadData = false;
        // The import icon is shown only for a successful login in user login mode.
        ivImportDev.setVisibility(AppVariate.isLoginSuccess() && AppVariate.isUserLoginMode() ? View.VISIBLE : View.GONE);
        // Pull-to-refresh is turned on again here when drag sorting is supported.
        if (AppConfig.IS_SUPPORT_DRAG_DEV_LIST) {
            mXRefreshView.setPullRefreshEnable(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Screens switched by hide/show do not get the normal pause and resume callbacks, so they
        // are sent on by hand here.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated fast clicks on the same view are ignored, and then the dialog stays open.
        if (ClickFilter.filter(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.device_ll_qr_scan) {
            jumpToQrScanView();
        } else if (id == R.id.ll_manual_add) {
            jumpToManualAddDeviceView();
        } else if (id == R.id.ll_online_dev) {
            // 跳转到在线设备
            jumpToSearchOnlineDevView();
        }
        alertDialog.dismiss();
    }

    @Override
    public void jumpToQrScanView() {
        QvPermissionUtils.launchCamera(getActivity(), () -> {
            Intent intent = new Intent(getActivity(), QrCodeScanActivity.class);
            intent.putExtra("support_qr_type", 0xFFFF);
            startActivityForResult(intent, REQUEST_CODE_QR_SCAN);
        });
    }

    private void jumpToManualAddDeviceView() {
        Intent intent = new Intent(getActivity(), AddDeviceByUidActivity.class);
        startActivityForResult(intent, 100);
    }

    private void jumpToSearchOnlineDevView() {
        Intent intent = new Intent(getActivity(), SearchOnlineDevActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_QR_SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    // Type 1 carries device-binding info and type 2 carries sharing info. Other
                    // values, or a missing extra (−1), do nothing.
                    int qrType = data.getIntExtra("qr_type", -1);
                    switch (qrType) {
                        case 1:// 扫描结果为设备添加信息
                            DeviceAddInfo deviceBindQrCodeInfo = data.getParcelableExtra("deviceBindQrCodeInfo");
                            if (deviceBindQrCodeInfo != null) {
                                jumpToManualAddDeviceView(deviceBindQrCodeInfo);
                            }
                            break;
                        case 2:// 扫描结果为设备分享信息
                            DeviceShareInfo deviceShareInfo = data.getParcelableExtra("device_share_info");
                            if (deviceShareInfo != null) {
                                dealWithDeviceShareInfo(getActivity(), deviceShareInfo);
                            }
                            break;
                    }
                }
                break;
            case REQUEST_CODE_DEVICE_INFO:
                // DeviceInfoActivity returns result code 100 with the device uid to ask for a live
                // preview of that device.
                if (data != null && resultCode == 100) {
                    mIsToPreview = true;
                    String uId = (String) data.getSerializableExtra("dev_uId");
                    jumpToPreview(uId);
                }
                break;
        }
    }

    @Override
    public void jumpToPreview(String uid) {
        if (activity == null)
            activity = (MainActivity) getActivity();
        hideDeviceOperationPopWindow();
        // 跳转到预览界面,传递设备信息到预览界面
        List<SubChannel> subChannelList = DeviceManager.getSubChannelList(uid);
        // A device with 70 sub-channels shows the limit toast, and then only the first 64 become
        // preview cards.
        int n = subChannelList.size();
        if (n > 64) {
            Toast.makeText(getActivity(), getString(R.string.max_preview_channel_num), Toast.LENGTH_SHORT).show();
        }
        n = Math.min(subChannelList.size(), 64);

        ArrayList<ChannelCard> channelList = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ChannelCard channelCard = new ChannelCard(subChannelList.get(i));
            channelList.add(channelCard);
        }

        // A new preview fragment gets the cards under the "devicelist" key, and the flag is set
        // before MainActivity switches to it.
        Fragment preview = new PreviewFragmentQv();

        Bundle data = new Bundle();
        data.putParcelableArrayList("devicelist", channelList);
        preview.setArguments(data);
        AppVariate.isFromAlarmOrDeviceFrg = true;
        activity.switchPreviewFragment(preview);
    }

    @Override
    public void jumpToDeviceShareView(String deviceId) {
        hideDeviceOperationPopWindow();
        // Opens share management for the device, with its uid under the same key used for the
        // configuration screens.
        startActivity(DeviceShareManageActivity.class, intent -> intent.putExtra("intent_device_uid", deviceId));
    }

    @Override
    public void jumpToDeviceConfigurationView(String uid, boolean isVsuDevice) {
        hideDeviceOperationPopWindow();
        // VSU devices open the separate DeviceConfigVActivity, and all others open
        // DeviceConfigActivity.
        startActivity(isVsuDevice ? DeviceConfigVActivity.class : DeviceConfigActivity.class,
                intent -> intent.putExtra("intent_device_uid", uid));
    }

    @Override
    public void jumpToDeviceDetailView(String deviceId) {
        hideDeviceOperationPopWindow();
        // Started for a result so a preview request from the detail screen comes back under
        // REQUEST_CODE_DEVICE_INFO.
        startActivityForResult(DeviceInfoActivity.class, REQUEST_CODE_DEVICE_INFO, intent -> intent.putExtra("dev_uId", deviceId));
    }

    @Override
    public void showDeleteDeviceDialog(String deviceId) {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.resure_delete);
        // Confirming closes the dialog and any open popup, then looks up the device by id at that
        // moment and asks the presenter to delete it.
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            dialog.dismiss();
            hideDeviceOperationPopWindow();
            getP().deleteDevice(DeviceManager.getDevice(deviceId));
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
        dialog.show();
    }

    /**
     * Scanned binding info goes to AddDeviceActivity, not the uid-entry screen used by the
     * dialog's manual-add entry.
     */
    private void jumpToManualAddDeviceView(DeviceAddInfo deviceBindQrCodeInfo) {
        Intent intent = new Intent(getActivity(), AddDeviceActivity.class);
        intent.putExtra("deviceBindQrCodeInfo", deviceBindQrCodeInfo);
        startActivityForResult(intent, 100);
    }

    /**
     * Three checks run in order: the share's login mode must equal the current one, the current
     * account must not be the owner, and the share code must not be empty. Only then is the accept
     * screen opened. An empty code returns with no message.
     */
    public void dealWithDeviceShareInfo(Context context, DeviceShareInfo deviceShareInfo) {
        LogUtil.i("dealWithDeviceShareInfo: " + deviceShareInfo.toString());
        // 分享来源的登录模式须与当前登录模式一致
        if (SDKConfig.getLoginMode() != deviceShareInfo.getType()) {
            QvToastUtil.showL(R.string.key_share_not_support_hint);
            LogUtil.i("login mode different ,current mode:" + SDKConfig.getLoginMode() + "share from mode:" + deviceShareInfo.getType());
            return;
        }
        // An empty account name skips the owner check, so the share goes on to the share-code
        // check.
        String user = AppVariate.getUser().getAccount();
        if (!TextUtils.isEmpty(user) && user.equals(deviceShareInfo.getOwnerId())) {
            QvToastUtil.showL(R.string.key_share_device_failed_hint1);
            return;
        }
        if (!TextUtils.isEmpty(deviceShareInfo.getShareCode())) {
            Intent startShareAccept = new Intent(context, ShareAcceptActivity.class);
            startShareAccept.putExtra("device_share_info", deviceShareInfo);
            context.startActivity(startShareAccept);
        }
    }

    /**
     * Starts the refresh animation and reload when true, and only stops the animation when false.
     */
    private void setRefreshState(boolean refreshable) {
        if (refreshable) {
            mXRefreshView.startRefresh();
        } else {
            mXRefreshView.stopRefresh();
        }
    }

    /**
     * Assigned in setListener before being given to the drag list.
     */
    private DragSortListView.DropListener onDropListener;

}
