/*
 * Contract for showing a share invitation: the presenter takes a device id, a URL and the share
 * info, and the view shows it as a QR code and a text link, with time and expiry hints each shown
 * or hidden by a flag.
 */
package com.taltalia.eye.device.manage.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.share.entity.DeviceShareInfo;

public interface ShareMoreContract {
    interface View extends IView {
        //显示二维码
        void showQRCode(String code);
        //显示文本Url
        void showTextUrl(String code);
        //显示时间提示
        void showTimeHint(boolean isShow, String hint);
        //显示过期时间提示
        void showTimeoutHint(boolean isShow, String hint);
    }

    interface Presenter extends IPresenter {
        //设置分享信息
        void setShareInfo(String deviceId, String url, DeviceShareInfo info);
    }

    interface Model extends IModel {
    }
}
