/*
 * Loads a channel's recording plan from the repository, keeps it as the current config and
 * publishes it to the UI through LiveData. The same config can be rewritten in place so every
 * weekday schedule covers the full day, or copied to other channels the user marks. Those actions
 * only work after getDeviceRecordPlanInfo has succeeded, because they check whether
 * qvDeviceRecordConfigInfo is initialized. Saving picks one of two repository overloads depending
 * on whether the device is shared.
 */
package com.taltalia.eye.device.config.ui.ktx.videoProgram.plan

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoBean
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.openapi.QvVariates
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo

class DeviceVideoPlanVViewModel(private val repository: DeviceConfigVRepository) : BaseDeviceViewModel() {

    /**
     * Assigned only on a successful load; modifyQvDeviceRecordConfigInfo changes it in place and
     * copyChannel reads it.
     */
    lateinit var qvDeviceRecordConfigInfo: QvDeviceRecordConfigInfo
    lateinit var mCurrentChannel: Channel
    /**
     * Each pair is a channel number and a state: "null" marks the source channel, "false" an
     * unselected one, and copyChannel copies only entries marked "true".
     */
    val copyInfoLiveData = MutableLiveData<java.util.ArrayList<Pair<String, String>>>()
    val planInfoLiveData = MutableLiveData<Pair<Channel, VideoPlanInfoBean>>()
    val hidePopWindow = MutableLiveData<Boolean>()

    /**
     * Sets every entry to run from 00:00:00 to 23:59:59 and clears the type on all but the first;
     * for three entries, entry 0 gets the recording types and entries 1 and 2 get "".
     */
    private fun daySchedule(list: java.util.ArrayList<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>) {
        for (i in 0 until list.size) {
            list[i].apply {
                start = "00:00:00"
                end = "23:59:59"
                if (i == 0) {// 第一个排程覆盖全天，类型固定为通用+移动侦测；设备视频数不为2时再加上报警
                    val channelInfo = QvVariates.getDirectDevice(uid)
                    val videoCount = channelInfo.ipcVideoCount
                    // A count of null or 1 gives "standard,md,alarm", and only exactly 2 gives
                    // "standard,md".
                    type = if (videoCount == null || videoCount != 2) {
                        "standard,md,alarm"
                    } else {
                        "standard,md"
                    }
                } else type = ""
            }
        }
    }

    /**
     * Builds one save request holding the current config plus a copy for each selected channel.
     */
    fun copyChannel(copyInfoList: List<Pair<String, String>>) {
        val list = mutableListOf<QvDeviceRecordConfigInfo>()
        if (::qvDeviceRecordConfigInfo.isInitialized) {
            list.add(qvDeviceRecordConfigInfo)
        }
        // Index 0 is skipped whatever its flag.
        for (i in 0 until copyInfoList.size) {
            val it : Pair<String, String> = copyInfoList[i]
            // 当前配置已加入list，第一项不再复制
            if (i == 0) {
                continue
            }
            // For [("1","null"), ("2","true"), ("3","false")], the list ends up with the current
            // config plus one copy for channel 2.
            if (it.second == "true" && ::qvDeviceRecordConfigInfo.isInitialized){
                // 把当前录像配置复制到选中的通道
                list.add(QvDeviceRecordConfigInfo(
                    it.first.toInt(),
                    qvDeviceRecordConfigInfo.recordStream,
                    qvDeviceRecordConfigInfo.prerecord,
                    qvDeviceRecordConfigInfo.redundancy,
                    qvDeviceRecordConfigInfo.packetLength,
                    qvDeviceRecordConfigInfo.recordControl,
                    qvDeviceRecordConfigInfo.recordSchedule,
                ))
            }
        }

        // The popup is hidden only when the save returns code 0.
        saveVideoPlanInfo(list){ code->
            run {
                if (code == 0)
                    hidePopWindow.postValue(true)
                }
        }
    }
    fun getChannelList():List<Channel> {
        return device.channelList
    }

