/*
 * Declares the playback screen's three roles as nested interfaces, each extending its counterpart
 * in PlayWindowBaseContractQv. View takes display commands for play windows, the time shaft, speed
 * popups and search parameters. Presenter takes user actions and per-window playback control.
 * Model supplies speed option arrays, speed control, picture download and media searches, and also
 * extends QvDeviceInfoCheckContract.Model. Searches and speed control return RxJava Observables
 * that callers subscribe to, while picture download reports through a LoadListener callback.
 */
package com.taltalia.eye.playback.contract;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.contract.PlayWindowBaseContractQv;
import com.taltalia.eye.playback.entity.PicturePlayer;
import com.taltalia.eye.playback.entity.PlaybackMenuEnable;
import com.taltalia.eye.playback.entity.SpeedCtrl;
import com.taltalia.eye.publico.entity.Picture;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.Video;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;
import com.taltalia.eye.sdk.qv.contract.QvDeviceInfoCheckContract;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

public interface PlaybackContractQv {

    /**
     * Every method here returns nothing except the two that lay out or create a window's
     * ImageView, so the presenter pushes state and the view renders it.
     */
    interface View extends PlayWindowBaseContractQv.View{
        void showIsPlayBacking(boolean isPlayBacking);

        void showAllStopSwitchView(boolean isAllStop);

        void showPlaySwitchView(boolean isPlay);

        void updateTimeShaftCurrTime(Calendar calendar);

        void showSpeedCtrlSwitchView(SpeedCtrl speedCtrl);

        void showPlayWindowProgressBar(int windowIndex);

        void showZoomSwitchView(int windowIndex, boolean isFullZoom);

        void changeWindowNum(int windowNum);

        ImageView setPlayViewLayout(int windowIndex);

        ImageView createPlayWindowIvPlayView(boolean isFullZoom);

        void playWithNoWindowChange(int windowIndex);

        void showTimeShaftView(List<TimeShaftRegionItem> dayRegionPieceList, Calendar timeShaftCurrShowTime);

        /**
         * Same as the overload above plus needMove2Start; the two-argument form leaves that choice
         * to the implementation.
         */
        void showTimeShaftView(List<TimeShaftRegionItem> dayRegionPieceList, Calendar timeShaftCurrShowTime, boolean needMove2Start);

        /**
         * Forward and rewind each have a show and hide pair, and the show methods take the option
         * array and the currently selected option, the same pair an adapter such as SpeedAdapter
         * takes for its highlight.
         */
        void showForwardSpeedSelectPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedSpeedCtrl);

        void hideForwardSpeedSelectPopView();

        void showRewindSpeedSelectPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedSpeedCtrl);

        void hideRewindSpeedSelectPopView();

        void showSearchParamView(SearchParam searchParam);

        void showBottomMenuEnableState(PlaybackMenuEnable playbackMenuEnable);

        void showSearchParamLeftIconView(boolean isDate);

        /**
         * Picture content arrives as both a resource id and a String named bitmap; which one is
         * used is up to the implementation.
         */
        void showPlayWindowPicture(int index, int resourceId, String bitmap);

        void showSetForwardSpeedSucceedView(SpeedCtrl speedCtrl);

        void showSetRewindSpeedSucceedView(SpeedCtrl speedCtrl);
    }

    /**
     * Most methods address a single play window by index or number; play, seek and setPlayParams
     * also take the QvPlayerCore that drives playback.
     */
    interface Presenter extends PlayWindowBaseContractQv.Presenter {
        void setPlayParams(int windowIndex, QvPlayerCore qvPlayerCore, SubChannel subChannel);

        void play(final QvPlayerCore qvPlayerCore, int windowNo);

        void startPlay();

        void forwardSpeedCtrl(SpeedCtrl speedCtrl);

        void rewindSpeedCtrl(SpeedCtrl speedCtrl);

        void stopAll(boolean isStopAll, boolean isLoading);

        void allStopSwitch(boolean isAllStopSwitch, boolean isExit);

        void preparePcList(int windowNo);

        PlaybackMenuEnable getBottomMenuEnableState();

        boolean isPictureMode();

        PicturePlayer getPicturePlayer();

        void seek(QvPlayerCore qvPlayerCore, Video video, Calendar fileBeginTime);

        void rewindSpeedMenuSwitch();

        void forwardSpeedMenuSwitch();

        void deleteWindow(int windowNo);

        void searchVideoFileList(int windowNo, SubChannel subChannel, SearchParam searchParam);

        void playbackJumpPreviewSwitch();

        void refreshSearchParam(int windowNo, boolean isCurrentWindow);

        /**
         * Reconnection is declared twice: reConnectThread additionally takes a Handler, while
         * startReConnectThread takes only the window, player core and channel.
         */
        void reConnectThread(int windowNo, Handler handler, QvPlayerCore qvPlayerCore, SubChannel subChannel);

        void startReConnectThread(final int windowNo, final QvPlayerCore qvPlayerCore, final SubChannel subChannel);

        /**
         * Pending picture downloads can be dropped all at once, or for one window number through
         * disposeDownloadPicRunnableList.
         */
        void disposeAllDownloadPicRunnables();

        void disposeDownloadPicRunnableList(int realNo);

        void updatePlaybackPicture(int index, int resId, String bitmap, Calendar time);

        void shareCancel(String path);

        void playbackPicture(int pos,SubChannel subChannel,SearchParam searchParam,boolean isCurrentWindow,int index,boolean noSwitchWindow);

        void swapWindow(int srcIndex, int targetIndex);

        void setIsPictureMode(boolean isPictureMode);

        void updateDeviceInfo(MessageDeviceChangeEvent event);
    }

    /**
     * Forward options come in two arrays, one with a no-skip variant, and rewind options need a
     * Context to build.
     */
    interface Model extends PlayWindowBaseContractQv.Model, QvDeviceInfoCheckContract.Model{
        SpeedCtrl[] getForwardSpeedCtrlArr();

        SpeedCtrl[] getForwardSpeedCtrlNoSkipArr();

        SpeedCtrl[] getRewindSpeedCtrlArr(Context context);

        /**
         * Passes a speed multiple and a support flag for the given player core and emits an
         * Integer.
         */
        Observable<Integer> ctrlPlaybackSpeed(final QvPlayerCore qvPlayerCore, final int multiple, final int isSupport);

        PicturePlayer getPicturePlayer();

        /**
         * Unlike the searches below, this reports through the passed LoadListener instead of
         * returning a stream.
         */
        void downloadPicture(int select, SubChannel subChannel, QvMediaFile file, int index, boolean needRefresh, LoadListener listener);

        /**
         * Video and picture searches share the result type QvResult<QvSearchMedia> and differ only
         * in the search parameter type.
         */
        Observable<QvResult<QvSearchMedia>> searchVideoFileList(final SubChannel subChannel, final Video searchParam);

        Observable<QvResult<QvSearchMedia>> searchPictureFileList(final SubChannel subChannel, final Picture searchParam);
    }
}
