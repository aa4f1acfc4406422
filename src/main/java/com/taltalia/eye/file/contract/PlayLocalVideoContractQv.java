package com.taltalia.eye.file.contract;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.sdk.qv.contract.QvPlayerCoreBaseContract;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * Plays a video of the album: play and pause, sound, seeking and a picture of the shown frame.
 */
public interface PlayLocalVideoContractQv {

    interface Model extends QvPlayerCoreBaseContract.Model {
        boolean isPlaying(QvPlayerCore pc);

        boolean isPause(QvPlayerCore pc);
    }

    interface View extends QvPlayerCoreBaseContract.View {
        void showAudioSwitchView(boolean isListening);

        void showPlayCompletedView();

        /**
         * The length of the video, in seconds and as text.
         */
        void showPlaySeekBarView(int totalTimeSecond, String totalTimeString);

        void showPlaySwitchView(boolean isPlaying);

        /**
         * Where playback is, in seconds and as text.
         */
        void updatePlaySeekBarView(int playTimeSecond, String playTimeString);
    }

    interface Presenter extends QvPlayerCoreBaseContract.Presenter {
        void initPlayerCore(MyGLSurfaceView mglSurfaceView);

        void startPlay(String fileName);

        void listenPlayTimeUpdate();

        void switchPlay();

        void switchAudio();

        void setReSeekTime(int playTime);

        void reSeekTimePlay();

        void pausePlayerCoreAndSetRePlay(QvPlayerCore pc);

        void judgeRePlayAndResumePlayerCore(QvPlayerCore pc);
    }
}
