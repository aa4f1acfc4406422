package com.taltalia.eye.device.add.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.DeviceAddHelper;
import com.taltalia.eye.device.add.contract.SearchOnlineDeviceDetailContract;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.model.DeviceAddVariate;
import com.taltalia.eye.device.add.model.SearchOnlineDeviceDetailModel;
import com.taltalia.eye.device.add.presenter.SearchOnlineDeviceDetailPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvlib.util.QvTextUtil;

public class SearchOnlineDeviceDetailActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, SearchOnlineDeviceDetailContract.Presenter> implements SearchOnlineDeviceDetailContract.View {

    /**
     * Request code handed to the login check and matched in onActivityResult to resume adding
     * after login.
     */
    private static final int REQUEST_CODE_LOGIN = 4;

    @BindView(R.id.tv_uid)
    TextView tvUid;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_firmware)
    TextView tvFirmware;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_mask)
    TextView tvMask;
    @BindView(R.id.tv_gateway)
    TextView tvGateway;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.ll_firmware)
    LinearLayout llFirmware;
    @BindView(R.id.ll_ip)
    LinearLayout llIp;
    @BindView(R.id.ll_mask)
    LinearLayout llMask;
    @BindView(R.id.ll_gateway)
    LinearLayout llGateway;
    @BindView(R.id.tv_ip_add)
    TextView tvIpAdd;
    @BindView(R.id.ll_uid)
    LinearLayout llUid;

    private Device device;
    private QvObservable qvObservable;
    /**
     * Read from the "isVsuDevice" intent extra, defaulting to false; it picks the target screen in
     * both add paths.
     */
    private boolean isVsuDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_online_device_detail;
    }

    @Override
    public SearchOnlineDeviceDetailContract.Presenter createPresenter() {
        return new SearchOnlineDeviceDetailPresenter(new SearchOnlineDeviceDetailModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.device_device_detail));
        QvTextUtil.ClickBlock clickBlock = new QvTextUtil.ClickBlock(getString(R.string.key_add_ip_device), true, R.color.public_text, null);
        QvTextUtil.setClickText(tvIpAdd, getString(R.string.key_add_ip_device), clickBlock);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The device is read from the shared static holder, not the intent. If it is absent the
        // screen closes before any field is shown, so later methods can rely on a non-null device.
        device = DeviceAddVariate.getDevice();
        if (device == null) {
            finish();
            return;
        }
        isVsuDevice = getIntent().getBooleanExtra("isVsuDevice", false);
        // INVISIBLE rather than GONE keeps the link's space in the layout for devices without IP adding.
        tvIpAdd.setVisibility(isVsuDevice || device.isSupportDirectConn() ? View.VISIBLE : View.INVISIBLE);
        showDeviceInfo();
    }

    private void showDeviceInfo() {
        tvUid.setText(device.getCid());
        checkAndSet(llModel, tvModel, device.getDeviceType());
        checkAndSet(llFirmware, tvFirmware, device.getCurrentVersion());
        checkAndSet(llIp, tvIp, device.getIp());
        checkAndSet(llMask, tvMask, device.getMask());
        checkAndSet(llGateway, tvGateway, device.getGateWay());
    }

    private void checkAndSet(LinearLayout ll, TextView tv, String content) {
        if (TextUtils.isEmpty(content) || "0.0.0.0".equals(content)) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            tv.setText(content);
        }
    }

    @OnClick({R.id.bt_id_add, R.id.tv_ip_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_id_add:
                // Cancels a cloud check still pending from an earlier login, so its callback
                // cannot open the add screen a second time.
                if (qvObservable != null) qvObservable.stop();
                if (DeviceAddHelper.getInstance().checkAccountLoginStatus(mContext, REQUEST_CODE_LOGIN))
                    jumpToAddDevicePage();
                break;
            case R.id.tv_ip_add:
                dealClickIpAddBtn();
                break;
            default:
                break;
        }
    }

    private void jumpToAddDevicePage() {
        // The add-ability check is keyed by the device UID here; when it returns false the screen
        // stays as it is.
        if (!DeviceAddHelper.getInstance().checkDeviceAddAble(this, device.getCid()))
            return;
        if (isVsuDevice) {
            Intent intent = new Intent(this, AddDeviceActivity.class);
            // The device is put back into the shared holder before starting AddDeviceActivity, so
            // that screen can find it there; the intent carries no device extra.
            DeviceAddVariate.setDevice(device);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DeviceInfoInputActivity.class);
            intent.putExtra("intent_device_uid", device.getCid());
            // The config is forwarded only when this screen itself received one.
            DeviceConfigInfo config = getIntent().getParcelableExtra("device_config_info");
            if (config != null) {
                intent.putExtra("device_config_info", config);
            }
            startActivity(intent);
        }
    }

    private void dealClickIpAddBtn() {
        // Unlike the ID path, the add-ability check here is keyed by the device IP.
        if (!DeviceAddHelper.getInstance().checkDeviceAddAble(this, device.getIp())) return;

        if (isVsuDevice || device.isSupportDirectConn()) {
            jumpToAddIpDeviceView(isVsuDevice);
        } else {
            showMessage(R.string.key_device_ip_add_no_support);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            showLoading();
            // The handle is kept so onDestroy or the next ID click can stop it; on completion the
            // callback repeats the UID add-ability check before navigating.
            qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this, device.getCid(), o -> jumpToAddDevicePage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qvObservable != null) {
            qvObservable.stop();
        }
    }

    @Override
    public void jumpToAddIpDeviceView(boolean isVsuDevice) {
        Intent intent;
        if (isVsuDevice) {
            intent = new Intent(this, AddDeviceActivity.class);
            intent.putExtra("device_add_type_ip", true);
            // Falls back to 6 when the caller supplied no device type.
            intent.putExtra("device_type", getIntent().getIntExtra("device_type", 6));
            DeviceAddVariate.setDevice(device);
        } else {
            DeviceLanSearchInfo lanSearchInfo = DeviceAddVariate.getDeviceLanSearchInfo();
            // Built from the LAN search info held in DeviceAddVariate rather than from the
            // displayed device, and the UID sent on is taken from that info.
            DeviceAddInfo deviceAddInfo = new DeviceAddInfo(5, lanSearchInfo, false);

            intent = new Intent(this, DeviceInfoInputActivity.class);
            intent.putExtra("device_add_info", deviceAddInfo);
            intent.putExtra("intent_device_add_type", 4);
            intent.putExtra("intent_device_uid", deviceAddInfo.getUid());
        }
        startActivity(intent);
    }
}
