package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.List;

/**
 * Creating an unlock QR code of a doorbell (name, uses, validity, locks it opens), renaming and
 * deleting one.
 */
public interface DeviceAddUnlockQrCodeContract {

    interface Model extends IDeviceModel {
        void getQrCodeList(LoadListener<QvDeviceUnlockQrCodeInfo> listener);

        void saveQrCodeList(QvDeviceUnlockQrCodeInfo info, SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showData(List<AddUnlockQrCodeChannelBean> list);

        void showCreateSuccess(QvDeviceUnlockQrCodeInfo.QrCode qrCode, String deviceSn);

        void showModifySuccess();

        void showDeleteSuccess();
    }

    interface Presenter extends IDevicePresenter {
        /**
         * The channels and locks of the device, none chosen.
         */
        void initData();

        /**
         * The channels and locks with those of an existing code chosen.
         */
        void setData(QvDeviceUnlockQrCodeInfo.QrCode qrCode);

        /**
         * times -1: any number; validMinute -1: forever.
         */
        void createQrCode(String name, int times, int validMinute, List<AddUnlockQrCodeChannelBean> channels);

        void modifyUnlockQrCodeName(QvDeviceUnlockQrCodeInfo.QrCode qrCode, String name);

        void deleteUnlockQrCode(String qrCodeInfo);
    }
}
