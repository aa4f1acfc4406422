/*
 * Handles taps on the device video configuration screen. The tapped view is matched against the
 * binding's option rows. Most rows build a list of choices from the current channel's stream
 * capabilities and pass it to the host's popup. Other rows open an input dialog, flip a switch,
 * or, on save, write the rows' shown values back into the stream being edited and send the channel
 * to the view model. All state lives on the host activity: channelMap keyed by channelNum,
 * defaultStream as the stream under edit, the format status flags and encodeFpsList. Raw
 * capability tokens such as "h264", "cbr" or "1" to "6" become display labels for the popups, and
 * save turns several labels back into tokens. Save reads each row's nameEnd, so the rows must
 * already show the chosen values.
 */
package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import android.view.View

import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceVideoConfigurationBinding
import com.taltalia.eye.device.config.ui.ktx.videoConfiguration.DeviceVideoConfigurationActivity.CodeStreamMode
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo

/**
 * Implements (View) -> Unit so an instance can be passed straight to a click listener. The binding
 * is used to identify which row was tapped, and the host supplies the channel data, string
 * resources, popups and dialogs.
 */
internal class VideoConfigClickListener(
    private val viewBinding: DcActivityDeviceVideoConfigurationBinding,
    private val host: DeviceVideoConfigurationActivity
) : (View) -> Unit {

    /**
     * Dispatches on the clicked view with a when over the binding's rows. A view that matches no
     * branch does nothing.
     */
    override fun invoke(it: View) {
        when (it) {
            viewBinding.ovVideoChannel -> {
                // Returns early only when the list exists and is empty. A null channelList still
                // opens the popup with channelNumList.
                if (host.channelList != null && host.channelList!!.size == 0) return
                host.showSelectChannelPopView(viewBinding.ovVideoChannel.name, viewBinding.ovVideoChannel.nameEnd, host.channelNumList)
            }
            viewBinding.ovVideoStreamType -> {
                // If channelNum has no entry in channelMap, channel is null and every check below
                // fails. The popup then opens with an empty list.
                val channel = host.channelMap[host.channelNum]
                // Choices are added in a fixed order (main, sub, third, event), and only for
                // streams the channel actually has.
                val mStreamTypeList: MutableList<String> = ArrayList()
                if (channel?.mainstream != null) {
                    mStreamTypeList.add(host.getString(R.string.key_main_code_stream))
                }
                if (channel?.substream != null) {
                    mStreamTypeList.add(host.getString(R.string.key_video_encode_substream))
                }
                if (channel?.thirdstream != null) {
                    mStreamTypeList.add(host.getString(R.string.key_video_encode_thirdstream))
                }
                if (channel?.alarmstream != null) {
                    mStreamTypeList.add(host.getString(R.string.key_event))
                }
                host.showPopView(viewBinding.ovVideoStreamType.name, viewBinding.ovVideoStreamType.nameEnd, mStreamTypeList)
            }
            viewBinding.ovVideoEncodeCompression -> {
                val channel = host.channelMap[host.channelNum]
                var option: String? = null
                // Picks the stream by comparing the stream-type row's displayed text with the
                // localized labels. If the text matches none of them, option stays null and no
                // popup opens.
                when (host.binding.ovVideoStreamType.nameEnd) {
                    host.getString(R.string.key_main_code_stream) -> {
                        option = channel?.mainstream?.videoformat?.compression?.supported
                    }
                    host.getString(R.string.key_video_encode_substream) -> {
                        option = channel?.substream?.videoformat?.compression?.supported
                    }
                    host.getString(R.string.key_event) -> {
                        option = channel?.alarmstream?.videoformat?.compression?.supported
                    }
                    host.getString(R.string.key_video_encode_thirdstream) -> {
                        option = channel?.thirdstream?.videoformat?.compression?.supported
                    }
                }
                if (option != null) {
                    // Each capability token becomes a display name. Any token other than "h264" or
                    // "h265" is shown as "MJPEG", so a token "h264" becomes "H.264".
                    val mVideoCompressionList = host.strToArray(option)
                        .map {
                            when (it) {
                                "h264" -> "H.264"
                                "h265" -> "H.265"
                                else -> "MJPEG"
                            }
                        }
                        .toMutableList()
                    host.showPopView(viewBinding.ovVideoEncodeCompression.name, viewBinding.ovVideoEncodeCompression.nameEnd, mVideoCompressionList)
                }
            }
            viewBinding.ovVideoEncodeEncodingcomplexity -> {
                val channel = host.channelMap[host.channelNum]
                var encodeComplexity: String? = null
                when (host.binding.ovVideoStreamType.nameEnd) {
                    host.getString(R.string.key_main_code_stream) -> {
                        encodeComplexity = channel?.mainstream?.videoformat?.encodingcomplexity?.supported
                    }
                    host.getString(R.string.key_video_encode_substream) -> {
                        encodeComplexity = channel?.substream?.videoformat?.encodingcomplexity?.supported
                    }
                    host.getString(R.string.key_event) -> {
                        encodeComplexity = channel?.alarmstream?.videoformat?.encodingcomplexity?.supported
                    }
                    host.getString(R.string.key_video_encode_thirdstream) -> {
                        encodeComplexity = channel?.thirdstream?.videoformat?.encodingcomplexity?.supported
                    }
                }
                if (encodeComplexity != null) {
                    // While the compression row reads "H.265", only the main profile is offered,
                    // whatever the stream lists as supported.
                    val mVEncodeComplexityList = if (viewBinding.ovVideoEncodeCompression.nameEnd == "H.265") {
                        mutableListOf<String>(
                            host.getString(
                                R.string.key_video_encode_mainprofile
                            )
                        )
                    } else {
                        // The token list is relabelled in place. Tokens other than baseline,
                        // mainprofile and highprofile stay as raw text.
                        val complexityList = host.strToArray(encodeComplexity)
                        for (i in complexityList.indices) {
                            when (complexityList[i]) {
                                "baseline" -> {
                                    complexityList[i] = host.getString(R.string.key_video_encode_baseline)
                                }
                                "mainprofile" -> {
                                    complexityList[i] = host.getString(R.string.key_video_encode_mainprofile)
                                }
                                "highprofile" -> {
                                    complexityList[i] = host.getString(R.string.key_video_encode_highprofile)
                                }
                            }
                        }
                        complexityList
                    }
                    host.showPopView(viewBinding.ovVideoEncodeEncodingcomplexity.name, viewBinding.ovVideoEncodeEncodingcomplexity.nameEnd, mVEncodeComplexityList)
                }
            }
            viewBinding.ovVideoEncodeResolution -> {
                // Resolution options come from the host. The cast relies on strToArray returning
                // an ArrayList, and the view model sorts that list in place before it is shown.
                val resolutionOption: String? = host.resolutionData()
                if (resolutionOption != null) {
                    val videoEncodeResolutionList = host.strToArray(resolutionOption) as ArrayList<String>
                    host.viewModel.bubbleSort(videoEncodeResolutionList)
                    host.showPopView(viewBinding.ovVideoEncodeResolution.name, viewBinding.ovVideoEncodeResolution.nameEnd, videoEncodeResolutionList)
                }
            }
            viewBinding.ovVideoEncodeFps -> {
                // A gopValue other than 0 or -1 replaces rangeValue as the upper bound. For
                // example, rangeValue 25 with gopValue 15 offers "1".."15", while gopValue -1
                // offers "1".."25".
                var max = host.rangeValue
                if (host.gopValue != 0 && host.gopValue != -1) {
                    max = host.gopValue
                }
                // After the error message the popup still opens. With max 0 the range 1..0 is
                // empty, so the list is empty.
                if (max == 0) {
                    host.showMessage(R.string.general_param_error)
                }
                // encodeFpsList belongs to the host and is rebuilt from scratch on every tap, so
                // earlier entries never pile up.
                host.encodeFpsList.clear()
                for (i in 1..max) {
                    host.encodeFpsList.add(i.toString())
                }
                host.showPopView(viewBinding.ovVideoEncodeFps.name, viewBinding.ovVideoEncodeFps.nameEnd, host.encodeFpsList)
            }
            viewBinding.ovVideoBitratecontrol -> {
                // From here on, options come from defaultStream, the stream currently being
                // edited, rather than a fresh lookup in channelMap.
                val bitratecontrol: String? = host.defaultStream?.videoformat?.bitratecontrol?.supported
                if (bitratecontrol != null) {
                    val bitRateList = host.strToArray(bitratecontrol) as ArrayList<String>
                    for (i in bitRateList.indices) {
                        // "cbr" and "vbr" become localized labels, and other tokens are kept
                        // unchanged. Save turns these labels back into tokens.
                        when (bitRateList[i]) {
                            "cbr" -> {
                                bitRateList[i] = host.getString(R.string.key_video_encode_cbr)
                            }
                            "vbr" -> {
                                bitRateList[i] = host.getString(R.string.key_video_encode_vbr)
                            }
                        }
                    }
                    host.showPopView(viewBinding.ovVideoBitratecontrol.name, viewBinding.ovVideoBitratecontrol.nameEnd, bitRateList)
                }
            }
            viewBinding.ovVideoImageQuality -> {
                val quality: String? = host.defaultStream?.videoformat?.quality?.supported
                if (quality != null) {
                    val imgQuality = host.strToArray(quality) as ArrayList<String>
                    for (i in imgQuality.indices) {
                        // Quality levels "1" to "6" map to labels from worst to best. Tokens
                        // outside that range appear unchanged.
                        when (imgQuality[i]) {
                            "1" -> {
                                imgQuality[i] = host.getString(R.string.key_video_encode_bad)
                            }
                            "2" -> {
                                imgQuality[i] = host.getString(R.string.key_low)
                            }
                            "3" -> {
                                imgQuality[i] = host.getString(R.string.key_standard)
                            }
                            "4" -> {
                                imgQuality[i] = host.getString(R.string.key_wifi_state_good)
                            }
                            "5" -> {
                                imgQuality[i] = host.getString(R.string.key_video_encode_verygood)
                            }
                            "6" -> {
                                imgQuality[i] = host.getString(R.string.key_video_encode_extremelygood)
                            }
                        }
                    }
                    host.showPopView(viewBinding.ovVideoImageQuality.name, viewBinding.ovVideoImageQuality.nameEnd, imgQuality)
                }
            }
            viewBinding.ovVideoBitrateMode -> {
                // The alarm stream falls back to the main stream's bitrate settings
                if (host.defaultStream == host.channelMap[host.channelNum]?.alarmstream) {
                    if (host.channelMap[host.channelNum]?.mainstream?.videoformat?.onvifSupport?.resoSupport != null) {
                        // This branch runs only when the main stream's resoSupport is non-null.
                        // Inside it, the main stream's ONVIF bitrate view is shown only when the
                        // alarm stream's onvifSupport or resoSupport is null.
                        if (host.defaultStream?.videoformat?.onvifSupport == null || host.defaultStream?.videoformat?.onvifSupport?.resoSupport == null) {
                            val mainStream = host.channelMap[host.channelNum]?.let {
                                it.mainstream?.videoformat?.onvifSupport
                            }
                            if (mainStream != null) {
                                host.showBitrateOnvifView(mainStream)
                            }
                        }
                    } else {
                        // Reached when the main stream has no ONVIF resoSupport. The main stream's
                        // bitrate mode is used only if the alarm stream lacks its own
                        // sefdefbitrate or bitratemode. Otherwise nothing is shown.
                        if (host.defaultStream?.videoformat?.sefdefbitrate == null || host.defaultStream?.videoformat?.sefdefbitrate?.bitratemode == null) {
                            val mainDefaultBitrateMode = host.channelMap[host.channelNum]?.let {
                                it.mainstream?.videoformat?.sefdefbitrate
                            }
                            mainDefaultBitrateMode?.bitratemode?.let { host.showBitrateView(it) }
                        }
                    }
                } else {
                    // For a stream that is not the alarm stream, its own ONVIF settings take
                    // priority over the sefdefbitrate mode view.
                    if (host.defaultStream?.videoformat?.onvifSupport != null) {
                        host.defaultStream?.videoformat?.onvifSupport?.let { host.showBitrateOnvifView(it) }
                    } else {
                        host.defaultStream?.videoformat?.sefdefbitrate?.bitratemode?.let { host.showBitrateView(it) }
                    }
                }
            }
            viewBinding.ovVideoBitrate -> {
                val bitrate = host.defaultStream?.videoformat?.bitrate
                val opts = bitrate?.supported
                if (opts != null) {
                    // In normal or NULL mode the supported values are offered as a list. Custom
                    // mode opens a free-text dialog whose result BitrateInputCallback handles. Any
                    // other mode does nothing.
                    when (host.codeStreamMode) {
                        CodeStreamMode.NORMAL_MODE, CodeStreamMode.NULL -> {
                            host.showPopView(viewBinding.ovVideoBitrate.name, viewBinding.ovVideoBitrate.nameEnd, host.strToArray(opts))
                        }
                        CodeStreamMode.CUSTOME_MODE -> {
                            host.showInputDialog(host.getString(R.string.key_video_encode_bitrate), viewBinding.ovVideoBitrate.nameEnd
                                , false, BitrateInputCallback(host)
                            )
                        }
                        else -> {}
                    }
                }
            }
            viewBinding.ovVideoGop -> {
                // The range label is passed as the dialog's text. GopInputCallback receives the
                // binding so it can update the rows.
                host.showInputDialog(host.getString(R.string.key_video_encode_gop), host.getString(R.string.key_video_encode_gop_range), true, GopInputCallback(viewBinding))
            }
            viewBinding.ovVideoVideoformat -> {
                val channel = host.channelMap[host.channelNum]
                // When the main or alarm stream is selected and the main stream has a videoformat,
                // the row is locked: grey and not clickable. A tap then changes no value.
                if (host.defaultStream == channel?.mainstream || host.defaultStream == channel?.alarmstream) {
                    val videoInfo = channel?.mainstream?.videoformat
                    if (videoInfo != null) {
                        viewBinding.ovVideoVideoformat.setNoClickStatus()
                        viewBinding.ovVideoVideoformat.isClickable = false
                        viewBinding.ovVideoVideoformat.setNameColor(R.color.gray_little)
                    }
                } else {
                    if (host.defaultStream?.videoformat != null) {
                        // Flips the host flag, mirrors it on the switch and writes enabled into
                        // the stream right away. Unlike the other rows, this change does not wait
                        // for save.
                        host.videoFormatStatus = !host.videoFormatStatus
                        viewBinding.ovVideoVideoformat.switchStatus = host.videoFormatStatus
                        host.defaultStream?.videoformat?.enabled = viewBinding.ovVideoVideoformat.switchStatus
                        viewBinding.ovVideoVideoformat.isClickable = true
                        viewBinding.ovVideoVideoformat.setNameColor(R.color.white)
                    } else {
                        viewBinding.ovVideoVideoformat.isClickable = false
                        viewBinding.ovVideoVideoformat.setNameColor(R.color.gray_little)
                    }
                }
            }
            viewBinding.ovVideoAudioformat -> {
                // Only the flag and the switch change here. The stream receives the value at save
                // time through setAudioformat.
                host.audioFormatStatus = !host.audioFormatStatus
                viewBinding.ovVideoAudioformat.switchStatus = host.audioFormatStatus
            }
            viewBinding.ovVideoH264plus -> {
                host.h264plusFormatStatus = !host.h264plusFormatStatus
                viewBinding.ovVideoH264plus.switchStatus = host.h264plusFormatStatus
                // Turning H.264+ on forces VBR, both on the row and in the stream's bitratecontrol
                // value, and locks the bitrate-control and GOP rows. Turning it off unlocks them
                // but does not restore the earlier control value.
                if (host.h264plusFormatStatus) {
                    viewBinding.ovVideoBitratecontrol.setNameColor(R.color.gray_little)
                    viewBinding.ovVideoGop.setNameColor(R.color.gray_little)
                    viewBinding.ovVideoBitratecontrol.nameEnd = host.getString(R.string.key_video_encode_vbr)
                    host.defaultStream?.videoformat?.bitratecontrol?.value = "vbr"
                    viewBinding.ovVideoBitratecontrol.isClickable = false
                    viewBinding.ovVideoGop.isClickable = false
                } else {
                    viewBinding.ovVideoBitratecontrol.setNameColor(R.color.white)
                    viewBinding.ovVideoGop.setNameColor(R.color.white)
                    viewBinding.ovVideoBitratecontrol.isClickable = true
                    viewBinding.ovVideoGop.isClickable = true
                }
            }
            viewBinding.btnSave -> {
                // The connectivity check runs before any field is written, so an offline tap
                // leaves the stream untouched.
                if (!QvNetUtil.isNetworkConnected(host.mContext)) {
                    host.showMessage(R.string.key_network_unavailable)
                    return
                }
                val channel = host.channelMap[host.channelNum]
                // The channel id is taken from the text shown in the channel row.
                channel?.setId(viewBinding.ovVideoChannel.nameEnd)
                val bitratecontrol = host.defaultStream?.videoformat?.bitratecontrol
                if (host.defaultStream?.videoformat != null) {
                    // Builds a new Fps from the fps row, falling back to "1" if the row text is
                    // null, and keeps the existing range. The max keeps the stream's own value and
                    // uses gopValue only when none is set.
                    host.defaultStream?.videoformat?.setFps(
                        QvVideoConfigInfo.Fps(
                            (viewBinding.ovVideoEncodeFps.nameEnd ?: "1").toInt(),
                            host.defaultStream?.videoformat?.fps?.range,
                            host.defaultStream?.videoformat?.fps?.max ?: host.gopValue
                        )
                    )
                }
                if (host.defaultStream?.videoformat?.encodingcomplexity != null) {
                    host.defaultStream?.videoformat?.encodingcomplexity?.value =
                        when (viewBinding.ovVideoEncodeEncodingcomplexity.nameEnd) {
                            host.getString(R.string.key_video_encode_baseline) -> "baseline"
                            host.getString(R.string.key_video_encode_mainprofile) -> "mainprofile"
                            host.getString(R.string.key_video_encode_highprofile) -> "highprofile"
                            else -> "mainprofile"
                        }
                }
                val resolutionOption: String? = host.resolutionData()
                if (resolutionOption != null) {
                    val videoEncodeResolutionList = host.strToArray(resolutionOption) as ArrayList<String>
                    // Each option that starts with the row's text is set in turn, so when several
                    // options share that prefix, the last match in list order is the one kept.
                    for (item: String in videoEncodeResolutionList) {
                        if (item.startsWith(viewBinding.ovVideoEncodeResolution.nameEnd)) {
                            host.defaultStream?.videoformat?.resolution?.setValue(item)
                        }
                    }
                }
                // Any control label other than the VBR label is saved as "cbr".
                bitratecontrol?.value = if (viewBinding.ovVideoBitratecontrol.nameEnd == host.getString(R.string.key_video_encode_vbr)) {
                    "vbr"
                } else {
                    "cbr"
                }
                // An empty bitrate row leaves the stream's bitrate value as it was. Non-empty text
                // must parse as an integer.
                if (viewBinding.ovVideoBitrate.nameEnd.isNotEmpty()) {
                    host.defaultStream?.videoformat?.bitrate?.value =
                        viewBinding.ovVideoBitrate.nameEnd.toInt()
                }
                // Quality is saved by the host, after the earlier format fields have been written
                // into the stream.
                host.saveQuality()
                // A null GOP row text falls back to 10.
                host.defaultStream?.videoformat?.gop?.value = (viewBinding.ovVideoGop.nameEnd
                    ?: "10").toInt()
                host.defaultStream?.setAudioformat(QvVideoConfigInfo.AudioFormat(viewBinding.ovVideoAudioformat.switchStatus))
                // The h264plus setting is written only if the stream already has an h264plus
                // object.
                host.defaultStream?.h264plus?.setEnable(viewBinding.ovVideoH264plus.switchStatus)
                // The edited stream goes into the first channel slot whose current value equals
                // it, checked in the order main, sub, alarm, third. If none is equal, the
                // channel's slots stay as they were.
                if (channel != null) {
                    when {
                        host.defaultStream == channel.mainstream -> {
                            channel.mainstream = host.defaultStream
                        }
                        host.defaultStream == channel.substream -> {
                            channel.substream = host.defaultStream
                        }
                        host.defaultStream == channel.alarmstream -> {
                            channel.alarmstream = host.defaultStream
                        }
                        host.defaultStream == channel.thirdstream -> {
                            channel.thirdstream = host.defaultStream
                        }
                    }
                }
                // The save request is sent only when the channel was found in channelMap.
                channel?.let { host.viewModel.requestSaveInfo(it) }
            }
        }
    }
}
