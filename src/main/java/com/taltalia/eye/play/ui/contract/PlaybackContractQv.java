/*
 * Declares the playback screen's contract on top of PlayWindowBaseContractQv. The View draws the
 * windows, the time ruler, the speed popups, the calendar marks and picture frames; the Presenter
 * plays, seeks, searches, reconnects, records and downloads for each window; the Model supplies
 * the speed tables, device searches and picture downloads. The Model's file searches return RxJava
 * Observables of QvResult, while picture downloads and record-day lookups report through
 * listeners. Window arguments are indexes, named windowIndex, windowNo or globalPos depending on
 * the method.
 */
package com.taltalia.eye.play.ui.contract;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.playback.entity.PicturePlayer;
import com.taltalia.eye.play.entity.PlaybackMenuEnable;
import com.taltalia.eye.play.entity.SpeedCtrl;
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

import com.taltalia.eye.playback.entity.SearchFileDaysParam;
import com.taltalia.eye.playback.entity.SearchFileDaysResult;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.listener.CallBackListener1;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The live remote-playback tab: View, Presenter and Model of the play windows, the time ruler,
 * the calendar, speeds, picture playback and downloads.
 */
public interface PlaybackContractQv {

    /**
     * Extends the base View, so an implementation must also provide every play-window method
     * declared there.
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

        /**
         * Returns the ImageView that the window at windowIndex plays into after its layout is set.
         */
        ImageView setPlayViewLayout(int windowIndex);

        ImageView createPlayWindowIvPlayView(boolean isFullZoom);

        void playWithNoWindowChange(int windowIndex);

        /**
         * Clears the ruler, unless keepIfShown and it already shows recordings.
         */
        void showTimeShaftView(List<TimeShaftRegionItem> dayRegionPieceList, Calendar timeShaftCurrShowTime, boolean keepIfShown);

        /**
         * The time ruler of one window: its recording pieces, and the window index they belong to.
         */
        void showTimeShaftView(List<TimeShaftRegionItem> dayRegionPieceList, int windowIndex);

        /**
         * The time ruler of window playWindowNum, moved to calendar (to the first piece when
         * isUnPlay).
         */
        void showTimeShaftView(int playWindowNum, List<TimeShaftRegionItem> dayRegionPieceList, Calendar calendar, boolean isUnPlay);

        /**
         * Moves the ruler's cursor to dateTime ("yyyy-MM-dd HH:mm:ss").
         */
        void updateTimeShaftCurrTime(String dateTime);

