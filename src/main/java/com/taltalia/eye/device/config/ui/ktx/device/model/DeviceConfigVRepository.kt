package com.taltalia.eye.device.config.ui.ktx.device.model

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.publico.App
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.sdk.qv.api.QvAlarmCoreApi
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.QvProgressCallBack
import com.taltalia.publico.entity.QvNetworkConfigInfo
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvnet.device.entity.QvSystemInfo
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent
import com.taltalia.qvweb.device.bean.requset.DeviceFillLightModeRequest
import com.taltalia.qvweb.device.bean.requset.SetAddUserInfoContent
import com.taltalia.qvweb.device.bean.requset.SetAudioCodecContent
import com.taltalia.qvweb.device.bean.requset.SetDDNSInfoContent
import com.taltalia.qvweb.device.bean.requset.SetNetWorkAccessControlInfoContent
import com.taltalia.qvweb.device.bean.requset.SetNetWorkHttpsInfoContent
import com.taltalia.qvweb.device.bean.requset.SetNetworkCloudContent
import com.taltalia.qvweb.device.bean.requset.SetUserAuthInfoContent
import com.taltalia.qvweb.device.bean.requset.SetUserDeleteInfoContent
import com.taltalia.qvweb.device.bean.requset.SetUserInfoContent
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContent
import com.taltalia.qvweb.device.bean.json.respond.SetAutoRebootContent
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmVoiceFileResp
import com.taltalia.qvweb.device.bean.respond.DeviceDDNSInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceFillLightModeResp
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportAlarmVoiceResp
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkAccessControlInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkCloud
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkConfigurationResp
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkHttpsInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceUserAuthInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceUserGroupInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceUserInfoResp
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo
import com.taltalia.qvweb.device.entity.QvAlarmVideoShelterVInfo
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo
import com.taltalia.qvweb.device.entity.QvNetworkConfigurationInfo
import com.taltalia.qvweb.device.entity.QvSoundAndLightOneKeyInfo
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The recorder (VSU/NVR) settings of the configuration screens, read from and written to the
 * device through the device SDK (QvDeviceSDK). Every call suspends until the device answered: a
 * getter gives the result with its code, a setter the code (0 = done).
 *
 * The channel a screen passes for a setting of the whole device (-1, or the first permitted
 * channel of a shared device) only says on whose behalf it is asked: such settings are the
 * device's own and are kept at channel 0. Settings of one channel are kept at that channel.
 * Answers that come as {"body":{"content":...}} carry the stored configuration as their content;
 * a write carries the same content and the device merges it into what it holds.
 */
class DeviceConfigVRepository {

    private val sdk: QvDeviceSDK get() = QvDeviceSDK.getInstance()

    // ------------------------------------------------------------------ transport

    private suspend fun <T> read(uid: String, channel: Int, name: String, type: Type): QvResult<T> =
        suspendCoroutine { c -> sdk.getConfig<T>(uid, Math.max(channel, 0), name, type) { c.resume(it) } }

    private suspend fun merge(uid: String, channel: Int, name: String, value: Any?): Int =
        suspendCoroutine { c -> sdk.mergeConfig(uid, Math.max(channel, 0), name, value) { c.resume(it) } }

    private suspend fun replace(uid: String, channel: Int, name: String, value: Any?): Int =
        suspendCoroutine { c -> sdk.setConfig(uid, Math.max(channel, 0), name, value) { c.resume(it) } }

    /** A configuration answered as {"body":{"content": stored}}. */
    private suspend fun <T> readResp(uid: String, channel: Int, name: String, type: Class<T>): QvResult<T> {
        val r = read<JsonElement>(uid, channel, name, JsonElement::class.java)
        if (!r.retSuccess()) return QvResult(r.code)
        val body = JsonObject().apply { add("content", r.result ?: JsonObject()) }
        return QvResult(GSON.fromJson(JsonObject().apply { add("body", body) }, type))
    }

    private suspend fun readJson(uid: String, channel: Int, name: String): QvResult<JsonObject> {
        val r = read<JsonElement>(uid, channel, name, JsonElement::class.java)
        if (!r.retSuccess()) return QvResult(r.code)
        val v = r.result
        return QvResult(if (v != null && v.isJsonObject) v.asJsonObject else JsonObject())
    }

    // ------------------------------------------------------------------ device information

    suspend fun getSystemInfo(uid: String): QvResult<QvSystemInfo> = suspendCoroutine { c ->
        sdk.getSystemInfo(uid) { c.resume(it) }
    }

    /** A shared device is asked through its permitted channel; the answer is the device's. */
    suspend fun getSystemInfo(uid: String, channelNo: Int): QvResult<QvSystemInfo> = getSystemInfo(uid)

