/*
 * Runs a live camera preview beside an editable alarm-region grid and saves the grid back to the
 * device's alarm config. initData must run first: it creates the player core for uid, attaches the
 * view, registers status, hang-up and info-change callbacks, and publishes the stored grid. Each
 * player status is folded into playState as loading, playing or stopped. Raw or remapped codes go
 * through showPreviewStatus to previewState. play() toggles isShow and starts or stops the core,
 * onCleared stops and releases it, and save sends an edited copy of the config through the
 * repository.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region

import androidx.lifecycle.MutableLiveData

import com.taltalia.common.base.logI
import com.taltalia.core.QvPlayerCore
import com.taltalia.eye.device.config.model.DeviceManageVariates
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvplayer.view.MyGLSurfaceView

import kotlinx.coroutines.delay

class DeviceAlarmRegionViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {

    companion object{

        const val PLAY_STATE_LOADING = 0
        const val PLAY_STATE_PLAYING = 1
        const val PLAY_STATE_STOP = 2
    }

    /**
     * Assigned only in initData, so calling play, save-free paths touching the core, or onCleared
     * before initData throws UninitializedPropertyAccessException.
     */
    lateinit var core: QvPlayerCore

    /**
     * Tracks whether playback was requested; play uses it to ignore repeated requests and
     * showPreviewStatus uses it to drop some codes.
     */
    var isShow = false

    val playState = MutableLiveData<Int>()

    val previewState = MutableLiveData<Int>()

    val regionState = MutableLiveData<Array<IntArray>>()

    val saveState = MutableLiveData<Boolean>()

    override fun retry() {

    }

    private fun showPreviewStatus(status: Int) {
        logI(status.toString(), "show status")
        // While the preview is hidden, loading and playing states are not reported
        if (!isShow && (status == 2 || status == 19 || status == 4 || status == 5)) {
            return
        }
        previewState.postValue(status)
    }


    fun default() {
        // Builds a 4x4 grid with every cell set to 1, for example four rows of [1, 1, 1, 1].
        val regionData = Array(4) { IntArray(0) }
        for (i in regionData.indices) {
            val data = IntArray(4)
            for (j in data.indices) {
                data[j] = 1
            }
            regionData[i] = data
        }
        regionState.postValue(regionData)
    }

    fun initData(view: MyGLSurfaceView) {
        core = QvOpenSDK.getInstance().createPlayCore(uid)
        core.setPlayView(view)
        core.isPreConnectTalkConnect = false
        core.setPlayStatusListener({ playStatus ->
            logI(playStatus.toString(), "preview status")
            // Status 0 is not forwarded to previewState, yet it still reaches the else branch
            // below, so it marks playback stopped and calls play(false).
            if (playStatus != 0) {
                showPreviewStatus(playStatus)
            }
            when (playStatus) {
                2, 19 -> playState.postValue(PLAY_STATE_LOADING)

                4 -> playState.postValue(PLAY_STATE_PLAYING)

                else -> {
                    playState.postValue(PLAY_STATE_STOP)
                    // Does nothing if playback is already off; otherwise posts -100 and stops the
                    // core.
                    play(false)
                    when (playStatus) {
                        -37 ->
                            //视图更新
                            showPreviewStatus(-37)

                        -27 ->
                            //视图更新
                            showPreviewStatus(103)

                        else -> {
                            // Other codes are passed through only while the device reports online;
                            // otherwise the offline code 101 is shown instead.
                            if (device.isShowOnline) {
                                showPreviewStatus(playStatus)
                            } else {
                                //视图更新
                                showPreviewStatus(101)
                            }
                        }
                    }
                }
            }
        }, true)
        // On hang-up, playback always stops; types 0, 1 and 6 map to codes 100, 103 and 104, and
        // any other type posts nothing further.
        core.setDeviceCallBack(object : QvPlayerCore.DeviceCallBackImp() {
            override fun onDeviceHangUp(type: Int) {
                super.onDeviceHangUp(type)
                logI("type: $type", "onDeviceHangUp")
                play(false)
                when (type) {
                    0 -> showPreviewStatus(100)
                    1 ->
                        //视图更新
                        showPreviewStatus(103)
                    6 -> showPreviewStatus(104)
                }
            }
        })
        // Stops at once, then restarts one second later, so the preview reconnects after the
        // device info changes.
        core.setDeviceInfoChangeListener {
            logI(msg = "info change")
            play(false)
            launch {
                delay(1000)
                play(true)
            }
        }
        // Copies the stored grid into new arrays row by row, with each row sized by the first
        // row's length.
        DeviceManageVariates.alarmConfig?.region?.let { region ->
            val data = Array(region.data.size) { IntArray(0) }
            for (i in data.indices) {
                val newData = IntArray(region.data[0].size)
                for (j in newData.indices) {
                    newData[j] = region.data[i][j]
                }
                data[i] = newData
            }
            regionState.postValue(data)
        }
    }

    override fun onCleared() {
        super.onCleared()
        core.stop()
        core.release()
    }

    fun play(isShow: Boolean) {
        // Repeating the current state is a no-op, e.g. play(true) while already showing posts
        // nothing and leaves the core alone.
        if (isShow == this.isShow) return
        this.isShow = isShow
        logI("is start: $isShow")
        // The codes -101 and -100 are not in the hidden-state filter, so they are posted whether
        // or not the preview is shown.
        showPreviewStatus(if (this.isShow) -101 else -100)
        if (isShow) {
            core.startPlay()
        } else {
            core.stop()
        }
    }


    /**
     * Does nothing if no alarm config is loaded; the repository receives a newInstance copy
     * carrying the new grid, and the shared config is only changed in the second lambda given to
     * setInfo.
     */
    fun save(data: Array<IntArray>) {
        DeviceManageVariates.alarmConfig?.let { config ->
            setInfo({ repository.setAlarmConfig(uid, config.newInstance().apply { region?.data = data }) }, {
                config.region?.data = data
                saveState.postValue(true)
            })
        }
    }
}