        /**
         * The whole array of choices is passed together with the current one, so the popup can
         * mark which speed is active.
         */
        void showForwardSpeedSelectPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedSpeedCtrl);

        void hideForwardSpeedSelectPopView();

        void showRewindSpeedSelectPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedSpeedCtrl);

        void hideRewindSpeedSelectPopView();

        void showSearchParamView(SearchParam searchParam);

        void showBottomMenuEnableState(PlaybackMenuEnable playbackMenuEnable);

        /**
         * The image for the window at index comes either as a resource id or as the String named
         * bitmap.
         */
        void showPlayWindowPicture(int index, int resourceId, String bitmap);

        /**
         * Called once the speed change succeeds, with the speed now in force; the rewind
         * counterpart follows.
         */
        void showSetForwardSpeedSucceedView(SpeedCtrl speedCtrl);

        void showSetRewindSpeedSucceedView(SpeedCtrl speedCtrl);

        void IsSynchronousPlayback();

        void addWindowBgcView(int pos, SubChannel channel, boolean bNowInit);

        void changeTimeRulerMode(String mode);

        void cleanTimeShaftCurrTime(String time);

        void clearTimeLineMarker();

        void exitPicZoomMode(float currentScale);

        void exitSynchronousPlayback();

        String getCurrentMode();

        boolean getIsFourPlayback();

        boolean getNetWorkState();

        void jumpToSelectChannelView(ChoiceMode choiceMode);

        void jumpToSelectSearchParamView();

        void replayStart(int playIndex);

        void requestThreeTimeData(int gpsPos);

        void resetZoomInfo();

        void selectSingleChannel(int gridPos);

        /**
         * Written as android.view.View because inside this interface the name View refers to the
         * contract's own View.
         */
        void setAlpha(android.view.View view, boolean hide, boolean isLandscape);

        void showAndHideZoomInfo(boolean isShow);

        void showForwardSpeedSelectHPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl);

        /**
         * The callback receives an android.view.View, written in full for the same reason as in
         * setAlpha.
         */
        void showPicDialog(String picName, CallBackListener1<android.view.View> callBackListener1);

        void showPlayBackFrameSwitch();

        /**
         * An overload of the method above that takes an explicit show flag.
         */
        void showPlayBackFrameSwitch(boolean show);

        void showPlaySwitchViewPic(boolean isPlayBacking);

        void showPlayWindowRefresh(int wndId);

        void showPlayWindowSuccessView(int wndId);

        void showRewindSpeedSelectHPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl);

        /**
         * The calendar library's Calendar is written in full because java.util.Calendar is
         * imported here; the map is keyed by strings.
         */
        void showSchemeCalendarView(Map<String, com.haibin.calendarview.Calendar> schemeMap);

        void showStopDownLoadingDialog(int position, QvPlayerCore qvPlayerCore, SubChannel subChannel);

        void showStream(boolean isOpen, int streamType);

        void showZoomSizeView(String zoomSize, boolean isVisible);

        void stopOperateClose();

        void timeLineMarker(int year, int month, int position);

        void timeScaleMark();

        void timeValueChangeEnd(Calendar value);
    }

    /**
     * Extends the base Presenter, so getVideoPlayer, getPlayWindow and the play-mode switches are
     * part of this contract too.
     */
    interface Presenter extends PlayWindowBaseContractQv.Presenter {
        void setPlayParams(int windowIndex, QvPlayerCore qvPlayerCore, SubChannel subChannel);

        /**
         * The final modifiers on parameters in an interface do not bind implementers; they are not
         * part of the signature.
         */
        void play(final QvPlayerCore qvPlayerCore, int windowNo);

        void startPlay();

        void forwardSpeedCtrl(SpeedCtrl speedCtrl);

        void rewindSpeedCtrl(SpeedCtrl speedCtrl);

        /**
         * Two separate flags: whether everything is stopped, and whether a loading state applies.
         */
        void stopAll(boolean isStopAll, boolean isLoading);

        void allStopSwitch(boolean isAllStopSwitch, boolean isExit);

        void preparePcList(int windowNo);

        PlaybackMenuEnable getBottomMenuEnableState();

        boolean isPictureMode();

        PicturePlayer getPicturePlayer();

        /**
         * Seeks the given core to fileBeginTime within the given recording.
         */
        void seek(QvPlayerCore qvPlayerCore, Video video, Calendar fileBeginTime);

        void rewindSpeedMenuSwitch();

        void forwardSpeedMenuSwitch();

        void deleteWindow(int windowNo);

        /**
         * An overload further down adds isCurrentWindow; this one leaves it out.
         */
        void searchVideoFileList(int windowNo, SubChannel subChannel, SearchParam searchParam);

        void playbackJumpPreviewSwitch();

        void refreshSearchParam(int windowNo, boolean isCurrentWindow);

        /**
         * Takes a Handler for the reconnect work; startReConnectThread below takes no Handler.
         */
        void reConnectThread(int windowNo, Handler handler, QvPlayerCore qvPlayerCore, SubChannel subChannel);

        void startReConnectThread(final int windowNo, final QvPlayerCore qvPlayerCore, final SubChannel subChannel);

        /**
         * Disposes every pending picture download, while disposeDownloadPicRunnableList does so
         * only for one window number.
         */
        void disposeAllDownloadPicRunnables();

        void disposeDownloadPicRunnableList(int realNo);

        void updatePlaybackPicture(int index, int resId, String bitmap, Calendar time);

        void shareCancel(String path);

        /**
         * Plays back pictures for the window at pos, using index to pick the picture and
         * noSwitchWindow to keep the current window selection.
         */
        void playbackPicture(int pos,SubChannel subChannel,SearchParam searchParam,boolean isCurrentWindow,int index,boolean noSwitchWindow);

        /**
         * Exchanges the contents of the windows at srcIndex and targetIndex.
         */
        void swapWindow(int srcIndex, int targetIndex);

        void setIsPictureMode(boolean isPictureMode);

        void updateDeviceInfo(MessageDeviceChangeEvent event);

        void searchVideoFileList(int windowNo, SubChannel subChannel, SearchParam searchParam, boolean isCurrentWindow);

        /**
         * Ends the local recording of a window (if one runs).
         */
        void stopRecord(int globalPos, QvPlayerCore pc);

        /**
         * Asks the device for the days of a month with recordings (for the calendar).
         */
        void searchRecordFileDays(SearchFileDaysParam param, int globalPos);

        /**
         * Downloads the recording of the selected part of the time ruler of a window.
         */
        void videoDownload(int globalPos, TimeShaftRegionItem selectZone);

        /**
         * Takes no arguments; the window count it switches is up to the presenter's own state.
         */
        void windowNumChangeSwitch();

        /**
         * Pauses a playing window, resumes a paused one.
         */
        void pauseOrResumePlay(int globalPos);

        /**
         * One frame forward / back of the selected window while it is paused.
         */
        void playbackStepI();

        /**
         * The backward counterpart of playbackStepI, with the same paused precondition.
         */
        void playbackStepIBack();

        /**
         * Steps the time ruler to the next scale.
         */
        void changeTimeRulerMode();
    }

    /**
     * Combines the play-window Model with the device-info check Model, so implementations provide
     * both.
     */
    interface Model extends PlayWindowBaseContractQv.Model, QvDeviceInfoCheckContract.Model{
        SpeedCtrl[] getForwardSpeedCtrlArr();

        SpeedCtrl[] getForwardSpeedCtrlNoSkipArr();

        /**
         * Unlike the two forward tables, the rewind table needs a Context.
         */
        SpeedCtrl[] getRewindSpeedCtrlArr(Context context);

        /**
         * The speed change is reported through an Observable of Integer and not through a
         * callback.
         */
        Observable<Integer> ctrlPlaybackSpeed(final QvPlayerCore qvPlayerCore, final int multiple, final int isSupport);

        PicturePlayer getPicturePlayer();

        /**
         * Reports its result through a LoadListener and not through an Observable, unlike the file
         * searches below.
         */
        void downloadPicture(int select, SubChannel subChannel, QvMediaFile file, int index, boolean needRefresh, LoadListener listener);

        Observable<QvResult<QvSearchMedia>> searchVideoFileList(final SubChannel subChannel, final Video searchParam);

        /**
         * The picture counterpart of searchVideoFileList, taking Picture search parameters in
         * place of Video ones.
         */
        Observable<QvResult<QvSearchMedia>> searchPictureFileList(final SubChannel subChannel, final Picture searchParam);

        /**
         * The days of the month with recordings on the channels of the parameters (as calendar
         * scheme marks).
         */
        void searchRecordFileDays(SearchFileDaysParam param, com.taltalia.publico.common.LoadListener<SearchFileDaysResult> listener);
    }
}
