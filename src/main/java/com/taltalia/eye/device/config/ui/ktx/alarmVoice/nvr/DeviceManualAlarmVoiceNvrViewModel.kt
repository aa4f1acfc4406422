package com.taltalia.eye.device.config.ui.ktx.alarmVoice.nvr

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportAlarmVoiceResp
import com.taltalia.qvweb.device.entity.QvSoundAndLightOneKeyInfo

/**
 * The channels of a recorder whose manual alarm (sound and light from the live view) can play an
 * alarm voice: the channels' sound-and-light settings, then the alarm-voice ability of each.
 */
class DeviceManualAlarmVoiceNvrViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {

    val soundLightControlState = MutableLiveData<QvSoundAndLightOneKeyInfo>()
    val deviceIsSupportAlarmVoiceInfo = MutableLiveData<DeviceIsSupportAlarmVoiceResp.Ability>()

    fun showQuerySoundLightResult() {
        launch {
            val ret = repository.getSoundLightOneKey(uid, -1)
            if (ret.retSuccess()) soundLightControlState.postValue(ret.result)
            setLoadRet(ret.code)
        }
    }

    /** The alarm-voice ability of one channel (posted for each channel asked). */
    fun showQueryIsSupportAlarmVoiceResult(channelNo: Int) {
        launch(false) {
            val ret = repository.getAlarmVoiceAbility(uid, channelNo)
            if (ret.retSuccess() && ret.result.sirenlist == 1) deviceIsSupportAlarmVoiceInfo.postValue(ret.result)
        }
    }

    override fun retry() {
        showQuerySoundLightResult()
    }
}
