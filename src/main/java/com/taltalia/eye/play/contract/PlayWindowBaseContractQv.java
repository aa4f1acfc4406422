/*
 * Declares the model-view-presenter contract for the play window screen, with each role extending
 * its counterpart in the shared player-core contract. The Model registers device callbacks on a
 * player core and turns hang-up types into play-state errors. The View exposes per-position window
 * indicators and controls for the paged grid. The Presenter drives playback, recording, audio and
 * the zoom and PTZ modes, and reacts to state changes and device hang-ups.
 */
package com.taltalia.eye.play.contract;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.entity.PlayStateResponse;
import com.taltalia.eye.publico.entity.PlayWindow;
import com.taltalia.eye.publico.entity.VideoPlayer;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.sdk.qv.contract.QvPlayerCoreBaseContract;

public interface PlayWindowBaseContractQv {
    /**
     * Adds two device-level operations to the base model: attaching a callback to a player core,
     * and translating a hang-up type into an integer play-state error.
     */
    interface Model extends QvPlayerCoreBaseContract.Model {
        void setDeviceCallback(QvPlayerCore qvPlayCore, QvPlayerCore.DeviceCallBackImp callBackImp);
        int convertHangUpTypeToPlayStateError(int hangUpType);
    }

    /**
     * Most of these methods take a window position, so one call updates a single cell of the paged
     * grid rather than the whole grid.
     */
    interface View extends QvPlayerCoreBaseContract.View {
        void removePhotoViewAttacher();
        PagedDragDropGrid getPagedGrid();
        void showOrHideAllSvPlayView(boolean isOpened);
        void showAudioSwitchView(boolean isOpened);
        void clearPlayView(int position);
        void showAllStopIconView(boolean isOpened);
        void changeSelectedWindowBg(int color);
        void setPagedGridSlip(boolean sortable);
        void showRecordSwitchView(int position, boolean isShow);
        /**
         * Takes the same two values as the adapter's notifyDataSetChange: the play flag, and a
         * count that replaces the computed page count when it is positive.
         */
        void updatePlayAdapterParam(boolean isPlay, int lastChannelId);
        void unbindAllDigitalZoomView();
        void refreshPagedGridView(int pageNo, int pageItemIndex);
        void showPlayWindowStateBar(int position, int streamType, int playState);
        void showPlayWindowProgressBarView(int position, boolean isLoading);
        void showPlayWindowRefreshBtnView(int position, boolean isShow);
        void showPlayWindowAddBtnView(int position, boolean isShow);
        void showPlayWindowRecordIconView(int position, boolean isShow);
        void showPlayModeSwitchView(int position, int viewMode);
        void showPlayWindowBgLogoView(int position, int errorCode);
        void showPagedGridCurrentPage(int currentPage);
    }

    /**
     * Exposes the VideoPlayer and PlayWindow that the grid adapter reads its channel map, player
     * cores and containers from.
     */
    interface Presenter extends QvPlayerCoreBaseContract.Presenter {
        void startWatchPcPlayStateBackTask();

        void stopWatchPcPlayStateBackTask();

        void refreshPlay(int position);

        void stopAllRecord();

        VideoPlayer getVideoPlayer();

        void audioSwitch();

        void recordSwitch();

        void setDevChoiceMode(ChoiceMode choiceMode);

        PlayWindow getPlayWindow();

        void updatePlayWindowByState(int position, int state);
        void correctSingleWindowDigitalZoom(PlayStateResponse response);
        void setTelephoneStatus(boolean isDoingPhone);
        boolean getIsChangeScreen();
        void setIsChangeScreen(boolean isChangeScreen);
        /**
         * Both overloads return a boolean; the second also takes a window position, while the
         * first takes only the mode.
         */
        boolean switchPlayMode(int playMode);
        boolean switchPlayMode(int playMode, int position);
        boolean isDigitalZoomMode();
        boolean isPtzMode();
        void dealWindowBgLogoState(int position, int errorCode);
        void dealDeviceHangUp(QvPlayerCore qvPlayCore, int hangupType);
    }
}
