/*
 * Contract for the screen that picks the receiving account. The model looks an account up and
 * submits the transfer, the presenter drives both, and the view shows the found or missing account
 * and whether the submission worked.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer.contract;

import com.taltalia.eye.publico.entity.User;
import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

/**
 * Finding the account the devices go to, and starting the transfer.
 */
public interface SelectUserToTransferContract {

    interface Model extends IModel {
        void queryUser(String account, com.taltalia.publico.common.LoadListener<User> listener);

        /**
         * userId and account identify the receiver; duids are the uids of the devices moved.
         */
        void submitTransfer(int userId, String account, List<String> duids, SimpleLoadListener listener);
    }

    interface View extends IView {
        void resetUserInfoUi();

        void showUserFind(User user);

        void showUserNotFind(String search);

        void submitState(boolean result);
    }

    interface Presenter extends IPresenter {
        void resetUserInfo();

        void queryUser(String account);

        void submitTransfer(int userId, String account, List<String> duids);
    }
}
