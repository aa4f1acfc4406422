/*
 * Loads the record plan for one channel from the repository, keeps the raw config and that
 * channel, and posts the channel with a converted VideoPlanInfoBean to planInfoLiveData. refresh
 * repeats the load for the stored channel. saveVideoPlanInfo sends the stored raw config back, so
 * a load must succeed before any save.
 */
package com.taltalia.eye.device.ktx.configv.ui.video.plan

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.ktx.configv.bean.VideoPlanInfoBean
import com.taltalia.eye.device.ktx.configv.model.repository.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo

class DeviceVideoPlanVViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {

    val copyInfoLiveData = MutableLiveData<ArrayList<Pair<String, Boolean>>>()
    val planInfoLiveData = MutableLiveData<Pair<Channel,VideoPlanInfoBean>>()

    lateinit var mCurrentChannel: Channel

    /**
     * This holds the raw config from the last successful load, and saveVideoPlanInfo sends this
     * same object. Calling save before any load has succeeded throws, because the lateinit is
     * still unset.
     */
    lateinit var qvDeviceRecordConfigInfo: QvDeviceRecordConfigInfo
        private set

    fun getDeviceRecordPlanInfo(channel: Channel){
        launch {
            val result = repository.getDeviceVideoPlanInfo(uid,channel.channelNo)
            if (result.retSuccess()) {
                // Both fields are assigned only on success, so a failed load keeps the previous
                // channel and config.
                qvDeviceRecordConfigInfo = result.result
                mCurrentChannel = channel
                planInfoLiveData.postValue(Pair(channel,VideoPlanInfoBean.convertToVideoPlanInfoBean(result.result)))
            } else {
                showResult(result.code)
            }
            setLoadRet(result.retSuccess())
        }
    }

    val channelList: List<Channel> get() = device.channelList

    val initChannel: Channel get() = channel

    // Reloads the plan only once a channel has been loaded
    fun refresh() {
        if (this::mCurrentChannel.isInitialized) {
            getDeviceRecordPlanInfo(mCurrentChannel)
        }
    }

    fun saveVideoPlanInfo() {
        launch {
            val state = repository.setDeviceVideoPlanInfo(uid, qvDeviceRecordConfigInfo)
            showResult(state.toInt())
        }
    }

}
