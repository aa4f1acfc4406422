package com.taltalia.qvfun.common.activity.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * The doorbell app's launch screen: waits for the login (or a timeout), then goes on.
 */
public interface LoadingContract {

    interface Model extends IModel {
    }

    interface View extends IView {
        /**
         * Start-up is done: the screen goes on to the main screen.
         */
        void showLoadingComplete();
    }

    interface Presenter extends IPresenter {
        void start();

        void onLoginStateChange(boolean isLogin);
    }
}
