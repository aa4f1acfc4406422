/*
 * Finds the local IP of a device by polling its direct status while a 150-second countdown runs.
 * getDeviceIp must be the entry point: countDown(true) creates qvObservable, which the polling
 * coroutine reads, and qvObservable is lateinit. The polling loop and the countdown share
 * qvObservable as a stop flag. Whichever finishes first wins: a timeout stops the observable so
 * polling ends without an IP. A reachable status stops the countdown and posts the IP.
 */
package com.taltalia.qvfun.device_setting.manage.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltalia.core.QvCore
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.publico.entity.QvDeviceOnlineStatus
import com.taltalia.publico.entity.QvObservable
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvCountDownUtil
import com.taltalia.qvnet.device.QvOnlineDeviceHelper
import com.taltalia.qvplayer.jni.QvJniApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceBindAsChannelLanSearchViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {
    /**
     * Recreated on every countDown(true); reading it earlier throws because it is lateinit.
     */
    lateinit var qvObservable: QvObservable
    /**
     * Pairs (timed out, seconds left), consumed by the activity's countdown observer.
     */
    val countDownLiveData = MutableLiveData<Pair<Boolean, Int>>()
    val ipLiveData: MutableLiveData<String> by lazy { MutableLiveData() }
    var countDownUtil = QvCountDownUtil()

    private fun countDown(isStart: Boolean) {
        if (isStart) {
            qvObservable = QvObservable()
            // Posts the full 150 right away so the label shows "150 s" before the first tick.
            countDownLiveData.postValue(Pair(false, 150))
            countDownUtil.let {
                it.timeOut = 150
                it.setListener(object : QvCountDownUtil.Listener {
                    override fun onCount(time: Int) {
                        if (time == 0) {
                            // Setting the stop flag here makes the polling loop return at its next
                            // check, before or after its waits.
                            qvObservable.stop()
                            countDownLiveData.postValue(Pair(true, time))
                        } else {
                            countDownLiveData.postValue(Pair(false, time))
                        }
                    }

                    override fun onComplete() {

                    }

                })
                it.start()
            }
        } else {
            // The success path: stops the timer so no timeout is posted after the IP is found.
            countDownUtil.release()
            qvObservable.stop()
        }
    }

    private fun getBindDeviceIp(iotUid: String) {
        // Matches the 150-second countdown and is reset to 0 once an IP is posted.
        QvOnlineDeviceHelper.getInstance().lanSearchTime = 150
        // Clears earlier LAN search results before the new query for iotUid is added.
        QvJniApi.lanSearchClear()
        QvOnlineDeviceHelper.getInstance().clearLocalDevice()
        QvCore.getInstance().addQuery(iotUid, 1)

        viewModelScope.launch(Dispatchers.IO) {
            // Poll the device status until it is reachable or the search is stopped
            var deviceStatus: QvDeviceOnlineStatus
            while (true) {
                // Checked before every 2-second wait, so a timeout ends polling within about 2
                // seconds.
                if (qvObservable.isStop) {
                    return@launch
                }
                delay(2000)
                deviceStatus = DeviceHelper.getInstance().getDirectDeviceStatus(iotUid, 1)
                val onlineState = deviceStatus.status
                LogUtil.i("state = $onlineState")
                // Statuses 1, 2 and 4 end polling; a device reported on the third poll gives about
                // 6 seconds of polling plus 10 more before the IP is read.
                if (onlineState == 1 || onlineState == 2 || onlineState == 4) {
                    delay(10000)
                    break
                }
            }
            // The countdown can reach zero during the 10-second wait; in that case no IP is
            // posted.
            if (qvObservable.isStop) {
                LogUtil.i("qvObservable.isStop")
                return@launch
            }
            countDown(false)
            // postValue is used because this runs on the IO dispatcher.
            ipLiveData.postValue(deviceStatus.localIp)
            QvOnlineDeviceHelper.getInstance().lanSearchTime = 0
        }
    }

    fun getDeviceIp(iotUid: String) {
        // Must run first, since it initializes qvObservable, which getBindDeviceIp's coroutine
        // reads.
        countDown(true)
        getBindDeviceIp(iotUid)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer so no ticks are posted after the view model is cleared.
        countDownUtil.release()
    }
}
