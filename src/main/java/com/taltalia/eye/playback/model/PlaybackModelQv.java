/*
 * Supplies the data layer for the playback screen: it searches video and picture files through the
 * device core API, changes playback speed through the player core, and fetches picture frames into
 * a per-channel folder on worker threads. A PicturePlayer holds the per-window state and the
 * executors. That state covers pause, manual single-frame mode, timeline dragging and the current
 * shown index. downloadPicture queues work on those executors, and syncDownloadPicture reads the
 * same state before and during a download, so a change made elsewhere can cut a download short.
 * Each finished attempt is reported to the caller's listener as a LoadHandler message: 1 when the
 * file is on disk and -1 otherwise.
 */
package com.taltalia.eye.playback.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.R;
import com.taltalia.eye.play.model.PlayWindowBaseModelQv;
import com.taltalia.eye.playback.contract.PlaybackContractQv;
import com.taltalia.eye.playback.entity.PicturePlayer;
import com.taltalia.eye.playback.entity.SpeedCtrl;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Picture;
import com.taltalia.eye.publico.entity.Video;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.handler.LoadHandler;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.sdk.qv.api.QvDeviceCoreApi;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvnet.device.QvFileCore;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PlaybackModelQv extends PlayWindowBaseModelQv implements PlaybackContractQv.Model {

    /**
     * Holds the shared playback state and download executors. It can still be null before onStart,
     * which is why getPicturePlayer creates it on demand.
     */
    private PicturePlayer mPicturePlayer;

    @Override
    public void onStart() {
        super.onStart();
        // Each start builds a fresh PicturePlayer, dropping any window state kept from before.
        initPicturePlayer();
    }

    private void initPicturePlayer(){
        mPicturePlayer = new PicturePlayer();
    }

    @Override
    public PicturePlayer getPicturePlayer() {
        // Creates the player on first use when onStart has not run yet.
        if(mPicturePlayer == null) initPicturePlayer();

        return mPicturePlayer;
    }

    @Override
    public Observable<QvResult<QvSearchMedia>> searchVideoFileList(SubChannel tableChannel,Video video) {
        // Results are delivered on the main thread so subscribers can update views; which thread
        // the search itself runs on is left to the API.
        return QvDeviceCoreApi.getInstance().searchVideoFileList(tableChannel, video)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<QvResult<QvSearchMedia>> searchPictureFileList(SubChannel tableChannel, Picture picture) {
        return QvDeviceCoreApi.getInstance().searchPictureFileList(tableChannel, picture)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void downloadPicture(final int windowPos, final SubChannel channel, final QvMediaFile mediaFile
            , final int picIndex, final boolean isSingle, LoadListener listener) {
        // Both download paths report back to the listener only through this handler.
        final Handler handler = new LoadHandler(listener);

        // Continuous play queues on the executor belonging to this window, while manual
        // single-frame play uses one shared executor.
        if(!isSingle){
            //分配一个下载线程去下载当前图片
            getPicturePlayer().getDownloadExecutor(windowPos).execute(new Runnable() {

                @Override
                public void run() {
                    //判断下载执行时图片是否还在下载范围内
                    if(picIndex == 0 || picIndex >= getPicturePlayer().getCurrShowPicIndex(windowPos)){
                        // Index 0 is always fetched; any other index is skipped once the window
                        // has shown past it. For example, picIndex 3 with a current index of 5 is
                        // dropped, and no message is sent for it.
                        syncDownloadPicture(windowPos, channel, mediaFile, picIndex, false, handler);
                    }
                }
            });
        }else{
            getPicturePlayer().getManualSingleDownloadExecutor()
                    .execute(new Runnable() {

                        @Override
                        public void run() {
                            // Manual single-frame downloads skip the index check and always reach
                            // syncDownloadPicture.
                            syncDownloadPicture(windowPos, channel, mediaFile, picIndex, true, handler);
                        }
                    });
        }

    }

    /**
     * 下载图片
     * @param windowPos
     * @param channel
     * @param mediaFile
     * @param picIndex
     * @param isManualSingle 是否手动播放
     * @param handler
     */
    private void syncDownloadPicture(int windowPos
            , SubChannel channel, QvMediaFile mediaFile, int picIndex, boolean isManualSingle, Handler handler){
        //如果暂停播放并且不是手动单帧播放，或当前正在拖动时间轴则直接返回
        if(getPicturePlayer().getPicIsPause(windowPos) && !getPicturePlayer().getIsManualSinglePlay(windowPos)
                || getPicturePlayer().getIsDraggingTimeShaft(windowPos)){
            // Because && binds tighter than ||, this returns when paused outside manual mode or
            // while dragging. No message is sent, so the listener hears nothing for this frame.
            return;
        }

        String savePath = AppVariate.getDownloadPicPath(channel.getUid());
        // The file name is appended directly, so this relies on the download folder path ending
        // with a separator.
        String filePath = savePath + mediaFile.getSaveFileName();
        File file = new File(filePath);
        //如果文件存在不需要下载
        if (file.exists() && file.length() > 0) {
            // A cached non-empty file counts as success without contacting the device; an empty
            // file is fetched again.
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
            return;
        }

        QvFileCore qvFileCore = new QvFileCore(channel.getUid(), mediaFile, savePath);
        // Only a start result of 0 enters the wait loops. Any other result falls straight to the
        // completion check below, which reports -1 unless the download reports completed.
        if (qvFileCore.syncStartDownloadFile() == 0) {
            if (!isManualSingle) {
                //不能完成下载，并且没有拖动时间轴，并播放未暂停，并且当前图片位置是旧的不在当前显示范围内时不再继续下载文件
                while (!qvFileCore.isDownloadCompleted()) {
                    // The continuous loop polls every 300 ms with no time limit. It ends on drag,
                    // on pause, or once the window has moved past picIndex.
                    if (getPicturePlayer().getIsDraggingTimeShaft(windowPos)) {
                        break;
                    }
                    if (getPicturePlayer().getPicIsPause(windowPos)) {
                        break;
                    }
                    if (picIndex == 0 || picIndex >= getPicturePlayer().getCurrShowPicIndex(windowPos)) {
                        SystemClock.sleep(300);
                    } else {
                        break;
                    }
                }
            } else {
                // In manual mode the elapsed time is checked before each 300 ms sleep, and the
                // loop breaks on the pass after it exceeds 6000 ms. For example, a check at 6100
                // ms sets isTimeOut, sleeps once more, then breaks at about 6400 ms.
                long startTime = System.currentTimeMillis();
                boolean isTimeOut = false;
                //判断当前下载是否在超时范围内并且没有完成，否则直接停掉下载
                while (!qvFileCore.isDownloadCompleted()) {
                    if (getPicturePlayer().getIsDraggingTimeShaft(windowPos)) {
                        break;
                    }
                    // Leaving manual single-frame mode also ends the wait.
                    if (getPicturePlayer().getIsManualSinglePlay(windowPos)) {
                        if (!isTimeOut) {
                            long currTime = System.currentTimeMillis();
                            isTimeOut = currTime - startTime > 6000L;
                            SystemClock.sleep(300);
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        // Completion is read before stop, so a download that finished still counts as success.
        // stop runs on every path that reaches here, including a failed start.
        boolean flag = qvFileCore.isDownloadCompleted();
        qvFileCore.stop();

        Message message = Message.obtain();
        if(flag){
            message.what = 1;
        }else{
            message.what = -1;
        }
        // -1 covers a failed start, a timeout and any early break from the loops.
        handler.sendMessage(message);
    }

    @Override
    public SpeedCtrl[] getForwardSpeedCtrlArr() {
       // Returns a fresh array on each call, with 1 as the first argument and multipliers doubling
       // from 1 to 16.
       return new SpeedCtrl[]{new SpeedCtrl(1, 1, "x1")
                , new SpeedCtrl(1, 2, "x2")
                , new SpeedCtrl(1, 4, "x4")
                , new SpeedCtrl(1, 8, "x8")
                , new SpeedCtrl(1, 16, "x16")};
    }

    @Override
    public SpeedCtrl[] getForwardSpeedCtrlNoSkipArr() {
        // Same as the forward list but without the x16 entry.
        return new SpeedCtrl[]{new SpeedCtrl(1, 1, "x1")
                , new SpeedCtrl(1, 2, "x2")
                , new SpeedCtrl(1, 4, "x4")
                , new SpeedCtrl(1, 8, "x8")};
    }

    @Override
    public SpeedCtrl[] getRewindSpeedCtrlArr(Context context) {
        // The first entry uses 1 like the forward list but with a localized label; the rest use -1
        // with multipliers 1 to 16.
        return new SpeedCtrl[]{new SpeedCtrl(1, 1,
                context.getString(R.string.playback_resume_normal)),
                new SpeedCtrl(-1, 1, "x1"),
                new SpeedCtrl(-1, 2, "x2"),
                new SpeedCtrl(-1, 4, "x4"),
                new SpeedCtrl(-1, 8, "x8"),
                new SpeedCtrl(-1, 16, "x16")};
    }

    @Override
    public Observable<Integer> ctrlPlaybackSpeed(final QvPlayerCore playerCore, final int ctrlType, final int speedTimes) {
        // setPlaybackSpeed runs on an io thread only when subscribed, and its raw result is
        // emitted once without onComplete. There is no observeOn, so subscribers receive the value
        // on that io thread. An exception thrown by the call reaches subscribers as onError.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int result = playerCore.setPlaybackSpeed(ctrlType,speedTimes);
                LogUtil.i("setPlaybackSpeed ctrlType = "+ctrlType+", speed = "+speedTimes+ "result == " + result);
                e.onNext(result);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<QvResult<String>> checkDeviceDynamicPassword(QvDevice qvDevice) {
        return null;
    }
}
