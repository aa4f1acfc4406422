/*
 * Downloads a device recording by first resolving which file to fetch and then handing that file
 * list to the parent downloader's start. start() cancels any earlier pending run, loads the
 * device, and checks share permissions. It then takes the file list either from a record search
 * or, for VDP devices, from a list the caller supplied. The first file in the list gets a save
 * name, either the caller's fileName or one built from its start time. Each asynchronous callback
 * checks the token it was started with, so a later stop or restart makes stale results return
 * without acting.
 */
package com.taltalia.file.trans.qv;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.List;

public class QvDeviceVideoDownloader extends QvDeviceFileDownloader {
    private String fileName;
    private QvSearchParam searchParam;
    /**
     * Token for the run currently in progress. It is replaced on each start, and it is stopped on
     * restart or stop so that callbacks holding an older token return early.
     */
    private QvObservable qvObservableStart;
    /**
     * Caller-supplied files. When this is non-null, a VDP device with VDP_DOWNLOAD_FILE enabled
     * uses it instead of running a record search.
     */
    private List<QvMediaFile> downloadListNew;

    @Override
    public void start() {
        if (qvObservableStart != null) qvObservableStart.stop();
        // With no search parameters there is nothing to resolve, so whatever files were already
        // set on the parent are downloaded directly.
        if (searchParam == null) {
            super.start();
            return;
        }

        // The lambdas capture this local variable rather than the field. A callback from an
        // earlier run therefore still sees its own stopped token after the field has been
        // replaced.
        QvObservable observable = qvObservableStart = new QvObservable();
        QvVariates.getDevice(uid, result -> {
            if (observable.isStop()) return;
            if (!result.retSuccess()) {
                setFail(result.getCode());
                return;
            }
            QvDevice device = result.getResult();
            // Only shared devices are checked for permission "3". With SUB_DEVICE_ALL on and a
            // sub-code in the search, the named sub-device's permission decides; a missing
            // sub-device fails first.
            if (device.isShareDevice()) {
                if (SDKConfig.SUB_DEVICE_ALL && !TextUtils.isEmpty(searchParam.getSubCode())) {
                    QvDeviceAttachmentInfo.SubDevice subDevice = device.getSubDevice(searchParam.getSubCode());
                    if (subDevice == null) {
                        setFail(-10006);
                        return;
                    }
                    if (!subDevice.getQvDevicePermission().getPermission("3")) {
                        setFail(-45);
                        return;
                    }
                } else if (!device.getQvDevicePermission().getPermission("3")) {
                    setFail(-45);
                    return;
                }
            }
            // All three conditions must hold to skip the search. Otherwise the search path runs
            // even for VDP devices.
            if (device.isVdpDevice() && downloadListNew != null && SDKConfig.VDP_DOWNLOAD_FILE) {
                startVdp(observable);
            } else {
                start(observable);
            }
        });
    }

    private void start(QvObservable observable) {
        // Searches records with searchParam. Only the first result is renamed, but the whole list
        // is passed to setFile.
        QvDeviceSDK.getInstance().getRecord(uid, searchParam, result -> {
            if (observable.isStop()) {
                LogUtil.i("stop");
                return;
            }
            if (result.retSuccess()) {
                QvSearchMedia fileInfo = result.getResult();
                List<QvMediaFile> list = fileInfo.getFileList();
                if (list.isEmpty()) {
                    setFail(-10033);
                    return;
                }
                QvMediaFile mediaFile = list.get(0);
                if (!TextUtils.isEmpty(fileName)) {
                    mediaFile.setSaveFileName(fileName);
                } else {
                    // For example, a file of media type 1 is named with its 17 start-time digits
                    // down to milliseconds plus ".mp4". Any other media type gets ".jpg".
                    boolean isVideo = mediaFile.getMediaType() == 1;
                    mediaFile.setSaveFileName(QvDateUtil.dateToStr(mediaFile.getStartTime().parseTime(), "yyyyMMddHHmmssSSS")
                            + (isVideo ? ".mp4" : ".jpg"));
                }

                if (mediaFile.getUrl().contains("&ap=1")) {
                    setFile(list);
                    super.start();
                } else {
                    setFile(list);
                    super.start();
                }
            } else {
                // Search failure codes are translated through convertCgiError before being
                // reported.
                setFail(QvNetDeviceCoreHelper.convertCgiError(result.getCode()));
            }
        });
    }

    private void startVdp(QvObservable observable) {
        if (downloadListNew != null) {
            if (downloadListNew.isEmpty()) {
                setFail(-10033);
                return;
            }
            // The supplied list is used as-is, with no device query. Only its first entry's save
            // name is changed.
            QvMediaFile mediaFile = downloadListNew.get(0);
            if (!TextUtils.isEmpty(fileName)) {
                mediaFile.setSaveFileName(fileName);
            } else {
                boolean isVideo = mediaFile.getMediaType() == 1;
                mediaFile.setSaveFileName(QvDateUtil.dateToStr(mediaFile.getStartTime().parseTime(), "yyyyMMddHHmmssSSS")
                        + (isVideo ? ".mp4" : ".jpg"));
            }

            if (mediaFile.getUrl().contains("&ap=1")) {
                setFile(downloadListNew);
                super.start();
            } else {
                setFile(downloadListNew);
                super.start();
            }
        } else {
            QvDeviceSDK.getInstance().getRecord(uid, searchParam, result -> {
                if (observable.isStop()) {
                    LogUtil.i("stop");
                    return;
                }
                if (result.retSuccess()) {
                    QvSearchMedia fileInfo = result.getResult();
                    List<QvMediaFile> list = fileInfo.getFileList();
                    if (list.isEmpty()) {
                        setFail(-10033);
                        return;
                    }
                    QvMediaFile mediaFile = list.get(0);
                    if (!TextUtils.isEmpty(fileName)) {
                        mediaFile.setSaveFileName(fileName);
                    } else {
                        boolean isVideo = mediaFile.getMediaType() == 1;
                        mediaFile.setSaveFileName(QvDateUtil.dateToStr(mediaFile.getStartTime().parseTime(), "yyyyMMddHHmmssSSS")
                                + (isVideo ? ".mp4" : ".jpg"));
                    }

                    if (mediaFile.getUrl().contains("&ap=1")) {
                        setFile(list);
                        super.start();
                    } else {
                        setFile(list);
                        super.start();
                    }
                } else {
                    setFail(QvNetDeviceCoreHelper.convertCgiError(result.getCode()));
                }
            });
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public QvSearchParam getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(QvSearchParam searchParam) {
        this.searchParam = searchParam;
    }

    /**
     * This must be set before start() to take effect. The search parameters are still required,
     * because a null searchParam bypasses this list entirely.
     */
    public void setFileNew(List<QvMediaFile> downloadListNew) {
        this.downloadListNew = downloadListNew;
    }

    @Override
    public void stop() {
        // callStop runs first, then the pending token is cancelled and cleared so a later start
        // begins fresh, and finally the parent is stopped.
        callStop();
        if (qvObservableStart != null) {
            qvObservableStart.stop();
            qvObservableStart = null;
        }
        super.stop();
    }
}
