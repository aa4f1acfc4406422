/*
 * Serves as the preview screen's model, passing stream, talk, smart light, PTZ, preset, alarm-out,
 * sharing and device-list requests to a QvPlayerCore or to SDK singletons. Blocking player calls
 * are wrapped in Observables that run on the io scheduler, and most of them deliver on the Android
 * main thread. Preset photos live under AppVariate.presetPath, named from a hash of the player's
 * cid and the preset number. Because of that, getPresetPhoto, getPresetList and addPreset all
 * resolve the same file for a given preset. Listener-based methods hand their listener straight to
 * the SDK, which reports the result.
 */
package com.taltalia.eye.preview.model;

import android.os.SystemClock;
import android.text.TextUtils;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.model.PlayWindowBaseModelQv;
import com.taltalia.eye.preview.contract.PreviewContractQv;
import com.taltalia.eye.preview.view.fragment.PreviewFragmentQv;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.eye.sdk.qv.api.QvDeviceCoreApi;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvnet.device.entity.QvAlarmOut;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreviewModelQv extends PlayWindowBaseModelQv implements PreviewContractQv.Model {
    public static final byte NPC_UMSP_CHANNEL_TYPE_DIGITAL = 0;
    public static final byte NPC_UMSP_CHANNEL_TYPE_ANALOG = 1;

    public static final byte NPC_UMSP_TALK_TYPE_IPC = 0;
    public static final byte NPC_UMSP_TALK_TYPE_XVR = 1;

    private PreviewFragmentQv mContext;

    public PreviewModelQv(PreviewFragmentQv context) {
        mContext = context;
    }

    /**
     * The thumbnail is taken only while the player is playing. The old file is deleted first so a
     * failed snapshot cannot leave a stale image behind, and any exception is printed and
     * swallowed.
     */
    @Override
    public void snapThumbnail(SubChannel subChannel, QvPlayerCore playerCore) {
        if (subChannel == null || TextUtils.isEmpty(subChannel.getUid())) return;

        if (QvPlayerCoreApi.isPlaying(playerCore)) {
            // The directory is keyed by the device uid and the file name by the channel id, so
            // each channel of a device overwrites only its own thumbnail.
            String path = QvPlayerCoreApi.getThumbnailPath(App.getInstance(), subChannel.getUid());
            String fileName = QvPlayerCoreApi.getThumbnailFileName(String.valueOf(subChannel.getId()));

            try {
                QvFileUtils.deleteFile(path + fileName);
                playerCore.snapShot(path,fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openTalkSwitch(QvPlayerCore playerCore, int channelType, boolean isIoTDevice, SimpleLoadListener listener) {
        // IoT devices start sending talk data directly; every other device goes through
        // vsuTalkStart with the given channel type.
        if (isIoTDevice) {
            playerCore.startSendTalkData(listener);
        } else {
            playerCore.vsuTalkStart(channelType,true,false,listener);
        }
    }

    @Override
    public void closeTalkSwitch(QvPlayerCore playerCore) {
        playerCore.vsuTalkStop(false);
    }

    @Override
    public Observable<Integer> modifyStream(final QvPlayerCore playerCore, final int streamType) {
        // Emits exactly one result code. It is -1 when playerCore is null, the setStream result
        // when the player state is 4, -7 when the state is 5 or 2, and 0 after a stop, set and
        // restart in every other state.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int ret = -1;
                if (playerCore != null) {
                    ret = 0;
                    int playerState = playerCore.getPlayerState();
                    if (playerState == 4) {
                        ret = playerCore.setStream(streamType);
                        if (ret == 0) {
                            //2.5s内未收到通知则停止循环
                            for (int i = 0; i < 2500; i += 500) {
                                SystemClock.sleep(500);
                                if (playerCore.getPlayerState() < 0) {
                                    break;
                                }
                            }
                        }
                    } else if (playerState == 5 || playerState == 2) {
                        ret = -7;
                    } else {
                        // Outside the states above, the stream is changed by restarting playback.
                        // The setStream return is ignored, and the 500 ms sleep gives playback
                        // time to begin before 0 is emitted.
                        playerCore.stop();
                        playerCore.setStream(streamType);
                        playerCore.startPlay();
                        SystemClock.sleep(500);
                    }
                }
                LogUtil.i("modifyStream local ret = " + ret);
                e.onNext(ret);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> querySmartLightEnable(final QvPlayerCore playerCore,final int channelNo, final int preState) {
        // Emits the caller's preState as is on the io scheduler, without asking the player.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(preState);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> querySmartLightMode(final QvPlayerCore playerCore,final int channelNo) {
        // Unlike modifySmartLightMode, this result is not moved to the main thread, so subscribers
        // receive it on an io thread.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(playerCore.querySmartLightMode(channelNo));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> modifySmartLightMode(QvPlayerCore playerCore,int channelNo, int mode) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(playerCore.setSmartLightMode(channelNo,mode));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> queryChannelType(QvPlayerCore playerCore, final SubChannel subChannel) {
        // Cloud devices ask the device core API by uid and channel id; other devices query the
        // player core on an io thread. Both paths deliver on the main thread.
        if (subChannel.isHsCloudDevice()) {
            return QvDeviceCoreApi.getInstance().getChannelType(subChannel.getUid(),subChannel.getId()).observeOn(AndroidSchedulers.mainThread());
        }else {
            return Observable.<Integer>create(e -> {
                e.onNext(playerCore.queryChannelType(subChannel.getId()));
                e.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void getAlarmOutConfig(String uid, LoadListener<List<QvAlarmOut>> loadListener) {
        QvDeviceSDK.getInstance().getAlarmOutConfig(uid,loadListener);
    }

    @Override
    public void setAlarmOutConfig(String uid, QvAlarmOut bean, SimpleLoadListener simpleLoadListener) {
        QvDeviceSDK.getInstance().setAlarmOutConfig(uid,bean,simpleLoadListener);
    }

    @Override
    public void ptzControl(QvPlayerCore playerCore, int ptzControl) {
        // The step size is read from stored settings on every call, so a changed setting applies
        // to the next PTZ command without reloading.
        int step = SpUtil.getInstance().getCloudStep();
        LogUtil.i("发送云台命令：" + ptzControl + " ,step: " + step);
        playerCore.ptzControl(ptzControl, step);
    }

    @Override
    public File getPresetPhoto(QvPlayerCore playerCore, String presetNo) {
        String cid = playerCore.getCid();
        File result = null;
        // The same name comes from getPresetFileName, so the snapshot lands exactly where
        // getPresetList later points that preset's photo.
        String fileName = getPresetFileName(cid, presetNo);
        String path = AppVariate.presetPath;
        LogUtil.i("getPresetPhoto = " + path + " : " + fileName);
        playerCore.snapShot(path,fileName);
        result = new File(path + fileName);
        // Existence is checked right after snapShot returns; when no file is there, null is
        // returned instead of a File.
        if (!result.exists()) {
            LogUtil.i("file not exist");
            return null;
        } else {
            return result;
        }
    }

    @Override
    public void getPresetList(QvPlayerCore playerCore,LoadListener<List<PTZPresetBean>> loadListener) {
        String cid = playerCore.getCid();
        QvDeviceSDK.getInstance().getPTZPreset(cid,presetInfoIResult ->  {
            // A nonzero code is passed on with no list; on success each preset becomes a bean
            // whose photo path is computed, whether or not that file exists.
            if (presetInfoIResult.getCode() != 0) {
                loadListener.onResult(new QvResult<>(presetInfoIResult.getCode()));
            } else {
                List<PTZPresetBean> list = new ArrayList();
                for (QvPTZPresetInfo presetInfo : presetInfoIResult.getResult()) {
                    list.add(new PTZPresetBean(cid,presetInfo.getName(),String.valueOf(presetInfo.getId()),getPresetFilePath(cid,String.valueOf(presetInfo.getId()))));
                }
                loadListener.onResult(new QvResult<>(list));
            }
        });
    }


    @Override
    public void addPreset(QvPlayerCore playerCore, PTZPresetBean bean,SimpleLoadListener simpleLoadListener) {
        String cid = playerCore.getCid();
        QvDeviceSDK.getInstance().addPTZPresetEx(cid, bean.getPresetName(), stringIResult -> {
            if (stringIResult.retSuccess()) {
                // The device returns the new preset's id, and the temporary photo is renamed to
                // the path for that id. On failure the temporary photo is deleted, and the
                // listener gets the code in both cases.
                QvFileUtils.renameFile(bean.getPhotoPath(),getPresetFilePath(cid,stringIResult.getResult()));
            } else {
                QvFileUtils.deleteFile(bean.getPhotoPath());
            }
            simpleLoadListener.onResult(stringIResult.getCode());
        });
    }

    @Override
    public void setPreset(QvPlayerCore playerCore, PTZPresetBean bean,SimpleLoadListener simpleLoadListener) {
        String cid = playerCore.getCid();
        QvDeviceSDK.getInstance().setPTZPreset(cid,bean.getPresetId(),simpleLoadListener);
    }

    @Override
    public void deletePreset(QvPlayerCore playerCore,List<PTZPresetBean> bean, SimpleLoadListener simpleLoadListener) {
        String cid = playerCore.getCid();
        // Only the preset ids are sent, in the same order as the given beans.
        List<String> list = new ArrayList<>(bean.size());
        for (PTZPresetBean presetBean : bean) {
            list.add(presetBean.getPresetId());
        }
        QvDeviceSDK.getInstance().deletePTZPreset(cid,list,simpleLoadListener);
    }

    private String getPresetFilePath(String cid,String presetNo) {
        // The directory and file name are joined with no separator added between them.
        return AppVariate.presetPath + getPresetFileName(cid, presetNo);
    }

    private String getPresetFileName(String cid,String presetNo) {
        // For example, cid "abc" and preset "3" hash the string "abc_3", giving "preset_" + that
        // hash + ".jpg". Hashing keeps the raw cid out of the file name.
        String fileName = "preset_" + QvEncrypt.sha256(cid + "_" + presetNo) + ".jpg" ;
        return fileName;
    }

    @Override
    public void setDeviceShareStatus(String uid, boolean isAccept, SimpleLoadListener simpleLoadListener) {
        // Acceptance is sent as 1 and refusal as 2, with an empty second argument.
        QvShareSDK.getInstance().deviceAuditShare(uid,"",isAccept ? 1 : 2,simpleLoadListener);
    }

    @Override
    public void updatePlayViewMode(ConcurrentHashMap<Integer, QvPlayerCore> playerCoreMap, int groupMode) {
        // Applies the same group mode to every player in the map. ConcurrentHashMap iteration does
        // not throw if players are added or removed meanwhile.
        for (Map.Entry<Integer, QvPlayerCore>  entry : playerCoreMap.entrySet()) {
            entry.getValue().setWindowShownMode(groupMode);
        }
    }

    @Override
    public Observable<AppComResult<List<Device>>> queryDeviceList() {
        // The device list is loaded on an io thread and delivered on the main thread.
        return SdkDeviceCoreHelper.getInstance()
                .queryDeviceList(true,true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
