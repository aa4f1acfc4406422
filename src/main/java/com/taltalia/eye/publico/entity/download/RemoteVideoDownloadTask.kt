/*
 * Downloads a recorded video from a remote device and keeps the task's bean in step with the
 * transfer. One of the init overloads, or restore for a saved task, fills the bean from
 * searchParam and then builds an IQvFileTransfer through QvFileTransferSDK, which writes into the
 * shared remote-video cache folder. The transfer's callbacks record progress and bean status and
 * forward to the two optional listeners. On success the cached file is copied to dataBean.path on
 * an IO coroutine, checked by size and removed from the cache, and success is reported on the main
 * thread. searchParam must be set before init, and init or restore must run before start;
 * otherwise the transfer stays null and start and stop only reach the base class.
 */
package com.taltalia.eye.publico.entity.download

import com.taltalia.common.base.logE
import com.taltalia.common.base.logI
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.file.trans.api.IQvFileTransfer
import com.taltalia.file.trans.api.QvFileTransListener
import com.taltalia.openapi.QvFileTransferSDK
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvlib.util.QvDateUtil
import com.taltalia.qvlib.util.QvFileUtils
import com.taltalia.qvplayer.publico.entity.QvDateTime
import com.taltalia.qvplayer.publico.entity.QvMediaFile
import com.taltalia.qvplayer.publico.entity.QvSearchParam
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RemoteVideoDownloadTask : BaseDownloadTask(){
    /**
     * Last progress and maximum reported by the transfer; they stay 0 and 100 until the first
     * onProgress callback, so a caller polling earlier sees 0 of 100.
     */
    private var progress = 0
    /**
     * Must be set before any init overload; when it is null, init leaves the bean's file name,
     * name and stored search fields untouched and no transfer is created.
     */
    var searchParam:QvSearchParam? = null
    private var maxProgress = 100
    /**
     * Created in initData; stays null when searchParam was null, and then start, stop and delete
     * skip it.
     */
    private var fileTransfer: IQvFileTransfer? = null
    private var fileTransListener: IDownloadTask.TransListener? = null
    private var downloadResultListener: SimpleLoadListener? = null
    /**
     * Holds the last errorCode from onFail and is -1 until then; that -1 is what the listeners
     * receive if the post-download copy fails without an earlier transfer error.
     */
    private var failCode = -1

    override fun getInfo(): String {
        return dataBean.name
    }

    override fun getFailCode(): Int {
        return failCode
    }

    /**
     * Builds the downloader for the whole search range, without a media-file list, and wires its
     * callbacks. The download is written to the cache path under dataBean.fileName, so init must
     * have set fileName first.
     */
    private fun initData() {
        searchParam?.let {
            fileTransfer = QvFileTransferSDK.getInstance().createDeviceFileDownloader(dataBean.uid,AppVariate.remoteVideoDownloadCachePath,dataBean.fileName,it)
        }
        fileTransfer?.apply {
            setFileTransListener(object :QvFileTransListener{
                // Records the code, sets status 4 and calls update() before either listener hears
                // of the failure, so a listener that reads the bean sees the failed state.
                override fun onFail(errorCode: Int) {
                    failCode = errorCode
                    dataBean.downloadStatus = 4
                    update()
                    fileTransListener?.onFail(errorCode)
                    downloadResultListener?.onResult(errorCode)
                }

                // Only stores the numbers for getProgress and getMaxProgress and forwards them;
                // the bean is not updated on each progress step.
                override fun onProgress(progress: Int, maxProgress: Int) {
                    this@RemoteVideoDownloadTask.progress = progress
                    this@RemoteVideoDownloadTask.maxProgress = maxProgress
                    fileTransListener?.onProgress(progress,maxProgress)
                }

                override fun onStart() {
                    fileTransListener?.onStart()
                }

                override fun onStop() {
                    fileTransListener?.onStop()
                }

                // Status 3 is written before the file is moved, so the bean reads 3 for a while
                // even if the copy below fails and sets 4.
                override fun onSuccess() {
                    dataBean.downloadStatus = 3
                    update()
                    // move the file from the cache to its target folder, then notify on the main thread
                    GlobalScope.launch(Dispatchers.IO) {
                        QvFileUtils.mkdir(dataBean.path)
                        var cachePath = AppVariate.remoteVideoDownloadCachePath
                        QvFileUtils.copyFile(cachePath + dataBean.fileName, dataBean.path + dataBean.fileName)
                        val target = File(dataBean.path + dataBean.fileName)
                        // The copy counts as good only if the target exists and its byte length
                        // equals the cached file's; otherwise the cache file is kept and the task
                        // is marked failed.
                        if (!target.exists() || target.length() != File(cachePath + dataBean.fileName).length()) {
                            dataBean.downloadStatus = 4
                            update()
                            // The listener calls are posted to the main dispatcher because this
                            // block runs on an IO thread.
                            GlobalScope.launch (Dispatchers.Main){
                                fileTransListener?.onFail(failCode)
                                downloadResultListener?.onResult(failCode)
                            }
                            // return@launch leaves only the IO coroutine, skipping the cache
                            // deletion and the success callbacks.
                            return@launch
                        }
                        // The cached copy is removed only after the target file is complete, and the
                        // listeners hear of success only after both steps.
                        QvFileUtils.deleteFile(cachePath + dataBean.fileName)
                        GlobalScope.launch (Dispatchers.Main){
                            fileTransListener?.onSuccess()
                            downloadResultListener?.onResult(0)
                        }
                    }
                }

                override fun onTransBitrate(bitrate: Int) {
                    fileTransListener?.onTransBitrate(bitrate)
                }
            } )
        } ?: logE("fileTransfer is null!")
    }

    /**
     * Prepares a fresh download over searchParam's whole range. The file name and display name
     * come from searchParam.startTime, and the search fields are copied into the bean's generic
     * slots so restore can rebuild the same QvSearchParam later.
     */
    override fun init() {
        super.init()
        dataBean.type = 0
        searchParam?.let {
            var fileName: String? = dataBean.fileName
            // A file name already in the bean is kept together with its name and fileTime; only a
            // missing or empty one leads to the naming below.
            if (fileName == null || fileName.isEmpty()) {
                var time = it.startTime.parseTime()
                dataBean.fileName = DeviceHelper.GetSaveVideoFileName(time,dataBean.uid,dataBean.subCode)
                dataBean.fileTime = time
                val device = DeviceManager.getDevice(dataBean.uid)
                // A device flagged isVdpDevice gives "deviceName (date)". Otherwise a sub-device
                // found by uid and subCode gives "subName (date)", and with neither the name is
                // just the timestamp formatted as yyyy-MM-dd HH:mm:ss. The date in brackets is
                // that same formatted string passed through PersianCalendarUtil.toMatchDateStr.
                if (device != null && device.isVdpDevice){
                    dataBean.name = device.deviceName +" (" + PersianCalendarUtil.toMatchDateStr(QvDateUtil.date2Str(Date(time), "yyyy-MM-dd HH:mm:ss")) + ")"
                } else {
                    val subDevice = DeviceManager.getSubDevice(dataBean.uid, dataBean.subCode)
                    if (subDevice != null) {
                        dataBean.name = subDevice.name+" (" + PersianCalendarUtil.toMatchDateStr(QvDateUtil.date2Str(Date(time), "yyyy-MM-dd HH:mm:ss")) + ")"
                    } else {
                        dataBean.name = QvDateUtil.date2Str(Date(time), "yyyy-MM-dd HH:mm:ss")
                    }
                }
            }
            // restore reads these slots back: intArg1 is mediaType, intArg2 recordType, intArg3
            // streamType, intArg4 chNo, and stringArg1 and stringArg2 hold the start and end times
            // in their parseXml form.
            dataBean.intArg1 = it.mediaType
            dataBean.intArg2 = it.recordType
            dataBean.intArg3 = it.streamType
            dataBean.intArg4 = it.chNo
            dataBean.stringArg1 = it.startTime.parseXml()
            dataBean.stringArg2 = it.endTime.parseXml()
        }
        initData()
    }

    /**
     * Same as init(), but the file name, fileTime and display name come from the given time
     * instead of searchParam.startTime; the stored range still comes from searchParam.
     */
    override fun init(time: QvDateTime) {
        super.init()
        dataBean.type = 0
        searchParam?.let {
            var fileName: String? = dataBean.fileName
            if (fileName == null || fileName.isEmpty()) {
                var parseTime = time.parseTime()
                dataBean.fileName = DeviceHelper.GetSaveVideoFileName(parseTime,dataBean.uid,dataBean.subCode)
                dataBean.fileTime = parseTime
                val device = DeviceManager.getDevice(dataBean.uid)
                if (device != null && device.isVdpDevice){
                    dataBean.name = device.deviceName +" (" + PersianCalendarUtil.toMatchDateStr(QvDateUtil.date2Str(Date(parseTime), "yyyy-MM-dd HH:mm:ss")) + ")"
                } else {
                    val subDevice = DeviceManager.getSubDevice(dataBean.uid, dataBean.subCode)
                    if (subDevice != null) {
                        dataBean.name = subDevice.name+" (" + PersianCalendarUtil.toMatchDateStr(QvDateUtil.date2Str(Date(parseTime), "yyyy-MM-dd HH:mm:ss")) + ")"
                    } else {
                        dataBean.name = QvDateUtil.date2Str(Date(parseTime), "yyyy-MM-dd HH:mm:ss")
                    }
                }
            }
            dataBean.intArg1 = it.mediaType
            dataBean.intArg2 = it.recordType
            dataBean.intArg3 = it.streamType
            dataBean.intArg4 = it.chNo
            dataBean.stringArg1 = it.startTime.parseXml()
            dataBean.stringArg2 = it.endTime.parseXml()
        }
        initData()
    }

    /**
     * Like init(time), but the transfer is built for the given media-file list through
     * initData(list).
     */
    override fun init(time: QvDateTime, list: List<QvMediaFile>) {
        super.init()
        dataBean.type = 0
        searchParam?.let {
            var fileName: String? = dataBean.fileName
            if (fileName == null || fileName.isEmpty()) {
                var parseTime = time.parseTime()
                dataBean.fileName = DeviceHelper.GetSaveVideoFileName(parseTime,dataBean.uid,dataBean.subCode)
                dataBean.fileTime = parseTime
                val device = DeviceManager.getDevice(dataBean.uid)
                if (device != null && device.isVdpDevice){
                    dataBean.name = device.deviceName +" (" + PersianCalendarUtil.toMatchDateStr(QvDateUtil.date2Str(Date(parseTime), "yyyy-MM-dd HH:mm:ss")) + ")"
                } else {
                    val subDevice = DeviceManager.getSubDevice(dataBean.uid, dataBean.subCode)
                    if (subDevice != null) {
                        dataBean.name = subDevice.name+" (" + PersianCalendarUtil.toMatchDateStr(QvDateUtil.date2Str(Date(parseTime), "yyyy-MM-dd HH:mm:ss")) + ")"
                    } else {
                        dataBean.name = QvDateUtil.date2Str(Date(parseTime), "yyyy-MM-dd HH:mm:ss")
                    }
                }
            }
            dataBean.intArg1 = it.mediaType
            dataBean.intArg2 = it.recordType
            dataBean.intArg3 = it.streamType
            dataBean.intArg4 = it.chNo
            dataBean.stringArg1 = it.startTime.parseXml()
            dataBean.stringArg2 = it.endTime.parseXml()
        }
        initData(list)
    }

    /**
     * Wires the same callbacks as initData(); the only difference is that the downloader is
     * created with the media-file list, which is passed on to the SDK.
     */
    private fun initData(list: List<QvMediaFile>) {
        searchParam?.let {
            fileTransfer = QvFileTransferSDK.getInstance().createDeviceFileDownloader(dataBean.uid,AppVariate.remoteVideoDownloadCachePath,dataBean.fileName,it,list)
        }
        fileTransfer?.apply {
            setFileTransListener(object :QvFileTransListener{
                override fun onFail(errorCode: Int) {
                    failCode = errorCode
                    dataBean.downloadStatus = 4
                    update()
                    fileTransListener?.onFail(errorCode)
                    downloadResultListener?.onResult(errorCode)
                }

                override fun onProgress(progress: Int, maxProgress: Int) {
                    this@RemoteVideoDownloadTask.progress = progress
                    this@RemoteVideoDownloadTask.maxProgress = maxProgress
                    fileTransListener?.onProgress(progress,maxProgress)
                }

                override fun onStart() {
                    fileTransListener?.onStart()
                }

                override fun onStop() {
                    fileTransListener?.onStop()
                }

                override fun onSuccess() {
                    dataBean.downloadStatus = 3
                    update()
                    // move the file from the cache to its target folder, then notify on the main thread
                    GlobalScope.launch(Dispatchers.IO) {
                        QvFileUtils.mkdir(dataBean.path)
                        var cachePath = AppVariate.remoteVideoDownloadCachePath
                        QvFileUtils.copyFile(cachePath + dataBean.fileName, dataBean.path + dataBean.fileName)
                        val target = File(dataBean.path + dataBean.fileName)
                        if (!target.exists() || target.length() != File(cachePath + dataBean.fileName).length()) {
                            dataBean.downloadStatus = 4
                            update()
                            GlobalScope.launch (Dispatchers.Main){
                                fileTransListener?.onFail(failCode)
                                downloadResultListener?.onResult(failCode)
                            }
                            return@launch
                        }
                        QvFileUtils.deleteFile(cachePath + dataBean.fileName)
                        GlobalScope.launch (Dispatchers.Main){
                            fileTransListener?.onSuccess()
                            downloadResultListener?.onResult(0)
                        }
                    }
                }

                override fun onTransBitrate(bitrate: Int) {
                    fileTransListener?.onTransBitrate(bitrate)
                }
            } )
        } ?: logE("fileTransfer is null!")
    }

    /**
     * Names the file from searchParam.startTime as init() does, but downloads the given list
     * through initData(list).
     */
    override fun init(list: List<QvMediaFile>) {
        super.init()
        dataBean.type = 0
        searchParam?.let {
            var fileName: String? = dataBean.fileName
            if (fileName == null || fileName.isEmpty()) {
                var time = it.startTime.parseTime()
                dataBean.fileName = DeviceHelper.GetSaveVideoFileName(time,dataBean.uid,dataBean.subCode)
                dataBean.fileTime = time
                val device = DeviceManager.getDevice(dataBean.uid)
                if (device != null && device.isVdpDevice){
                    dataBean.name = device.deviceName +" (" + PersianCalendarUtil.toMatchDateStr(QvDateUtil.date2Str(Date(time), "yyyy-MM-dd HH:mm:ss")) + ")"
                } else {
                    val subDevice = DeviceManager.getSubDevice(dataBean.uid, dataBean.subCode)
                    if (subDevice != null) {
                        dataBean.name = subDevice.name+" (" + PersianCalendarUtil.toMatchDateStr(QvDateUtil.date2Str(Date(time), "yyyy-MM-dd HH:mm:ss")) + ")"
                    } else {
                        dataBean.name = QvDateUtil.date2Str(Date(time), "yyyy-MM-dd HH:mm:ss")
                    }
                }
            }
            dataBean.intArg1 = it.mediaType
            dataBean.intArg2 = it.recordType
            dataBean.intArg3 = it.streamType
            dataBean.intArg4 = it.chNo
            dataBean.stringArg1 = it.startTime.parseXml()
            dataBean.stringArg2 = it.endTime.parseXml()
        }
        initData(list)
    }

    /**
     * The base class removes the task first. Then the partial cache file is deleted if the
     * download has not succeeded, and the transfer listener is detached so later transfer
     * callbacks no longer reach the bean or the listeners. A successful download's target file is
     * not touched here.
     */
    override fun delete() {
        super.delete()
        if (!isDownloadSuccess()) {//如果下载未成功，删除缓存的文件
            val file = File(AppVariate.remoteVideoDownloadCachePath + dataBean.fileName)
            if (file.exists()) {
                file.delete()
                logI("delete local file: ${getFilePath()}")
            }
        }
        fileTransfer?.apply {
            setFileTransListener(null)
        }
    }

    override fun getMaxProgress(): Int {
        return maxProgress
    }

    override fun getProgress(): Int {
        return progress
    }

    /**
     * This is the final location after the copy; while downloading, the file lives under the cache
     * path instead.
     */
    override fun getFilePath(): String {
        return dataBean.path + dataBean.fileName
    }

    /**
     * Inside apply the receiver is the transfer, so start() here calls IQvFileTransfer.start and
     * not this task's start; stop below works the same way.
     */
    override fun start() {
        super.start()
        fileTransfer?.apply {
            start()
        }
    }

    override fun stop() {
        super.stop()
        fileTransfer?.apply {
            stop()
        }
    }

    /**
     * Rebuilds searchParam from the slots that init wrote, plus subCode, and recreates the
     * transfer with initData(). A task started with a media-file list is therefore restored as a
     * range download without that list.
     */
    override fun restore(bean: DownloadTaskBean) {
        super.restore(bean)
        var param = QvSearchParam()
        param.mediaType = dataBean.intArg1
        param.recordType = dataBean.intArg2
        param.streamType = dataBean.intArg3
        param.chNo = dataBean.intArg4
        param.startTime = QvDateTime(dataBean.stringArg1)
        param.endTime = QvDateTime(dataBean.stringArg2)
        param.subCode = dataBean.subCode
        searchParam =  param
        initData()
    }

    /**
     * Receives every forwarded transfer callback; each callback reads this field when it fires, so
     * replacing the listener takes effect at once.
     */
    override fun setFileTransListener(listener: IDownloadTask.TransListener?) {
        fileTransListener = listener
    }

    /**
     * Sends onStart to the listener as soon as the task is prepared, before the transfer runs, so
     * the listener may see onStart twice if the transfer also reports it.
     */
    override fun prepare() {
        super.prepare()
        fileTransListener?.onStart()
    }

    /**
     * Receives a single result code: 0 on success, the transfer's error code on failure, or
     * failCode when the copy check fails.
     */
    override fun setDownloadResultListener(listener: SimpleLoadListener?) {
        downloadResultListener = listener
    }
}
