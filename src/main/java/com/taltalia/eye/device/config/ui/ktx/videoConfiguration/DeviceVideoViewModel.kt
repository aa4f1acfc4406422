/*
 * Loads a device channel's video settings, bitrate list, frame-rate range and system audio ability
 * through the repository, each in a coroutine started by launch, and posts the results to LiveData
 * fields for the screen to observe. requestInfo and requestCodeStreamInfo store their arguments so
 * that retry can send both again. requestInfo must run before retry, because channelNo1 stays
 * uninitialised until then. Calls that return a code pass it to setLoadRet whether or not they
 * succeed. The class also sorts resolution strings and switches the rows of a configuration
 * binding between editable and greyed-out states.
 */
package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceVideoConfigurationBinding
import com.taltalia.eye.device.config.ui.ktx.videoConfiguration.model.DeviceVideoRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo

class DeviceVideoViewModel(private val repository: DeviceVideoRepository) : BaseDeviceViewModel(),
    DeviceVideoVContract {
    val videoConfigList = MutableLiveData<QvVideoConfigInfo>()
    val bitratelist = MutableLiveData<String>()
    val responseStatus = MutableLiveData<Int>()
    val systemAudio = MutableLiveData<Int>()
    val fpsRange = MutableLiveData<Int>()
    lateinit var channelNo1: String
    var contentInfo1: QvChannelFpsInfo.Content? = null
    var deviceTypeForIpc1: Boolean = false

    // Sorts entries of the form "<id>:<width>x<height>" by pixel count, smallest first.
    fun bubbleSort(arr: ArrayList<String>) {
        // An empty or one-item list skips the loop, since 0 until 0 is empty. An entry without ":"
        // or "x", or with non-numeric parts, throws during parsing.
        for (i in 0 until arr.size - 1) {
            var swapped = false
            // Walks from the end down to i + 1, so the smallest remaining entry moves to index i
            // on each pass. For example, ["1:1920x1080", "2:640x480"] compares 307200 with 2073600
            // at j = 1 and swaps, giving ["2:640x480", "1:1920x1080"].
            for (j in arr.size - 1 downTo i + 1) {
                val size = arr[j].split(":")[1].split("x")
                val prevSize = arr[j - 1].split(":")[1].split("x")
                val pixels = size[0].toInt() * size[1].toInt()
                val prevPixels = prevSize[0].toInt() * prevSize[1].toInt()
                // The comparison is strict, so entries with equal pixel counts are never swapped
                // and keep their relative order.
                if (pixels < prevPixels) {
                    val item = arr[j]
                    arr[j] = arr[j - 1]
                    arr[j - 1] = item
                    swapped = true
                }
            }
            // If a pass makes no swap, the list is already sorted and the remaining passes are
            // skipped.
            if (!swapped) {
                break
            }
        }
    }

    /**
     * systemAudio is posted only on success. The code goes to setLoadRet either way.
     */
    override fun getSystemAudioAbility() {
        launch {
            val ret = repository.getSystemAudioAbility(uid)
            if (ret.retSuccess()) {
                systemAudio.postValue(ret.result)
            }
            setLoadRet(ret.code)
        }
    }

    override fun requestCodeStreamInfo(contentInfo: QvChannelFpsInfo.Content) {
        // This is stored before the coroutine starts so that retry can repeat the request even if
        // this one fails.
        contentInfo1 = contentInfo
        launch {
            val ret = repository.requestCodeStreamData(uid, contentInfo)
            if (ret.retSuccess()) {
                bitratelist.postValue(ret.result.bitratelist)
            }
            setLoadRet(ret.code)
        }
    }

    override fun requestFpsRange(channelNo: String, resolutionId: String) {
        launch {
            val ret = repository.requestFpsRange(uid, channelNo, resolutionId)
            // The value is posted with no success check, so observers receive whatever the
            // repository returns.
            fpsRange.postValue(ret)
        }
    }

    override fun requestInfo(deviceTypeForIpc1: Boolean, channelNo: String) {
        // Both arguments are kept for retry. channelNo1 is lateinit, so calling retry before this
        // method throws UninitializedPropertyAccessException.
        this.deviceTypeForIpc1 = deviceTypeForIpc1
        channelNo1 = channelNo
        launch {
            val ret = repository.requestVideoData(uid, deviceTypeForIpc1, channelNo)
            if (ret.retSuccess()) {
                videoConfigList.postValue(ret.result)
            } else {
                // On failure, observers receive null and a toast shows the SDK message for the
                // code.
                videoConfigList.postValue(null)
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(ret.code))
            }
            setLoadRet(ret.code)
        }
    }

    override fun requestSaveInfo(channel: QvVideoConfigInfo.Channel) {
        launch {
            val ret = repository.requestSaveData(uid, channel)
            // Only a code of 0 is posted. Any other code leaves responseStatus unchanged and is
            // not passed to setLoadRet.
            if (ret == 0) {
                responseStatus.postValue(ret)
            }
        }
    }

    /**
     * Repeats the last video-data request. The code-stream request is repeated only if one has
     * been made before.
     */
    override fun retry() {
        requestInfo(deviceTypeForIpc1, channelNo1)
        if (contentInfo1 != null) {
            requestCodeStreamInfo(contentInfo1!!)
        }
    }

    /**
     * Re-enables every row and the save button and sets the row names to white. It does not
     * restore the end text or switch states that setNotClickable cleared, so callers must refill
     * those.
     */
    fun setClickable(binding: DcActivityDeviceVideoConfigurationBinding) {
        binding.ovVideoStreamType.isClickable = true
        binding.ovVideoEncodeCompression.isClickable = true
        binding.ovVideoEncodeEncodingcomplexity.isClickable = true
        binding.ovVideoEncodeResolution.isClickable = true
        binding.ovVideoEncodeFps.isClickable = true
        binding.ovVideoBitratecontrol.isClickable = true
        binding.ovVideoImageQuality.isClickable = true
        binding.ovVideoBitrateMode.isClickable = true
        binding.ovVideoBitrate.isClickable = true
        binding.ovVideoBitrateRange.isClickable = true
        binding.ovVideoGop.isClickable = true
        binding.ovVideoVideoformat.isClickable = true
        binding.ovVideoAudioformat.isClickable = true
        binding.ovVideoH264plus.isClickable = true
        binding.btnSave.isEnabled = true

        binding.ovVideoStreamType.setNameColor(R.color.white)
        binding.ovVideoEncodeCompression.setNameColor(R.color.white)
        binding.ovVideoEncodeEncodingcomplexity.setNameColor(R.color.white)
        binding.ovVideoEncodeResolution.setNameColor(R.color.white)
        binding.ovVideoEncodeFps.setNameColor(R.color.white)
        binding.ovVideoBitratecontrol.setNameColor(R.color.white)
        binding.ovVideoImageQuality.setNameColor(R.color.white)
        binding.ovVideoBitrateMode.setNameColor(R.color.white)
        binding.ovVideoBitrate.setNameColor(R.color.white)
        binding.ovVideoBitrateRange.setNameColor(R.color.white)
        binding.ovVideoGop.setNameColor(R.color.white)
        binding.ovVideoVideoformat.setNameColor(R.color.white)
        binding.ovVideoAudioformat.setNameColor(R.color.white)
        binding.ovVideoH264plus.setNameColor(R.color.white)
    }

    /**
     * Disables every row and the save button, switches the video-format, audio-format and H264plus
     * toggles off, and greys out all names. End text is cleared only on the rows that are not
     * switches; the three switch rows keep theirs.
     */
    fun setNotClickable(binding: DcActivityDeviceVideoConfigurationBinding) {
        binding.ovVideoStreamType.isClickable = false
        binding.ovVideoEncodeCompression.isClickable = false
        binding.ovVideoEncodeEncodingcomplexity.isClickable = false
        binding.ovVideoEncodeResolution.isClickable = false
        binding.ovVideoEncodeFps.isClickable = false
        binding.ovVideoBitratecontrol.isClickable = false
        binding.ovVideoImageQuality.isClickable = false
        binding.ovVideoBitrateMode.isClickable = false
        binding.ovVideoBitrate.isClickable = false
        binding.ovVideoBitrateRange.isClickable = false
        binding.ovVideoGop.isClickable = false
        binding.btnSave.isEnabled = false
        binding.ovVideoVideoformat.isClickable = false
        binding.ovVideoVideoformat.setSwitchStatus(false)
        binding.ovVideoAudioformat.isClickable = false
        binding.ovVideoAudioformat.setSwitchStatus(false)
        binding.ovVideoH264plus.setSwitchStatus(false)
        binding.ovVideoH264plus.isClickable = false
        binding.ovVideoStreamType.setNameEnd("")
        binding.ovVideoEncodeCompression.setNameEnd("")
        binding.ovVideoEncodeEncodingcomplexity.setNameEnd("")
        binding.ovVideoEncodeResolution.setNameEnd("")
        binding.ovVideoEncodeFps.setNameEnd("")
        binding.ovVideoBitratecontrol.setNameEnd("")
        binding.ovVideoImageQuality.setNameEnd("")
        binding.ovVideoBitrateMode.setNameEnd("")
        binding.ovVideoBitrate.setNameEnd("")
        binding.ovVideoBitrateRange.setNameEnd("")
        binding.ovVideoGop.setNameEnd("")
        binding.ovVideoStreamType.setNameColor(R.color.gray_little)
        binding.ovVideoEncodeCompression.setNameColor(R.color.gray_little)
        binding.ovVideoEncodeEncodingcomplexity.setNameColor(R.color.gray_little)
        binding.ovVideoEncodeResolution.setNameColor(R.color.gray_little)
        binding.ovVideoEncodeFps.setNameColor(R.color.gray_little)
        binding.ovVideoBitratecontrol.setNameColor(R.color.gray_little)
        binding.ovVideoImageQuality.setNameColor(R.color.gray_little)
        binding.ovVideoBitrateMode.setNameColor(R.color.gray_little)
        binding.ovVideoBitrate.setNameColor(R.color.gray_little)
        binding.ovVideoBitrateRange.setNameColor(R.color.gray_little)
        binding.ovVideoGop.setNameColor(R.color.gray_little)
        binding.ovVideoVideoformat.setNameColor(R.color.gray_little)
        binding.ovVideoAudioformat.setNameColor(R.color.gray_little)
        binding.ovVideoH264plus.setNameColor(R.color.gray_little)
    }
}
