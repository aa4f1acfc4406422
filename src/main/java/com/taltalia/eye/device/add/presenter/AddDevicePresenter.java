/*
 * Drives adding one device from a filled-in DeviceCard. Input is checked synchronously first. An
 * RxJava chain then asks the model for the bind state, checks online state when needed, performs
 * the add, and refreshes the server device list. The final Boolean on success comes from the list
 * refresh, not from the add call, and decides whether the locally stored stream settings are
 * updated. Every failure in the chain, including the error messages built here, ends in
 * CustomObserver's error path.
 */
package com.taltalia.eye.device.add.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.contract.AddDeviceContract;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.exception.UnsupportDeviceException;
import com.taltalia.eye.publico.manager.DeviceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AddDevicePresenter extends BasePresenter<AddDeviceContract.Model, AddDeviceContract.View>
        implements AddDeviceContract.Presenter {

    public AddDevicePresenter(AddDeviceContract.Model model, AddDeviceContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void addDevice(final DeviceCard card) {
        // Validation shows its own message, so returning here needs no further feedback.
        if (!checkDeviceAddInput(card)) return;
        getM().queryDevBindState(card.getuId(),card.isHsCloudDevice(),card.isIpAdd())
                .flatMap(state -> {
                    // Bind states 0 and 2 allow the add; any other state stops the chain with the
                    // "bound by others" message. For example, an IP-added card gets 2 from the
                    // model, skips the online check, and goes straight to addDevice.
                    if (state == 0 || state == 2) {
                        // Only QV cloud devices that are not IP-added are checked for being
                        // online; every other card is passed on as online (1).
                        if (card.isQvCloudDevice() && !card.isIpAdd()){
                            return getM().queryDevOnlineState(card.getuId());
                        }else {
                            return Observable.just(1);
                        }
                    }else {
                        String msg = getContext().getString(R.string.sdk_device_bind_by_others);
                        return Observable.error(new Exception(msg));
                    }
                }).flatMap(state -> {
                    // Any online state other than 1 aborts with the offline message before
                    // addDevice is called.
                    if (state == 1) {
                        return getM().addDevice(card);
                    }else {
                        String msg = App.getInstance().getString(R.string.sdk_device_offline);
                        return Observable.error(new Exception(msg));
                    }
                }).flatMap(ret -> getM().queryServerDeviceList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Boolean>(this, App.getInstance()
                        .getString(R.string.device_add_device_success)) {
                    @Override
                    public void onCustomNext(Boolean ret) {
                        super.onCustomNext(ret);
                        // True only when the list refresh returned its expected code; in that case
                        // the preview and playback streams are stored for the new uid.
                        if (ret) {
                            DeviceManager.modifyDevPreviewStream(card.getuId(), card.getPreviewStream());
                            DeviceManager.modifyDevPlaybackStream(card.getuId(), card.getPlaybackStream());
                        }
                        // The channel count is copied from DeviceManager's record when one exists,
                        // so the success view sees that count instead of the card's own value.
                        Device device = DeviceManager.getDevice(card.getuId());
                        if (device != null) {
                            card.setChannelNum(device.getChannelNum());
                        }
                        // The view may have gone while the chain ran, so it is checked before use.
                        if (isViewAttached()) {
                            getV().showAddDeviceSucceedView(card);
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        // Only UnsupportDeviceException gets its own view; other errors get no
                        // extra handling here.
                        if (isViewAttached() && e instanceof UnsupportDeviceException) {
                            getV().showAddUnsupportedDeviceView();
                        }
                    }
                });
    }

    /**
     * Returns false after showing a message for the first missing field, checked in this order:
     * name, uid, then the auth code for QV cloud devices, or the username and password for others.
     * The uid is also compared against every known device's cid, so an existing device is refused
     * before any network call.
     */
    private boolean checkDeviceAddInput(DeviceCard card) {
        if (TextUtils.isEmpty(card.getDevName())){
            getV().showMessage(R.string.input_device_name);
            return false;
        }
        if (TextUtils.isEmpty(card.getuId())){
            getV().showMessage(R.string.device_input_cloud_id);
            return false;
        }

        if (card.isQvCloudDevice()) {
            if (TextUtils.isEmpty(card.getOutAuthCode())){
                getV().showMessage(R.string.device_input_auth_code);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(card.getUsername())){
                getV().showMessage(R.string.input_username);
                return false;
            }
            if (TextUtils.isEmpty(card.getPassword())){
                getV().showMessage(R.string.input_pwd);
                return false;
            }
        }
        for (Device temp: DeviceManager.getDeviceList()) {
            if (card.getuId().equals(temp.getCid())){
                getV().showMessage(R.string.device_exist);
                return false;
            }
        }
        return true;
    }

}
