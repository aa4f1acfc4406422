/*
 * Drives the screen that edits how one device is shared with one user, passing requests to the
 * model and results back to the view. setInfo stores the shared user that the remove, alias and
 * modify calls later read, so it must run before them. Multi-channel devices are handled through a
 * Group whose Child items each wrap a SubChannel and a checked flag. The helper methods turn those
 * flags into channel lists, an id string or a config param, and initSingleChannelGroup builds such
 * a group with every channel checked. A result of 0 from the model counts as success; any other
 * code goes to showResult.
 */
package com.taltalia.eye.share.presenter;

import android.text.TextUtils;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.Child;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.share.contract.DeviceShareConfigContract;
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareConfigPresenter extends BaseDevicePresenter<DeviceShareConfigContract.Model,DeviceShareConfigContract.View> implements DeviceShareConfigContract.Presenter {

    /**
     * Set by setInfo and replaced by a successful modifyDeviceShare; it is null until setInfo
     * runs, and setAlias dereferences it on success.
     */
    private User sharedUser;

    public DeviceShareConfigPresenter(DeviceShareConfigContract.Model model, DeviceShareConfigContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void setInfo(User info,ShareConfigParam param) {//设置用户信息，&& 显示
        sharedUser = info;
        getV().showShareInfo(info,param);
    }

    @Override
    public User getSharedUser() {
        return sharedUser;
    }


    @Override
    public void addShare(User userInfo) {
        getV().showLoading();
        // The device id comes from the base presenter's current device, and the callback passed
        // through getSimpleLoadListener sees only the integer result code.
        getM().addShare(getDevice().getCid(), userInfo, getSimpleLoadListener(result -> {
            if(result == 0) {
                getV().showAddShareSuccess();
            } else {
                getV().showResult(result);
            }
        }));
    }

    @Override
    public void removeDeviceShare() {
        getV().showLoading();
        getM().removeDeviceShare(sharedUser, getDevice().getCid(), getSimpleLoadListener(result -> {
            if(result == 0) {
                getV().showCancelShareSuccess();
            } else {
                getV().showResult(result);
            }
        }));
    }

    @Override
    public void removeSubDeviceShare(int selectType, int firstCheckedChildPosition, Group group) {
        getV().showLoading();
        List<SubChannel> subChannelList = new ArrayList<SubChannel>();
        // With selectType 2 the child at firstCheckedChildPosition is unchecked first, so the list
        // sent holds the remaining checked channels; with any other selectType the list stays
        // empty and the model receives no channels.
        if (selectType == 2) {
            group.getChildItem(firstCheckedChildPosition).setChecked(false,true);
            subChannelList = getCheckedSubChannelList(group);
        }
        getM().setSubDevicesShare(getDevice().getCid(), sharedUser, subChannelList, result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (result == 0) {
                // For select types 0 and 1 the request carried no channels, so every child is
                // unchecked locally to match.
                if(selectType == 0 ||  selectType == 1) {
                    for(Child child : group.getChildList()){
                        child.setChecked(false,true);
                    }
                }
                getV().showCancelShareSuccess();
            } else {
                // Rechecks the child that was unchecked before the request, so a failure leaves
                // the group as it was.
                if (selectType == 2) {
                    group.getChildItem(firstCheckedChildPosition).setChecked(true,true);
                }
                getV().showResult(result);
            }
        });
    }

    @Override
    public void setAlias(String aliasName) {
        getV().showLoading();
        getM().modifyRemark(sharedUser, aliasName, getSimpleLoadListener(result -> {
            if(result == 0) {
                // The local user gets the new memo name only after the server accepts it, and the
                // view then redraws from that user.
                sharedUser.setMemoName(aliasName);
                getV().showShareUserInfo(sharedUser);
                getV().showModifyAliasSuccess();
            } else {
                getV().showResult(result);
            }
        }));
    }

    @Override
    public void modifyDeviceShare(User sharedUserInfo) {
        LogUtil.i("modifyDeviceShare start");
        getV().showLoading();
        getM().modifyDeviceShare(sharedUserInfo, getDevice(), getSimpleLoadListener(result -> {
            if(result == 0) {
                // The stored user is replaced only on success, so a failed request leaves the
                // previous settings in place.
                sharedUser = sharedUserInfo;
                getV().showModifyShareSuccess();
            } else {
                getV().showResult(result);
            }
        }));
    }



    @Override
    public String getCheckedChannelNosStr(Group group) {
        StringBuilder builder = new StringBuilder();
        for (Child child : group.getChildList()) {
            appendInfo(builder, Integer.toString(child.getSubChannel().getId()), child.isChecked());
        }
        return builder.toString();
    }

    /**
     * A comma goes before every entry except the first, which is detected by the builder still
     * being empty.
     */
    private void appendInfo(StringBuilder builder, String info, boolean isChecked) {
        if (!isChecked) return;
        if (builder.length() == 0) {
            builder.append(info);
        } else {
            builder.append(",");
            builder.append(info);
        }
    }

    @Override
    public ShareConfigParam getFirstCheckedConfigParam(Group group) {
        // The loop stops at the first checked child, so that child's channel is used. With none
        // checked, a default-constructed param is returned.
        ShareConfigParam param = null;
        for (Child child : group.getChildList()) {
            if (child.isChecked()) {
                param = new ShareConfigParam( child.getSubChannel());
                break;
            }
        }
        param = param == null ? new ShareConfigParam():param;
        return param;
    }

    @Override
    public List<SubChannel> getCheckedSubChannelList(Group group) {
        List<SubChannel> list = new ArrayList<>();
        Group tempGroup = group;
        for (Child child : tempGroup.getChildList()) {
            if (child.isChecked()) {
                list.add(child.getSubChannel());
            }
        }
        return list;
    }


    @Override
    public void modifySubDevicesShare(int selectType, int firstCheckedChildPosition , Group group, ShareConfigParam param) {
        getV().showLoading();
        List<SubChannel> subChannelList = new ArrayList<>();
        // Which channels get the new param depends on selectType: with 2 only the child at
        // firstCheckedChildPosition gets it, whether checked or not, and other checked children
        // are sent with their existing settings; with 1 every checked child gets it; any other
        // value gives it to every child. The same param instance is set on each channel it applies
        // to.
        switch (selectType){//SubChannel列表设置
            case 2:
                for(int i = 0; i < group.getChildList().size(); i++){
                    Child childItem = group.getChildItem(i);
                    if(i == firstCheckedChildPosition){
                        SubChannel sub = childItem.getSubChannel();
                        sub.setShareConfigParam(param);
                        subChannelList.add(sub);
                    } else if (childItem.isChecked()) {//当前多通道分享的通道
                        subChannelList.add(childItem.getSubChannel());
                    }
                }
                break;
            case 1:
                for(Child child : group.getChildList()){
                    if(child.isChecked()){
                        SubChannel sub = child.getSubChannel();
                        sub.setShareConfigParam(param);
                        subChannelList.add(sub);
                    }
                }
                break;
            default:
                for(Child child : group.getChildList()){
                    SubChannel sub = child.getSubChannel();
                    sub.setShareConfigParam(param);
                    subChannelList.add(sub);
                }
                break;
        }
        // The callback returns early if the view is gone, and otherwise hides loading itself
        // before reporting the result.
        getM().setSubDevicesShare(getDevice().getCid(), sharedUser, subChannelList, result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if(result == 0) {
                getV().showModifyShareSuccess();
            } else {
                getV().showResult(result);
            }
        });
    }

    @Override
    public boolean checkShareConfigParamValid(ShareConfigParam param) {
        // A null or empty weekday string is rejected first with a prompt; periods are checked only
        // when present.
        if (TextUtils.isEmpty(param.getWeekdays())) {
            getV().showMessage(R.string.device_weekday_input_tip);
            return false;
        }

        //时间段不可重复
        if (param.getPeriods() != null) {
            try{
                // Periods are split on commas and the param is rejected when
                // Utils.checkStringRepeat reports a repeat among those entries, e.g. two identical
                // entries.
                String[] weeks = param.getPeriods().split(",");
                if(Utils.checkStringRepeat(weeks)){
                    getV().showMessage(R.string.alarm_output_setting_fail);
                    return false;
                }
            }catch (Exception ex) {
                LogUtil.printStackTrace(ex);
            }
        }
        return true;
    }

    @Override
    public Group initSingleChannelGroup(ShareConfigParam param) {
        // Each sub-channel that DeviceManager lists for the current device gets the param's
        // powers, periods and weekdays, is wrapped in a checked Child linked to the group, and is
        // added in list order; a device with no sub-channels gives an empty group.
        Group group = new Group(getDevice());
        List<SubChannel> subChannels = DeviceManager.getSubChannelList(getDevice().getCid());
        for (SubChannel subChannel : subChannels) {//添加多通道设备分享设置
            subChannel.setPowers(param.getPowers());
            subChannel.setPeriods(param.getPeriods());
            subChannel.setWeekdays(param.getWeekdays());
            Child child = new Child(subChannel);
            child.setChecked(true,true);//多选设置为默认为true
            child.addParent(group);
            group.addChildItem(child);
        }
        return group;
    }
}