    /** The upgrade state of the device; a success also updates the device's upgrade status and newest version. */
    suspend fun getUpgradeStatusInfo(device: Device): QvResult<QvDeviceUpgradeStatusInfo> = suspendCoroutine { c ->
        sdk.getUpgradeStatus(device.cid) { result ->
            if (result.retSuccess()) {
                val info = result.result
                device.upgradeStatus = info.status
                if (!TextUtils.isEmpty(info.version)) device.latestVersion = info.version
                if (!TextUtils.isEmpty(info.time)) device.latestVersionReleaseTime = info.time
            }
            c.resume(result)
        }
    }

    suspend fun getUpgradeStatusInfo(device: Device, channelNo: Int): QvResult<QvDeviceUpgradeStatusInfo> =
        getUpgradeStatusInfo(device)

    suspend fun getUpgradeVersionInfo(device: Device): QvResult<QvDeviceLatestVersionInfo> = suspendCoroutine { c ->
        sdk.getUpgradeVersion(device.cid) { result ->
            if (result.retSuccess()) {
                val info = result.result
                if (!TextUtils.isEmpty(info.version)) device.latestVersion = info.version
                if (!TextUtils.isEmpty(info.releaseTime)) device.latestVersionReleaseTime = info.releaseTime
            }
            c.resume(result)
        }
    }

    suspend fun getUpgradeVersionInfo(device: Device, channelNo: Int): QvResult<QvDeviceLatestVersionInfo> =
        getUpgradeVersionInfo(device)

    /** Formats the disk with this id (the id the storage list shows). */
    suspend fun setCardFormat(uid: String, diskId: String): Int = suspendCoroutine { c ->
        sdk.formatDeviceStorage(uid, diskId.toIntOrNull() ?: 1, object : QvProgressCallBack {
            override fun onProgress(progress: Int) {}

            override fun onSuccess() = c.resume(0)

            override fun onFail(code: Int) = c.resume(code)
        })
    }

    suspend fun reboot(uid: String): Int = suspendCoroutine { c -> sdk.setDeviceReboot(uid) { c.resume(it) } }

    /** The automatic reboot plan: rebootday 0 never, 1 every day, 2..8 Sunday..Saturday; reboothour 0..23. */
    suspend fun getAutoRebootConfig(uid: String): QvResult<SetAutoRebootContent> {
        val r = readJson(uid, 0, AUTO_REBOOT)
        if (!r.retSuccess()) return QvResult(r.code)
        return QvResult(SetAutoRebootContent().apply {
            rebootday = r.result.get("day")?.asInt ?: 0
            reboothour = r.result.get("hour")?.asInt ?: 0
        })
    }

    suspend fun setAutoRebootConfig(uid: String, content: SetAutoRebootContent): Int =
        merge(uid, 0, AUTO_REBOOT, JsonObject().apply {
            addProperty("day", content.rebootday)
            addProperty("hour", content.reboothour)
        })

    // ------------------------------------------------------------------ time

    suspend fun getDeviceGeneralSettingInfo(uid: String): QvResult<QvDeviceGeneralSettingInfo> = suspendCoroutine { c ->
        sdk.getDeviceGeneralSettingInfo(uid) { c.resume(it) }
    }

    suspend fun getDeviceGeneralSettingInfo(uid: String, channelNo: Int): QvResult<QvDeviceGeneralSettingInfo> =
        getDeviceGeneralSettingInfo(uid)

    suspend fun setDeviceGeneralSettingInfo(uid: String, info: QvDeviceGeneralSettingInfo?): Int = suspendCoroutine { c ->
        sdk.setDeviceGeneralSettingInfo(uid, info) { c.resume(it) }
    }

    suspend fun setDeviceGeneralSettingInfo(uid: String, channelNo: Int, info: QvDeviceGeneralSettingInfo?): Int =
        setDeviceGeneralSettingInfo(uid, info)

    suspend fun getNetWorkNtpInfo(uid: String, channelNo: Int): QvResult<DeviceNetworkNtpResp.Ntp> {
        val r = readJson(uid, 0, NTP)
        if (!r.retSuccess()) return QvResult(r.code)
        val resp = GSON.fromJson(JsonObject().apply { add("ntp", r.result) }, DeviceNetworkNtpResp::class.java)
        return QvResult(resp.ntp)
    }

    suspend fun setNetWorkNtpInfo(uid: String, channelNo: Int, ntp: DeviceNetworkNtpResp.Ntp?): Int =
        if (ntp == null) 0 else merge(uid, 0, NTP, ntp)

    // ------------------------------------------------------------------ network settings (TCP/IP, DDNS, 802.1X)

    /** The LAN ports and DNS of the device. */
    suspend fun getVsuNetworkAllConfigInfo(uid: String, channelNo: Int): QvResult<DeviceNetworkConfigurationResp> {
        val r = readJson(uid, 0, TCP_IP)
        if (!r.retSuccess()) return QvResult(r.code)
        return QvResult(GSON.fromJson(wrapBody(JsonObject().apply { add("network", r.result) }), DeviceNetworkConfigurationResp::class.java))
    }

