package com.taltalia.eye.device.config.ui.ktx.videoConfiguration.model

import com.google.gson.JsonElement
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The video encoding of a device's channels, kept by the device per channel ("video/config": the
 * channel with its main, sub, third and event streams).
 */
class DeviceVideoRepository {

    private val sdk: QvDeviceSDK get() = QvDeviceSDK.getInstance()

    private suspend fun readChannel(uid: String, channelNo: Int): QvResult<QvVideoConfigInfo.Channel> =
        suspendCoroutine { c -> sdk.getConfig<QvVideoConfigInfo.Channel>(uid, channelNo, VIDEO_CONFIG, QvVideoConfigInfo.Channel::class.java) { c.resume(it) } }

    /** Whether the device records sound with its video (1) or not (0). */
    suspend fun getSystemAudioAbility(uid: String): QvResult<Int> {
        val r: QvResult<JsonElement> = suspendCoroutine { c ->
            sdk.getConfig<JsonElement>(uid, 0, AUDIO_ABILITY, JsonElement::class.java) { c.resume(it) }
        }
        if (!r.retSuccess()) return QvResult(r.code)
        val audio = r.result?.takeIf { it.isJsonObject }?.asJsonObject?.get("audio")
        return QvResult(audio?.asInt ?: 0)
    }

    /**
     * The video encoding of the channel asked for; a recorder ("-1" or not a camera) answers all its
     * channels, a camera its one channel.
     */
    suspend fun requestVideoData(uid: String, deviceTypeForIpc: Boolean, channelNo: String): QvResult<QvVideoConfigInfo> {
        val channels = if (deviceTypeForIpc) listOf(1) else {
            val asked = channelNo.toIntOrNull()
            if (asked != null && asked > 0) listOf(asked)
            else DeviceManager.getDevice(uid)?.channelList?.map { it.channelNo }.orEmpty()
        }
        val info = QvVideoConfigInfo()
        for (ch in channels) {
            val r = readChannel(uid, ch)
            if (!r.retSuccess()) return QvResult(r.code)
            r.result?.let { info.channelList.add(it) }
        }
        return QvResult(info)
    }

    /** The bit rates the stream of content.channel / content.stream can use (bitratelist "512,1024"). */
    suspend fun requestCodeStreamData(uid: String, content: QvChannelFpsInfo.Content): QvResult<QvChannelFpsInfo.Content> {
        val r = readChannel(uid, channelNumber(content.channel))
        if (!r.retSuccess()) return QvResult(r.code)
        val stream = when (content.stream) {
            "substream" -> r.result.substream
            "thirdstream" -> r.result.thirdstream
            "alarmstream" -> r.result.alarmstream
            else -> r.result.mainstream
        }
        content.bitratelist = stream?.videoformat?.bitrate?.supported.orEmpty()
        return QvResult(content)
    }

    /** The highest frame rate the channel allows at a resolution (0 when it has none). */
    suspend fun requestFpsRange(uid: String, channelNo: String, resolutionId: String): Int {
        val r = readChannel(uid, channelNumber(channelNo))
        if (!r.retSuccess()) return 0
        val streams = listOfNotNull(r.result.mainstream, r.result.substream, r.result.thirdstream, r.result.alarmstream)
        val stream = streams.firstOrNull { s ->
            s.videoformat?.resolution?.supported?.split(",")?.any { it.startsWith(resolutionId) } == true
        } ?: return 0
        return stream.videoformat?.fps?.max ?: 0
    }

    /** Saves the encoding of one channel (its id names the channel). */
    suspend fun requestSaveData(uid: String, channel: QvVideoConfigInfo.Channel): Int =
        suspendCoroutine { c -> sdk.setConfig(uid, channelNumber(channel.id), VIDEO_CONFIG, channel) { c.resume(it) } }

    private fun channelNumber(id: String?): Int = id?.substringBefore(":")?.trim()?.toIntOrNull() ?: 1

    companion object {
        const val VIDEO_CONFIG = "video/config"
        const val AUDIO_ABILITY = "system/audioAbility"
    }
}
