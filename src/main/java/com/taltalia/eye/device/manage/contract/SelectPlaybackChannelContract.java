/*
 * Empty MVP contract: its view, presenter and model add nothing to the base IView, IPresenter and
 * IModel.
 */
package com.taltalia.eye.device.manage.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * Choosing a channel for playback (older screens).
 */
public interface SelectPlaybackChannelContract {
    interface View extends IView {
    }

    interface Presenter extends IPresenter {
    }

    interface Model extends IModel {
    }
}
