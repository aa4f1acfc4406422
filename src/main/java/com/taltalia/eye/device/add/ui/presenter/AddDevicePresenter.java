/*
 * Drives adding a device by hand. addDevice validates the card and then chains model Observables:
 * bind state, then online state, then the add itself, then a reload of the server device list. Any
 * step can end the chain with an error that carries a message string. addIpIotDevice takes a
 * shorter path: a LAN sign-in check, then the add. Both chains end on the main thread in a
 * CustomObserver built with the success text. On success, onDeviceAdded stores the card's stream
 * choices and channel count and hands the card to the view.
 */
package com.taltalia.eye.device.add.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.ui.contract.AddDeviceContract;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.exception.UnsupportDeviceException;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.velvelix.mvpart.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Adds a device typed in by hand: checks the input, asks the cloud whether the device may be bound
 * and is online (not for a device added by IP), adds it and reloads the device list.
 */
public class AddDevicePresenter extends BasePresenter<AddDeviceContract.Model, AddDeviceContract.View>
        implements AddDeviceContract.Presenter {

    public AddDevicePresenter(AddDeviceContract.Model model, AddDeviceContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void addDevice(DeviceCard card) {
        // When a check fails, checkDeviceAddInput has already shown its message, so no query is
        // made.
        if (!checkDeviceAddInput(card)) return;
        getM().queryDevBindState(card.getuId(), card.isHsCloudDevice(), card.isIpAdd())
                .flatMap(state -> {
                    // 0 and 2 mean no other account holds the device.
                    if (state != 0 && state != 2) {
                        // Any other bind state, for example 1, stops the chain here, and the add
                        // is never attempted.
                        return Observable.<Integer>error(new Exception(getString(R.string.key_sdk_device_bind_by_null_name)));
                    }
                    // Only a QV cloud device that is not added by IP is asked for its online
                    // state; the same condition at validation decides whether it needs an auth
                    // code.
                    if (card.isQvCloudDevice() && !card.isIpAdd()) {
                        return getM().queryDevOnlineState(card.getuId());
                    }
                    // Devices not asked for their online state pass 1, so the next step treats
                    // them as online. For example, an IP-added device with bind state 0 goes
                    // straight to the add.
                    return Observable.just(1);
                })
                .flatMap(state -> {
                    // Any online state other than 1 stops the chain with the offline message.
                    if (state != 1) {
                        return Observable.<Boolean>error(new Exception(getString(R.string.key_device_offline)));
                    }
                    // The chain goes on to reload the server device list, so the Boolean the
                    // observer receives comes from that reload, not from the add.
                    return getM().addDevice(card);
                })
                .flatMap(ret -> getM().queryServerDeviceList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Boolean>(this, getString(R.string.device_add_device_success)) {
                    @Override
                    public void onCustomNext(Boolean ret) {
                        super.onCustomNext(ret);
                        // Runs after the base observer has handled the success, so the stream
                        // settings are stored only once the device list has been reloaded.
                        onDeviceAdded(card);
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        // Only UnsupportDeviceException gets its own view; every other error is
                        // left to the base observer.
                        if (isViewAttached() && e instanceof UnsupportDeviceException) {
                            getV().showAddUnsupportedDeviceView();
                        }
                    }
                });
    }

    /**
     * An IoT device on the LAN, added by its address: it must answer there and take its
     * password before it is added.
     */
    @Override
    public void addIpIotDevice(DeviceCard card) {
        // Only the password is checked here. The name, id and duplicate checks that addDevice runs
        // are not made on this path.
        if (TextUtils.isEmpty(card.getPassword())) {
            getV().showMessage(R.string.device_input_auth_code);
            return;
        }
        // The card's uId field is passed as the LAN address for the sign-in check.
        getM().checkLanConnectAble(card.getuId(), card.getPassword())
                .flatMap(ret -> {
                    // For example, 401 gives the wrong-code message, 0 goes on to the add, and any
                    // other code gives the query-failed message. This path has no bind check and
                    // no list reload.
                    if (ret == 401) {
                        return Observable.<Boolean>error(new Exception(getString(R.string.sdk_device_code_error)));
                    } else if (ret != 0) {
                        return Observable.<Boolean>error(new Exception(getString(R.string.general_query_dev_info_fail)));
                    }
                    return getM().addDevice(card);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Boolean>(this, getString(R.string.device_add_device_success)) {
                    @Override
                    public void onCustomNext(Boolean ret) {
                        super.onCustomNext(ret);
                        onDeviceAdded(card);
                    }
                });
    }

    private void onDeviceAdded(DeviceCard card) {
        // The preview and playback streams are stored under the device uid, so they apply once the
        // device is in DeviceManager.
        DeviceManager.modifyDevPreviewStream(card.getuId(), card.getPreviewStream());
        DeviceManager.modifyDevPlaybackStream(card.getuId(), card.getPlaybackStream());
        Device device = DeviceManager.getDevice(card.getuId());
        if (device != null) {
            // The channel count is copied only when DeviceManager already holds the device;
            // otherwise the card keeps its own value.
            card.setChannelNum(device.getChannelNum());
        }
        // The callback can arrive after the screen is gone, so the view is used only while it is
        // attached.
        if (isViewAttached()) {
            getV().showAddDeviceSucceedView(card);
        }
    }

    /**
     * Name and id are needed; a cloud device its verification code, any other device its user
     * name and password; and the device must not be in the app yet.
     */
    private boolean checkDeviceAddInput(DeviceCard card) {
        // The checks run in order, and only the first missing field gets its message.
        if (TextUtils.isEmpty(card.getDevName())) {
            getV().showMessage(R.string.input_device_name);
            return false;
        }
        if (TextUtils.isEmpty(card.getuId())) {
            getV().showMessage(R.string.device_input_cloud_id);
            return false;
        }
        // Cloud devices added by id need only the auth code; devices added by IP and devices of
        // other kinds need a user name and password.
        if (card.isQvCloudDevice() && !card.isIpAdd()) {
            if (TextUtils.isEmpty(card.getOutAuthCode())) {
                getV().showMessage(R.string.device_input_auth_code);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(card.getUsername())) {
                getV().showMessage(R.string.input_username);
                return false;
            }
            if (TextUtils.isEmpty(card.getPassword())) {
                getV().showMessage(R.string.input_pwd);
                return false;
            }
        }
        // The duplicate check comes last, so a missing field is reported before a device that
        // already exists.
        if (DeviceManager.isExistDevice(card.getuId())) {
            getV().showMessage(R.string.device_exist);
            return false;
        }
        return true;
    }
}
