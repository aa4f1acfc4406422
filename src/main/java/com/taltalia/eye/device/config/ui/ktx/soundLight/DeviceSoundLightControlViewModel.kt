package com.taltalia.eye.device.config.ui.ktx.soundLight

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportAlarmVoiceResp
import com.taltalia.qvweb.device.entity.QvSoundAndLightOneKeyInfo

/**
 * The one-key sound and light alarm of a recorder channel (or the list of channels that have
 * one) and whether the channel has alarm voices to choose.
 */
class DeviceSoundLightControlViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {

    /** The screen's position: the channel index (channel - 1), or -2 for the list of all channels. */
    val mPosition = MutableLiveData<Int?>()
    val soundLightControlState = MutableLiveData<QvSoundAndLightOneKeyInfo>()
    val deviceIsSupportAlarmVoiceInfo = MutableLiveData<DeviceIsSupportAlarmVoiceResp.Ability>()

    /** Posted when a switch could not be saved: the screen turns the switch back. */
    val soundLightControlOpenState = MutableLiveData<Boolean>()

    private fun channelOf(position: Int) = if (position < 0) -1 else position + 1

    /** Reads the switch of the channel at position (-2: of every channel). */
    fun showQuerySoundLightResult(position: Int) {
        launch {
            val ret = repository.getSoundLightOneKey(uid, channelOf(position))
            if (ret.retSuccess()) soundLightControlState.postValue(ret.result)
            setLoadRet(ret.code)
        }
    }

    fun showQueryIsSupportAlarmVoiceResult(position: Int) {
        launch(false) {
            val ret = repository.getAlarmVoiceAbility(uid, channelOf(position))
            if (ret.retSuccess()) deviceIsSupportAlarmVoiceInfo.postValue(ret.result)
        }
    }

    /** Saves the switch as soundLightControlState now holds it. */
    fun setSoundLightResult() {
        val info = soundLightControlState.value ?: return
        launch {
            val ret = repository.setSoundLightOneKey(uid, info)
            showResult(ret)
            if (!retSuccess(ret)) soundLightControlOpenState.postValue(true)
        }
    }

    override fun retry() {
        mPosition.value?.let { showQuerySoundLightResult(it) }
    }
}
