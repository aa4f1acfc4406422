package com.taltalia.eye.device.manage.ui.contract;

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

/**
 * MVP contract for finding a user by account and adding a device, sub-device or HS device share.
 */
public interface FriendsDeviceShareSearchContract {
    interface View extends IView {
        //显示当前的分享模式
        void showShareMode(DeviceShareInfo info, boolean isInviteRegister);

        //显示用户查询到
        void showUserFind(User user);

        //显示用户未查询到
        void showUserNotFind(String account);

        //显示添加分享成功
        void showAddShareSuccess();

        /**
         * Opens the permission setting of a new whole-device share to the user, starting from
         * the given grant.
         */
        void jumpHSShareConfig(String deviceId, User user, ShareConfigParam param);

        /**
         * The account must confirm with its authenticator code before it can share.
         */
        void showMFADialog();
    }

    interface Presenter extends IPresenter {
        //分享模式更多操作
        void deviceShowMore(String deviceId, boolean isInviteRegister);

        /**
         * The same with the grant the invitation gives (null: the device's default grant).
         */
        void deviceShowMore(String deviceId, boolean isInviteRegister, ShareConfigParam param);

        //子设备分享模式下更多操作
        void subDeviceShowMore(String deviceId, Group group, String shareMode, boolean isInviteRegister);

        //添加设备分享
        void addDeviceShare(String deviceId, User user, ShareConfigParam param);

        /**
         * Takes a Group. The model's addSubDeviceShare takes a sub-device list instead.
         */
        void addSubDeviceShare(String deviceId, User user, Group group);

        //添加HS设备分享
        void addHsDeviceShare(String deviceId, User user);

        /**
         * A new whole-device share of a camera: its permissions are set first.
         */
        void addNewDeviceShare(String deviceId, User user);

        //查询用户
        void queryUser(String account);
    }

    interface Model extends IModel {
        /**
         * An invitation for the whole device; with a grant, the device's default grant (what an
         * accepted invitation gives) is set to it first.
         */
        void deviceShareMore(String deviceId, ShareConfigParam param, LoadListener<DeviceShareInfo> listener);

        /**
         * An invitation for the given channels, in the given share mode.
         */
        void subDeviceShareMore(String deviceId, List<? extends SubDevice> subDevices, String shareMode, LoadListener<DeviceShareInfo> listener);

        void addDeviceShare(String deviceId, User user, SimpleLoadListener listener);

        void addSubDeviceShare(String deviceId, User user, List<? extends SubDevice> subDevices, SimpleLoadListener listener);

        /**
         * The view's showUserNotFind gets back the account that was searched.
         */
        void queryUser(String account, LoadListener<User> listener);
    }
}
