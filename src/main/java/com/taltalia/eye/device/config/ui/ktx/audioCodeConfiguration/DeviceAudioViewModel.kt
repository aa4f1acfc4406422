package com.taltalia.eye.device.config.ui.ktx.audioCodeConfiguration

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceAudioConfigurationBinding
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.bean.requset.SetAudioCodecContent

/**
 * The audio settings of a recorder channel: encoding, input, noise reduction and the volumes.
 * A read posts the channel's settings (with its current encoding in currvalue); a save that
 * succeeds posts the saved settings in audioformat.
 */
class DeviceAudioViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {

    val audioformatList = MutableLiveData<List<SetAudioCodecContent.Channel>?>()
    val currvalue = MutableLiveData<String?>()
    val audioformat = MutableLiveData<SetAudioCodecContent.Audioformat>()

    /** Whether the settings could be read (the rows can be changed only then). */
    val getSuccess = MutableLiveData<Boolean>()
    val channelNo = MutableLiveData<Int>()

    fun getAudioCodecInfo(uid: String, channelNo: Int) {
        this.channelNo.postValue(channelNo)
        launch {
            val ret = repository.getAudioCodecInfo(uid, channelNo)
            if (ret.retSuccess()) {
                currvalue.postValue(ret.result.audioformat?.encode?.value)
                audioformatList.postValue(listOf(ret.result))
            }
            getSuccess.postValue(ret.retSuccess())
            setLoadRet(ret.code)
        }
    }

    fun setAudioCodecInfo(uid: String, content: SetAudioCodecContent) {
        launch {
            val ret = repository.setAudioCodecInfo(uid, content)
            showResult(ret)
            if (retSuccess(ret)) content.channel?.audioformat?.let { audioformat.postValue(it) }
        }
    }

    /** Lets the settings rows be changed (after a successful read). */
    fun setClickable(binding: DcActivityDeviceAudioConfigurationBinding) = rowsClickable(binding, true)

    /** Greys the settings rows out (the settings could not be read). */
    fun setNotClickable(binding: DcActivityDeviceAudioConfigurationBinding) = rowsClickable(binding, false)

    private fun rowsClickable(binding: DcActivityDeviceAudioConfigurationBinding, clickable: Boolean) {
        val color = if (clickable) R.color.white else R.color.gray_little
        listOf(binding.ovAudioCoding, binding.ovAudioInput, binding.ovVolumeSpeaker, binding.ovVolumeMic,
            binding.ovNoiseReduction, binding.ovVolumeAlarmAudio).forEach {
            it.isClickable = clickable
            it.setNameColor(color)
        }
    }

    override fun retry() {
        channelNo.value?.let { getAudioCodecInfo(uid, it) }
    }
}
