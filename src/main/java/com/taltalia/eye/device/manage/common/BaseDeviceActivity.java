package com.taltalia.eye.device.manage.common;

import android.app.Activity;
import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Channel;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.qvlib.util.LogUtil;
import com.velvelix.mvpart.mvp.IPresenter;

/**
 * A title-bar screen about one device: the device of the extra "intent_device_uid" is looked up
 * before the screen is built (an unknown one is said and the screen closes), and every screen
 * started from here with the startActivity helpers gets the same extra.
 */
public abstract class BaseDeviceActivity<T extends ViewBinding, P extends IPresenter> extends TitlebarBaseActivity<T, P> {
    protected Device device;
    protected Channel channel;
    /**
     * The device's uid (the extra).
     */
    protected String uid;

    @Override
    protected boolean onPreStart() {
        uid = getIntent().getStringExtra("intent_device_uid");
        device = uid == null ? null : DeviceManager.getDevice(uid);
        if (device == null) {
            LogUtil.i("device is null! uid: " + uid);
            showMessage(R.string.sdk_device_no_exist);
            return false;
        }
        if (isInitNeedChannel()) {
            channel = device.getOnlyChannel();
        }
        return super.onPreStart();
    }

    /**
     * Whether the screen works on the device's one channel (channel), loaded before it starts.
     */
    protected boolean isInitNeedChannel() {
        return false;
    }

    @Override
    protected Intent createIntent(Class clazz) {
        Intent intent = super.createIntent(clazz);
        if (device != null) {
            intent.putExtra("intent_device_uid", device.getCid());
        }
        return intent;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * An intent with no target yet that carries this screen's device (for a service that starts
     * the screen itself).
     */
    protected Intent createIntent() {
        Intent intent = new Intent();
        if (device != null) {
            intent.putExtra("intent_device_uid", device.getCid());
        }
        return intent;
    }

    /**
     * Opens the screen of an ARouter path for this screen's device.
     */
    protected void navigationView(String path) {
        navigationView(path, null);
    }

    /**
     * Opens the screen of an ARouter path for this screen's device, telling it the kind of device
     * (extra "intent_device_type", e.g. "IOT_IPC").
     */
    protected void navigationView(String path, String deviceType) {
        Postcard postcard = ARouter.getInstance().build(path).withString("intent_device_uid", uid);
        if (deviceType != null) {
            postcard.withString("intent_device_type", deviceType);
        }
        postcard.navigation(this);
    }

    /**
     * Starts a screen for this device once the device is bound to the account (an unbound device
     * is bound first with the password the user enters).
     */
    protected void startActivityOnBind(Class<? extends Activity> clazz) {
        DeviceHelper.getInstance().checkBindState(this, device, () -> startActivity(clazz));
    }
}
