/*
 * Gives download tasks a shared base that keeps all task state in one DownloadTaskBean. Setters
 * fill the bean. Prepare, start and stop write a new status and then call update to persist it,
 * and restore swaps in a bean loaded elsewhere. Pause, resume and the init overloads do nothing
 * here, and file path, progress, listeners and fail code are left to subclasses.
 */
package com.taltalia.eye.publico.entity.download

import com.taltalia.common.base.logI
import com.taltalia.eye.publico.entity.subDevices.SubDevice
import com.taltalia.qvplayer.publico.entity.QvDateTime
import com.taltalia.qvplayer.publico.entity.QvMediaFile
import java.io.File

abstract class BaseDownloadTask : IDownloadTask {

    /**
     * Every getter reads from this bean. Restore replaces the whole instance, so a reference kept
     * from before restore no longer reflects this task.
     */
    var dataBean = DownloadTaskBean()

    override fun save() {
        dataBean.save()
    }

    override fun setDevice(subDevice: SubDevice) {
        dataBean.setUid(subDevice.getCid())
        dataBean.subCode = subDevice.getCode()
        // The device addType is kept in the bean's generic intArg5 slot, and getDeviceAddType
        // reads it back from there.
        dataBean.setIntArg5(subDevice.device.addType)
    }

    override fun setFilePath(path: String?) {
        dataBean.path = path
    }

    override fun setPriority(pri: Int) {
        dataBean.priority = pri
    }

    override fun prepare() {
        // Each status change is persisted at once through update; without that call the stored
        // bean keeps its old status.
        dataBean.downloadStatus = IDownloadTask.DOWNLOAD_STATUS_WAIT
        update()
    }

    override fun start() {
        dataBean.downloadStatus = IDownloadTask.DOWNLOAD_STATUS_DOWNLOADING
        update()
    }

    override fun stop() {
        dataBean.downloadStatus = IDownloadTask.DOWNLOAD_STATUS_STOP
        update()
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun delete() {
        dataBean.delete()
        // The stored record is always removed. The local file is kept only when the status is
        // SUCCESS, so finished downloads survive deleting the task.
        if (!isDownloadSuccess()) {//如果没下载完毕，删除文件
            val f = File(getFilePath())
            if (f.exists()) {
                f.delete()
                logI("delete local file: ${getFilePath()}")
            }
        }
    }

    override fun update() {
        dataBean.update()
    }

    override fun restore(bean: DownloadTaskBean) {
        dataBean = bean
    }

    override fun init(time: QvDateTime, list: List<QvMediaFile>) {
    }

    override fun init(time: QvDateTime) {
    }

    override fun init(list: List<QvMediaFile>) {
    }

    override fun init() {
    }

    override fun getDeviceAddType(): Int = dataBean.intArg5

    override fun getSubCode(): String {
        // A missing value comes back as the literal text "null", not a Kotlin null.
        return dataBean.subCode ?: "null"
    }

    override fun getUid(): String {
        return dataBean.uid ?: "null"
    }

    override fun getDownloadStatus(): Int {
        return dataBean.downloadStatus
    }

    override fun getInfo(): String {
        return dataBean.fileName ?: "null"
    }

    override fun getPriority(): Int {
        return dataBean.priority
    }

    fun isDownloadSuccess(): Boolean {
        return getDownloadStatus() == IDownloadTask.DOWNLOAD_STATUS_SUCCESS
    }
}
