package com.taltalia.eye.sdk.qv.presenter;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.eye.sdk.qv.contract.QvPlayerCoreBaseContract;

import java.io.File;

/**
 * Presenter base of the screens that play through a player core: it keeps the current core and
 * stops, pauses and resumes cores. Every core still current is stopped when the presenter is
 * destroyed.
 */
public class QvPlayerCoreBasePresenter<M extends QvPlayerCoreBaseContract.Model, V extends QvPlayerCoreBaseContract.View>
        extends QvBasePresenter<M, V> implements QvPlayerCoreBaseContract.Presenter {

    protected QvPlayerCore mCurrentPc;

    public QvPlayerCoreBasePresenter(M model, V view) {
        super(model, view);
    }

    @Override
    public QvPlayerCore getCurrentPc() {
        return mCurrentPc;
    }

    @Override
    public void setCurrentPc(QvPlayerCore pc) {
        mCurrentPc = pc;
    }

    @Override
    public boolean currentPcIsPlaying() {
        return QvPlayerCoreApi.isPlaying(getCurrentPc());
    }

    @Override
    public boolean currentPcIsPause() {
        return QvPlayerCoreApi.isPause(getCurrentPc());
    }

    @Override
    public void stopPlayerCore(QvPlayerCore pc) {
        QvPlayerCoreApi.stopPlayerCore(pc, true);
    }

    @Override
    public void stopPlayerCore(QvPlayerCore pc, boolean cleanView) {
        QvPlayerCoreApi.stopPlayerCore(pc, cleanView);
    }

    @Override
    public void pausePlayerCore(QvPlayerCore pc) {
        if (pc != null) pc.pausePlaybackVideo();
    }

    @Override
    public void resumePlayerCore(QvPlayerCore pc) {
        if (pc != null) pc.resumePlaybackVideo();
    }

    /**
     * Saves the frame the current core shows as a picture of the album (a new file named after
     * the time) and tells the user whether it worked.
     */
    public void snapshotSwitch() {
        int ret = takeSnapshot(QvPlayerCoreApi.getImageFileName());
        if (isViewAttached()) {
            getV().showMessage(ret == 0 ? R.string.taltalia_key_savesuccessfully : R.string.taltalia_key_savefailed);
        }
    }

    /**
     * Saves the frame the current core shows into the album's picture folder as fileName; 0 when
     * saved, a negative code otherwise (also when no core plays).
     */
    protected int takeSnapshot(String fileName) {
        if (mCurrentPc == null) {
            return -1;
        }
        new File(AppVariate.getAlbumPath()).mkdirs();
        return mCurrentPc.snapShot(AppVariate.getAlbumPath(), fileName);
    }

    @Override
    public void onDestroy() {
        if (mCurrentPc != null) {
            mCurrentPc.stop();
        }
        super.onDestroy();
    }
}