    /** Saves the LAN ports (matched by name) and the DNS servers. */
    suspend fun setVsuNetworkAllConfigInfo(uid: String, channelNo: Int, info: QvNetworkConfigurationInfo): Int {
        val base = GSON.toJsonTree(info).asJsonObject.getAsJsonObject("network")?.getAsJsonObject("base")
            ?: return -4
        // The device lists its ports as {"lanlist":{"lan":[...]}}; a write names them directly.
        val lan = base.remove("lan")
        if (lan != null && lan.isJsonArray) {
            base.add("lanlist", JsonObject().apply { add("lan", lan) })
        }
        return merge(uid, 0, TCP_IP, JsonObject().apply { add("base", base) })
    }

    suspend fun getDeviceDDNSInfo(uid: String, channelNo: Int): QvResult<DeviceDDNSInfoResp> =
        readResp(uid, 0, DDNS, DeviceDDNSInfoResp::class.java)

    suspend fun setDeviceDDNSInfo(uid: String, channelNo: Int, info: SetDDNSInfoContent): Int = merge(uid, 0, DDNS, info)

    suspend fun getDeviceNetworkDot1xInfo(uid: String, channelNo: Int): QvResult<DeviceNetworkDot1xContent> =
        read(uid, 0, DOT1X, DeviceNetworkDot1xContent::class.java)

    suspend fun setDeviceNetworkDot1xInfo(uid: String, channelNo: Int, info: DeviceNetworkDot1xContent): Int =
        merge(uid, 0, DOT1X, info)

    /**
     * The password as the device wants it sent. A device that asks for no encryption of
     * passwords (ability "encrypt" 0) takes it as typed.
     */
    suspend fun getDeviceSecureAbilityInfo(uid: String, channelNo: Int, password: String): QvResult<String> {
        val r = readJson(uid, 0, SECURE_ABILITY)
        if (!r.retSuccess()) return QvResult(r.code)
        val encrypt = r.result.get("encrypt")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        return if (encrypt == 0) QvResult(password) else QvResult(-10)
    }

    // ------------------------------------------------------------------ network services (ports, HTTPS, IP filter, P2P, e-mail)

    /** The network ports of the device ("vsu": the recorder's own). */
    suspend fun deviceControlInfo(uid: String, who: String): QvResult<List<QvNetworkConfigInfo>> {
        val r = read<QvNetworkConfigInfo>(uid, 0, NETWORK_CONFIG, QvNetworkConfigInfo::class.java)
        return if (r.retSuccess()) QvResult(listOf(r.result)) else QvResult(r.code)
    }

    suspend fun deviceControlInfo(uid: String, who: String, channelNo: Int): QvResult<List<QvNetworkConfigInfo>> =
        deviceControlInfo(uid, who)

    /** Saves the ports given in info (the others stay). */
    suspend fun setNetworkConfig(uid: String, channelNo: Int, index: Int, who: String, info: QvNetworkConfigInfo): Int =
        merge(uid, 0, NETWORK_CONFIG, info)

    suspend fun getDeviceNetworkAccessControlInfo(uid: String, channelNo: Int): QvResult<DeviceNetworkAccessControlInfoResp> =
        readResp(uid, 0, ACCESS_CONTROL, DeviceNetworkAccessControlInfoResp::class.java)

    /** The IP lists are saved as given (an address left out is removed). */
    suspend fun setDeviceNetworkAccessControlInfo(uid: String, channelNo: Int, info: SetNetWorkAccessControlInfoContent): Int =
        merge(uid, 0, ACCESS_CONTROL, info)

    suspend fun getDeviceNetworkHttpsStateInfo(uid: String, channelNo: Int): QvResult<DeviceNetworkHttpsInfoResp> =
        readResp(uid, 0, HTTPS, DeviceNetworkHttpsInfoResp::class.java)

    suspend fun setDeviceNetworkHttpsStateInfo(uid: String, channelNo: Int, info: SetNetWorkHttpsInfoContent): Int =
        merge(uid, 0, HTTPS, info)

    suspend fun getDeviceNetworkCloudInfo(uid: String, channelNo: Int): QvResult<DeviceNetworkCloud> =
        readResp(uid, 0, CLOUD, DeviceNetworkCloud::class.java)

    suspend fun setDeviceNetworkCloudInfo(uid: String, channelNo: Int, info: SetNetworkCloudContent): Int =
        merge(uid, 0, CLOUD, info)

    suspend fun getVsuNetworkEmailInfo(uid: String, channelNo: Int): QvResult<DeviceNetworkEmailInfoResp.Network> {
        val r = readJson(uid, 0, EMAIL)
        if (!r.retSuccess()) return QvResult(r.code)
        val resp = GSON.fromJson(JsonObject().apply { add("network", r.result) }, DeviceNetworkEmailInfoResp::class.java)
        return QvResult(resp.network)
    }

    suspend fun setVsuNetworkEmailInfo(uid: String, channelNo: Int, info: DeviceNetworkEmailInfoResp.Network): Int =
        merge(uid, 0, EMAIL, info)

    // ------------------------------------------------------------------ device users

