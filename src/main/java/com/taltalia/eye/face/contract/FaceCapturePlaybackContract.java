/*
 * Declares the MVP roles for playing back recorded video around a face capture, building on the
 * shared player-core contract. The View shows capture lists, pictures, a time seek bar and player
 * controls. The Presenter lists captures, fetches pictures, finds and plays the matching
 * recording, and drives seek, pause and audio. The Model returns RxJava Observables of QvResult. A
 * picture request carries only the capture item at the View, gains a Device at the Presenter and a
 * QvDevice at the Model, and answers through a LoadListener of bytes, or an Integer on failure.
 */
package com.taltalia.eye.face.contract;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Video;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.sdk.qv.contract.QvPlayerCoreBaseContract;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

/**
 * 抓拍回放Contract
 */

public interface FaceCapturePlaybackContract {

    interface View extends QvPlayerCoreBaseContract.View {
        void queryFaceCapturePicture(QvFaceSearchPictureInfoEx item, LoadListener<byte[], Integer> listener);
        void showAllFaceCaptureListView(List<QvFaceSearchPictureInfoEx> faceSearchPictureInfoList);
        void initFaceCaptureAdapter(List<QvFaceSearchPictureInfoEx> faceSearchPictureInfoList);
        /**
         * Takes start and end times as strings together with searchTotalTime.
         * showTimeSeekBarProgress then sets both a time label and a progress value on the bar.
         */
        void initTimeSeekBar(String startTime, String endTime, int searchTotalTime);
        void showTimeSeekBarProgress(String timeStr, int progress);
        MyGLSurfaceView getSurfaceView();
        void showPlayWindowRefreshBtnView(boolean isShowRefreshView);
        void showPlayWindowPauseBtnView(boolean isPause);
        void showPlaySwitchView(boolean isPlaySuccess);
        void showAudioSwitchView(boolean audioOpened);
        void showPlayWindowProgressBarView(boolean isShowProgressBar);
        void showPlayWindowPlayState(int windowPos, int state); //显示播放窗口状态：打开成功正在播放、关闭
        void adjustButtonState(QvPlayerCore player);
        void showSelectPicSimilarity(int similarity);
        void showFaceSamplePicView();
    }

    interface Presenter extends QvPlayerCoreBaseContract.Presenter {
        void getAllFaceCaptureList();
        void queryFaceCapturePicture(Device device, QvFaceSearchPictureInfoEx faceSearchPictureInfo, LoadListener<byte[], Integer> listener);
        void searchAndPlayVideoFile(Device camera, QvFaceSearchPictureInfoEx faceSearchPictureInfo);
        void initTimeBarInfo(QvSearchMedia videoFile);
        void setSeekTime(int seekTime);
        void startWatchPcPlayStateBackTask();
        void stopWatchPcPlayStateBackTask();
        void notifyToSeekPlay();
        void pauseOrResumePlaySwitch();
        void updatePlaybackTime();
        void updatePlayWindowByState(int state);
        void audioSwitch();
        void startPlay(SubChannel subChannel, Video video);
        void seek(QvPlayerCore qvPlayerCore, Video video, Calendar date);
    }

    interface Model extends QvPlayerCoreBaseContract.Model{
        Observable<QvResult<List<QvFaceSearchPictureInfoEx>>> getAllFaceCaptureList();
        Observable<QvResult<byte[]>> queryFaceCapturePicture(QvDevice device, QvFaceSearchPictureInfoEx faceSearchPictureInfo);
        /**
         * The date comes in as a String here, whereas Presenter.seek takes a Calendar.
         */
        Observable<QvResult<QvSearchMedia>> searchVideoFileList(SubChannel subChannel, Video video, String date);
    }
}
