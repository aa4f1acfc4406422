/*
 * MVP contract for the live-preview screen, extending the shared play-window contract with
 * matching View, Presenter and Model interfaces. The View shows state such as frame rate, stream
 * type, talk and audio switches, PTZ presets and the top device list, and opens dialogs and other
 * screens. The Presenter receives user actions grouped by menu area: all play/stop, alarm out,
 * face, stream, smart light, corridor mode, window count, collect, talk, device query and PTZ. The
 * Model carries out device work either by returning RxJava Observables or by reporting to
 * LoadListener or SimpleLoadListener callbacks. Most per-window calls pass the window's
 * QvPlayerCore.
 */
package com.taltalia.eye.preview.contract;

import android.content.Context;
import android.widget.ImageView;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.contract.PlayWindowBaseContractQv;
import com.taltalia.eye.preview.entity.ChannelRecordInfo;
import com.taltalia.eye.preview.entity.PreviewMenuEnable;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvnet.device.entity.QvAlarmOut;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface PreviewContractQv {
    interface View extends com.taltalia.eye.play.contract.PlayWindowBaseContractQv.View {
        void showPageIndicatorView(int posIndex, int windowNum);

        void showFrameRateView(int num);
        /**
         * Older two-value form kept beside the single-value overload; new callers use the
         * one-argument version.
         */
        @Deprecated
        void showFrameRateView(int fps, int bps);

        void showStreamSwitchView(int streamType);

        void showSmartLightSwitchView(int mode);

        void changeTopDevBgColor(SubChannel channelId);

        void showBottomMenuEnableState(PreviewMenuEnable menuEnable);

        void showFaceMenuPopView();

        void jumpToSelectChannelView(ChoiceMode choiceMode); //跳转至通道选择界面

        void jumpToSelectFaceDatabaseView(int winIndex); //跳转至人脸库选择界面

        void jumpToFaceDatabaseListView(); //跳转查看人脸数据库界面

        void showCorridorModeSwitchView(boolean isCorridorMode); //走廊模式

        /**
         * Redeclares a method the base View already has, so the signature must stay in step with
         * it.
         */
        @Override
        void showAudioSwitchView(boolean isOpen); //音频开关

        void showTalkSwitchView(boolean isOpen); //对讲开关

        void showAllStopSwitchView(boolean isAllStop); //全部播放/停止

        void showZoomSwitchView(int flag, boolean startZoom);

        void showCollectDialog(SubChannel subChannel); //显示收藏对话框

        void showPresetDataChange();

        void showSelectedDeviceBgView(int position);

        void switchPtzModeView();

        void showPtzModeSwitchView(boolean isUp);

        void showOrHidePreset(boolean isShow);

        void showPTZControlLoading(boolean isLoading);

        /**
         * The player is passed with the list so the view can tie the presets to the window they
         * belong to.
         */
        void showPresetList(QvPlayerCore qvPlayerCore, List<PTZPresetBean> presetBeanList);

        void showPresetDelete(QvPlayerCore qvPlayerCore, List<PTZPresetBean> dePresetBeanList);

        void backToLastWindowState();

        void changeWindowNum(int windowNum);

        void showWindowMenuView(boolean isShow);

        void showTopDeviceListLoading();

        void showGetTopDeviceListFailed();

        void showGetTopDeviceListSucceed(List<Device> devices);

        void showSecondMenuView(int currMenuType, boolean showRefreshBtn);

        /**
         * Takes the same QvAlarmOut list type that Model.getAlarmOutConfig hands to its listener.
         */
        void showAlarmOutConfigDialog(List<QvAlarmOut> alarmList);

        void showTalkDevTypeSelectPopView();

        void showWaitAcceptShareDialog(Context context, Device device);

        /**
         * Unlike the other View methods, this one returns a value, the ImageView, to the
         * presenter.
         */
        ImageView setPlayViewLayout(int layoutIdRes);

        void showNoSupportZeroChannelView();
    }

    interface Presenter extends PlayWindowBaseContractQv.Presenter {

        // allPlay/allStop
        void allPlaySwitch();
        /**
         * Same parameters as stopAll below; both flags let the caller tell a smart-mode stop and a
         * stop caused by closing every window apart from a plain stop.
         */
        void allStopSwitch(boolean isSmart3Mode, boolean onAllWindowClose);
        void stopAll(boolean isSmart3Mode, boolean onAllWindowClose);
        // alarm out
        void alarmOutputSwitch();
        void setAlarmOutConfig(QvAlarmOut alarmOut);
        // face
        void faceMenuSwitch();
        // stream
        void streamSwitch(int streamType);
        void streamMenuSwitch();
        void smartLightMenuSwitch();
        void smartLightSwitch(int borderType);
        // corridor mode
        void corridorModeSwitch();
        // window
        void windowNumChangeSwitch(int targetNum);
        void clickPlayWindow(int winIndex, int x, int y);
        // collect
        void collectSwitch();
        // talk
        void talkSwitch();
        void openTalk(int windowIndex);
        /**
         * Overloaded with the int-only form; this one adds a flag for whether a popup may be
         * shown.
         */
        void openTalk(boolean needShowPop, int position);
        // device query
        void queryDeviceList();
        void setDeviceShareStatus(String iPCID, boolean share);
        void previewJumpPlaybackSwitch();
        void shareCancel(String id);
        void refreshDevListAndCheckNewShare();

        void preConnect();

        void startPlay();

        /**
         * The final modifiers on interface parameters do not bind implementations, which declare
         * their own.
         */
        void startReConnectThread(final int winIndex, final QvPlayerCore qvPlayer, final SubChannel subChannelId);

        void correctSubMenuState(boolean needOperate);
        // ptz
        void ptzModeSwitch();
        void ptzControl(QvPlayerCore qvPlayer, int ptzCmd);

        /**
         * PTZ command of the gesture on the selected window's camera (the QvPlayerCore PTZ codes).
         */
        void executeCloudCommand(byte cmd);
        void addPreset(QvPlayerCore qvPlayerCore, PTZPresetBean presetBean);
        void getPresetList(QvPlayerCore qvPlayerCore);
        File getPresetPhoto(QvPlayerCore qvPlayerCore);
        void updatePresetThumbnail(QvPlayerCore qvPlayerCore, PTZPresetBean presetBean);
        //停止指定窗口的预览
        void deleteWindow(int winIndex);

        /**
         * Records the outcome of a play attempt for one window, including the player and channel
         * it used.
         */
        void setPlayParams(int position, QvPlayerCore qvPlayerCore, SubChannel subChannelId, boolean playSuccess);

        /**
         * Paired with setSecondMenuType; the same int is passed to View.showSecondMenuView.
         */
        int getSecondMenuType();

        void setPreset(QvPlayerCore qvPlayer, PTZPresetBean presetBean);

        PreviewMenuEnable getBottomMenuEnableState();

        void preparePcList(int pcCount);

        void swapWindow(int oldPosition, int currPosition);

        void setSecondMenuType(int menuType);

        void correctSmartLightBackground();

        // 设置保存
        void saveCurrPreviewStateMessage();

        void updateDeviceInfo(MessageDeviceChangeEvent messageDeviceChangeEvent);

        void restoreLastPreviewStateMessage();

        void updateDevRecordState(ChannelRecordInfo casRecordInfo);

        /**
         * Takes a list, so several presets of one player can be removed in one call.
         */
        void deletePreset(QvPlayerCore qvPlayerCore, List<PTZPresetBean> dePresetBeanList);

        void restoreWindowNumSwitchMenu();
    }

    interface Model extends com.taltalia.eye.play.contract.PlayWindowBaseContractQv.Model {
        /**
         * Each Observable-returning method delivers its result when subscribed, while the void
         * methods report through the listener passed in.
         */
        Observable<Integer> queryChannelType(QvPlayerCore qvPlayer, SubChannel subChannelId);

        void closeTalkSwitch(QvPlayerCore qvPlayer);

        /**
         * The error resource id and flag let the caller choose the message shown on failure and
         * whether it appears at all.
         */
        void openTalkSwitch(QvPlayerCore qvPlayer, int errorResId, boolean needShowErrorInfo, SimpleLoadListener loadListener);

        void getAlarmOutConfig(String devId, LoadListener<List<QvAlarmOut>> loadListener);

        void setAlarmOutConfig(String devId, QvAlarmOut alarmOut, SimpleLoadListener loadListener);

        /**
         * Same share action as Presenter.setDeviceShareStatus, with a listener added to report
         * completion.
         */
        void setDeviceShareStatus(String oldIPCId, boolean share, SimpleLoadListener loadListener);

        void ptzControl(QvPlayerCore qvPlayer, int ptzCmd);

        void getPresetList(QvPlayerCore qvPlayer, LoadListener<List<PTZPresetBean>> loadListener);

        void setPreset(QvPlayerCore qvPlayer, PTZPresetBean presetBean, SimpleLoadListener loadListener);

        void snapThumbnail(SubChannel subChannelId, QvPlayerCore qvPlayer);

        void addPreset(QvPlayerCore qvPlayer, PTZPresetBean presetBean, SimpleLoadListener simpleLoadListener);

        Observable<AppComResult<List<Device>>> queryDeviceList();

        /**
         * Channel number and type are passed separately from the player, so one player can be
         * asked about several channels.
         */
        Observable<Integer> querySmartLightEnable(QvPlayerCore qvPlayerCore, int channelNo, int type);

        Observable<Integer> querySmartLightMode(QvPlayerCore qvPlayerCore, int channel);

        /**
         * The string tag selects which stored preset photo of the player is returned.
         */
        File getPresetPhoto(QvPlayerCore qvPlayer, String phototag);

        /**
         * Mirrors Presenter.deletePreset and adds the listener that reports the result.
         */
        void deletePreset(QvPlayerCore dePresetPlayer, List<PTZPresetBean> dePresetBeanList, SimpleLoadListener presetLoadListener);

        Observable<Integer> modifyStream(QvPlayerCore previewWindowPlayer, int streamType);

        Observable<Integer> modifySmartLightMode(QvPlayerCore previewWindowPlayer, int channelNo, int smartMode);

        /**
         * A ConcurrentHashMap of Integer keys to players, so it can be iterated while other
         * threads add or remove entries.
         */
        void updatePlayViewMode(ConcurrentHashMap<Integer, QvPlayerCore> previewWindowPlayerMap, int mode);
    }
}
