/*
 * Finds a user to share a device with and then creates the share, either for the whole device or
 * for chosen channels. queryUser looks the user up and routes the outcome to not-found, found or a
 * generic message. The whole-device path copies a ShareConfigParam onto the User before calling
 * the model, and addHsDeviceShare feeds it fixed defaults; the channel path takes the checked
 * children of a Group. The two show-more methods ask the model which share modes apply and pass
 * the isRegiste flag through to the view unchanged.
 */
package com.taltalia.eye.share.presenter;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.entity.Child;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.eye.share.contract.FriendsDeviceShareSearchContract;
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam;

import java.util.ArrayList;
import java.util.List;

public class FriendsDeviceShareSearchPresenter extends QvBasePresenter<FriendsDeviceShareSearchContract.Model, FriendsDeviceShareSearchContract.View>
        implements FriendsDeviceShareSearchContract.Presenter {

    public FriendsDeviceShareSearchPresenter(FriendsDeviceShareSearchContract.Model model, FriendsDeviceShareSearchContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void queryUser(String userInfo) {
        getV().showLoading();
        getM().queryUser(userInfo, qvResult -> {
            if(!isViewAttached()) return;
            getV().hideLoading();
            // Codes other than the not-found code and 0 all go to a message looked up from the
            // error code.
            switch (qvResult.getCode()) {
                case -10009: // 用户未找到
                    getV().showUserNotFind(userInfo);
                    break;
                case 0:
                    getV().showUserFind(qvResult.getResult());
                    break;
                default:
                    String result = QvSdkErrorUtil.getMsgByErrorCode(qvResult.getCode());
                    getV().showMessage(result);
                    break;
            }
        });
    }

    /**
     * hs设备分享,使用默认的权限、时间段和星期
     * @param userInfo 用户信息
     */
    @Override
    public void addHsDeviceShare(String devUid,User userInfo) {
        // The hour range spans a whole day and the weekday list holds seven entries, 0 to 6; the
        // power list is passed on as given.
        String powerStr = "0,1,2,3,4,5,9999";
        String hourStr = "00:00:00-23:59:59";
        String weekStr = "0,1,2,3,4,5,6";
        ShareConfigParam shareConfigParam=new ShareConfigParam(powerStr,hourStr,weekStr);
        addDeviceShare(devUid,userInfo,shareConfigParam);
    }

    /**
     * 按配置参数分享设备
     * @param userInfo  分享用户的参数
     */
    @Override
    public void addDeviceShare(String devUid,User userInfo,ShareConfigParam param) {
        // The caller's User object is changed in place, so it keeps these values even if the
        // request fails.
        userInfo.setPowers(param.getPowers());
        userInfo.setPeriods(param.getPeriods());
        userInfo.setWeekdays(param.getWeekdays());
        getV().showLoading();
        getM().addDeviceShare(devUid, userInfo, getSimpleLoadListener(result -> {
            if(result == 0) {
                getV().showAddShareSuccess();
            } else {
                // The failure text joins the share_fail string and the code's message with a
                // colon.
                String msg = getContext().getString(R.string.share_fail) + ":" + QvSdkErrorUtil.getMsgByErrorCode(result);
                getV().showMessage(msg);
            }
        }));
    }

    /**
     * 查询整机模式
     * 返回显示分享方式
     */
    @Override
    public void deviceShowMore(String devUId,boolean isRegiste) {
        getV().showLoading();
        getM().deviceShareMore(devUId, qvResult -> {
            if(!isViewAttached()) return;
            getV().hideLoading();
            if(qvResult.retSuccess()) {
                getV().showShareMode(qvResult.getResult(),isRegiste);//Registe  可到注册界面
            } else {
                String result = QvSdkErrorUtil.getMsgByErrorCode(qvResult.getCode());
                getV().showMessage(result);
            }
        });
    }

    @Override
    public void addSubDeviceShare(String devUId, User userInfo, Group group) {
        List<? extends SubDevice> list = getCheckedChannelList(group);
        // With no checked child, or a null group, no request is sent and showResult gets -4
        // directly.
        if (list.size() <= 0) {
            getV().showResult(-4);
        } else {
            getV().showLoading();
            getM().addSubDeviceShare(devUId, userInfo, list, result -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                if(result == 0) {
                    getV().showAddShareSuccess();
                } else {
                    getV().showResult(result);
                }
            });
        }
    }

    /**
     * A null group yields an empty list rather than an error, which sends both callers into their
     * no-selection branch.
     */
    private List<? extends SubDevice> getCheckedChannelList(Group group) {
        List<SubChannel> list = new ArrayList<>();
        if (group != null) {
            for (Child child : group.getChildList()) {
                if (child.isChecked()) {
                    list.add(child.getSubChannel());
                }
            }
        }
        return list;
    }
    /**
     * 查询子账号模式
     * 返回显示分享方式
     */
    @Override
    public void subDeviceShowMore(String devUId, Group group, String shareMode,boolean isRegiste) {
        // Same no-selection guard as addSubDeviceShare; shareMode is forwarded to the model as
        // given.
        List<? extends SubDevice> list = getCheckedChannelList(group);
        if (list.size() <= 0) {
            getV().showResult(-4);
        } else {
            getV().showLoading();
            getM().subDeviceShareMore(devUId, list, shareMode, qvResult -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                if (qvResult.retSuccess()) {
                    getV().showShareMode(qvResult.getResult(),isRegiste);//Registe  可到注册界面
                } else {
                    String result = QvSdkErrorUtil.getMsgByErrorCode(qvResult.getCode());
                    getV().showMessage(result);
                }
            });
        }
    }
}
