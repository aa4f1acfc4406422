/*
 * Keeps one process-wide registry of video download tasks, split into an in-progress list and a
 * finished list, and runs at most one task per device uid at a time. `init` reloads saved tasks on
 * a background thread and registers for device-change events. Each `addTask` variant rejects the
 * request when the limit is reached or the target path is a duplicate, then saves the task and
 * hands it to `taskStart`, which gives it a priority and calls `checkTask`. A task's result
 * listener frees its device slot and calls `checkTask` again, so when one download ends the next
 * waiting one for that device starts. LiveData fields are refreshed after the lists change so
 * observers can re-read counts.
 */
package com.taltalia.core.ktx.download

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.logI
import com.taltalia.common.base.retSuccess
import com.taltalia.core.R
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.entity.download.IDownloadTask
import com.taltalia.eye.publico.entity.download.RemoteVideoDownloadTask
import com.taltalia.eye.publico.entity.subDevices.SubDevice
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvplayer.publico.entity.QvDateTime
import com.taltalia.qvplayer.publico.entity.QvMediaFile
import com.taltalia.qvplayer.publico.entity.QvSearchMedia
import com.taltalia.qvplayer.publico.entity.QvSearchParam
import com.taltalia.qvweb.publico.utils.RxJavaUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Suppress("unused", "MemberVisibilityCanBePrivate")
object DownloadManager {
    /**
     * Copy-on-write lists let `forEach` loops run on a snapshot while listener callbacks on other
     * threads add or remove tasks, without throwing.
     */
    val downloadingList = CopyOnWriteArrayList<IDownloadTask>()
    val downloadedList = CopyOnWriteArrayList<IDownloadTask>()
    /**
     * Maps a device uid to the task started for it. Any uid present here blocks `checkTask` from
     * starting another task for that device. Access is guarded by locking on this object.
     */
    private val downloadingMap = HashMap<String, IDownloadTask>()

    val downloadingCount = MutableLiveData<Int>()
    /**
     * The two `Change` fields only ever carry 0, as a signal; observers read the list sizes
     * themselves.
     */
    val downloadingCountChange = MutableLiveData<Int>()
    val downloadedCountChange = MutableLiveData<Int>()

    /**
     * Restored tasks are collected into local lists and added in one step each, so the shared
     * lists never show a half-loaded state. No `checkTask` call follows, so loaded tasks are not
     * started here.
     */
    fun init() {
        RxJavaUtils.RunOnSubThread {
            EventBus.getDefault().register(this)
            val downloadDetailBeans = AppDatabase.getAllDownloadTask()
            val downloadingList = ArrayList<IDownloadTask>()
            val downloadedList = ArrayList<IDownloadTask>()
            for (bean in downloadDetailBeans) {
                // Statuses 0 and 1 are rewritten to 2 before restore, so no loaded task comes back
                // in either of those states.
                if (bean.downloadStatus == 0 || bean.downloadStatus == 1)
                    bean.downloadStatus = 2
                // Only type 0 is rebuilt; beans of any other type end up in neither list.
                when (bean.type) {
                    0 -> {
                        val task = RemoteVideoDownloadTask()
                        task.restore(bean)
                        setListener(task)
                        if (task.isDownloadSuccess())   downloadedList.add(task)
                        else                            downloadingList.add(task)
                    }
                }
            }
            logI("download task, downloading: ${downloadingList.size} ,downloaded: ${downloadedList.size}")
            // The qualifier is needed because the local lists shadow the object's fields of the
            // same names.
            DownloadManager.downloadingList.addAll(downloadingList)
            DownloadManager.downloadedList.addAll(downloadedList)
            notificationCountChange(true)
        }
    }

    /**
     * The `immediate` path uses setValue, which LiveData only allows on the main thread; the
     * default path uses postValue, which is usable from the background threads that call this.
     */
    private fun notificationCountChange(isDownloading: Boolean, immediate: Boolean = false) {
        if (isDownloading)  {
            if (immediate) {
                downloadingCount.value = downloadingList.size
                downloadingCountChange.value = 0
            } else {
                downloadingCount.postValue(downloadingList.size)
                downloadingCountChange.postValue(0)
            }
        } else  {
            if (immediate)  downloadedCountChange.value = 0
            else            downloadedCountChange.postValue(0)
        }
    }

    private fun setListener(task: IDownloadTask) {
        // The device slot is released whatever the result. A failed task stays in
        // `downloadingList` and is not re-queued here, while `checkTask` may still start another
        // task for the same device.
        task.setDownloadResultListener { isSuccess ->
            synchronized(DownloadManager) { downloadingMap.remove(task.getUid()) }
            if (isSuccess.retSuccess()) {
                downloadingList.remove(task)
                downloadedList.add(task)
                notificationCountChange(true)
                notificationCountChange(false)
            }
            checkTask()
        }
    }

