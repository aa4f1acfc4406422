/*
 * Declares the MVP contract of the list that shows every share across devices. setMode chooses
 * between the two lists the Model provides, getShareToList and getShareFormList; results reach the
 * View as ShareInfo items. The Model can remove a whole device share or all sub-device shares,
 * accept a share, change a remark, or delete a device through an Observable.
 */
package com.taltalia.eye.device.manage.ui.contract;

import androidx.annotation.Nullable;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.share.entity.ShareInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

import io.reactivex.Observable;

import java.util.List;

/**
 * Groups the View, Presenter and Model interfaces for this screen.
 */
public interface FriendsAllShareContract {
    interface View extends IView {
        void showShareList(List<ShareInfo> infoList);

        /**
         * isRefresh may be null, as the Nullable annotation allows.
         */
        void showRefresh(@Nullable Boolean isRefresh);

        void showRemarkModifySuccess();

        /**
         * Opens the dialog of actions for one share record.
         */
        void showOperateSharedDeviceDialog(ShareInfo info);
    }

    interface Presenter extends IPresenter {
        /**
         * isManager is the same flag FriendAllShareAdapter uses to choose which status it shows.
         */
        void setMode(boolean isManager);

        /**
         * Takes no arguments; the list to load follows the mode set with setMode.
         */
        void getShareList();
        void removeShare(ShareInfo info);
        void modifyRemark(User user, String remark);
    }

    interface Model extends IModel {
        /**
         * Two list sources, both returning ShareInfo items through a LoadListener.
         */
        void getShareToList(LoadListener<List<ShareInfo>> listener);
        void getShareFormList(LoadListener<List<ShareInfo>> listener);

        void removeDeviceShare(ShareInfo shareInfo, SimpleLoadListener listener);

        /**
         * Removes every sub-device share of the record, as opposed to the whole-device removal
         * above.
         */
        void removeAllSubDeviceShare(ShareInfo shareInfo, SimpleLoadListener listener);

        void modifyRemark(User user, String remark, SimpleLoadListener listener);

        /**
         * Accepts a share described by the given record.
         */
        void acceptShare(ShareInfo shareInfo, SimpleLoadListener listener);

        /**
         * The one Model method that returns an Observable; it takes a DeviceCard rather than a
         * ShareInfo.
         */
        Observable<AppComResult> deleteDevice(final DeviceCard card);
    }
}
