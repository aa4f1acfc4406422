package com.taltalia.eye.device.add.common;

import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.taltalia.core.export.RouterService;
import com.taltalia.core.export.service.DeviceNetConfigService;
import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.velvelix.mvpart.mvp.IPresenter;

/**
 * A step of device adding. Each step gets the device being added ("device_add_info") and how it is
 * added ("intent_device_add_type") from its intent and passes both on to the next step
 * (createIntent). Add types: 0 a new device, 2 only its Wi-Fi is set up again, 3 a camera joined
 * to a recorder as a channel, 4 a device added by address.
 */
public abstract class BaseDeviceAddActivity<T extends ViewBinding, P extends IPresenter> extends TitlebarBaseActivity<T, P>
        implements IDeviceAddView {

    protected DeviceAddInfo deviceAddInfo;
    protected int addType;

    @Override
    protected boolean onPreStart() {
        Intent intent = getIntent();
        addType = intent.getIntExtra("intent_device_add_type", 0);
        deviceAddInfo = intent.getParcelableExtra("device_add_info");
        if (deviceAddInfo == null) {
            deviceAddInfo = intent.getParcelableExtra("deviceBindQrCodeInfo");
        }
        if (deviceAddInfo == null) {
            deviceAddInfo = new DeviceAddInfo();
        }
        // A step opened for one kind of device (the type list) carries only its configuration.
        DeviceConfigInfo configInfo = intent.getParcelableExtra("device_config_info");
        if (deviceAddInfo.getDeviceConfigInfo() == null && configInfo != null) {
            deviceAddInfo.setDeviceConfigInfo(configInfo);
        }
        return super.onPreStart();
    }

    public DeviceAddInfo getDeviceAddInfo() {
        return deviceAddInfo;
    }

    public int getAddType() {
        return addType;
    }

    /**
     * An intent (without a target) carrying the device being added and the add type.
     */
    protected Intent createIntent() {
        Intent intent = new Intent();
        putAddExtras(intent);
        return intent;
    }

    @Override
    protected Intent createIntent(Class clazz) {
        Intent intent = super.createIntent(clazz);
        putAddExtras(intent);
        return intent;
    }

    /**
     * The device being added, the add type, and the device's id (which the config page of the
     * added device opens it by).
     */
    private void putAddExtras(Intent intent) {
        intent.putExtra("device_add_info", deviceAddInfo);
        intent.putExtra("intent_device_add_type", addType);
        intent.putExtra("intent_device_uid", deviceAddInfo.getUid());
    }

    /**
     * Only the Wi-Fi of a device is set up again (add type 2), no device is added.
     */
    protected boolean isOnlyConfigWifi() {
        return addType == 2;
    }

    /**
     * The device is added by its address on the LAN (add type 4).
     */
    protected boolean isIpAddType() {
        return addType == 4;
    }

    /**
     * Asks whether to stop adding the device; yes returns to the main screen.
     */
    protected void showCancelAddDialog() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.key_device_add_cancel_hint);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            dialog.dismiss();
            backToMain();
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    /**
     * Starts the network set-up of the device again from its first step.
     */
    protected void reconfigure() {
        Intent intent = createIntent();
        RouterService.DeviceNetConfig((DeviceNetConfigService service) -> service.configure(mContext, intent));
        finish();
    }
}