    suspend fun getUserManagementInfo(uid: String, channelNo: Int): QvResult<DeviceUserInfoResp> =
        readResp(uid, 0, USERS, DeviceUserInfoResp::class.java)

    suspend fun getUserManagementDeviceGroupInfo(uid: String, channelNo: Int): QvResult<DeviceUserGroupInfoResp> =
        readResp(uid, 0, USER_GROUPS, DeviceUserGroupInfoResp::class.java)

    suspend fun getUserManagementDeviceAuthInfo(uid: String, channelNo: Int): QvResult<DeviceUserAuthInfoResp> =
        readResp(uid, 0, USER_AUTHORITIES, DeviceUserAuthInfoResp::class.java)

    suspend fun setUserManagementAddUserInfo(uid: String, channelNo: Int, info: SetAddUserInfoContent): Int =
        userCommand(uid, "userAdd", info)

    suspend fun setUserManagementDeleteUserInfo(uid: String, channelNo: Int, info: SetUserDeleteInfoContent): Int =
        userCommand(uid, "userDelete", info)

    /** Changes a user's password (the old one must match). */
    suspend fun setUserManagementInfo(uid: String, channelNo: Int, info: SetUserInfoContent): Int =
        userCommand(uid, "userPassword", info)

    /** Changes a user's name, remark, group and authorities. */
    suspend fun setUserManagementUserAuthInfo(uid: String, channelNo: Int, info: SetUserAuthInfoContent): Int =
        userCommand(uid, "userModify", info)

    private suspend fun userCommand(uid: String, cmd: String, request: Any): Int = suspendCoroutine { c ->
        sdk.deviceCommand(uid, cmd, request) { c.resume(it) }
    }

    // ------------------------------------------------------------------ alarm voices

    /** The alarm voices stored for a channel and which one is selected. */
    suspend fun queryAlarmVoiceInfo(uid: String, channelNo: Int): QvResult<QvDeviceAlarmVoiceInfo> =
        read(uid, channelNo, ALARM_VOICES, QvDeviceAlarmVoiceInfo::class.java)

    /**
     * An alarm-voice command for the channel in info.id: 3 deletes the voice, 5 uploads it (its
     * whistle is the Base64 file), 7 (any other) selects it.
     */
    suspend fun setAlarmVoiceInfo(uid: String, info: QvAlarmVoiceInfo): Int = suspendCoroutine { c ->
        sdk.deviceCommand(uid, "alarmVoice", info) { c.resume(it) }
    }

    suspend fun setAlarmVoiceInfo(uid: String, channelNo: Int, info: QvAlarmVoiceInfo): Int = setAlarmVoiceInfo(uid, info)

    /** Downloads a voice file of the channel in info.id: body.content.channel.whistlelist.whistle is the Base64 file. */
    suspend fun getAlarmVoiceFile(uid: String, info: QvAlarmVoiceInfo): QvResult<DeviceAlarmVoiceFileResp> {
        val r = readJson(uid, info.id, ALARM_VOICE_FILE + info.name)
        if (!r.retSuccess()) return QvResult(r.code)
        val channel = JsonObject().apply {
            addProperty("id", info.id)
            add("whistlelist", r.result)
        }
        return QvResult(GSON.fromJson(wrapBody(JsonObject().apply { add("channel", channel) }), DeviceAlarmVoiceFileResp::class.java))
    }

    suspend fun getAlarmVoiceFile(uid: String, channelNo: Int, info: QvAlarmVoiceInfo): QvResult<DeviceAlarmVoiceFileResp> =
        getAlarmVoiceFile(uid, info)

    // ------------------------------------------------------------------ audio

    /** The audio settings of a channel (encoding, input, noise reduction, volumes). */
    suspend fun getAudioCodecInfo(uid: String, channelNo: Int): QvResult<SetAudioCodecContent.Channel> {
        val r = readJson(uid, channelNo, AUDIO)
        if (!r.retSuccess()) return QvResult(r.code)
        val channel = r.result.getAsJsonObject("channel") ?: JsonObject()
        channel.addProperty("id", channelNo.toString())
        return QvResult(GSON.fromJson(channel, SetAudioCodecContent.Channel::class.java))
    }

    /** Saves the audio settings of the channel the content names. */
    suspend fun setAudioCodecInfo(uid: String, content: SetAudioCodecContent): Int {
        val channel = content.channel?.id?.toIntOrNull() ?: return -4
        return merge(uid, channel, AUDIO, content)
    }

    // ------------------------------------------------------------------ one-key sound and light

    /**
     * The one-key sound and light alarm of a channel, or of every channel of the device
     * (channelNo <= 0); one entry per channel.
     */
    suspend fun getSoundLightOneKey(uid: String, channelNo: Int): QvResult<QvSoundAndLightOneKeyInfo> {
        val channels = if (channelNo > 0) listOf(channelNo) else {
            val all: QvResult<QvAlarmChannelInfo> = suspendCoroutine { c -> sdk.getAlarmChannel(uid) { c.resume(it) } }
            if (!all.retSuccess()) return QvResult(all.code)
            all.result.channelList.map { it.id }
        }
        val list = JsonArray()
        for (ch in channels) {
            val r = readJson(uid, ch, SOUND_LIGHT)
            if (!r.retSuccess()) return QvResult(r.code)
            list.add(r.result.apply { addProperty("id", ch.toString()) })
        }
        return QvResult(GSON.fromJson(JsonObject().apply { add("channelList", list) }, QvSoundAndLightOneKeyInfo::class.java))
    }

