/*
 * Asks the model for two kinds of device capability and passes the answers to the view. Both
 * public methods look up the cached Device by uid and build a LoadListener. Shared devices that
 * are not IPC, IoT or fisheye-without-attachment devices are queried on one channel; all other
 * devices are queried without a channel. queryDeviceAbility first uses the flags already cached on
 * the Device object. It sends a request only when one of them is still unknown, and it writes the
 * reply back onto that same Device, so later calls can skip the request.
 */
package com.taltalia.eye.device.config.ui.presenter;

import androidx.annotation.Nullable;

import com.taltalia.eye.device.config.ui.contract.DeviceConfigVContract;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.SharePermissionUtil;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportAlarmVoiceResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemAudioResp;

public class DeviceConfigVPresenter extends BaseDevicePresenter<DeviceConfigVContract.Model, DeviceConfigVContract.View> implements DeviceConfigVContract.Presenter {
    public DeviceConfigVPresenter(DeviceConfigVContract.Model m, DeviceConfigVContract.View v) {
        super(m, v);
    }

    @Override
    public void getIsSupportAlarmVoiceAbility(@Nullable String uid) {
        // A null device still gets a listener built, but no request is sent, so the view never
        // hears back.
        Device device = DeviceManager.getDevice(uid);
        LoadListener<DeviceIsSupportAlarmVoiceResp.Ability> listener
                = getLoadListener(result -> {
            // A failure is reported as (-1, -1) so the view can tell it apart from a real answer;
            // a successful reply with a null result leaves the view untouched.
            if (!result.retSuccess()) {
                getV().controlSupportAlarmAudio(-1, -1);
                return;
            }

            if (result.getResult() != null) {
                int sirenlist = result.getResult().getSirenlist();
                int uploadsiren = result.getResult().getUploadsiren();
                getV().controlSupportAlarmAudio(sirenlist, uploadsiren);
            }
        });

        if (device != null) {
            if (device.isShareDevice() && !device.isIpcOrIotOrFishEyeNoAttachDevice()) {
                // The channel is the one checkFirstChannel returns for this device's channel list
                // with the "15" argument, and it is passed as an extra argument to the model.
                int channel = SharePermissionUtil.INSTANCE.checkFirstChannel(device, device.getChannelList(), "15").getChannelNo();
                getM().getIsSupportAlarmVoiceAbility(uid, channel, listener);
            } else {
                getM().getIsSupportAlarmVoiceAbility(uid, listener);
            }
        }
    }

    @Override
    public void queryDeviceAbility(@Nullable String uid) {
        Device device = DeviceManager.getDevice(uid);
        // An unknown uid shows nothing and sends no request.
        if (device == null) return;
        // Each cached flag that is not yet in its final state forces a query. Example: disarm 1,
        // audioSet 1, dotxState non-null and notshowcloud 0 show both items at once, and no
        // request is sent.
        boolean needQuery = false;
        if (device.getDisarm() != null && device.getDisarm() == 1) {
            getV().showAlarmDisarm();
        } else {
            needQuery = true;
        }
        if (device.getAudioSet() != null && device.getAudioSet() == 1) {
            getV().showAudioCodec();
        } else {
            needQuery = true;
        }
        if (device.getDotxState() == null) {
            needQuery = true;
        }

        if (device.getNotshowcloud() == -1) {
            needQuery = true;
        }

        if (needQuery) {
            // Loading is shown only when a request goes out, and the callback hides it before
            // checking the outcome, so failures do not leave it spinning.
            getV().showLoading();
            LoadListener<DeviceSystemAudioResp> listener
                    = getLoadListener(result -> {
                getV().hideLoading();
                if (!result.retSuccess()) return;
                // A reply without an option block changes nothing on the device or the view.
                if (result.getResult().getBody().getContent().getSys().getAbility().getOption() == null) return;
                if (result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk4() != null) {
                    // The msk4 values are stored in public fields of the cached Device for other
                    // code to read.
                    device.pedssmd = result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk4().getPedssmd();
                    device.vehcsmd = result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk4().getVehcsmd();
                }
                if (result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk6() != null) {
                    // Disarm is only ever switched on here. A device that reports 0 keeps forcing
                    // a query on every call.
                    if (result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk6().getDisarm() == 1) {
                        getV().showAlarmDisarm();
                        device.setDisarm(1);
                    }
                    device.bycysmd = result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk6().getBycysmd();
                    device.smdex = result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk6().getSmdex();
                    device.ppex = result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk6().getPpex();
                }
                // The reply carries audioset as the string "1", while the Device stores it as the
                // int 1.
                if (result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk0() != null && (result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk0().getAudioset() != null && result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk0().getAudioset().equals("1"))) {
                    getV().showAudioCodec();
                    device.setAudioSet(1);
                }

                // msk7 fills the last two cached values. Once dotxState is non-null and
                // notshowcloud is no longer -1, they stop forcing a query.
                if (result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk7() != null) {
                    device.setDotxState(result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk7().getDot1x());
                    device.setNotshowcloud(result.getResult().getBody().getContent().getSys().getAbility().getOption().getMsk7().getNotshowcloud());
                }
            });
            if (device.isShareDevice() && !device.isIpcOrIotOrFishEyeNoAttachDevice()) {
                int channel = SharePermissionUtil.INSTANCE.checkFirstChannel(device, device.getChannelList(), "15").getChannelNo();
                getM().getDeviceAbility(uid, channel, listener);
            } else {
                getM().getDeviceAbility(uid, listener);
            }
        }
    }

}
