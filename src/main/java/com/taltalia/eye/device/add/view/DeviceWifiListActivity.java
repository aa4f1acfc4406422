/*
 * Lists Wi-Fi scan results during device adding and acts as the view side of
 * DeviceWifiListPresenter. processLogic attaches an adapter to the shared wifiList and asks the
 * presenter for a scan. The presenter answers through showWifiList or showGetWifiListFail and
 * toggles the refresh spinner. The launch mode decides what a tapped network does: it is either
 * sent to the presenter for connecting, or stored in deviceAddInfo and returned to the caller.
 * Each resume asks the presenter to check the current Wi-Fi, and a successful return from the
 * location settings screen triggers a rescan.
 */
package com.taltalia.eye.device.add.view;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.adapter.WifiListAdapter;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.contract.DeviceWifiListContract;
import com.taltalia.eye.device.add.model.DeviceWifiListModel;
import com.taltalia.eye.device.add.presenter.DeviceWifiListPresenter;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceWifiListActivity extends BaseDeviceAddActivity<androidx.viewbinding.ViewBinding, DeviceWifiListContract.Presenter> implements DeviceWifiListContract.View {

    @BindView(R.id.lv_devices) ListView lvDevices;
    @BindView(R.id.srl_main) SwipeRefreshLayout srlMain;
    @BindView(R.id.tv_warning) TextView tvWarning;
    @BindView(R.id.iv_warning) ImageView ivWarning;

    /**
     * Intent key for the launch mode; its values are MODE_DEFAULT (0), MODE_SWITCH_PHONE_WIFI (1)
     * and MODE_GET_TARGET_WIFI (2).
     */
    public static final String INTENT_MODE = "switch_phone_wifi";
    /**
     * 默认启动模式
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * 手机切换wifi模式
     */
    public static final int MODE_SWITCH_PHONE_WIFI = 1;
    /**
     * 选wifi模式
     */
    public static final int MODE_GET_TARGET_WIFI = MODE_SWITCH_PHONE_WIFI + 1;

    /**
     * setType (default 1) and uid are read from the intent in processLogic; in this code they are
     * only logged.
     */
    private int setType;
    private String uid;
    private int mode;

    /**
     * The same list instance is handed to the adapter, so it is refilled in place rather than
     * replaced, and tap positions index straight into it.
     */
    private List<ScanResult> wifiList = new ArrayList<>();
    private WifiListAdapter wifiListAdapter;

    @Override
    public DeviceWifiListContract.Presenter createPresenter() {
        return new DeviceWifiListPresenter(new DeviceWifiListModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_wifi_setup));
        // Falls back to MODE_DEFAULT when the launching intent carries no mode.
        mode = getIntent().getIntExtra(INTENT_MODE, MODE_DEFAULT);
    }

    @Override
    public void setListener() {
        super.setListener();
        srlMain.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlMain.setOnRefreshListener(() -> getP().getWifiList());
        lvDevices.setOnItemClickListener((parent, view, position, id) -> {
            // MODE_DEFAULT has no case here, so tapping a network does nothing in that mode.
            switch (mode) {
                case MODE_SWITCH_PHONE_WIFI:
                    getP().connectTargetWifi(wifiList.get(position));
                    break;
                case MODE_GET_TARGET_WIFI:
                    // The raw SSID is passed through GetRealSsid before it is stored as the target
                    // name on the inherited deviceAddInfo.
                    deviceAddInfo.setTargetName(QvWifiUtil.GetRealSsid(wifiList.get(position).SSID));
                    Intent intent = new Intent();
                    intent.putExtra("device_add_info", deviceAddInfo);
                    // The chosen network comes back with RESULT_CANCELED, so a caller has to read
                    // device_add_info from the data intent rather than test for RESULT_OK.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    break;
            }
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        setType = getIntent().getIntExtra("intent_wifi_set_type", 1);
        uid = getIntent().getStringExtra("intent_device_uid");
        LogUtil.i("setType: " + setType + " uid: " + uid);

        // The adapter must exist before getWifiList is requested, because showWifiList calls
        // wifiListAdapter.notifyData.
        wifiListAdapter = new WifiListAdapter(this, wifiList);
        lvDevices.setAdapter(wifiListAdapter);
        getP().getWifiList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_wifi_list;
    }

    @Override
    public void showWifiList(List<ScanResult> results) {
        lvDevices.setVisibility(View.VISIBLE);
        tvWarning.setVisibility(View.GONE);
        ivWarning.setVisibility(View.GONE);
        // The list is cleared and refilled in place so the adapter keeps its reference. The
        // failure path only hides the list, so the old entries stay in it.
        wifiList.clear();
        wifiList.addAll(results);
        wifiListAdapter.notifyData();
    }

    @Override
    public void showRefresh() {
        srlMain.setRefreshing(true);
    }

    @Override
    public void hideRefresh() {
        srlMain.setRefreshing(false);
    }

    @Override
    public void showGetWifiListFail(String msg) {
        lvDevices.setVisibility(View.GONE);
        tvWarning.setVisibility(View.VISIBLE);
        ivWarning.setVisibility(View.VISIBLE);
        tvWarning.setText(msg);
    }

    @Override
    public void showInputPasswordDialog(ScanResult scanResult) {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setTitle(getString(R.string.key_input_router_password_hint));
        dialog.setEditHintText("");
        dialog.setPositiveClickListener(getString(R.string.key_yes), () -> {
            dialog.dismiss();
            String password = dialog.getEditText();
            getP().connectTargetWifi(scanResult, password);
        });
        dialog.setShowOrHideEdit(true);
        dialog.setNegativeClickListener(getString(R.string.key_no), dialog::dismiss);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showConnectWifiFailDialog(boolean isPasswordIncorrect, String targetSSID) {
        MyDialog2 dialog = new MyDialog2(this);
        // A wrong password only gets an acknowledgement. Any other failure shows the SSID on its
        // own line and offers the system Wi-Fi settings, and if that screen cannot be started the
        // exception is only logged.
        if (isPasswordIncorrect) {
            dialog.setMessage(getString(R.string.key_router_password_hint));
            dialog.setPositiveClickListener(getString(R.string.key_yes), () -> dialog.dismiss());
        } else {
            dialog.setMessage(getString(R.string.key_router_connect_fail_hint) + "\n" + targetSSID);
            dialog.setPositiveClickListener(getString(R.string.key_yes), () -> {
                dialog.dismiss();
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            });
            dialog.setNegativeClickListener(getString(R.string.key_no), dialog::dismiss);
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showConnectWifiSuccess() {
        LogUtil.i("showConnectWifiSuccess");
        // Closes without setResult, so the caller sees the default result code.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after processLogic and the return from the
        // system Wi-Fi settings opened above.
        getP().checkCurrentWifi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location settings request together with RESULT_OK triggers a rescan.
        if (requestCode == QvWifiUtil.REQUEST_CODE_LOCATION_SETTINGS && resultCode == RESULT_OK) {
            getP().getWifiList();
        }
    }
}