    /** Switches the one-key sound and light alarm of each channel in info. */
    suspend fun setSoundLightOneKey(uid: String, info: QvSoundAndLightOneKeyInfo): Int {
        for (ch in info.channelList) {
            val channel = ch.id?.toIntOrNull() ?: return -4
            val code = merge(uid, channel, SOUND_LIGHT, JsonObject().apply { add("soundAndLightOneKeyCtrl", GSON.toJsonTree(ch.soundAndLightOneKeyCtrl)) })
            if (code != 0) return code
        }
        return 0
    }

    /** Whether a channel offers a list of alarm voices (sirenlist 1) and takes uploaded ones (uploadsiren 1). */
    suspend fun getAlarmVoiceAbility(uid: String, channelNo: Int): QvResult<DeviceIsSupportAlarmVoiceResp.Ability> {
        val r = read<DeviceIsSupportAlarmVoiceResp.Ability>(uid, Math.max(channelNo, 1), SIREN_ABILITY, DeviceIsSupportAlarmVoiceResp.Ability::class.java)
        r.result?.channelNo = Math.max(channelNo, 1)
        return r
    }

    // ------------------------------------------------------------------ fill light

    suspend fun getDeviceFillLightModeState(uid: String, channelNo: Int): QvResult<DeviceFillLightModeResp.Body.Content.Channel> {
        val r = readResp(uid, channelNo, FILL_LIGHT, DeviceFillLightModeResp::class.java)
        return if (r.retSuccess()) QvResult(r.result.body.content.channel) else QvResult(r.code)
    }

    /** Saves the light modes of the channel the request names. */
    suspend fun setDeviceFillLightModeState(uid: String, request: DeviceFillLightModeRequest): Int =
        merge(uid, request.channel?.id ?: 1, FILL_LIGHT, request)

    suspend fun setDeviceFillLightModeState(uid: String, channelNo: Int, request: DeviceFillLightModeRequest): Int =
        setDeviceFillLightModeState(uid, request)

    // ------------------------------------------------------------------ recording plan

    suspend fun getDeviceVideoPlanInfo(uid: String, channelNo: Int): QvResult<QvDeviceRecordConfigInfo> = suspendCoroutine { c ->
        sdk.getDeviceRecordConfigInfo(uid, channelNo) { result ->
            result.result?.channelNo = channelNo
            c.resume(result)
        }
    }

    /** Saves the recording plan of each channel in the list (each carries its channel). */
    suspend fun setDeviceVideoPlanInfo(uid: String, list: List<QvDeviceRecordConfigInfo>): Int {
        for (info in list) {
            val code: Int = suspendCoroutine { c -> sdk.setDeviceRecordConfigInfo(uid, info) { c.resume(it) } }
            if (code != 0) return code
        }
        return 0
    }

    suspend fun setDeviceVideoPlanInfo(uid: String, channelNo: Int, list: List<QvDeviceRecordConfigInfo>): Int =
        setDeviceVideoPlanInfo(uid, list)

    // ------------------------------------------------------------------ alarm output

    /** The alarm outputs of the recorder itself (local outputs) and of its channels. */
    suspend fun getNewAlarmOutConfig(uid: String, channelNo: Int): QvResult<NewAlarmOutInfo> =
        read(uid, 0, ALARM_OUT, NewAlarmOutInfo::class.java)

    /** The alarm outputs of one camera channel. */
    suspend fun getIpcNewAlarmOutConfig(uid: String, channelNo: Int): QvResult<NewAlarmOutInfo> =
        read(uid, channelNo, ALARM_OUT, NewAlarmOutInfo::class.java)

    /**
     * Switches an alarm output: on a channel (channelNo > 0) the output on port, on the recorder
     * (-1) its local output with id port; delay in seconds (0 = manual), status "on"/"off".
     */
    suspend fun setNewAlarmOutConfig(uid: String, channelNo: Int, delay: Int, port: Int, status: String?): Int {
        val r = read<NewAlarmOutInfo>(uid, Math.max(channelNo, 0), ALARM_OUT, NewAlarmOutInfo::class.java)
        if (!r.retSuccess()) return r.code
        val info = r.result
        var found = false
        if (channelNo > 0) {
            info.channelList?.filter { it.port == port }?.forEach {
                it.alarmout?.status = status
                it.alarmout?.delay?.value = delay.toString()
                found = true
            }
        } else {
            info.localChannelList?.filter { it.id == port }?.forEach {
                it.status = status
                it.delay?.value = delay.toString()
                found = true
            }
        }
        return if (found) replace(uid, Math.max(channelNo, 0), ALARM_OUT, info) else -4
    }

