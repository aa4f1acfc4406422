/*
 * Shows a live preview of one device channel through a player core and saves alarm-area settings
 * for the device. initData must run first: it creates the core, binds it to the view and registers
 * listeners that turn raw status codes into playState and previewState. play starts or stops the
 * core, guarded by isShow, which also filters preview statuses. The save methods run repository
 * calls in coroutines and post saveState on success.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.areaSetting

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.logI
import com.taltalia.core.QvPlayerCore
import com.taltalia.eye.device.config.model.DeviceManageVariates
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvmvvm.core.base.retSuccess
import com.taltalia.qvplayer.view.MyGLSurfaceView
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import kotlinx.coroutines.delay

open class DeviceAlarmAreaSettingViewModel constructor(
    private val repository: DeviceConfigRepository
) : BaseDeviceViewModel() {

    companion object {
        const val PLAY_STATE_LOADING = 0
        const val PLAY_STATE_PLAYING = 1
        const val PLAY_STATE_STOP = 2
    }

    val playState = MutableLiveData<Int>()
    val previewState = MutableLiveData<Int>()
    val saveState = MutableLiveData<Boolean>()

    var core: QvPlayerCore? = null
    var isShow: Boolean = false

    private fun showPreviewStatus(status: Int) {
        logI("$status","show status")
        // While playback is off, statuses 2, 19, 4 and 5 are dropped; every other code is posted,
        // and postValue lets listener threads call this.
        if (!isShow && (status == 2 || status == 19 || status == 4 || status == 5)) return
        previewState.postValue(status)
    }

    fun initData(view: MyGLSurfaceView, channelId: String) {
        core = QvOpenSDK.getInstance().createPlayCore(uid, channelId.toInt())
        core?.setPlayView(view)
        core?.setPreConnectTalkConnect(false)
        core?.setPlayStatusListener({
            logI("$it","preview status")
            // A 0 status skips this call but still reaches the else branch below, which posts it.
            if (it != 0) {
                showPreviewStatus(it)
            }
            when (it) {
                19, 2 -> {
                    playState.postValue(PLAY_STATE_LOADING)
                }
                4 -> {
                    playState.postValue(PLAY_STATE_PLAYING)
                }
                else -> {
                    playState.postValue(PLAY_STATE_STOP)
                    // This posts -100 first if playback was on. For example, -27 gives playState
                    // STOP, then previewState -100, then 103.
                    play(false)
                    when (it) {
                        -37 -> {
                            showPreviewStatus(-37)
                        }
                        -27 -> {
                            showPreviewStatus(103)
                        }
                        else -> {
                            showPreviewStatus(it)
                        }
                    }
                }
            }
        }, true)
        core?.setDeviceCallBack(object : QvPlayerCore.DeviceCallBackImp() {
            override fun onDeviceHangUp(type: Int) {
                super.onDeviceHangUp(type)
                logI("type: $type", "onDeviceHangUp")
                // Hang-up types other than 0, 1 and 6 post nothing beyond the -100 from
                // play(false).
                play(false)
                when (type) {
                    0 -> showPreviewStatus(100)
                    1 -> showPreviewStatus(103)
                    6 -> showPreviewStatus(104)
                }
            }
        })

        // Playback restarts after one second only if it was running when the device info
        // changed.
        core?.setDeviceInfoChangeListener {
            logI("info change")
            // Read before play(false), because that call resets isShow.
            val wasShowing = isShow
            play(false)
            launch {
                delay(1000)
                if (wasShowing) play(true)
            }
        }
    }

    override fun retry() {

    }

    override fun onCleared() {
        super.onCleared()
        // The core is stopped before it is released.
        core?.stop()
        core?.release()
    }

    fun play(isShow: Boolean) {
        // Repeated calls with the same value do nothing, so start, stop and the status post happen
        // once per change.
        if (isShow == this.isShow) return
        this.isShow = isShow
        logI("is start: $isShow")
        // isShow is already updated, so the filter in showPreviewStatus uses the new state.
        showPreviewStatus(if (this.isShow) -101 else -100)
        if (isShow) {
            core?.startPlay()
        } else {
            core?.stop()
        }
    }

    fun save(data: Array<IntArray>) {
        // With no alarm config available, the method returns without posting saveState.
        val alarmInfo = DeviceManageVariates.getAlarmConfig() ?: return
        setInfo(
            {
                // The request is built from newInstance(), and the alarmInfo object itself is
                // changed only in the second block, alongside the saveState post.
                val info = alarmInfo.newInstance()
                info.region?.data = data
                repository.setAlarmConfig(uid, info)
            },
            {
                alarmInfo.region?.data = data
                saveState.postValue(true)
            }
        )
    }

    fun saveAlarmMotionDetectionContentSupportMutex(info: QvAlarmMotionDetectionVInfo){
        launch {
            val ret = repository.setAlarmMotionDetectionContentSupportMutex(uid,info)
            // Unlike the three area setters below, this never posts saveState.
            showResult(ret)
        }
    }

    fun setDeviceSmartAreaIntrusion(channelNo: String, info: AlarmSmartAreaIntrusionInfoContent) {
        launch {
            // channelNo.toInt() throws NumberFormatException if the string is not a number.
            val ret = repository.setDeviceSmartAreaIntrusion(uid, channelNo.toInt(), info)
            showResult(ret)
            if (ret.retSuccess()) saveState.postValue(true)
        }
    }

    fun setDeviceSmartAreaRegionEntranceInfo(
        channelNo: String,
        info: AlarmSmartAreaRegionEntranceInfoContent
    ) {
        launch {
            val ret = repository.setDeviceSmartAreaRegionEntrance(uid, channelNo.toInt(), info)
            showResult(ret)
            if (ret.retSuccess()) saveState.postValue(true)
        }
    }

    fun setalarmSmartAreaRegionExitInfo( channelNo: String, info: AlarmSmartAreaRegionExitInfoContent) {
        launch {
            val ret = repository.setDeviceSmartAreaRegionExiting(uid, channelNo.toInt(), info)
            showResult(ret)
            if (ret.retSuccess()) saveState.postValue(true)
        }
    }

}