    /**
     * Lists only channels where isFishEyeEnable is true; modeChannelNum is marked "null" so it
     * cannot be chosen as a copy target.
     */
    fun getChannelNumInfo(modeChannelNum : Int){
        val infoList = ArrayList<Pair<String, String>>()
        val channelList = effectiveUserChannel.toMutableList()
        channelList.removeIf {!it.isFishEyeEnable  }
        for (it in channelList){
            run {
                if(it.channelNo == modeChannelNum){
                    infoList.add(Pair(it.channelNo.toString(),"null"))
                    // Returning from run acts like continue, so the source channel is not also
                    // added as "false".
                    return@run
                }
                infoList.add(Pair(it.channelNo.toString(),"false"))
            }
        }
        copyInfoLiveData.postValue(infoList)
    }

    /**
     * On failure the stored config and current channel stay as they were, and a toast shows the
     * SDK error.
     */
    fun getDeviceRecordPlanInfo(targetChannel: Channel) {
        launch {
            val result = repository.getDeviceVideoPlanInfo(uid, targetChannel.channelNo)
            if (result.retSuccess()) {
                qvDeviceRecordConfigInfo = result.result
                mCurrentChannel = targetChannel
                planInfoLiveData.postValue(Pair(targetChannel, VideoPlanInfoBean.convertToVideoPlanInfoBean(result.result)))
            } else {
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(result.getCode()))
            }
            // loadRet is set on success and on failure.
            loadRet = result.getCode()
        }
    }

    fun getInitChannel(): Channel = channel

    /**
     * Does nothing until a load has succeeded at least once.
     */
    fun refresh() {
        if (::mCurrentChannel.isInitialized)
            getDeviceRecordPlanInfo(mCurrentChannel)
    }

    override fun retry() {
        // Reloads the initial channel, not mCurrentChannel.
        getDeviceRecordPlanInfo(channel)
    }

    /**
     * Only edits the schedule lists in memory; nothing reaches the device until saveVideoPlanInfo
     * runs. Weekday lists that are null are left as they are.
     */
    internal fun modifyQvDeviceRecordConfigInfo() {
        if (::qvDeviceRecordConfigInfo.isInitialized) {
            qvDeviceRecordConfigInfo.recordSchedule?.mondayScheduleList?.let {
                daySchedule(it as java.util.ArrayList<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>)
            }
            qvDeviceRecordConfigInfo.recordSchedule?.tuesdayScheduleList?.let {
                daySchedule(it as java.util.ArrayList<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>)
            }
            qvDeviceRecordConfigInfo.recordSchedule?.wednesdayScheduleList?.let {
                daySchedule(it as java.util.ArrayList<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>)
            }
            qvDeviceRecordConfigInfo.recordSchedule?.thursdayScheduleList?.let {
                daySchedule(it as java.util.ArrayList<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>)
            }
            qvDeviceRecordConfigInfo.recordSchedule?.fridayScheduleList?.let {
                daySchedule(it as java.util.ArrayList<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>)
            }
            qvDeviceRecordConfigInfo.recordSchedule?.saturdayScheduleList?.let {
                daySchedule(it as java.util.ArrayList<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>)
            }
            qvDeviceRecordConfigInfo.recordSchedule?.sundayScheduleList?.let {
                daySchedule(it as java.util.ArrayList<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>)
            }
        }
    }

    fun saveVideoPlanInfo(
        qvDeviceRecordConfigList: List<QvDeviceRecordConfigInfo>,
        block: (Int) -> Unit
    ) {
        launch {
            val result =
                if (!device.isShareDevice) {
                    repository.setDeviceVideoPlanInfo(uid, qvDeviceRecordConfigList)
                } else {
                    if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                        repository.setDeviceVideoPlanInfo(uid, qvDeviceRecordConfigList)
                    } else {
                        // Other shared devices save through the first channel that
                        // checkFirstChannel returns for "15".
                        val channel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                        repository.setDeviceVideoPlanInfo(uid, channel.channelNo, qvDeviceRecordConfigList)
                    }
                }
            // The caller's callback gets the raw result code before showResult reports it.
            block(result)
            showResult(result)
        }
    }
}
