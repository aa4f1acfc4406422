/*
 * Drives a live camera preview for editing an alarm detection region, and saves the region
 * settings. initData builds a play core for the device uid and channel, binds it to the view and
 * registers status, hang-up and info-change listeners. Those listeners translate player events
 * into playState and previewState. play toggles playback and keeps isShow in step with it. Saves
 * go through the repository and post saveState, and onCleared stops and releases the core.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.regionSetting

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.logI
import com.taltalia.core.QvPlayerCore
import com.taltalia.eye.device.config.model.DeviceManageVariates
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvmvvm.core.base.retSuccess
import com.taltalia.qvplayer.view.MyGLSurfaceView
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import kotlinx.coroutines.delay

class DeviceAlarmRegionViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {

    val playState = MutableLiveData<Int>()
    val previewState = MutableLiveData<Int>()
    val saveState = MutableLiveData<Boolean>()

    /**
     * Changed only by play, which flips it before starting or stopping the core; showPreviewStatus
     * reads it to filter statuses.
     */
    var isShow = false
    var core: QvPlayerCore? = null

    private fun showPreviewStatus(status: Int) {
        status.toString().logI("show status")
        // While hidden, loading and playing states are not forwarded
        if (isShow || (status != 2 && status != 19 && status != 4 && status != 5)) {
            previewState.postValue(status)
        }
    }

    fun initData(view: MyGLSurfaceView, channelId: String) {
        // channelId must parse as an Int, or toInt throws here.
        core = QvOpenSDK.getInstance().createPlayCore(uid,channelId.toInt())
        core?.setPlayView(view)
        core?.setPreConnectTalkConnect(false)
        core?.setPlayStatusListener({ status ->
            status.toString().logI("preview status")
            // Status 0 skips this call and is forwarded only by the else branch below.
            if (status != 0) showPreviewStatus(status)
            when (status) {
                2, 19 -> playState.postValue(PLAY_STATE_LOADING)
                4 -> playState.postValue(PLAY_STATE_PLAYING)
                else -> {
                    playState.postValue(PLAY_STATE_STOP)
                    // Any status other than 2, 19 or 4 stops playback. For example, -27 while
                    // playing first posts -27, then -100 from play(false), then 103.
                    play(false)
                    when (status) {
                        -37 -> showPreviewStatus(-37)
                        -27 -> showPreviewStatus(103)
                        else -> showPreviewStatus(status)
                    }
                }
            }
        },true)
        core?.setDeviceCallBack(object : QvPlayerCore.DeviceCallBackImp() {
            override fun onDeviceHangUp(type: Int) {
                super.onDeviceHangUp(type)
                "type: $type".logI("onDeviceHangUp")
                play(false)
                // Other hang-up types only stop playback, which posts -100.
                when (type) {
                    0 -> {
                        showPreviewStatus(100)
                    }
                    1 -> {
                        showPreviewStatus(103)
                    }
                    6 -> {
                        showPreviewStatus(104)
                    }
                    15 -> {
                        showPreviewStatus(-996)
                    }
                }
            }

        })
        core?.setDeviceInfoChangeListener {
            "info change".logI()
            play(false)
            launch {
                // play(false) above cleared isShow, so play(true) passes its guard and restarts
                // the core after one second.
                delay(1000)
                play(true)
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        core?.stop()
        core?.release()
    }


    fun play(start: Boolean) {
        // Makes repeated calls no-ops, so listeners that call play(false) after playback has
        // already stopped do not stop the core again.
        if (start == isShow) return
        isShow = start
        "is start: $isShow".logI()
        showPreviewStatus(if (isShow) -101 else -100)
        if (isShow) {
            core?.startPlay()
        } else {
            core?.stop()
        }
    }

    override fun retry() {
    }

    fun save(data: Array<IntArray>) {
        // With no alarmConfig loaded nothing is sent and saveState stays unchanged.
        DeviceManageVariates.alarmConfig?.let { alarmConfig ->
            setInfo(
                {
                    // The request uses a new instance, so the shared alarmConfig gets the new
                    // region data only in the second lambda.
                    val config = alarmConfig.newInstance()
                    config.region?.data = data
                    repository.setAlarmConfig(uid, config)
                }, {
                    alarmConfig.region?.data = data
                    saveState.postValue(true)
                }
            )
        }
    }

    fun saveAlarmMotionDetectionContentSupportMutex(info: QvAlarmMotionDetectionVInfo){
        launch {
            val result = repository.setAlarmMotionDetectionContentSupportMutex(uid,info)
            showResult(result)
            // showResult receives every result, but saveState is posted only on success.
            if (result.retSuccess()) saveState.postValue(true)
        }
    }

    companion object {
        const val PLAY_STATE_LOADING = 0
        const val PLAY_STATE_PLAYING = 1
        const val PLAY_STATE_STOP = 2
    }
}
