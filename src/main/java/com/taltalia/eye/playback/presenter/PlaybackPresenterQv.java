package com.taltalia.eye.playback.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.play.entity.PlayStateResponse;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.presenter.PlayWindowBasePresenterQv;
import com.taltalia.eye.playback.contract.PlaybackContractQv;
import com.taltalia.eye.playback.entity.PicturePlayer;
import com.taltalia.eye.playback.entity.PlaybackMenuEnable;
import com.taltalia.eye.playback.entity.SpeedCtrl;
import com.taltalia.eye.playback.view.fragment.PlaybackFragmentQv;
import com.taltalia.eye.preview.view.fragment.PreviewFragmentQv;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Picture;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.Video;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.listener.impl.LoadListenerImpl;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.task.ThreadPool;
import com.taltalia.eye.publico.util.RxJavaUtils;
import com.taltalia.eye.publico.widget.playwindow.PlayCellLayout;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.sdk.qv.util.QvDateTimeUtil;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackPresenterQv extends PlayWindowBasePresenterQv<PlaybackContractQv.Model, PlaybackContractQv.View>
        implements PlaybackContractQv.Presenter {
    /**
     * Fragment given to the constructor; stopAll and allStopSwitch hand over to its stopAll, and
     * only while the view is attached.
     */
    private PlaybackFragmentQv playbackFragment;
    /**
     * Read by the handler, the picture paths and most switches between video and picture
     * behaviour; change it through setIsPictureMode so that window swapping is turned off and on
     * together with it.
     */
    public boolean mIsPictureMode = false;//回放是否处于图片模式
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the presenter. It carries both the delayed download runnables of continuous picture
     * playback and the FLAG_SHOW_PICTURE messages sent by notifyShowPicture from the worker
     * thread, so those downloads start and those pictures are shown on that one thread.
     */
    private Handler mPictureHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case FLAG_SHOW_PICTURE:
                    // A message already queued when the screen leaves picture mode is dropped here
                    // and never reaches updatePlaybackPicture.
                    if(mIsPictureMode){
                        dealShowPicture(msg.getData());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message code set by notifyShowPicture and the only one handleMessage acts on; any other what
     * value is ignored.
     */
    private static final int FLAG_SHOW_PICTURE = 0;

    public PlaybackPresenterQv(PlaybackContractQv.Model model, PlaybackContractQv.View rootView, PlaybackFragmentQv playbackFragment) {
        super(model, rootView);
        this.playbackFragment = playbackFragment;
    }

    /**
     * Unpacks the Bundle written by notifyShowPicture, so the four keys must stay identical in
     * both places; a missing key yields 0 or null. The millisecond timestamp becomes a Calendar in
     * the default time zone before it is handed to updatePlaybackPicture.
     */
    private void dealShowPicture(Bundle bundle) {
        if(bundle == null){
            return;
        }
        int windowPos = bundle.getInt("windowPos");
        int picIndex = bundle.getInt("picIndex");
        String filePath = bundle.getString("filePath");
        long timestamp = bundle.getLong("timestamp");
        Calendar calendar = Calendar.getInstance();
        Date dt = new Date(timestamp);
        calendar.setTime(dt);
        updatePlaybackPicture(windowPos, picIndex, filePath, calendar);
    }

    //覆写基类方法
    @Override
    public void refreshPlay(int globalPos) {
        // Restarts playback on one window by way of reConnectThread. Nothing happens when the
        // window has no channel, when its channel is marked stopped (dealPlayComplete marks it
        // so), or when no player core is mapped to that position.
        LogUtil.d("refreshPlay globalPos=" + globalPos);
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(globalPos);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
        if(subChannel == null || subChannel.isStop() || pc == null){
            return;
        }
        // Recording is stopped and the record switch turned off before reConnectThread stops the
        // core, so the switch does not stay on for a session that is being torn down.
        if(pc.isRecording()){
            pc.stopRecordVideo();
            if(isViewAttached()){
                getV().showRecordSwitchView(globalPos, false);
            }
        }
        reConnectThread(globalPos, mHandler, pc, subChannel);
    }

    @Override
    public PicturePlayer getPicturePlayer() {
        // Yields null when getM() is null, yet the picture methods below call members on the
        // result without a null check, so they need getM() to be set.
        return getM() != null ? getM().getPicturePlayer() : null;
    }

    public PlaybackFragmentQv getPlaybackFragment(){
        return playbackFragment;
    }

    @Override
    public boolean isPictureMode() {
        return mIsPictureMode;
    }

    @Override
    public void setIsPictureMode(boolean isPictureMode) {
        mIsPictureMode = isPictureMode;
        // Dragging windows to swap them stays disabled for as long as picture mode is on.
        getPlayWindow().getPagedDragDropGrid().setEnableSwap(!isPictureMode);
    }

    /**
     * Replaces any Video at globalPos with a new one built from searchParam, flags the position as
     * searching, shows state 2 and runs the search; a successful result is stored in that Video so
     * that play() can later hand it to the core. A null channel or search parameter returns before
     * anything changes.
     */
    @Override
    public void searchVideoFileList(final int globalPos, final SubChannel subChannel, SearchParam searchParam){
        if(subChannel == null || searchParam == null){
            return;
        }
        final Video video = new Video(searchParam);
        getVideoPlayer().getVideoArray().put(globalPos, video);
        getVideoPlayer().getIsSearchingArray().put(globalPos, true);
        PlayWindowHelper.refreshPlayContainerList(getPlayWindow());

        updatePlayWindowByState(globalPos, 2);//显示搜索数据提示
        ((PlaybackContractQv.Model) getM()).searchVideoFileList(subChannel, video)
                .subscribe(new SimpleObserver<QvResult<QvSearchMedia>>() {
                    @Override
                    public void onNext(QvResult<QvSearchMedia> result) {
                        if(!isViewAttached()){
                            return;
                        }
                        if(result == null){
                            return;
                        }
                        LogUtil.i("搜索完成 position " + globalPos);
                        getVideoPlayer().getIsSearchingArray().put(globalPos, false);
                        int code = result.getCode();
                        QvSearchMedia data = result.getResult();
                        // A failed call or null data passes its code on; for example code -2 leads
                        // to the query-timeout message in dealSearchPlaybackFileFail.
                        if(code != 0 || data == null){
                            dealSearchPlaybackFileFail(globalPos, subChannel, code);
                            return;
                        }
                        List<QvMediaFile> fileList = data.getFileList();
                        // An empty list with code 0 also lands in the failure path, where 0 falls
                        // to the default branch and shows no_result or PASS_ERROR depending on
                        // whether the device is bound.
                        if(fileList == null || fileList.size() <= 0){
                            dealSearchPlaybackFileFail(globalPos, subChannel, code);
                            return;
                        }
                        // Only this success path sets the flag to true; dealSearchPlaybackFileFail
                        // sets it to false for the same position.
                        getVideoPlayer().searchResultFlagArray.put(globalPos, true);
                        // play() reads the search result back from this Video; without it, play()
                        // logs and returns without starting the core.
                        video.setQvData(data);

                        // Starting playback is left to the view, which is asked to play the window
                        // without changing the window layout.
                        if(isViewAttached()){
                            getV().playWithNoWindowChange(globalPos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.e("searchVideoFileList fail e = " + e.getMessage());
                        getVideoPlayer().getIsSearchingArray().put(globalPos, false);
                        // A thrown error is reported as code -1, which maps to the connect-failure
                        // message.
                        dealSearchPlaybackFileFail(globalPos, subChannel, -1);
                    }
                });
    }

    /**
     * Shared by the video and picture searches: clears the result flag, picks a message resource
     * from the error code, shows it with the channel name, sets the window to state 5 and empties
     * the time shaft. Codes -10007 and -1 give playback_connect_dev_fail, -46 and -45 give the two
     * sharing messages, -2 gives the query timeout, and every other code, 0 included, goes to the
     * default branch.
     */
    private void dealSearchPlaybackFileFail(int globalPos, SubChannel subChannel, int code) {
        getVideoPlayer().searchResultFlagArray.put(globalPos, false);
        int resId;
        switch (code) {
            case -10007:
            case -1:
                resId = R.string.playback_connect_dev_fail;
                break;
            case -46:
                resId = R.string.sdk_err_share_no_period;
                break;
            case -45:
                resId = R.string.sdk_err_share_no_permission;
                break;
            case -2:
                resId = R.string.playback_query_file_timeout;
                break;
            default:
                // The default message depends on the device's bind state: a bound device gets
                // no_result, an unbound one PASS_ERROR.
                boolean isBindDev = subChannel.getDevice().isBindDevice();
                if(isBindDev){
                    resId = R.string.no_result;
                }else{
                    resId = R.string.PASS_ERROR;
                }
                break;
        }

        // The channel name fills the resource's format placeholder; String.format ignores the
        // extra argument when the string has no placeholder.
        String tip = String.format(getString(resId), subChannel.getName());
        getV().showMessage(tip);

        updatePlayWindowByState(globalPos, 5);
        ((PlaybackContractQv.View) getV()).showTimeShaftView(null, null);
    }



    /**
     * Binds the channel to a player core and starts it. The uid, channel id and playback stream go
     * to QvOpenSDK.updatePlayCore, talk pre-connect and play-state watching are turned off, a
     * hang-up callback is installed, and the core's GL surface is placed into the window's cell
     * before play(). reConnectThread calls this after stopping the core, so it must also work on a
     * core that already owns a surface. A null channel returns at once.
     */
    @Override
    public void setPlayParams(int globalPos, QvPlayerCore pc, SubChannel subChannel) {
        if(subChannel == null){
            return;
        }
        String uid = subChannel.getUid();
        int channelNo = subChannel.getId();
        int dataType = subChannel.getPlaybackStream();
        QvOpenSDK.getInstance().updatePlayCore(pc, uid, channelNo, dataType);
        pc.setPreConnectTalkConnect(false);
        pc.setIsWatchPlayState(false);
        // Hang-up events that arrive after the view has detached are ignored; otherwise
        // dealDeviceHangUp handles them.
        getM().setDeviceCallback(pc, new QvPlayerCore.DeviceCallBackImp(){
            @Override
            public void onDeviceHangUp(int code) {
                if(!isViewAttached()){
                    return;
                }
                dealDeviceHangUp(pc, code);
            }
        });
        // The grid is taken from the view on each call, so the play window always uses the view's
        // current grid.
        getPlayWindow().setPagedDragDropGrid(getV().getPagedGrid());
        MyGLSurfaceView glSurfaceView;
        // A surface is created only the first time a core is set up; later calls reuse the same
        // MyGLSurfaceView, so the touch listener is attached once per core.
        if(pc.getPlayView() == null){
            glSurfaceView = new MyGLSurfaceView(getV().getActivity());
            glSurfaceView.setOnSurfaceTouchEvent(new MyGLSurfaceView.OnSurfaceTouchEvent() {
                @Override
                public void onDown() {

                }

                @Override
                public void onDoubleTap() {
                    // The play mode switch runs before the attach check, so a double tap changes
                    // the mode even when the window count can no longer be updated.
                    switchPlayMode(2);
                    if(!isViewAttached()){
                        return;
                    }
                    getV().changeWindowNum(4);
                }
            });
            pc.setPlayView(glSurfaceView, QvPlayParams.PLAYTYPEOFCOMMON);
        }else{
            glSurfaceView = (MyGLSurfaceView) pc.getPlayView();
        }
        PlayCellLayout putPlayContainer = getPlayWindow().getPlayCellLayout(globalPos);
        // Without a cell at this position the method logs and returns, and play() is not reached.
        if(putPlayContainer == null){
            LogUtil.e("PlayCellLayout 回放播放窗口初始化异常 pos = " + globalPos);
            return;
        }
        MyGLSurfaceView preView = putPlayContainer.getSurfaceView();
        // changeSurface is true when the cell had no surface or held a different one. Only then is
        // the old progress bar removed and a new one shown, so rebinding the same surface leaves
        // the cell as it is.
        boolean changeSurface = false;
        if (preView == null) {
            putPlayContainer.addSurfaceView(glSurfaceView);
            changeSurface = true;
        } else if (!glSurfaceView.equals(preView)) {
            putPlayContainer.removeSurfaceView();
            putPlayContainer.addSurfaceView(glSurfaceView);
            changeSurface = true;
        }
        if (changeSurface) {
            getPlayWindow().removeProgressBar(globalPos);
            getV().showPlayWindowProgressBarView(globalPos, true);
        }
        play(pc, globalPos);
    }

    /**
     * Starts the core on the search result stored for globalPos. State 2 is shown unless the
     * window is between reconnect attempts. A null core, or one in player state 4, is not
     * restarted. When the Video has no search data, the method returns before the keep-screen-on
     * flag is set.
     */
    @Override
    public void play(final QvPlayerCore pc, int globalPos) {
        if(!isRetrying(globalPos)){//不是失败重连状态的时候才更新视图
            updatePlayWindowByState(globalPos, 2);
        }
        if(pc != null && pc.getPlayerState() != 4){
            pc.setWaitToPlay(true);
            // A core that is not idle is stopped first, so the new playback list replaces whatever
            // it was running.
            if(!QvPlayerCoreApi.isIdle(pc)){
                stopPlayerCore(pc);
            }
            // getVideo(globalPos) must return the Video stored by searchVideoFileList; a search
            // that failed leaves that Video without data, and play() stops here.
            QvSearchMedia searchMedia = getVideoPlayer().getVideo(globalPos).getQvData();
            if (searchMedia == null) {
                LogUtil.e("play fail.searchMedia == null");
                return;
            }
            // The bottom menu state depends on the device of the current window, so it is
            // refreshed only when that window is started.
            if (globalPos == getPlayWindow().getCurrentPosition() ){
                getV().showBottomMenuEnableState(getBottomMenuEnableState());
            }
            pc.setWaitToPlay(true);
            // The whole QvSearchMedia from the search is passed as the playback list before
            // startPlay is called.
            pc.setPlaybackList(searchMedia);
            pc.startPlay(null);
            pc.setIsCleanLastView(false);
        }

        // The flag stays set until deleteWindow clears it once getQvPcMap() is empty.
        if(isViewAttached())
            getV().getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Reads the window's reconnect count, using -1 when none is stored, and treats 0 to 9 as
     * retrying. For example, no entry gives -1 and false, 4 gives true, and 10 gives false,
     * matching the limit of 10 in dealPlayFailState.
     */
    private boolean isRetrying(int globalPos) {
        int failTimes = getVideoPlayer().getReconnectList().get(globalPos, -1);
        return (failTimes >= 0 && failTimes < 10);
    }

    /**
     * Seeks only while the core is playing. Otherwise nothing changes, so the pending seek stays
     * armed and dealPlayStateChange tries again at the next state 4 report.
     */
    @Override
    public void seek(QvPlayerCore pc, Video video, Calendar calendar){
        if(QvPlayerCoreApi.isPlaying(pc)){
            // Clearing the send flag before seeking stops dealPlayStateChange from sending the
            // same seek again on later state reports.
            video.setNeedSendSeekCmd(false);
            QvDateTime seekTime = new QvDateTime(calendar);
            pc.seekPlayTime(seekTime);
        }
    }

    /**
     * Stops the core on the caller's thread, then has a pool task post setPlayParams to the given
     * handler. The rebind therefore runs later on the handler's thread rather than inside the
     * current call.
     */
    @Override
    public void reConnectThread(final int position, final Handler handler, final QvPlayerCore pc, final SubChannel subChannel) {
        stopPlayerCore(pc);
        ThreadPool.getInstance().getDefaultExecutor().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // The pool thread only posts; all work on the core and the views runs on
                        // the handler's thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setPlayParams(position, pc, subChannel);
                            }
                        });
                    }
                });
    }

    /**
     * Starts picture playback on one window from startPicIndex. It records the start index and
     * makes sure the cell has an ImageView. It then either reuses the cached picture search, when
     * isReSearchPicDir is false and data is cached, or replaces the Picture and searches again.
     * Both routes end in dealSearchPictureListSucceed, and isManualSinglePlay limits the run to
     * showing the one picture at startPicIndex.
     */
    @Override
    public void playbackPicture(final int windowPos, final SubChannel subChannel,
                                final SearchParam searchParam, final boolean isReSearchPicDir,
                                final int startPicIndex, final boolean isManualSinglePlay){
        if(subChannel == null){
            return;
        }
        // Stored first because a running show loop compares its own start index with this value
        // and stops at its next check once a newer call has changed it.
        getPicturePlayer().getStartPicIndexArray().put(windowPos, startPicIndex);
        if(getPlayWindow().getIvPlayView(windowPos) == null){
            // While the window layout is changing, no ImageView is created and the call is refused
            // with general_param_error.
            if(getPlayWindow().isChangeWindow()){
                LogUtil.e("playbackPicture getIvPlayView == null" + " ,current playWindow is changing");
                if(isViewAttached()){
                    getV().showMessage(R.string.general_param_error);
                }
                return;
            }
            // The ImageView is built for the single-window layout only when exactly one window is
            // shown and it is the current one.
            boolean isSingleWindow = (getPlayWindow().getWindowNum() == 1 && windowPos == getPlayWindow().getCurrentPosition());
            ImageView ivPlayView = getV().createPlayWindowIvPlayView(isSingleWindow);
            PlayCellLayout putPlayContainer = getPlayWindow().getPlayCellLayout(windowPos);
            if(putPlayContainer == null){
                LogUtil.e("PlayCellLayout 播放窗口初始化异常 pos = " + windowPos);
                if(isViewAttached()){
                    getV().showMessage(R.string.general_param_error);
                }
                return;
            }
            putPlayContainer.addIvPlayView(ivPlayView);
        }
        // Cached data is reused only when no re-search is asked for and the stored Picture already
        // holds a result.
        if(!isReSearchPicDir && getPicturePlayer().getPictures(windowPos) != null
                && getPicturePlayer().getPictures(windowPos).getQvData() != null){
            Picture pictures = getPicturePlayer().getPictures(windowPos);
            if(pictures != null){
                dealSearchPictureListSucceed(windowPos, subChannel, pictures.getQvData(), startPicIndex, isManualSinglePlay);
            }
            return;
        }
        // The new Picture is stored before the search returns, so copyPic and the other lookups
        // see it, still without data, until the result arrives.
        final Picture pictures = new Picture(searchParam);
        getPicturePlayer().setPictures(windowPos, pictures);
        ((PlaybackContractQv.Model) getM()).searchPictureFileList(subChannel, pictures)
                .subscribe(new CustomObserver<QvResult<QvSearchMedia>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<QvSearchMedia> result) {
                        LogUtil.i("searchPlaybackPictureFileList onCustomNext.  globalPos = " + windowPos);
                        if(!isViewAttached() || result == null){
                            return;
                        }
                        QvSearchMedia data = result.getResult();
                        int errorCode = result.getCode();
                        // Success needs code 0, a result and a non-empty file list. Every other
                        // case reports the code through the shared failure handler, so picture
                        // failures show the same messages as video ones.
                        if (errorCode == 0 && data != null) {
                            List<QvMediaFile> fileList = data.getFileList();
                            if(fileList != null && fileList.size() > 0){
                                dealSearchPictureListSucceed(windowPos, subChannel, data, startPicIndex, isManualSinglePlay);
                            }else{
                                dealSearchPlaybackFileFail(windowPos, subChannel, result.getCode());
                            }
                        } else {
                            dealSearchPlaybackFileFail(windowPos, subChannel, result.getCode());
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        // Errors clear the searching flag and are reported as code -1, the
                        // connect-failure message.
                        getVideoPlayer().getIsSearchingArray().put(windowPos, false);
                        dealSearchPlaybackFileFail(windowPos, subChannel, -1);
                    }
                });
    }

    private void dealSearchPictureListSucceed(int windowPos,
                                              final SubChannel subChannel,
                                              QvSearchMedia data,
                                              final int startPicIndex,
                                              final boolean isManualSinglePlay) {
        // Returns when picture mode was left while the search ran, or when the list is empty, so a
        // late result does not start a slideshow.
        if(!(isPictureMode() && data != null && data.getFileList() != null && data.getFileList().size() > 0)){
            return;
        }
        // The count comes from data.getCount(); the download and show loops below use it as their
        // upper index into the file list.
        getPicturePlayer().setPicCount(windowPos, data.getCount());
        getPicturePlayer().setPicIsPlaybacking(windowPos, true);
        // The all-stop flag must be cleared here, because dealDownloadPicture, the show loop and
        // updatePlaybackPicture all stop while it is set.
        getPlayWindow().setAllStop(false);
        final Picture picture = getPicturePlayer().getPictures(windowPos);
        if(picture == null){
            return;
        }
        picture.setQvData(data);
        getPlayWindow().refreshAndAdapterIvPlayView(windowPos);

        if(windowPos == getPlayWindow().getCurrentPosition()){
            // For the current window, the time shaft opens at the start time of the first file in
            // the list.
            Calendar curCalendar = QvDateTimeUtil.convertCalendar(data.getFileList().get(0).getStartTime());
            if(isViewAttached()){
                ((PlaybackContractQv.View) getV()).showTimeShaftView(picture.getTimeShaftData(), curCalendar);
            }
        }
        // Dragging must be false before scheduling, since both the download and show steps quit
        // while it is set; updateDeviceInfo sets it to true to halt an older run and relies on
        // this reset.
        getPicturePlayer().setIsDraggingTimeShaft(windowPos, false);
        if(!isManualSinglePlay){
            //循环下载还有展示
            int delaySeconds = 0;
            // One download per picture is posted, one second apart, from startPicIndex to the end.
            // For example, startPicIndex 2 with a count of 5 posts downloads for 2, 3 and 4 at 0,
            // 1 and 2 seconds.
            for(int picIndex = startPicIndex; picIndex < data.getCount(); picIndex++){
                final int tempPicIndex = picIndex;
                Runnable downloadRunnable = () -> dealDownloadPicture(windowPos, subChannel, data, tempPicIndex, false);
                mPictureHandler.postDelayed(downloadRunnable, delaySeconds*1000);
                // Each runnable is kept so that disposeDownloadPicRunnableList can cancel the ones
                // that have not run yet.
                getPicturePlayer().getDownloadRunnableList(windowPos).add(downloadRunnable);
                delaySeconds++;
            }
        }else{
            // A manual single play downloads only its own picture, at once, on the calling thread.
            dealDownloadPicture(windowPos, subChannel, data, startPicIndex, true);
        }
        // The show task starts straight away and waits on each picture's download state rather
        // than on the download calls.
        executeShowPictureTask(windowPos, subChannel, data, startPicIndex, isManualSinglePlay);
    }

    /**
     * Downloads one picture and records its state: 0 while pending, 1 on success, 2 on failure or
     * skip; the show loop waits for 1. It does nothing while the window is paused (unless in
     * manual single play), while the time shaft is being dragged, or while everything is stopped.
     */
    private void dealDownloadPicture(int windowPos,
                                     final SubChannel subChannel,
                                     final QvSearchMedia data,
                                     final int picIndex,
                                     final boolean isManualSinglePlay) {
        if(!((!getPicturePlayer().getPicIsPause(windowPos)
                || getPicturePlayer().getIsManualSinglePlay(windowPos))//暂停并且不是点击播放当前图片
                && !getPicturePlayer().getIsDraggingTimeShaft(windowPos)
                && !getPlayWindow().isAllStop())){
            return;
        }
        //回放下载图片 参数开始
        getPicturePlayer().setDownloadState(windowPos, picIndex, 0);
        // Continuous playback skips pictures the display has already passed. For example, with
        // picture 5 showing, a download for index 3 is marked 2 and not fetched, while index 0 is
        // never skipped.
        int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(windowPos);
        if(!isManualSinglePlay
                && picIndex != 0
                && picIndex < currShowPicIndex){
            getPicturePlayer().setDownloadState(windowPos, picIndex, 2);
            return;
        }
        // The listener captures this call's windowPos and picIndex, so each picture's state is
        // updated on its own when its download ends.
        getM().downloadPicture(windowPos, subChannel, data.getFileList().get(picIndex), picIndex, isManualSinglePlay, new LoadListenerImpl(){

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                getPicturePlayer().setDownloadState(windowPos, picIndex, 1);
            }

            @Override
            public void onFail(Object error) {
                super.onFail(error);
                getPicturePlayer().setDownloadState(windowPos, picIndex, 2);
            }
        });
        //回放下载图片 参数结束
    }

    /**
     * Runs on a pool thread and shows pictures in order, waiting for each file and then messaging
     * mPictureHandler. It reads the PicturePlayer and play-window flags while other methods change
     * them; apart from reaching the end of the list, those flags are what stop it.
     */
    private void executeShowPictureTask(final int windowPos, final SubChannel subChannel, final QvSearchMedia data, final int startPicIndex, final boolean isManualSinglePlay) {
        ThreadPool.getInstance().getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if(!isManualSinglePlay){
                    // Every condition is checked again before each picture, so pausing, dragging,
                    // all-stop, manual single play or a newer start index ends the loop before the
                    // next picture.
                    for(int picIndex = startPicIndex; picIndex < data.getCount()
                            && !getPicturePlayer().getIsDraggingTimeShaft(windowPos)
                            && !getPicturePlayer().getPicIsPause(windowPos)
                            && !getPlayWindow().isAllStop()
                            && startPicIndex == getPicturePlayer().getStartPicIndex(windowPos) //暂停再开始的图片播放不和上次后台播放的协调,防止同时展示两个列表的图片
                            && !getPicturePlayer().getIsManualSinglePlay(windowPos); picIndex++){
                        QvMediaFile fileDetailInfo = data.getFileList().get(picIndex);
                        if(fileDetailInfo == null){
                            continue;
                        }
                        // The file is looked up by its save name in the channel's download folder;
                        // a file already on disk with content is shown without waiting.
                        String picPath = AppVariate.getDownloadPicPath(subChannel.getUid()) + fileDetailInfo.getSaveFileName();
                        File picFile = new File(picPath);
                        // Otherwise the loop polls in 100 ms steps for download state 1 for about
                        // 6 seconds. When the time runs out, the loop falls through and the
                        // picture is still passed to notifyShowPicture.
                        if(!picFile.exists() || picFile.length() <= 0){
                            //回放展示图片
                            long beginTime = System.currentTimeMillis();
                            //超过6秒钟丢弃 直接展示下一张图
                            while(getPicturePlayer().getDownloadState(windowPos, picIndex) != 1){
                                SystemClock.sleep(100);
                                boolean isFiveSecond = System.currentTimeMillis() - beginTime > 6000;
                                if(isFiveSecond
                                        || getPicturePlayer().getIsDraggingTimeShaft(windowPos)
                                        || getPicturePlayer().getPicIsPause(windowPos)
                                        || getPicturePlayer().getIsManualSinglePlay(windowPos)
                                        || getPlayWindow().isAllStop()) {
                                    break;
                                }
                            }
                            // If any stop flag is set once the wait ends, the whole task returns
                            // instead of moving on to the next picture.
                            if(getPicturePlayer().getIsDraggingTimeShaft(windowPos)
                                    || getPicturePlayer().getPicIsPause(windowPos)
                                    || getPicturePlayer().getIsManualSinglePlay(windowPos)
                                    || getPlayWindow().isAllStop()) {
                                return;
                            }
                            notifyShowPicture(windowPos, picIndex, picFile, picPath, fileDetailInfo);
                        }else{
                            notifyShowPicture(windowPos, picIndex, picFile, picPath, fileDetailInfo);
                        }

                        // Each picture stays about 1.5 seconds plus any wait above, while
                        // downloads are posted one second apart. For example, the fourth picture
                        // from the start is shown no sooner than 4.5 seconds in, but its download
                        // was posted at 3 seconds.
                        SystemClock.sleep(1500);
                    }
                }else{//点击播放单张图片功能
                    // Manual single play shows only startPicIndex. Pause is not a stop condition
                    // here, because a paused window may still show a picture chosen by hand.
                    QvMediaFile fileDetailInfo = data.getFileList().get(startPicIndex);
                    if(fileDetailInfo == null){
                        return;
                    }
                    String picPath = AppVariate.getDownloadPicPath(subChannel.getUid()) + fileDetailInfo.getSaveFileName();
                    File picFile = new File(picPath);
                    if(!picFile.exists() || picFile.length() <= 0){
                        long beginTime = System.currentTimeMillis();
                        // This wait ends when manual single play is turned off, on dragging, on
                        // all-stop, or after about 6 seconds. notifyShowPicture is called whatever
                        // ended it, and updatePlaybackPicture then applies its own checks.
                        while(getPicturePlayer().getDownloadState(windowPos, startPicIndex) != 1){
                            SystemClock.sleep(100);
                            boolean isFiveSecond = System.currentTimeMillis() - beginTime > 6000;
                            if(isFiveSecond
                                    || getPicturePlayer().getIsDraggingTimeShaft(windowPos)
                                    || !getPicturePlayer().getIsManualSinglePlay(windowPos)
                                    || getPlayWindow().isAllStop()) {
                                break;
                            }
                        }
                        notifyShowPicture(windowPos, startPicIndex, picFile, picPath, fileDetailInfo);
                    }else{
                        notifyShowPicture(windowPos, startPicIndex, picFile, picPath, fileDetailInfo);
                    }
                }
            }
        });
    }

    /**
     * Waits until the file length stops growing across a 50 ms sleep before announcing it. For
     * example, reading 10 KB then 14 KB repeats the check, and 14 KB twice ends it; a missing file
     * reads 0 both times and ends after one sleep.
     */
    private void notifyShowPicture(int windowPos, int picIndex, File picFile, String filePath, QvMediaFile fileDetailInfo) {
        long size;
        do{
            size = picFile.length();
            //休眠50毫秒  验证文件是否完整
            SystemClock.sleep(50);
        }while (size < picFile.length());
        // The file's start time is turned into the long that dealShowPicture later passes to new
        // Date on the handler's thread.
        long timestamp = fileDetailInfo.getStartTime().parseTime();
        Message msg = Message.obtain();
        msg.what = FLAG_SHOW_PICTURE;
        Bundle data = new Bundle();
        data.putInt("windowPos", windowPos);
        data.putInt("picIndex", picIndex);
        data.putString("filePath", filePath);
        data.putLong("timestamp", timestamp);
        msg.setData(data);
        // Sent to mPictureHandler so that the view update leaves this worker thread.
        mPictureHandler.sendMessage(msg);
    }

    private void dealSearchPictureListFail(int globalPos, SubChannel subChannel) {
        if(!isViewAttached()){
            return;
        }
        String tip = String.format(getString(R.string.no_result), subChannel.getName());
        getV().showMessage(tip);

        updatePlayWindowByState(globalPos, 5);
        ((PlaybackContractQv.View) getV()).showTimeShaftView(null, null);
    }

    /**
     * Shows one picture on the handler's thread. It is ignored when detached, out of picture mode,
     * all stopped, or paused outside manual single play. Otherwise it moves the time shaft for the
     * current window only, records the shown index, hides the progress bar and add button, draws
     * the file, and sets the state bar to pause or playing.
     */
    @Override
    public void updatePlaybackPicture(int windowPos, int picIndex, String filePath, Calendar calendar) {
        if(!isViewAttached() || !mIsPictureMode
                || getPlayWindow().isAllStop()
                || (getPicturePlayer().getPicIsPause(windowPos) && !getPicturePlayer().getIsManualSinglePlay(windowPos))){
            return;
        }
        if(windowPos == getPlayWindow().getCurrentPosition()){
            getV().updateTimeShaftCurrTime(calendar);
        }
        // This index lets dealDownloadPicture skip pictures already passed, and tells copyPic and
        // updateDeviceInfo which picture is on screen.
        getPicturePlayer().setCurrShowPicIndex(windowPos, picIndex);
        //展示图片是除移动播放信号条外全部默认停止
        getV().showPlayWindowProgressBarView(windowPos, false);
        getV().showPlayWindowAddBtnView(windowPos, false);
        getV().showPlayWindowProgressBarView(windowPos, false);
        //展示图片
        getV().showPlayWindowPicture(windowPos, picIndex, filePath);
        if(getPicturePlayer().getPicIsPause(windowPos)){
            getV().showPlayWindowStateBar(windowPos, R.string.pause, 6);
        }else{
            getV().showPlayWindowStateBar(windowPos, R.string.playing, 4);
        }
    }

    /**
     * Cancels the window's download runnables still queued on mPictureHandler and empties the
     * list; downloads already started finish and record their state. A null list means there is
     * nothing to do.
     */
    @Override
    public void disposeDownloadPicRunnableList(int windowPos) {
        List<Runnable> downloadRunnableList = getPicturePlayer().getDownloadRunnableList(windowPos);
        if(downloadRunnableList == null){
            return;
        }
        int size = downloadRunnableList.size();
        for(int i = 0; i < size; i++){
            mPictureHandler.removeCallbacks(downloadRunnableList.get(i));
        }
        downloadRunnableList.clear();
    }

    @Override
    public void disposeAllDownloadPicRunnables() {
        // Covers window positions 0 to 3 only.
        for(int i=0; i < 4; i++){
            disposeDownloadPicRunnableList(i);
        }
    }

    /**
     * Runs after the base class has handled each player state report, and stops there during a
     * window change. In video mode, the window's state bar follows the reported state. For states
     * 4, 19 and 6, the current play time moves the time shaft. State 4 also completes a pending
     * seek and ends playback near the edge of the range, and state 5 ends playback if the core is
     * not stopped yet.
     */
    @Override
    protected void dealPlayStateChange(PlayStateResponse response) {
        super.dealPlayStateChange(response);
        if(getPlayWindow().isChangeWindow()){
            return;
        }
        if(!mIsPictureMode){
            updatePlayWindowByState(response.getGlobalPos(), response.getPlayState());
        }
        if (Constants.isClickedCancel) { //点击取消后,需要更新全部停止的状态
            // The cancel flag is global and used once: stopAll runs if the play window is not
            // already all stopped, and the flag is reset either way.
            if (!getPlayWindow().isAllStop()) {
                stopAll(false, true);
            }
            Constants.isClickedCancel = false;
        }
        int globalPos = response.getGlobalPos();
        Video myVideo = getVideoPlayer().getVideoArray().get(globalPos);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
        SpeedCtrl speedCtrl = getVideoPlayer().getSpeedCtrl(globalPos);
        if(myVideo == null || pc == null){
            return;
        }
        // The switch uses the core's own state read now, not the state carried by the response.
        int state = pc.getPlayerState();
        int currentPos = getPlayWindow().getCurrentPosition();
        switch (state) {
            case 4:
            case 19:
            case 6:
                QvDateTime qvDateTime = pc.getCurrentPlayTime();
                // Without a play time from the core, nothing else happens for this report.
                if(qvDateTime == null){
                    break;
                }
                Calendar currCalendar = qvDateTime.toCalendar();
                //有更新播放器时间的任务，就不用更新此处了
                boolean isNeedSeekToStart = myVideo.isNeedSeekToStart();
                // While a seek is pending, the play time does not move the shaft; it stays where
                // the seek branch below placed it.
                if(globalPos == currentPos && !isNeedSeekToStart
                        && !getPlayWindow().isAllStop() && isViewAttached()){
                    ((PlaybackContractQv.View) getV()).showTimeShaftView(myVideo.getTimeShaftData(), currCalendar);
                }
                if(state == 4){
                    // A pending seek is sent once, then kept pending until the play time passes
                    // the seek point in the play direction. For example, when seeking forward to
                    // 10:00:00, a reported 09:59:58 keeps it pending and 10:00:01 clears it; in
                    // reverse, the time must fall before the point instead.
                    if(myVideo.isNeedSeekToStart()){
                        //当前需要seek为真 本身也要继续播放 说明已经开始播放seek到的时间 但是视图没有刷新
                        Calendar seekCalendar = myVideo.getSeekCalendar();
                        if(seekCalendar != null && myVideo.isNeedSendSeekCmd()){
                            seek(pc, myVideo, myVideo.getSeekCalendar());
                            if(globalPos == currentPos && isViewAttached()){
                                ((PlaybackContractQv.View) getV()).showTimeShaftView(myVideo.getTimeShaftData(), myVideo.getSeekCalendar(), true);
                            }
                        }
                        if(speedCtrl.getCtrlType() == 1){//正向
                            if(seekCalendar == null || currCalendar.after(seekCalendar)){
                                myVideo.setNeedSeekToStart(false);
                            }
                        }else{
                            if(seekCalendar == null || currCalendar.before(seekCalendar)){
                                myVideo.setNeedSeekToStart(false);
                            }
                        }
                    }else{
                        // Recorded only when no seek is pending; dealPlayFailState uses it as the
                        // point to resume from after a failure.
                        myVideo.setCurrentPlayCalendar(currCalendar);
                    }
                    long currTime = currCalendar.getTimeInMillis();
                    long endTime = myVideo.getPlayEndCalendar().getTimeInMillis();
                    // Playback counts as complete when the time comes within 1000 ms of the end
                    // going forward, or within 1500 ms of the beginning in reverse. For example,
                    // an end of 12:00:00.000 and a time of 11:59:59.200 are 800 ms apart, so the
                    // shaft snaps to the end and dealPlayComplete runs.
                    if(speedCtrl.getCtrlType() == 1){//正向
                        if (currTime >= endTime - 1000) {
                            if(isViewAttached()){
                                getV().updateTimeShaftCurrTime(myVideo.getPlayEndCalendar());
                            }
                            dealPlayComplete(globalPos, pc, myVideo);
                        }
                    }else{
                        if(currTime <= myVideo.getPlayBeginCalendar().getTimeInMillis() + 1500){
                            if(isViewAttached()){
                                getV().updateTimeShaftCurrTime(myVideo.getPlayBeginCalendar());
                            }
                            dealPlayComplete(globalPos, pc, myVideo);
                        }
                    }
                }
                break;
            case 5:
                // State 5 on a core that is not yet stopped is closed the same way as a finished
                // range.
                if(!pc.isStop()){
                    LogUtil.d("回放底层播放状态强制变成 stop状态，上层主动执行stopPlay");
                    dealPlayComplete(globalPos, pc, myVideo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the window's channel stopped; refreshPlay and dealPlayFailState do not reconnect
     * stopped channels.
     */
    private void setDeviceStop(int globalPos, boolean isDeviceStop) {
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(globalPos);
        if(subChannel != null){
            subChannel.setStop(isDeviceStop);
        }
    }

    /**
     * Ends playback on one window: stops the core, marks the channel stopped, drops any pending
     * seek and the speed control, and redraws the speed switch with what getSpeedCtrl returns once
     * the entry is removed.
     */
    private void dealPlayComplete(int globalPos, QvPlayerCore pc, Video myVideo){
        stopPlayerCore(pc, true);
        setDeviceStop(globalPos, true);
        myVideo.setNeedSeekToStart(false);
        getVideoPlayer().removeSpeedCtrl(globalPos);
        if(isViewAttached()){
            getV().showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(globalPos));
        }
    }

    /**
     * After the base handling, the current window arms a resume: its last play time becomes the
     * seek point with both seek flags set, so dealPlayStateChange seeks there when state 4 comes
     * back. Speed control is dropped for every failed window. With auto recovery, a reconnect runs
     * when the stored count is 0, 3, 6 or 9, and the count rises by one on every failure. For
     * example, the first failure reconnects and stores 1, the next two only count, and the failure
     * at count 3 reconnects again.
     */
    @Override
    protected void dealPlayFailState(int globalPos, boolean needAutoRecoveryConnect) {
        super.dealPlayFailState(globalPos, needAutoRecoveryConnect );
        if(globalPos == getPlayWindow().getCurrentPosition()){
            Video myVideo = getVideoPlayer().getVideoArray().get(globalPos);
            if(myVideo != null){
                // A window that never reported a play time has no resume point, so no seek is
                // armed.
                if(myVideo.getCurrentPlayCalendar() != null){//非第一次播放
                    myVideo.setSeekCalendar(myVideo.getCurrentPlayCalendar());
                    myVideo.setNeedSeekToStart(true);
                    myVideo.setNeedSendSeekCmd(true);
                }
            }
            if(isViewAttached()){
                ((PlaybackContractQv.View) getV()).showTimeShaftView(null, null);
            }
        }
        getVideoPlayer().removeSpeedCtrl(globalPos);
        if(globalPos == getPlayWindow().getCurrentPosition() && isViewAttached()){
            getV().showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(globalPos));
        }


        if(needAutoRecoveryConnect){
            int retryCount = getVideoPlayer().getReconnectList().get(globalPos, 0);
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(globalPos);
            LogUtil.d("globalPos=" + globalPos + ";retryCount=" + retryCount);
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(globalPos);
            // Stopped channels and windows without a core are not retried, and their count is not
            // raised.
            if(subChannel == null || subChannel.isStop() || pc == null){
                return;
            }
            if(retryCount % 3 == 0 && retryCount < 10 ){//失败次数为3的倍数且小于10时重连
                Video myVideo = getVideoPlayer().getVideoArray().get(globalPos);
                if(pc.isRecording()){
                    pc.stopRecordVideo();
                    if(isViewAttached()){
                        getV().showRecordSwitchView(globalPos, false);
                    }
                }
                stopPlayerCore(pc, true);
                reConnectThread(globalPos, mHandler, pc, subChannel);
            }
            retryCount=retryCount+1;
            getVideoPlayer().getReconnectList().put(globalPos, retryCount);
        }
    }

    /**
     * Besides the base handling, resets the play switch when the stopped window is the current
     * one.
     */
    @Override
    public void dealStopState(int globalPos) {
        super.dealStopState(globalPos);
        if(globalPos == getPlayWindow().getCurrentPosition() && isViewAttached()){
            getV().showPlaySwitchView(false);
        }
    }

    /**
     * Digital zoom correction applies to video only; in picture mode these reports are ignored
     * here.
     */
    @Override
    public void correctSingleWindowDigitalZoom(PlayStateResponse response) {
        if(!mIsPictureMode){
            super.correctSingleWindowDigitalZoom(response);
        }
    }

    /**
     * Applies a new play mode and zoom position only when the mode differs; with the same mode,
     * the zoom position is left untouched and false is returned.
     */
    @Override
    public boolean switchPlayMode(int mode, int zoomPos) {
        int preMode = getPlayWindow().getPlayMode();
        if(preMode != mode){
            getPlayWindow().setPlayMode(mode);
            getPlayWindow().setZoomPosition(zoomPos);
            if(isViewAttached()){
                getV().showPlayModeSwitchView(preMode, mode);
            }
            return true;
        }
        return false;
    }

    /**
     * Empties a window. In video mode it stops recording and the core, removes the channel, video,
     * player item, ability and speed entries, clears the current core, and resets the window
     * views, then resets them again 500 ms later. In picture mode it acts only while a slideshow
     * runs on that window: pending downloads are cancelled, the playing flag is cleared, the pause
     * flag is set for the show loop and download steps to see, and the image and channel are
     * removed.
     */
    @Override
    public void deleteWindow(final int globalPos) {
        LogUtil.i("deleteWindow: " + globalPos);
        if(!isPictureMode()){
            QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(globalPos);
            //去掉正在录像的视图停止录像功能
            if (qvPlayerCore != null && qvPlayerCore.isRecording()) {
                recordSwitch();
            }
            stopPlayerCore(qvPlayerCore, true);
            getVideoPlayer().getChannelMap().remove(globalPos);
            getVideoPlayer().getVideoArray().remove(globalPos);
            getVideoPlayer().getPlayerItemMap().remove(globalPos);
            getVideoPlayer().removeDevAbility(globalPos);
            getVideoPlayer().removeSpeedCtrl(globalPos);
            getV().showSpeedCtrlSwitchView(getVideoPlayer().getSpeedCtrl(globalPos));
            setCurrentPc(null);
            dealStopState(globalPos);
            getV().showPlayWindowStateBar(globalPos, -1, 5);
            ((PlaybackContractQv.View) getV()).showTimeShaftView(null, null);
            // The keep-screen-on flag set by play() is cleared only when no player cores are left
            // in the map.
            if (getVideoPlayer().getQvPcMap().size() == 0) {
                getV().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            getV().showBottomMenuEnableState(getBottomMenuEnableState());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dealStopState(globalPos);
                    getV().showPlayWindowStateBar(globalPos, -1, 5);
                    ((PlaybackContractQv.View) getV()).showTimeShaftView(null, null);
                }
            }, 500);
        }else{
            if(!getPicturePlayer().getPicIsPlaybacking(globalPos)){
                return;
            }
            //清除图片下载Runnable列表
            disposeDownloadPicRunnableList(globalPos);
            getPicturePlayer().setPicIsPlaybacking(globalPos, false);
            getPicturePlayer().setPicIsPause(globalPos, true);
            //视图销毁
            ImageView ivPlayView = getPlayWindow().getIvPlayView(globalPos);
            if(ivPlayView != null){
                ivPlayView.setImageBitmap(null);
            }
            disposeDownloadPicRunnableList(globalPos);
            getVideoPlayer().getChannelMap().remove(globalPos);
            // Resetting the shown index to 0 means a later run on this window does not skip
            // pictures based on its old position.
            getPicturePlayer().setCurrShowPicIndex(globalPos, 0);
            ((PlaybackContractQv.View) getV()).showTimeShaftView(null, null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dealStopState(globalPos);
                    getV().showPlayWindowStateBar(globalPos, -1, 5);
                }
            }, 500);
        }
    }

    /**
     * Chooses the search parameters shown for a window in either mode. When the window has no
     * channel and reset is false, a default SearchParam is created and stored for it; otherwise
     * the stored value is read and shown.
     */
    @Override
    public void refreshSearchParam(final int globalPos, boolean reset) {
        if(!isViewAttached()){
            return;
        }
        SearchParam searchParam;
        SubChannel subChannel = getVideoPlayer().getChannel(globalPos);
        if(!mIsPictureMode){
            if(subChannel == null && !reset){
                searchParam = SearchParam.getDefaultInstance();
                getVideoPlayer().getSearchParamList().put(globalPos, searchParam);
            }else{
                searchParam = getVideoPlayer().getSearchParamList().get(globalPos);
            }
        }else{
            if(subChannel == null && !reset){
                searchParam = SearchParam.getDefaultInstance();
                getVideoPlayer().getSearchParamList().put(globalPos, searchParam);
            }else{
                searchParam = getVideoPlayer().getSearchParamList().get(globalPos);
            }
        }
        if(isViewAttached()) {
            getV().showSearchParamView(searchParam);
        }
    }

    /**
     * Video mode takes the base snapshot. In picture mode, and only while the current window is
     * playing pictures, it asks for storage permission and copies the picture now shown into the
     * album. A return of 0 reports pic_saved; -1 or an exception reports operation_fail.
     */
    @Override
    public void snapshotSwitch() {
        if(!isPictureMode()){
            super.snapshotSwitch();
        }else{
            boolean isPicturePlayback = getPicturePlayer().getPicIsPlaybacking(getPlayWindow().getCurrentPosition());
            if(!isPicturePlayback){
                return;
            }
            QvPermissionUtils.externalStorage(getV().getActivity(), () -> {
                try {
                    int ret = copyPic();
                    if (!isViewAttached()) return;
                    if (ret == 0) {
                        ((PlaybackContractQv.View) getV()).showMessage(R.string.pic_saved);
                    } else {
                        ((PlaybackContractQv.View) getV()).showMessage(R.string.operation_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isViewAttached()) return;
                    ((PlaybackContractQv.View) getV()).showMessage(R.string.operation_fail);
                }
            });
        }
    }

    /**
     * Same as stopAll: hands over to the fragment only while the view is attached.
     */
    @Override
    public void allStopSwitch(boolean showTip, boolean hideView) {
        if(isViewAttached()){
            playbackFragment.stopAll(showTip, hideView);
        }
    }
    /**
     * Copies the current window's shown picture, chosen by getCurrShowPicIndex, from the internal
     * download folder to the album under a new image name. It returns -1 when the channel,
     * Picture, media file or save name is missing, and 0 after copying; file errors are thrown on
     * to snapshotSwitch.
     */
    private int copyPic() throws Exception{
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannel(globalPos);
        if(subChannel == null){
            return -1;
        }
        Picture picture = getPicturePlayer().getPictures(globalPos);
        if(picture == null){
            return -1;
        }
        int currSnapShowPicIndex = getPicturePlayer().getCurrShowPicIndex(globalPos);
        QvMediaFile qvMediaFile = picture.getQvMediaFile(currSnapShowPicIndex);
        if(qvMediaFile == null){
            return -1;
        }
        String realFileName = qvMediaFile.getSaveFileName();
        if(TextUtils.isEmpty(realFileName)){
            return -1;
        }
        // The source folder is built here from the internal cache path, ".downloadPic/" and the
        // uid, so it has to name the same folder that AppVariate.getDownloadPicPath gives the show
        // loop, or the copy will not find the file.
        String downloadPicPath = QvSystemUtil.getInternalCachePath(App.getInstance()) + ".downloadPic/" + subChannel.getUid() + File.separator;
        String oldpath = downloadPicPath + realFileName;
        //从内部存储空间复制到外部存储空间
        String newPath = AppVariate.getAlbumPath() + QvPlayerCoreApi.getImageFileName();

        try (FileInputStream fileInputStream = new FileInputStream(oldpath);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
             FileOutputStream fileOutputStream = new FileOutputStream(newPath);
             BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
            int length = 0;
            byte temp[] = new byte[1024 * 4];
            // Copies in 4 KB blocks. The first pass writes zero bytes because length starts at 0,
            // and the loop ends when read returns -1 at the end of the file.
            while (length != -1) {
                bufferedOutputStream.write(temp, 0, length);
                length = bufferedInputStream.read(temp);
            }
            bufferedOutputStream.close();
            fileOutputStream.close();
            bufferedInputStream.close();
            fileInputStream.close();
        }
        return 0;
    }
    /**
     * Opens the forward speed popup only in video mode, with the current core playing or paused
     * and its device known. The popup appears when the device supports playback skip or playback
     * speed, or is an HsCloud device; otherwise a not-supported message is shown.
     */
    @Override
    public void forwardSpeedMenuSwitch() {
        if(!isPlaybackVideoMode()){
            return;
        }
        //如果不是正在播放器，也不允许进入快进设置
        if(!currentPcIsPlaying() && !currentPcIsPause()){
            return;
        }
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(globalPos);
        if(subChannel == null){
            return;
        }
        Device device = DeviceManager.getDevice(subChannel.getUid());
        if(device == null){
            return;
        }
        boolean isSupportIvp = device.getDeviceAbility().isSupportPlaybackSkip();
        boolean isSupportFastPlay = device.getDeviceAbility().isSupportPlaybackSpeed();
        if(isSupportIvp){
            getV().showForwardSpeedSelectPopView(getM().getForwardSpeedCtrlArr(), getVideoPlayer().getSpeedCtrl(globalPos));
        }else if(isSupportFastPlay || device.isHsCloudDevice()){
            getV().showForwardSpeedSelectPopView(getM().getForwardSpeedCtrlArr(), getVideoPlayer().getSpeedCtrl(globalPos));
        }else{
            getV().showMessage(R.string.playback_no_support_speed_ctrl);
        }
    }

    /**
     * Opens the rewind speed popup after the same mode, state and device checks as the forward
     * menu, but only for devices that report backward playback.
     */
    @Override
    public void rewindSpeedMenuSwitch() {
        if(!isPlaybackVideoMode()){
            return;
        }
        //如果不是正在播放器，也不允许进入快退设置
        if(!currentPcIsPlaying() && !currentPcIsPause()){
            return;
        }
        int globalPos = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(globalPos);
        if(subChannel == null){
            return;
        }
        Device device = DeviceManager.getDevice(subChannel.getUid());
        if(device == null){
            return;
        }
        boolean isSupportPlayback = device.getDeviceAbility().isSupportPlaybackward();
        if(isSupportPlayback){
            getV().showRewindSpeedSelectPopView(getM().getRewindSpeedCtrlArr(App.getInstance()), getVideoPlayer().getSpeedCtrl(globalPos));
        }else{
            getV().showMessage(R.string.playback_no_support_speed_ctrl);
        }
    }

    /**
     * Leaves playback for preview in one of two ways. When playback was opened from preview, the
     * flag is cleared and the main activity switches back to the preview fragment with drawer
     * swiping on. Otherwise a new PreviewFragmentQv receives the current window's channel under
     * the key "devicelist", the jump flags are set, and the activity shows it with drawer swiping
     * off. With no channel on the current window, nothing happens.
     */
    @Override
    public void playbackJumpPreviewSwitch() {
        if(AppVariate.isPreviewJumpPlayback){//退出播放跳转到预览
            AppVariate.isPreviewJumpPlayback = false;
            if (isViewAttached() && getV().getActivity() instanceof MainActivity) {
                ((MainActivity)getV().getActivity()).switchFragment("PreviewFragmentQv");
                ((MainActivity) getV().getActivity()).notifyMenuRefresh("PreviewFragmentQv");
                ((MainActivity)getV().getActivity()).setDrawerGestureSwipeEnable(true);
            }
        }else{//回放页面跳转预览
            int position = getPlayWindow().getCurrentPosition();
            SubChannel subChannel = getVideoPlayer().getChannel(position);
            if(subChannel != null){
                // These static flags are set before the attach check, so they change even when the
                // fragment switch is skipped.
                AppVariate.isPlaybackJumpPreview = true;
                ArrayList<ChannelCard> channels = new ArrayList<>(1);
                channels.add(new ChannelCard(subChannel));
                Fragment frg = new PreviewFragmentQv();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("devicelist", channels);
                frg.setArguments(bundle);
                AppVariate.isFromAlarmOrDeviceFrg = true;
                if (isViewAttached() && getV().getActivity() instanceof MainActivity) {
                    ((MainActivity)getV().getActivity()).switchPreviewFragment(frg);
                    ((MainActivity)getV().getActivity()).setDrawerGestureSwipeEnable(false);
                }
            }
        }
    }

    /**
     * Starts with both speed items enabled and narrows them to the device's speed and backward
     * abilities; a missing channel, an HsCloud channel or an unknown device keeps both enabled.
     * play() applies this state when starting the current window.
     */
    @Override
    public PlaybackMenuEnable getBottomMenuEnableState() {
        PlaybackMenuEnable menuEnable = new PlaybackMenuEnable(true, true);
        int currentPos = getPlayWindow().getCurrentPosition();
        SubChannel subChannel = getVideoPlayer().getChannel(currentPos);
        if(subChannel == null || subChannel.isHsCloudDevice()){
            return menuEnable;
        }
        Device device = DeviceManager.getDevice(subChannel.getUid());
        if(device == null){
            return menuEnable;
        }
        boolean fastPlayEnable = device.getDeviceAbility().isSupportPlaybackSpeed();
        boolean rewindPlayEnable = device.getDeviceAbility().isSupportPlaybackward();
        menuEnable.setForwardSpeedEnable(fastPlayEnable);
        menuEnable.setRewindSpeedEnable(rewindPlayEnable);
        return menuEnable;
    }

    /**
     * Asks ctrlPlaybackSpeed for a new forward speed on the current core and handles the result on
     * the main thread. A missing core or speed shows a failure and hides the popup. A speed equal
     * to the window's current one, as judged by equals, sends nothing.
     */
    @Override
    public void forwardSpeedCtrl(final SpeedCtrl speedCtrl) {
        final QvPlayerCore pc = getCurrentPc();
        if(pc == null || speedCtrl == null){
            if(isViewAttached()){
                getV().showMessage(R.string.general_setup_fail);
                getV().hideForwardSpeedSelectPopView();
            }
            return;
        }
        if(!speedCtrl.equals(getVideoPlayer().getSpeedCtrl(getPlayWindow().getCurrentPosition()))){
            if(isViewAttached()){
                getV().showLoading();
            }
            if(getCurrentPc().isPausing()){//如果设备是暂停先播放一下
                getV().showIsPlayBacking(true);
            }
            ((PlaybackContractQv.Model) getM()).
                    ctrlPlaybackSpeed(pc, speedCtrl.getCtrlType(),
                            speedCtrl.getSpeedTimes())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Integer>() {
                        @Override
                        public void onNext(Integer retCode) {
                            dealForwardSpeedCtrlRet(retCode, speedCtrl);
                        }
                    });
        }
    }

    /**
     * On code 0, the speed is stored for whichever window is current when the result arrives,
     * recording is stopped for any speed other than normal forward, and success is shown. Any
     * other code shows the error and hides the popup.
     */
    private void dealForwardSpeedCtrlRet(Integer retCode, SpeedCtrl speedCtrl) {
        if(retCode == 0){
            int globalPos = getPlayWindow().getCurrentPosition();
            getVideoPlayer().putSpeedCtrl(globalPos, speedCtrl);
            if (!speedCtrl.isNormalForward()) {
                if (getCurrentPc().isRecording()) {//去掉正在录像的视图停止录像功能
                    recordSwitch();
                }
            }
            if(isViewAttached()){
                getV().hideLoading();
                getV().showMessage(R.string.general_setup_succeed);
                getV().showSetForwardSpeedSucceedView(speedCtrl);
            }
        } else {
            if(isViewAttached()){
                getV().hideLoading();
                getV().showError(retCode, R.string.general_setup_fail);
                getV().hideForwardSpeedSelectPopView();
            }
        }
    }

    /**
     * Same flow as forwardSpeedCtrl for rewind speeds, ending in dealRewindSpeedCtrlRet and the
     * rewind popup.
     */
    @Override
    public void rewindSpeedCtrl(final SpeedCtrl speedCtrl) {
        final QvPlayerCore pc = getCurrentPc();
        if(pc == null || speedCtrl == null){
            if(isViewAttached()){
                getV().showMessage(R.string.general_setup_fail);
                getV().hideRewindSpeedSelectPopView();
            }
            return;
        }
        if(!speedCtrl.equals(getVideoPlayer().getSpeedCtrl(getPlayWindow().getCurrentPosition()))){
            if(isViewAttached()){
                getV().showLoading();
            }
            if(getCurrentPc().isPausing()){//如果设备是暂停先播放一下
                getV().showIsPlayBacking(true);
            }
            ((PlaybackContractQv.Model) getM()).
                    ctrlPlaybackSpeed(pc, speedCtrl.getCtrlType(), speedCtrl.getSpeedTimes())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Integer>() {
                        @Override
                        public void onNext(Integer retCode) {
                            dealRewindSpeedCtrlRet(retCode, speedCtrl);
                        }
                    });
        }
    }

    /**
     * Mirrors dealForwardSpeedCtrlRet, using the rewind views.
     */
    private void dealRewindSpeedCtrlRet(Integer retCode, SpeedCtrl speedCtrl) {
        if(retCode == 0){
            int globalPos = getPlayWindow().getCurrentPosition();
            getVideoPlayer().putSpeedCtrl(globalPos, speedCtrl);
            if (!speedCtrl.isNormalForward()) {
                if (getCurrentPc().isRecording()) {//去掉正在录像的视图停止录像功能
                    recordSwitch();
                }
            }
            if(isViewAttached()){
                getV().hideLoading();
                getV().showMessage(R.string.general_setup_succeed);
                getV().showSetRewindSpeedSucceedView(speedCtrl);
            }
        } else {
            if(isViewAttached()){
                getV().hideLoading();
                getV().showError(retCode, R.string.general_setup_fail);
                getV().hideRewindSpeedSelectPopView();
            }
        }
    }

    private boolean isPlaybackPhotoMode(){
        return mIsPictureMode;
    }

    private boolean isPlaybackVideoMode(){
        return !mIsPictureMode;
    }

    @Override
    public void onWindowNumChange(int oldNum, int newNum, int curPos, boolean isFirstChange, boolean needKeepOld, int changedBeginPos) {

    }

    @Override
    public void preparePcList(int length) {}

    @Override
    public void swapWindow(int startPos, int endPos) {

    }

    @Override
    public void startReConnectThread(int globalPos, QvPlayerCore pc, SubChannel subChannel) {

    }

    /**
     * Deletes each window whose channel belongs to the given uid, through deleteWindow in the
     * current mode.
     */
    @Override
    public void shareCancel(String uid) {
        for(Integer key : getVideoPlayer().getChannelMap().keySet()){
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(key);
            if(subChannel == null){
                continue;
            }
            if(subChannel.getUid().equals(uid)){
                deleteWindow(key);
            }
        }
    }

    @Override
    public void stopAll(boolean showTip, boolean hideView) {
        if(isViewAttached()){
            playbackFragment.stopAll(showTip, hideView);
        }
    }

    @Override
    public void startPlay() {

    }

    /**
     * Reacts only to password changes of a known device. For each window showing that device,
     * video mode writes the new user name and password into the stored search result and restarts
     * the core if it is in state 2, 19, 4 or 6. Picture mode writes them into the Picture and
     * restarts a running, unpaused slideshow from the picture on screen.
     */
    @Override
    public void updateDeviceInfo(MessageDeviceChangeEvent event) {
        Device device = DeviceManager.getDevice(event.getUid());
        if(device == null){
            return;
        }

        boolean isHaveChangePassword = event.isHaveChangePassword();
        if(isHaveChangePassword){
            for(Integer key : getVideoPlayer().getChannelMap().keySet()){
                final int gPos = key;
                final SubChannel subChannel = getVideoPlayer().getChannelMap().get(gPos);
                if(subChannel == null){
                    continue;
                }
                // Windows are matched by comparing the channel uid with the device's getCid().
                if(!subChannel.getUid().equals(device.getCid())){
                    continue;
                }
                if(!isPictureMode()){
                    Video myVideo = getVideoPlayer().getVideo(gPos);
                    // Windows without search data, and HsCloud channels, are left as they are.
                    if(myVideo == null || myVideo.getQvData() == null || myVideo.getQvData().getCount() <= 0){
                        continue;
                    }
                    if(subChannel.isHsCloudDevice()){
                        continue;
                    }
                    myVideo.updateQvSearchMedia(device.getDevUserName(), device.getDevPassword());
                    QvPlayerCore pc = getVideoPlayer().getQvPc(gPos);
                    if(pc == null){
                        continue;
                    }
                    int state = pc.getPlayerState();//如果修改密码的时候 该回放通道正在播放或者正在请求或者正在重连状态
                    if(state == 2 || state == 19
                            || state == 4 || state == 6){
                        stopPlayerCore(pc, true);
                        refreshPlay(gPos);
                    }
                }else{
                    Picture picture = getPicturePlayer().getPictures(gPos);
                    if(picture == null || picture.getQvData() == null || picture.getQvData().getCount() <= 0){
                        continue;
                    }
                    picture.updateQvSearchMedia(device.getDevUserName(), device.getDevPassword());
                    boolean isPicturePlayback = getPicturePlayer().getPicIsPlaybacking(gPos);
                    boolean isPicturePause = getPicturePlayer().getPicIsPause(gPos);
                    final int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(gPos);
                    // Only a slideshow that is playing and not paused is restarted; a paused one
                    // just keeps the updated credentials in its Picture.
                    if(isPicturePlayback && !isPicturePause){
                        //清除图片下载Runnable列表
                        disposeDownloadPicRunnableList(gPos);
                        // Setting the dragging flag makes the show loop and any download step that
                        // runs now quit; dealSearchPictureListSucceed clears it again when the
                        // slideshow restarts.
                        getPicturePlayer().setIsDraggingTimeShaft(gPos, true);
                        getV().showPlayWindowProgressBar(gPos);
                        // After one second, playbackPicture resumes from the picture that was on
                        // screen, reusing the cached search result that now holds the new
                        // credentials.
                        RxJavaUtils.Wait(1000, () -> {
                            LogUtil.d("TAG41 onDeviceInfoUpdateEvent resume playback pic ");
                            playbackPicture(gPos, subChannel, getVideoPlayer().getSearchParamList().get(gPos), false, currShowPicIndex, false);
                        });
                    }
                }

            }
        }
    }
}
