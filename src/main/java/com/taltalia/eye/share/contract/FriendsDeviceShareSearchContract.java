/*
 * MVP contract for finding a user by account and sharing a whole device or selected sub-devices
 * with them. The View callbacks match the Presenter calls by their parameters: showUserFind or
 * showUserNotFind for queryUser, showShareMode with DeviceShareInfo and isSelectDevice for the
 * more-options calls, and showAddShareSuccess for the add calls. The Model returns the
 * DeviceShareInfo and User through LoadListener, and reports adds through SimpleLoadListener.
 */
package com.taltalia.eye.share.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

import java.util.List;

public interface FriendsDeviceShareSearchContract {
    interface View extends IView {
        //显示当前的分享模式
        void showShareMode(DeviceShareInfo info, boolean isSelectDevice);

        //显示用户查询到
        void showUserFind(User user);

        //显示用户未查询到
        void showUserNotFind(String account);

        //显示添加分享成功
        void showAddShareSuccess();
    }

    /**
     * The more-options calls pass isSelectDevice through, and showShareMode takes the same flag.
     */
    interface Presenter extends IPresenter {
        //分享模式更多操作
        void deviceShowMore(String deviceId, boolean isSelectDevice);

        //子设备分享模式下更多操作
        void subDeviceShowMore(String deviceId, Group group, String channelNo, boolean isSelectDevice);

        //添加设备分享
        void addDeviceShare(String deviceId, User user, ShareConfigParam param);

        /**
         * Takes a Group, while the model's addSubDeviceShare needs a SubDevice list, so the
         * presenter builds that list from the group.
         */
        void addSubDeviceShare(String deviceId, User user, Group group);

        //添加HS设备分享
        void addHsDeviceShare(String deviceId, User user);

        //查询用户
        void queryUser(String account);
    }

    interface Model extends IModel {
        void deviceShareMore(String deviceId, LoadListener<DeviceShareInfo> listener);

        /**
         * The channel number is a String here, while DeviceShareConfigContract uses int channel
         * numbers.
         */
        void subDeviceShareMore(String deviceId, List<? extends SubDevice> subDevices, String channelNo, LoadListener<DeviceShareInfo> listener);

        /**
         * Has no ShareConfigParam parameter, unlike the presenter's addDeviceShare.
         */
        void addDeviceShare(String deviceId, User user, SimpleLoadListener listener);

        void addSubDeviceShare(String deviceId, User user, List<? extends SubDevice> subDevices, SimpleLoadListener listener);

        /**
         * An unknown account still calls back, and the view has showUserNotFind with the account
         * for that case.
         */
        void queryUser(String account, LoadListener<User> listener);
    }
}