    // ------------------------------------------------------------------ alarms of a channel

    /** The alarm events the device supports, named for the alarm list. */
    suspend fun getDeviceSupportAlarmEventList(uid: String): QvResult<List<AlarmEvent>> = suspendCoroutine { c ->
        sdk.getDeviceAlarmEventList(uid) { result ->
            c.resume(
                if (result.retSuccess()) QvResult<List<AlarmEvent>>(
                    QvAlarmCoreApi.getInstance().convertSupportServerAlarmEventList(App.getInstance(), result.result, false)
                ) else QvResult(result.code)
            )
        }
    }

    suspend fun getAlarmVideoLostInfo(uid: String, channelNo: Int): QvResult<QvAlarmVideoLostVInfo> = suspendCoroutine { c ->
        sdk.getAlarmVideoLostV(uid, channelNo) { c.resume(it) }
    }

    suspend fun setAlarmVideoLostInfo(uid: String, info: QvAlarmVideoLostVInfo): Int = suspendCoroutine { c ->
        sdk.setAlarmVideoLostV(uid, info) { c.resume(it) }
    }

    suspend fun getAlarmVideoShelterInfo(uid: String, channelNo: Int): QvResult<QvAlarmVideoShelterVInfo> =
        read(uid, channelNo, VIDEO_SHELTER, QvAlarmVideoShelterVInfo::class.java)

    suspend fun setAlarmVideoShelterInfo(uid: String, info: QvAlarmVideoShelterVInfo): Int =
        replace(uid, info.channelNo, VIDEO_SHELTER, info)

    /**
     * One alarm input of the device, or all of them (channelNo -1: one entry per input, each
     * carrying the request's -1; the device has as many inputs as channels).
     */
    suspend fun getAlarmInputInfo(uid: String, channelNo: Int): QvResult<List<QvAlarmInputInfo>> {
        if (channelNo > 0) {
            val r = read<QvAlarmInputInfo>(uid, channelNo, ALARM_INPUT, QvAlarmInputInfo::class.java)
            if (!r.retSuccess()) return QvResult(r.code)
            r.result.channelNo = channelNo
            return QvResult(listOf(r.result))
        }
        val channels: QvResult<QvAlarmChannelInfo> = suspendCoroutine { c -> sdk.getAlarmChannel(uid) { c.resume(it) } }
        if (!channels.retSuccess()) return QvResult(channels.code)
        val list = ArrayList<QvAlarmInputInfo>()
        for (ch in channels.result.channelList) {
            val r = read<QvAlarmInputInfo>(uid, ch.id, ALARM_INPUT, QvAlarmInputInfo::class.java)
            if (!r.retSuccess()) return QvResult(r.code)
            r.result.channelNo = channelNo
            list.add(r.result)
        }
        return QvResult(list)
    }

    suspend fun setAlarmInputInfo(uid: String, info: QvAlarmInputInfo): Int =
        replace(uid, Math.max(info.channelNo, 1), ALARM_INPUT, info)

    // ------------------------------------------------------------------ disarming

    /** The device's disarming (mode, period, schedule, actions kept, cameras disarmed with it). */
    suspend fun getAlarmDisarmInfo(uid: String): QvResult<SetAlarmDisarmRequest> =
        read(uid, 0, DISARM, SetAlarmDisarmRequest::class.java)

    suspend fun setAlarmDisarmInfo(uid: String, request: SetAlarmDisarmRequest): Int = replace(uid, 0, DISARM, request)

    /** The channels ("1,2,3") whose cameras can be disarmed with the recorder. */
    suspend fun getAlarmDisarmChannels(uid: String): QvResult<String> {
        val r = readJson(uid, 0, DISARM_CHANNELS)
        if (!r.retSuccess()) return QvResult(r.code)
        return QvResult(r.result.get("channel")?.asString.orEmpty())
    }

    // ------------------------------------------------------------------ smart detection

    /** Which smart detections a channel supports and has on. */
    suspend fun getDeviceSmartPlan(uid: String, channelNo: Int): QvResult<DeviceSmartPlanInfoResp> {
        val r = readJson(uid, channelNo, SMART_PLAN)
        if (!r.retSuccess()) return QvResult(r.code)
        val plan = r.result
        // A detection is on while its own configuration is.
        val pp = plan.getAsJsonObject("perimeterProtection")
        if (pp != null) {
            for ((item, name) in listOf("areaIntrusion" to AREA_INTRUSION, "lineCrossing" to LINE_CROSSING,
                "regionEntrance" to REGION_ENTRANCE, "regionExiting" to REGION_EXITING)) {
                val config = readJson(uid, channelNo, name)
                val enable = config.result?.get("enabled")
                if (config.retSuccess() && enable != null && enable.isJsonPrimitive) {
                    pp.getAsJsonObject(item)?.addProperty("enable", if (enable.asBoolean) 1 else 0)
                }
            }
            val md = suspendCoroutine<QvResult<QvAlarmMotionDetectionVInfo>> { c ->
                sdk.getAlarmMotionDetectionV(uid, channelNo) { c.resume(it) }
            }
            if (md.retSuccess()) pp.getAsJsonObject("md")?.addProperty("enable", if (md.result.isEnabled) 1 else 0)
        }
        val channel = JsonObject().apply { add("smartplan", plan) }
        return QvResult(GSON.fromJson(wrapBody(JsonObject().apply { add("channel", channel) }), DeviceSmartPlanInfoResp::class.java))
    }

