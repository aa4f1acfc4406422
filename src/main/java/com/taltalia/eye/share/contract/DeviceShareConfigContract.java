/*
 * MVP contract for setting up one user's share of a device. The View receives the user and
 * ShareConfigParam to display and one callback for each finished operation. The Presenter keeps
 * the shared user and config and turns a Group's checked channels into lists, strings or a config
 * parameter. The Model runs the add, modify, remove, remark and sub-device requests and reports
 * only success or failure through SimpleLoadListener. removeDeviceShare and setAlias take no user,
 * so they work on the user the presenter already holds.
 */
package com.taltalia.eye.share.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam;
import com.taltalia.publico.common.SimpleLoadListener;

import java.util.List;

public interface DeviceShareConfigContract {
    interface View extends IDeviceView {
        //显示分享详情信息
        void showShareUserInfo(User user);

        //显示分享信息
        void showShareInfo(User user, ShareConfigParam param);

        //显示分享成功
        void showAddShareSuccess();

        //显示修改分享成功
        void showModifyShareSuccess();

        //显示取消分享成功
        void showCancelShareSuccess();

        //显示修改备注名成功
        void showModifyAliasSuccess();
    }

    /**
     * setInfo gives the presenter its user and config. The group-based getters derive their
     * results from whatever Group the caller passes in.
     */
    interface Presenter extends IDevicePresenter {
        //获取分享使用的用户信息
        User getSharedUser();

        //获取配置参数
        ShareConfigParam getFirstCheckedConfigParam(Group group);

        //获取通道检查列表
        List<SubChannel> getCheckedSubChannelList(Group group);

        //获得选择通道通道号字符串
        String getCheckedChannelNosStr(Group group);

        /**
         * 根据配置参数初始化单通道分组
         */
        Group initSingleChannelGroup(ShareConfigParam configParam);

        /**
         * 删除设备分享
         */
        void removeDeviceShare();

        /**
         * 取消分享子设备
         */
        void removeSubDeviceShare(int channelNo, int subDeviceNo, Group sourceGroup);

        /**
         * 修改子设备分享
         */
        void modifySubDevicesShare(int channelNo, int subDeviceNo, Group sourceGroup, ShareConfigParam param);

        //校验分享配置参数
        boolean checkShareConfigParamValid(ShareConfigParam param);

        //添加分享的用户配置
        void addShare(User user);

        //修改设备分享
        void modifyDeviceShare(User user);

        //设置备注名
        void setAlias(String alias);

        //设置分享用户及配置参数
        void setInfo(User user, ShareConfigParam param);
    }

    interface Model extends IDeviceModel {
        /**
         * The device is identified by an id string here, while modifyDeviceShare takes a whole
         * Device object.
         */
        void addShare(String deviceId, User user, SimpleLoadListener listener);

        void modifyDeviceShare(User user, Device device, SimpleLoadListener listener);

        void removeDeviceShare(User user, String deviceId, SimpleLoadListener listener);

        //修改用户备注
        void modifyRemark(User user, String remark, SimpleLoadListener listener);

        /**
         * The wildcard list accepts any SubDevice subtype, so callers can pass their own typed
         * lists directly.
         */
        void setSubDevicesShare(String deviceId, User user, List<? extends SubDevice> subDeviceList, SimpleLoadListener listener);
    }
}
