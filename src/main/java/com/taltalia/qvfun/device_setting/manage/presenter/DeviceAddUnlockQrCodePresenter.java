/*
 * Builds the channel and lock choices the view shows from the device's attachment info. Creating,
 * renaming and deleting codes all run through change(), which reads the device's code list from
 * the model, edits it in place and saves the whole list back. The success callback runs only when
 * the save returns 0. Codes are found by their qrCodeInfo string.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddUnlockQrCodeContract;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Creates, renames and deletes the doorbell's unlock QR codes; the device keeps them.
 */
public class DeviceAddUnlockQrCodePresenter extends BaseDevicePresenter<DeviceAddUnlockQrCodeContract.Model, DeviceAddUnlockQrCodeContract.View>
        implements DeviceAddUnlockQrCodeContract.Presenter {

    public DeviceAddUnlockQrCodePresenter(DeviceAddUnlockQrCodeContract.Model model, DeviceAddUnlockQrCodeContract.View view) {
        super(model, view);
    }

    /**
     * The device's channels with their locks; the locks of chosen (lock codes) are chosen.
     */
    private List<AddUnlockQrCodeChannelBean> channels(List<String> chosen) {
        // With no attachment info the list is empty, so the view shows no channels.
        List<AddUnlockQrCodeChannelBean> list = new ArrayList<>();
        DeviceAttachmentInfo info = getDevice().getDeviceAttachmentInfo();
        if (info == null) {
            return list;
        }
        for (SubDevice sub : info.getSubDeviceList()) {
            // Only channels become entries; the inner loop then gathers, for each channel, the
            // locks whose parent code equals the channel's code.
            if (sub.getType() != SubDevice.TYPE_CHANNEL) continue;
            AddUnlockQrCodeChannelBean bean = new AddUnlockQrCodeChannelBean(sub.getId(), sub.getName());
            for (SubDevice lock : info.getSubDeviceList()) {
                // A channel with a null code gets no locks.
                if (lock.getType() == SubDevice.TYPE_LOCK && sub.getCode() != null && sub.getCode().equals(lock.getBean().getParentCode())) {
                    // A lock starts checked when its code is in chosen.
                    bean.getLockList().add(new AddUnlockQrCodeChannelBean.Lock(lock.getId(), lock.getName(), chosen.contains(lock.getCode())));
                }
            }
            list.add(bean);
        }
        return list;
    }

    @Override
    public void initData() {
        // A new code starts with no lock chosen.
        getV().showData(channels(new ArrayList<>()));
    }

    @Override
    public void setData(QvDeviceUnlockQrCodeInfo.QrCode qrCode) {
        // An existing code's lock codes decide which locks start checked.
        getV().showData(channels(qrCode.getLockCodes()));
    }

    @Override
    public void createQrCode(String name, int times, int validMinute, List<AddUnlockQrCodeChannelBean> channels) {
        List<String> locks = new ArrayList<>();
        for (AddUnlockQrCodeChannelBean channel : channels) {
            for (AddUnlockQrCodeChannelBean.Lock lock : channel.getLockList()) {
                // Each checked lock is written as channel number, underscore, lock number; channel
                // 1 lock 2 gives "1_2".
                if (lock.isSelect()) locks.add(channel.getChannelNum() + "_" + lock.getLockNum());
            }
        }
        QvDeviceUnlockQrCodeInfo.QrCode code = new QvDeviceUnlockQrCodeInfo.QrCode();
        code.setQrCodeName(name);
        // The cid plus a random UUID gives each code a unique qrCodeInfo, which rename and delete
        // later match on.
        code.setQrCodeInfo(getDevice().getCid() + ":" + UUID.randomUUID());
        code.setTimes(times);
        // The start time is the phone's time now, in this pattern with an English locale, so the
        // digits stay ASCII.
        code.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        code.setValidTime(validMinute);
        code.setLockCodes(locks);
        // The code is appended to the list as just read from the device, and the view gets it
        // together with the cid.
        change(list -> list.getQrCodeList().add(code), () -> getV().showCreateSuccess(code, getDevice().getCid()));
    }

    @Override
    public void modifyUnlockQrCodeName(QvDeviceUnlockQrCodeInfo.QrCode qrCode, String name) {
        change(list -> {
            for (QvDeviceUnlockQrCodeInfo.QrCode c : list.getQrCodeList()) {
                // Every code with equal qrCodeInfo is renamed. If none matches, the list is still
                // saved unchanged and success is shown.
                if (c.getQrCodeInfo().equals(qrCode.getQrCodeInfo())) c.setQrCodeName(name);
            }
        }, () -> getV().showModifySuccess());
    }

    @Override
    public void deleteUnlockQrCode(String qrCodeInfo) {
        change(list -> {
            for (Iterator<QvDeviceUnlockQrCodeInfo.QrCode> it = list.getQrCodeList().iterator(); it.hasNext(); ) {
                // Removing through the iterator avoids a ConcurrentModificationException; every
                // matching code is removed.
                if (it.next().getQrCodeInfo().equals(qrCodeInfo)) it.remove();
            }
        }, () -> getV().showDeleteSuccess());
    }

    private interface Change {
        void apply(QvDeviceUnlockQrCodeInfo list);
    }

    /**
     * Reads the device's codes, applies the change and writes them back.
     */
    private void change(Change change, Runnable onDone) {
        // Loading starts before the read, and the save's listener ends it.
        getV().showLoading();
        getM().getQrCodeList(result -> {
            // If the view is gone the result is dropped and nothing is saved.
            if (!isViewAttached()) return;
            if (!result.retSuccess()) {
                // Loading is hidden here because the save, whose listener would end it, is
                // skipped.
                getV().hideLoading();
                getV().showResult(result.getCode());
                return;
            }
            // A null result is treated as an empty code list, so the first code can still be
            // added.
            QvDeviceUnlockQrCodeInfo list = result.getResult() == null ? new QvDeviceUnlockQrCodeInfo() : result.getResult();
            change.apply(list);
            getM().saveQrCodeList(list, getSimpleLoadListener(code -> {
                if (code == 0) {
                    onDone.run();
                } else {
                    getV().showResult(code);
                }
            }));
        });
    }
}
