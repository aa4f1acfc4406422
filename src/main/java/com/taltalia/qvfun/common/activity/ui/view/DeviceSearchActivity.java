/*
 * Lists devices found by a LAN search in a pull-to-refresh list and routes a tapped device onward.
 * The search mode comes from the launching intent's "intent_search_mode" extra; it is given to the
 * adapter in initView and to the presenter in processLogic before the first getDevices call, and
 * setListener branches on it. Results arrive through showView, which refills the mList that backs
 * the adapter. Refresh, the retry button and the password dialog all go back through the
 * presenter. On a successful LAN check, showLanCheckSuccess stores the device globally and opens
 * one of three screens, chosen by the device's channel and smart-switch flags.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.core.export.RouterServiceVdp;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConst;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvfun.common.activity.R;
import com.taltalia.qvfun.common.activity.databinding.MaActivityDeviceSearchBinding;
import com.taltalia.qvfun.common.activity.ui.adapter.SearchDevicesAdapter;
import com.taltalia.qvfun.common.activity.ui.contract.DeviceSearchContract;
import com.taltalia.qvfun.common.activity.ui.presenter.DeviceSearchPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/commonActivity/DeviceSearchActivity")
public class DeviceSearchActivity extends TitlebarBaseActivity<MaActivityDeviceSearchBinding, DeviceSearchPresenter> implements DeviceSearchContract.View {
    /**
     * Passed to the adapter in initView; showView refills this same list in place and then calls
     * notifyDataSetChanged.
     */
    private List<DeviceLanSearchInfo> mList = new ArrayList<>();

    private SearchDevicesAdapter adapter;

    private MyDialog2 myDialogEnterNewPassword;

    /**
     * Search mode from the intent, 0 when the extra is absent; any other value sends tapped
     * entries to the presenter's checkDevice.
     */
    private int type;

    @Override
    public DeviceSearchPresenter createPresenter() {
        return new DeviceSearchPresenter(this);
    }

    @Override
    protected MaActivityDeviceSearchBinding getViewBinding() {
        return MaActivityDeviceSearchBinding.inflate(getLayoutInflater());
    }

    /**
     * Opens the preview screen through the router's preview service, passing the caller's intent
     * on unchanged.
     */
    private void startPreview(Intent intent) {
        RouterServiceVdp.INSTANCE.mPreview(service -> {
            service.startPreviewActivity(mContext, intent);
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_device_lan_search));
        setRightBackBtn();
        // The mode must be read before the adapter is built, because the adapter takes it as a
        // constructor argument.
        type = getIntent().getIntExtra("intent_search_mode", 0);
        adapter = new SearchDevicesAdapter(mContext, mList, type);
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The presenter gets the mode before the first search, so getDevices runs with it already
        // set.
        getP().setType(type);
        getP().getDevices();
    }

    @Override
    public void setListener() {
        // Pulling to refresh repeats the same search; setRefreshing below toggles the refresh
        // indicator.
        binding.srl.setOnRefreshListener(() -> getP().getDevices());
        adapter.setItemClickListener(info -> {
            Device device = info.getDevice();
            // In mode 0 an entry already marked as added is ignored; every other mode hands the
            // tapped entry to the presenter to check.
            if (type == 0) {
                if (info.isAdded()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", device.getCid());
                DeviceConfigInfo deviceConfigInfo = info.getDeviceConfigInfo();
                if (deviceConfigInfo != null) {
                    intent.putExtra("device_config_info", deviceConfigInfo);
                }
                intent.putExtra("intent_device_cloud_type", info.getDevice().getCloudType());
            } else {
                getP().checkDevice(info);
            }
        });
        // Retry hides the empty-state panel and shows the list again before searching, undoing
        // what showView does for an empty result.
        binding.btRetry.setOnClickListener(v -> {
            binding.clNoDevice.setVisibility(View.GONE);
            binding.srl.setVisibility(View.VISIBLE);
            getP().getDevices();
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        binding.srl.setRefreshing(refreshing);
    }

    @Override
    public void showAuthCodeDialog(DeviceLanSearchInfo info) {
        // Keeps a second password dialog from stacking on one that is open; a dismissed dialog is
        // replaced by a fresh instance.
        if (myDialogEnterNewPassword != null && myDialogEnterNewPassword.isShowing()) {
            return;
        }
        myDialogEnterNewPassword = new MyDialog2(mContext);
        myDialogEnterNewPassword.setTitle(getString(R.string.key_enter_password));
        myDialogEnterNewPassword.setShowOrHideEdit(true);
        // Input is capped at PASSWORD_MAX_LENGTH, and the pattern "[<>]" is passed along with that
        // limit.
        myDialogEnterNewPassword.setEtInputLimit(AppConst.PASSWORD_MAX_LENGTH, "[<>]");
        myDialogEnterNewPassword.setEditHintText(getString(R.string.key_password_length_hint));
        myDialogEnterNewPassword.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            String pwd = myDialogEnterNewPassword.getEditText();
            // A null or too-short entry returns without dismissing, so the dialog stays open for
            // another try; only an accepted password is written to the device and sent to
            // getDevicesInfo.
            if (pwd == null || pwd.length() < AppConst.PASSWORD_MIN_LENGTH) {
                return;
            }
            info.getDevice().setAuthCode(pwd);
            myDialogEnterNewPassword.dismiss();
            getP().getDevicesInfo(info);
        });
        myDialogEnterNewPassword.show();
    }

    @Override
    public void showLanCheckSuccess(Device lanDevice) {
        // The device is tagged with add type 3 and left in AppVariate.lanDevice, while the target
        // screens get only the intent, which carries connect mode 1.
        lanDevice.setAddType(3);
        AppVariate.lanDevice = lanDevice;
        Intent intent = new Intent();
        intent.putExtra("intent_device_connect_mode", 1);
        if (lanDevice.getUseDeviceAttachmentInfo() != null) {
            boolean haveChannel = lanDevice.getUseDeviceAttachmentInfo().isHaveChannel();
            boolean isSupportSmartSwitch = lanDevice.isSupportSmartSwitch();
            // Channel plus smart switch opens the LAN connect screen, and smart switch without a
            // channel opens the device room screen. Every other case, including missing attachment
            // info, opens the preview. For example, haveChannel=false with
            // isSupportSmartSwitch=false falls to the final else and calls startPreview.
            if (haveChannel && isSupportSmartSwitch) {
                RouterServiceVdp.INSTANCE.mMe(s -> {
                    s.startDeviceLanConnectActivity(mContext, intent);
                });
            } else if (!haveChannel && isSupportSmartSwitch) {
                RouterServiceVdp.INSTANCE.mDeviceSetting(s -> {
                    s.startDeviceRoomActivity(mContext, intent);
                });
            } else if (haveChannel && !isSupportSmartSwitch) {
                // 跳转到局域网预览
                startPreview(intent);
            } else {
                // 单通道跳转到局域网预览页面
                startPreview(intent);
            }
        } else {
            // 单通道跳转到局域网预览页面
            startPreview(intent);
        }
    }

    @Override
    public void showView(List<DeviceLanSearchInfo> list) {
        // An empty result hides the list and shows the no-device panel: 0 items gives srl GONE and
        // clNoDevice VISIBLE, and 2 items gives the reverse.
        binding.srl.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        binding.clNoDevice.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