    /**
     * Switches one smart detection of a channel on or off: 1 smart motion detection (the motion
     * detection), 2 line crossing, 3 area intrusion, 4 region entrance, 5 region exit.
     */
    suspend fun setSmartDetectionEnable(uid: String, channelNo: Int, enable: Boolean, type: Int): Int {
        val name = when (type) {
            1 -> return merge(uid, channelNo, MOTION_DETECTION, JsonObject().apply { addProperty("enabled", enable) })
            2 -> LINE_CROSSING
            3 -> AREA_INTRUSION
            4 -> REGION_ENTRANCE
            5 -> REGION_EXITING
            else -> return -1
        }
        return merge(uid, channelNo, name, JsonObject().apply { addProperty("enabled", enable) })
    }

    suspend fun getDeviceSmartAreaIntrusion(uid: String, channelNo: Int): QvResult<AlarmSmartAreaIntrusionInfoContent> =
        read(uid, channelNo, AREA_INTRUSION, AlarmSmartAreaIntrusionInfoContent::class.java)

    suspend fun setDeviceSmartAreaIntrusion(uid: String, channelNo: Int, info: AlarmSmartAreaIntrusionInfoContent): Int =
        replace(uid, channelNo, AREA_INTRUSION, info)

    suspend fun getDeviceSmartAreaLineCrossing(uid: String, channelNo: Int): QvResult<AlarmSmartAreaLineCrossingContent> =
        read(uid, channelNo, LINE_CROSSING, AlarmSmartAreaLineCrossingContent::class.java)

    suspend fun setDeviceSmartAreaLineCrossing(uid: String, channelNo: Int, info: AlarmSmartAreaLineCrossingContent): Int =
        replace(uid, channelNo, LINE_CROSSING, info)

    suspend fun getDeviceSmartAreaRegionEntrance(uid: String, channelNo: Int): QvResult<AlarmSmartAreaRegionEntranceInfoContent> =
        read(uid, channelNo, REGION_ENTRANCE, AlarmSmartAreaRegionEntranceInfoContent::class.java)

    suspend fun setDeviceSmartAreaRegionEntrance(uid: String, channelNo: Int, info: AlarmSmartAreaRegionEntranceInfoContent): Int =
        replace(uid, channelNo, REGION_ENTRANCE, info)

    suspend fun getDeviceSmartAreaRegionExiting(uid: String, channelNo: Int): QvResult<AlarmSmartAreaRegionExitInfoContent> =
        read(uid, channelNo, REGION_EXITING, AlarmSmartAreaRegionExitInfoContent::class.java)

    suspend fun setDeviceSmartAreaRegionExiting(uid: String, channelNo: Int, info: AlarmSmartAreaRegionExitInfoContent): Int =
        replace(uid, channelNo, REGION_EXITING, info)

    /** Copies a region-exit configuration to each channel listed. */
    suspend fun setCopyToAlarmSmartAreaRegionExiting(uid: String, channelNo: Int, channels: List<String>,
                                                     info: AlarmSmartAreaRegionExitInfoContent): Int =
        copyTo(uid, channels, REGION_EXITING, info)

    suspend fun setCopyToAlarmSmartAreaIntrusion(uid: String, channelNo: Int, channels: List<String>,
                                                 info: AlarmSmartAreaIntrusionInfoContent): Int =
        copyTo(uid, channels, AREA_INTRUSION, info)

    suspend fun setCopyToAlarmSmartAreaLineCrossing(uid: String, channelNo: Int, channels: List<String>,
                                                    info: AlarmSmartAreaLineCrossingContent): Int =
        copyTo(uid, channels, LINE_CROSSING, info)

    suspend fun setCopyToAlarmSmartAreaRegionEntrance(uid: String, channelNo: Int, channels: List<String>,
                                                      info: AlarmSmartAreaRegionEntranceInfoContent): Int =
        copyTo(uid, channels, REGION_ENTRANCE, info)

    private suspend fun copyTo(uid: String, channels: List<String>, name: String, info: Any): Int {
        for (ch in channels.mapNotNull { it.toIntOrNull() }.distinct()) {
            val tree = GSON.toJsonTree(info).asJsonObject
            if (tree.has("id")) tree.addProperty("id", ch)
            val code = replace(uid, ch, name, tree)
            if (code != 0) return code
        }
        return 0
    }