    /**
     * For each uid not already in `downloadingMap`, picks the waiting (status 0) task with the
     * lowest priority number. For example, waiting priorities 3 and 1 select 1. Because
     * `taskStart` hands out rising numbers, the earliest-started task runs first.
     */
    private fun checkTask() {
        RxJavaUtils.RunOnSubThread {
            // Inside the lambda `this` is the object itself, so this is the same lock the listener
            // and `taskStop` use.
            synchronized(this) {
                logI("check task, count: ${downloadingList.size}")
                // at most one waiting task per device is started
                val tempMap = HashMap<String, IDownloadTask>()
                for (it in downloadingList) {
                    if (it.getDownloadStatus() != 0) continue
                    if (downloadingMap.containsKey(it.getUid())) continue
                    val temp = tempMap[it.getUid()]
                    if (temp != null) {
                        tempMap[it.getUid()] = if (temp.getPriority() > it.getPriority()) it else temp
                    } else {
                        tempMap[it.getUid()] = it
                    }
                }
                tempMap.forEach {
                    logI("start download task ${it.key} ,priority: ${it.value.getPriority()}")
                    // The slot is recorded before `start()` so a concurrent check cannot start a
                    // second task for the same uid.
                    downloadingMap[it.key] = it.value
                    it.value.start()
                }
            }
        }
    }

    fun addTask(subDevice: SubDevice, path: String, searchParam: QvSearchParam): Boolean {
        logI("add task, uid: ${subDevice.cid} ,code: ${subDevice.code} ,path: $path ,param: $searchParam")
        // Caps the queue at 99 unfinished tasks.
        if (downloadingList.size >= 99) {
            QvToastUtil.showS(R.string.key_download_number_upper_limit)
            return false
        }
        val task = RemoteVideoDownloadTask()
        task.searchParam = searchParam
        task.setDevice(subDevice)
        task.setFilePath(path)
        task.init()
        // Duplicate checks use `task.getFilePath()` after `init`, so they test the final path
        // rather than the raw argument. A match on disk, in the queue or in the finished list
        // rejects the task.
        if (File(task.getFilePath()).exists()) {
            QvToastUtil.showS(R.string.key_download_file_exist_hint)
            return false
        }
        downloadingList.forEach {
            if (it.getFilePath() == task.getFilePath()) {
                QvToastUtil.showS(R.string.key_download_file_exist_hint)
                return false
            }
        }
        downloadedList.forEach {
            if (it.getFilePath() == task.getFilePath()) {
                QvToastUtil.showS(R.string.key_download_file_exist_hint)
                return false
            }
        }
        // The listener is attached before `taskStart` so a result reported during start still
        // reaches this manager.
        task.save()
        downloadingList.add(task)
        notificationCountChange(true)
        setListener(task)
        taskStart(task)
        QvToastUtil.showS(R.string.taltalia_key_adddevicesuccess)
        return true
    }

    /**
     * If `media` is null the task gets no search parameters and uses `init(time)`. A file list is
     * used only for VDP devices that supply one.
     */
    fun addTask(subDevice: SubDevice, path: String, media: QvSearchMedia?, time: QvDateTime): Boolean {
        logI("add task, uid: ${subDevice.cid} ,code: ${subDevice.code} ,path: $path ,param: ${media?.searchParam}")
        if (downloadingList.size >= 99) {
            QvToastUtil.showS(R.string.key_download_number_upper_limit)
            return false
        }
        val task = RemoteVideoDownloadTask()
        task.searchParam = media?.searchParam
        task.setDevice(subDevice)
        task.setFilePath(path)
        if (subDevice.device.isVdpDevice()) {
            val fileList = media?.fileList
            if (fileList != null)   task.init(time, fileList)
            else                    task.init(time)
        } else {
            task.init(time)
        }
        if (File(task.getFilePath()).exists()) {
            QvToastUtil.showS(R.string.key_download_file_exist_hint)
            return false
        }
        downloadingList.forEach {
            if (it.getFilePath() == task.getFilePath()) {
                QvToastUtil.showS(R.string.key_download_file_exist_hint)
                return false
            }
        }
        downloadedList.forEach {
            if (it.getFilePath() == task.getFilePath()) {
                QvToastUtil.showS(R.string.key_download_file_exist_hint)
                return false
            }
        }
        task.save()
        downloadingList.add(task)
        notificationCountChange(true)
        setListener(task)
        taskStart(task)
        QvToastUtil.showS(R.string.taltalia_key_adddevicesuccess)
        return true
    }

