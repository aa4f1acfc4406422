/*
 * Declares the MVP contract of the share members screen for one device. The Presenter asks the
 * Model for the member list by device id and passes the resulting users to the View's
 * showShareList; removal and remark changes go through the Model with SimpleLoadListener
 * callbacks. The View can also open the default-grant screen and the MFA prompt.
 */
package com.taltalia.eye.device.manage.ui.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

import java.util.List;

/**
 * Groups the View, Presenter and Model interfaces for this screen.
 */
public interface DeviceShareManageContract {
    interface View extends IDeviceView {
        //显示成员列表
        void showShareList(List<User> userList);

        //显示刷新
        void showRefresh(Boolean isRefresh);

        //显示修改备注名成功
        void showRemarkModifySuccess();

        /**
         * A second rename callback, alongside showRemarkModifySuccess; the Presenter likewise has
         * both setAlias and modifyRemark.
         */
        void showModifyAliasSuccess();

        //显示成员信息详情
        void showShareInfo(User user);

        /**
         * Opens the grant that new shares of this device start with.
         */
        void jumpToSetDefaultShareConfig();

        /**
         * The account must confirm with its authenticator code first.
         */
        void showMFADialog();
    }

    /**
     * Every Presenter action here takes the device id or the User explicitly.
     */
    interface Presenter extends IDevicePresenter {
        //请求共享成员信息
        void getShareList(String deviceId);

        //移除成员
        void removeDeviceShare(String deviceId, User user);

        //设置成员备注名
        void setAlias(User user, String alias);

        //修改备注
        void modifyRemark(String deviceId, User user, String remark);
    }

    /**
     * Fetches and changes the member list, reporting through listeners.
     */
    interface Model extends IDeviceModel {
        //获取成员列表
        void getShareList(String deviceId, LoadListener<List<User>> listener);

        //删除成员
        void removeDeviceShare(String deviceId, User user, SimpleLoadListener listener);

        /**
         * Unlike the Presenter's modifyRemark, this takes no device id, only the User and the new
         * remark.
         */
        void modifyRemark(User user, String remark, SimpleLoadListener listener);
    }
}
