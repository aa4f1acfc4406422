/*
 * Defines the contract for a download task. Setup goes through the init overloads and setters, the
 * lifecycle through prepare, start, pause, resume, stop and delete, and persistence through save,
 * update and restore. Getters expose status, progress and device identity. Status is an Int taken
 * from the DOWNLOAD_STATUS constants, and transfer events go to a TransListener.
 */
package com.taltalia.eye.publico.entity.download

import com.taltalia.eye.publico.entity.subDevices.SubDevice
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvplayer.publico.entity.QvDateTime
import com.taltalia.qvplayer.publico.entity.QvMediaFile

interface IDownloadTask {

    companion object {
        //type
        const val TYPE_REMOTE_PLAYBACK_VIDEO = 0  //远程回放录像video

        //download status
        const val DOWNLOAD_STATUS_WAIT = 0
        /**
         * Statuses run from 0 to 4. BaseDownloadTask.isDownloadSuccess checks only for SUCCESS
         * (3), so WAIT, DOWNLOADING, STOP and FAIL all count as unfinished when a task is deleted.
         */
        const val DOWNLOAD_STATUS_DOWNLOADING = 1
        const val DOWNLOAD_STATUS_STOP = 2
        const val DOWNLOAD_STATUS_SUCCESS = 3
        const val DOWNLOAD_STATUS_FAIL = 4
    }

    /**
     * Callbacks for a single transfer; onProgress reports curIndex out of total, and onFail
     * carries an error code.
     */
    interface TransListener {
        /**
         * 开始传送
         */
        fun onStart()

        /**
         * 传输成功
         */
        fun onSuccess()

        /**
         * 传输失败
         * @param errCode
         */
        fun onFail(errCode: Int)

        /**
         * 传输暂停
         */
        fun onStop()

        /**
         * 传输过程中 更新传输进度
         * @param curIndex
         * @param total
         */
        fun onProgress(curIndex: Int, total: Int)

        /**
         * 获取文件传输的瞬时速率
         * @param bitSize 传输的bit数
         */
        fun onTransBitrate(bitSize: Int)
    }

    fun init()

    fun init(list: List<QvMediaFile>)

    fun init(time: QvDateTime)

    fun init(time: QvDateTime, list: List<QvMediaFile>)

    fun save()

    fun setDevice(subDevice: SubDevice)

    fun setFilePath(path: String?)

    fun setFileTransListener(listener: TransListener?)

    fun setDownloadResultListener(listener: SimpleLoadListener?)

    fun setPriority(pri: Int)

    fun prepare()

    fun start()

    fun resume()

    fun pause()

    fun stop()

    fun delete()

    fun update()

    /**
     * Replaces the task's state with a bean loaded elsewhere, instead of building it through init
     * and the setters.
     */
    fun restore(bean: DownloadTaskBean)

    fun getSubCode(): String

    fun getUid(): String

    fun getDownloadStatus(): Int

    fun getInfo(): String

    fun getFilePath(): String

    fun getProgress(): Int

    fun getMaxProgress(): Int

    fun getPriority(): Int

    fun getFailCode(): Int

    fun getDeviceAddType(): Int
}