    /**
     * Same flow as the other variants, but the task is built from an explicit media file list.
     */
    fun addTask(subDevice: SubDevice, path: String, searchParam: QvSearchParam, list: List<QvMediaFile>): Boolean {
        logI("add task, uid: ${subDevice.cid} ,code: ${subDevice.code} ,path: $path ,param: $searchParam")
        if (downloadingList.size >= 99) {
            QvToastUtil.showS(R.string.key_download_number_upper_limit)
            return false
        }
        val task = RemoteVideoDownloadTask()
        task.searchParam = searchParam
        task.setDevice(subDevice)
        task.setFilePath(path)
        task.init(list)
        if (File(task.getFilePath()).exists()) {
            QvToastUtil.showS(R.string.key_download_file_exist_hint)
            return false
        }
        downloadingList.forEach {
            if (it.getFilePath() == task.getFilePath()) {
                QvToastUtil.showS(R.string.key_download_file_exist_hint)
                return false
            }
        }
        downloadedList.forEach {
            if (it.getFilePath() == task.getFilePath()) {
                QvToastUtil.showS(R.string.key_download_file_exist_hint)
                return false
            }
        }
        task.save()
        downloadingList.add(task)
        notificationCountChange(true)
        setListener(task)
        taskStart(task)
        QvToastUtil.showS(R.string.taltalia_key_adddevicesuccess)
        return true
    }

    /**
     * Stops every queued task of the uid; the tasks stay in `downloadingList`.
     */
    private fun stopDeviceTask(uid: String) {
        downloadingList.forEach {
            if (!(it.getUid() == uid))   return@forEach
            taskStop(it)
        }
    }

    /**
     * If the device is gone, its tasks are stopped. For a shared device, only the first running
     * (status 1) task is restarted, because the `return` leaves this whole function. Other devices
     * are left untouched.
     */
    fun notifyDeviceInfoChange(uid: String?) {
        if (uid.isNullOrEmpty())   return
        val device = DeviceManager.getDevice(uid)
        if (device == null) {
            stopDeviceTask(uid)
            return
        }
        if (device.isShareDevice) {
            downloadingList.forEach {
                if (it.getUid() != uid)                          return@forEach
                if (it.getDownloadStatus() != 1)                 return@forEach
                logI("restart: ${it.getInfo()}")
                it.stop()
                it.start()
                return
            }
        }
    }

    /**
     * Tasks whose add type is 5 are kept. All others are stopped and deleted. The log computes the
     * deleted count before the list is rebuilt.
     */
    fun onAccountChange() {
        if (downloadingList.isEmpty())  return
        val tempList = ArrayList<IDownloadTask>()
        downloadingList.forEach {
            // tasks of IP-added devices are kept
            if (it.getDeviceAddType() == 5) {
                tempList.add(it)
                return@forEach
            }
            taskStop(it)
            it.delete()
        }
        logI("delete task,sum count: ${downloadingList.size} ,ip count: ${tempList.size} ,delete count: ${downloadingList.size - tempList.size}")
        downloadingList.clear()
        downloadingList.addAll(tempList)
        checkTask()
        notificationCountChange(true)
    }

    /**
     * Called by EventBus once `init` has registered this object.
     */
    @Subscribe
    fun onDeviceInfoUpdateEvent(event: MessageDeviceChangeEvent?) {
        notifyDeviceInfoChange(event?.uid)
    }

    /**
     * Status 3 is treated as finished: the task leaves the finished list without being stopped.
     * Any other status is stopped, which also frees its device slot.
     */
    fun taskDelete(task: IDownloadTask) {
        if (task.getDownloadStatus() == 3) {
            downloadedList.remove(task)
            notificationCountChange(false)
        } else {
            downloadingList.remove(task)
            taskStop(task)
            notificationCountChange(true)
        }
        task.delete()
    }

    /**
     * The new priority is one above the highest priority already queued for the same uid. For
     * example, existing 1 and 2 give 3, so the task goes to the back of that device's queue;
     * calling this again on a queued task also moves it to the back.
     */
    fun taskStart(task: IDownloadTask) {
        var priority = 0
        downloadingList.forEach {
            if (it.getUid() == task.getUid())
                priority = max(priority, it.getPriority())
        }
        task.setPriority(priority + 1)
        task.update()
        logI("set priority ${task.getUid()} : ${task.getPriority()}")
        task.prepare()
        checkTask()
    }

    /**
     * The slot is cleared only if this task owns it, so stopping a waiting task never frees the
     * slot of the task that is running. `checkTask` then fills any freed slot.
     */
    fun taskStop(task: IDownloadTask) {
        logI("task stop: ${task.getUid()}")
        task.stop()
        synchronized(this) {
            val temp = downloadingMap[task.getUid()]
            if (temp != null) {
                if (temp == task) {
                    downloadingMap.remove(task.getUid())
                }
            }
        }
        checkTask()
    }
}
