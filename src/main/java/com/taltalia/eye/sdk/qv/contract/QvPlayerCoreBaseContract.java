package com.taltalia.eye.sdk.qv.contract;

import com.taltalia.core.QvPlayerCore;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import io.reactivex.Observable;

/**
 * What every screen that plays through a player core shares: the presenter keeps the current
 * core and can stop, pause and resume cores.
 */
public interface QvPlayerCoreBaseContract {
    interface Model extends IModel {
        /**
         * Starts (open) or stops listening to the core's sound; emits 0 once done.
         */
        Observable<Integer> switchAudio(QvPlayerCore pc, boolean open);
    }

    interface View extends IView {
    }

    interface Presenter extends IPresenter {
        QvPlayerCore getCurrentPc();

        void setCurrentPc(QvPlayerCore pc);

        boolean currentPcIsPlaying();

        boolean currentPcIsPause();

        void stopPlayerCore(QvPlayerCore pc);

        void stopPlayerCore(QvPlayerCore pc, boolean cleanView);

        void pausePlayerCore(QvPlayerCore pc);

        void resumePlayerCore(QvPlayerCore pc);
    }
}
