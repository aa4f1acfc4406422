package com.taltalia.eye.play.ui.presenter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.entity.ChannelRecordInfo;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.SpUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PreviewPresenterQv  extends PlayWindowBasePresenterQv<PreviewContractQv.Model, PreviewContractQv.View>  implements PreviewContractQv.Presenter {

    private boolean currentDirectUnlockMode;
    private PlayerItem forcePlayerItem;
    private boolean isShowFishEye=false;

    @Override
    public void unlock(int unlockType, String password, boolean isDirectUnlock) {
        int position = getPlayWindow().getCurrentPosition();
        QvPlayerCore pc = getVideoPlayer().getQvPc(position);
        if (pc == null) return;
        Device device = DeviceManager.getDevice(pc.getCid());
        // A device missing from the manager skips both the ability check and the permission check.
        if(device != null && !device.getDeviceAbility().isSupportUnlock()) {
            if(isViewAttached()) getV().showMessage(com.taltalia.eye.play.R.string.key_device_feature_not_support);
            return;
        }
        if (device != null && !device.getDevicePermissionInfo().allowUnlock()) {
            if(isViewAttached()) getV().showMessage(com.taltalia.eye.play.R.string.key_download_nopermission);
            return;
        }
        // The mode is recorded before any of the checks below that may still return.
        currentDirectUnlockMode = isDirectUnlock;
        if (isDirectUnlock) {
            if (!checkDevicePreview(pc)) return;

            String unlockPassword = device.getUnlockPassword();
            if (TextUtils.isEmpty(unlockPassword)) {
                getV().showEnterPassword(unlockType,true);
            } else {
                getV().showLoading();
                // The player item and unlock type are stored before unlocking. In direct mode with
                // no saved password, they are left unchanged here.
                forcePlayerItem = getVideoPlayer().getPlayerItem(position);
                forcePlayerItem.setUnlockNum(unlockType);
                startUnlock(device, unlockType, unlockPassword);
            }
        } else {
            forcePlayerItem = getVideoPlayer().getPlayerItem(position);
            forcePlayerItem.setUnlockNum(unlockType);
            getV().showEnterPassword(unlockType,false);
        }
    }

    @Override
    public void updateDevRecordState(@NonNull ChannelRecordInfo channelRecordInfo) {
        // With no player cores there is no window to update.
        if (getVideoPlayer().getQvPcMap().size() <= 0)return;
        int pos = getVideoPlayer().getPcPosByPCamera(channelRecordInfo.getpCamera());
        if (pos < 0) return;

        int recordType = channelRecordInfo.getRecordType();
        boolean recordState = channelRecordInfo.getRecordState() != 0;

        // When recording is off, the reported type is replaced by -1.
        if (!recordState) recordType = -1;

        getVideoPlayer().setChannelRecordType(pos, recordType);

        // When recording is on, the icon is updated only while the player state equals 4. When
        // recording is off, it is always updated.
        if (recordState) {
            QvPlayerCore pc = getVideoPlayer().getQvPc(pos);
            if (pc != null) {
                if (pc.getPlayerState() == 4) {
                    if (isViewAttached())
                        getPlayWindow().updateDevRecordIcon(getContext(), pos, recordType);
                }
            }
        } else {
            if (isViewAttached())
                getPlayWindow().updateDevRecordIcon(getContext(), pos, recordType);
        }
    }



    /**
     * 根据鱼眼型号更新通道的鱼眼状态，并按预览通道重建通道表
     */
    public void updateInitDeviceInfo(String id) {
        Device device = DeviceManager.getDevice(id);
        // The channel map is cleared before the device lookup, so an unknown id leaves it empty.
        getVideoPlayer().getChannelMap().clear();
        HashMap<Integer, ChannelCard> channelMaps = SpUtil.getInstance().getPreviewChannelMap();
        if (device != null) {
            List<Channel> channelList = device.getChannelList();
            List<SubChannel> subChannelList = device.getSubChannelList();
            List<SubChannel> subChannelList1 = new ArrayList<>();
            // Each character of the fisheye model string belongs to channel number i + 1. A '0'
            // turns fisheye off and any other digit turns it on. For example, "010" enables
            // channel 2 and disables channels 1 and 3. A non-digit character makes parseInt throw,
            // so that index is skipped and the loop moves to the next character.
            for (int i = 0; i < device.getFisheyeDeviceModel().length(); i++) {
                String valueIndex = String.valueOf(device.getFisheyeDeviceModel().charAt(i));
                Iterator<Channel> iterator = channelList.iterator();
                try {
                    while (iterator.hasNext()) {
                        Channel next = iterator.next();
                        if (next.getChannelNo() == i + 1) {
                            if (Integer.parseInt(valueIndex) == 0) {
                                next.isFishEyeEnable = false;
                            } else {
                                next.isFishEyeEnable = true;
                            }
                        }
                    }
                    for (SubChannel subChannel : subChannelList) {
                        if (subChannel.getId() == i + 1) {
                            if (Integer.parseInt(valueIndex) == 0) {
                                subChannel.isFishEyeEnable = false;
                            } else {
                                subChannel.isFishEyeEnable = true;
                                // Enabling fisheye also clears the stop flag, but only for sub
                                // channels.
                                subChannel.setStop(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (channelMaps != null) {
                Iterator<Integer> iteratorIndex = channelMaps.keySet().iterator();
                while (iteratorIndex.hasNext()) {
                    Integer key = iteratorIndex.next();
                    ChannelCard channelCard = channelMaps.get(key);
                    if (channelCard == null) continue;
                    Device deviceFish = DeviceManager.getDevice(channelCard.getCid());
                    if (deviceFish == null)continue;
                    // This flag is only ever set to true here and keeps its value across calls.
                    if (deviceFish.isFishDevice())isShowFishEye = true;
                    SubChannel subChannel = DeviceManager.getSubChannel(channelCard.getCid(), channelCard.getChannelNo());
                    if (subChannel != null) {
                        // If several cards point to the same device, the last one iterated sets
                        // the current channel number.
                        deviceFish.setCurrentChannelNo(subChannel.getId());
                        subChannel.setPreviewStream(channelCard.getPreviewStream());
                        if (subChannel.isFishEyeEnable) {
                            subChannelList1.add(subChannel);
                        }
                    }
                }

                if (isShowFishEye) {
                    String startupSettingType = SpUtil.getInstance().getStartupSettingType();
                    "1".equals(startupSettingType);
                }
                // Matching sub channels are packed into window positions 0 to n-1 in the iteration
                // order of the preview map's keys. A player core is created only where a position
                // has none, so existing cores are reused.
                for (int i = 0; i < subChannelList1.size(); i++) {
                    getVideoPlayer().getChannelMap().put(i, subChannelList1.get(i));
                    QvPlayerCore qvPlayerCore = (QvPlayerCore) getVideoPlayer().getQvPcMap().get(i);
                    if (qvPlayerCore == null) {
                        getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                    }
                }
            }
        }
    }

    @Override
    public void updatePresetThumbnail(QvPlayerCore pc, PTZPresetBean presetBean) {
        if (!checkDevicePreview(pc)) return;
        Object presetPhoto = getM().getPresetPhoto(pc, presetBean.getPresetId());
        // The view is told about the change only when a preset photo was returned.
        if (presetPhoto != null) getV().showPresetDataChange();
    }

    /**
     * 根据鱼眼型号更新通道的鱼眼状态并刷新预览
     */
    public void updateShadowDeviceInfo(String id) {
        Device device = DeviceManager.getDevice(id);
        if (device != null) {
            for (int i = 0; i < device.getFisheyeDeviceModel().length(); i++) {
                String valueIndex = String.valueOf(device.getFisheyeDeviceModel().charAt(i));
                List<Channel> channelList = device.getChannelList();
                List<SubChannel> subChannelList = device.getSubChannelList();
                Iterator<Channel> iterator = channelList.iterator();
                try {
                    while (iterator.hasNext()) {
                        Channel next = iterator.next();
                        if (next.getChannelNo() == i + 1) {
                            if (Integer.parseInt(valueIndex) == 0) {
                                next.isFishEyeEnable = false;
                            } else {
                                next.isFishEyeEnable = true;
                            }
                        }
                    }
                    for (SubChannel subChannel : subChannelList) {
                        if (subChannel.getId() == i + 1) {
                            if (Integer.parseInt(valueIndex) == 0) {
                                subChannel.isFishEyeEnable = false;
                            } else {
                                subChannel.isFishEyeEnable = true;
                            }
                        }
                    }
                    // The preview is refreshed once per model character, even when no channel
                    // matched. A parse failure skips the refresh for that index.
                    getV().refreshPreview();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }
}
