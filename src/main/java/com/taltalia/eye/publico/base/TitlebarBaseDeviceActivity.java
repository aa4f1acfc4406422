package com.taltalia.eye.publico.base;

import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.qvlib.util.LogUtil;
import com.velvelix.mvpart.mvp.IPresenter;

/**
 * A title-bar screen about one channel of one device. The device (extra "intent_device_uid") and
 * the channel (extra "intent_device_channel_num", 1 when absent) are looked up before the screen
 * is built; when either is unknown the screen says so and closes.
 */
public abstract class TitlebarBaseDeviceActivity<T extends ViewBinding, P extends IPresenter> extends TitlebarBaseActivity<T, P> {

    protected Device device;
    protected Channel channel;

    @Override
    protected boolean onPreStart() {
        String uid = getIntent().getStringExtra("intent_device_uid");
        int channelNo = getIntent().getIntExtra("intent_device_channel_num", 1);
        device = uid == null ? null : DeviceManager.getDevice(uid);
        if (device == null) {
            LogUtil.i("device is null! uid: " + uid);
            showMessage(R.string.sdk_device_no_exist);
            return false;
        }
        if (device.isHaveMultiChannel()) {
            for (Channel c : device.getChannelList()) {
                if (c.getChannelNo() == channelNo) {
                    channel = c;
                    break;
                }
            }
        } else {
            channel = device.getOnlyChannel();
        }
        if (channel == null) {
            LogUtil.i("channel is null! uid: " + uid + ", channel: " + channelNo);
            showMessage(R.string.sdk_err_channel);
            return false;
        }
        return super.onPreStart();
    }
}
