package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.publico.entity.Device;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * Choosing the channels of one face-recognition device; the screen does the choosing itself.
 */
public interface SelectFaceChannelContract {
    interface View extends IView {
        /**
         * The device's channels, with the ones chosen before checked.
         */
        void showFaceDevChannelListView(Device device);

        /**
         * The choice is done; it goes back to the caller.
         */
        void showSelectChannelCompletedView();
    }

    interface Presenter extends IPresenter {
    }

    interface Model extends IModel {
    }
}