    suspend fun getAlarmMotionDetectionInfo(uid: String, channelNo: Int): QvResult<QvAlarmMotionDetectionVInfo> =
        suspendCoroutine { c -> sdk.getAlarmMotionDetectionV(uid, channelNo) { c.resume(it) } }

    /** Saves the motion detection of the channel the info carries. */
    suspend fun setAlarmMotionDetectionInfo(uid: String, info: QvAlarmMotionDetectionVInfo): Int =
        suspendCoroutine { c -> sdk.setAlarmMotionDetectionV(uid, info) { c.resume(it) } }

    /** Copies a motion detection to each channel listed. */
    suspend fun setCopyToAlarmMotionDetection(uid: String, channels: List<String>, channelNo: Int,
                                              info: QvAlarmMotionDetectionVInfo): Int {
        for (ch in channels.mapNotNull { it.toIntOrNull() }.distinct()) {
            val copy = GSON.fromJson(GSON.toJson(info), QvAlarmMotionDetectionVInfo::class.java)
            copy.channelNo = ch
            val code = setAlarmMotionDetectionInfo(uid, copy)
            if (code != 0) return code
        }
        return 0
    }

    /** What an alarm of this kind (type) on the channel sets off: recording, e-mail, alarm out, light, siren. */
    suspend fun getAlarmEventHandler(uid: String, channelNo: Int, type: Int): QvResult<AlarmEventhandlerContent> =
        read(uid, channelNo, EVENT_HANDLER + type, AlarmEventhandlerContent::class.java)

    suspend fun setAlarmEventHandler(uid: String, channelNo: Int, type: Int, info: AlarmEventhandlerContent): Int =
        merge(uid, channelNo, EVENT_HANDLER + type, info)

    /** The weekly alarm schedule of an alarm kind on a channel (one entry per day). */
    suspend fun requestAlarmProgram(uid: String, channelId: String, type: Int): QvResult<List<QvDeviceVSUAlarmProgramInfo>> {
        val channel = channelId.toIntOrNull() ?: 1
        lastScheduleChannel[uid + "/" + type] = channel
        return read(uid, channel, SCHEDULE + type, object : TypeToken<List<QvDeviceVSUAlarmProgramInfo>>() {}.type)
    }

    /**
     * Saves a weekly alarm schedule: to the channels the first entry lists (channelStr "1,2"),
     * otherwise to the channel it was last read for.
     */
    suspend fun saveAlarmProgram(uid: String, channelNo: Int, list: List<QvDeviceVSUAlarmProgramInfo>, type: Int): Int {
        val listed = list.firstOrNull()?.channelStr?.split(",")?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()
        val channels = listed.ifEmpty { listOf(lastScheduleChannel[uid + "/" + type] ?: Math.max(channelNo, 1)) }
        for (ch in channels.distinct()) {
            val code = replace(uid, ch, SCHEDULE + type, list)
            if (code != 0) return code
        }
        return 0
    }

    private val lastScheduleChannel = HashMap<String, Int>()

    private fun wrapBody(content: JsonElement): JsonObject =
        JsonObject().apply { add("body", JsonObject().apply { add("content", content) }) }

    companion object {
        private val GSON = Gson()

        // CGI names of the configurations
        const val NETWORK_CONFIG = "networkConfig"
        /** The same plan the camera screens keep: {"day": 0..8, "hour": 0..23}. */
        const val AUTO_REBOOT = "autoReboot"
        const val TCP_IP = "network/base"
        const val DDNS = "network/ddns"
        const val DOT1X = "network/dot1x"
        const val NTP = "network/ntp"
        const val ACCESS_CONTROL = "network/accessControl"
        const val HTTPS = "network/https"
        const val CLOUD = "network/cloud"
        const val EMAIL = "network/email"
        const val SECURE_ABILITY = "system/secureAbility"
        const val USERS = "user/list"
        const val USER_GROUPS = "user/groups"
        const val USER_AUTHORITIES = "user/authorities"
        const val ALARM_VOICES = "alarm/voices"
        const val ALARM_VOICE_FILE = "alarm/voiceFile/"
        const val FILL_LIGHT = "image/fillLight"
        const val SOUND_LIGHT = "alarm/soundLight"
        const val AUDIO = "audio/codec"
        const val SIREN_ABILITY = "alarm/sirenAbility"
        const val ALARM_OUT = "alarm/out"
        const val DISARM = "disarm"
        const val DISARM_CHANNELS = "disarm/channels"
        const val SMART_PLAN = "smart/plan"
        const val MOTION_DETECTION = "alarmMotionDetection"
        const val AREA_INTRUSION = "smart/areaIntrusion"
        const val LINE_CROSSING = "smart/lineCrossing"
        const val REGION_ENTRANCE = "smart/regionEntrance"
        const val REGION_EXITING = "smart/regionExiting"
        const val EVENT_HANDLER = "alarm/eventHandler/"
        const val VIDEO_SHELTER = "alarmVideoShelter"
        const val ALARM_INPUT = "alarmInput"
        const val SCHEDULE = "alarm/schedule/"
    }
}
