/*
 * Drives the settings screen for a device's area-exit smart alarm. Each request runs inside a
 * launched block against the repository, and results reach the view only through the LiveData
 * fields here. Fetches record the channel in channelNo1 and the caller's request kind in
 * currentType, which retry reads to repeat the last fetch. Saves pick their channel argument from
 * the device's sharing state and report through showResult. copyChannel combines a copy of the
 * loaded area config with an update of the loaded alarm schedule across several channels.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionExiting

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

class DeviceAlarmAreaRegionExitViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceAlarmAreaRegionExitContract.ViewModel {

    val deviceSmartPlanInfoRespLiveData by lazy {
        MutableLiveData<DeviceSmartPlanInfoResp>()
    }

    /**
     * Posted false when a fetch of either kind fails, and true only after a successful area fetch
     * whose type is AREA_REGION_EXITING_TYPE.
     */
    val requestState by lazy { MutableLiveData<Boolean>() }

    val mPosition1 by lazy { MutableLiveData<Int>() }

    val hidePopWindow by lazy { MutableLiveData<Boolean>() }

    val qvDeviceAlarmProgramInfo by lazy { MutableLiveData<List<QvDeviceVSUAlarmProgramInfo>>() }

    val areaRegionExitingRespLiveData by lazy { MutableLiveData<AlarmSmartAreaRegionExitInfoContent>() }

    /**
     * Last channel passed to a fetch; retry and copyChannel reuse it.
     */
    var channelNo1 = 1

    var alarmPlanchannelNo = "1"

    val SMART_PLAN_TYPE = 1

    val AREA_REGION_EXITING_TYPE = 2

    /**
     * Holds the type argument of the last finished fetch, posted whether the request succeeded or
     * not.
     */
    val currentType by lazy { MutableLiveData<Int>() }

    var refreshDate = MutableLiveData<Boolean>()

    var isRetryData = MutableLiveData<Boolean>()

    override fun getDeviceSmartPlan(channelNo: Int,type:Int) {
        // Stored before the request starts, so retry targets this channel even when this fetch
        // fails.
        channelNo1 = channelNo
        launch {
            val result = repository.getDeviceSmartPlan(uid, channelNo)
            if (result.retSuccess()) {
                deviceSmartPlanInfoRespLiveData.postValue(result.result)
            }else{
                requestState.postValue(false)
            }
            currentType.postValue(type)
            // Hands the response code to the base class's load-state handling after the LiveData
            // posts.
            setLoadRet(result.code, true)
        }
    }

    override fun retry() {
        isRetryData.postValue(true)
        if (currentType.value != null) {
            // Null does nothing here. SMART_PLAN_TYPE refetches the plan, AREA_REGION_EXITING_TYPE
            // refetches the area config, and any other value does nothing.
            if (currentType.value == null ||currentType.value != SMART_PLAN_TYPE) {
                if (currentType.value == AREA_REGION_EXITING_TYPE) {
                    getDeviceSmartAreaRegionExiting(channelNo1, AREA_REGION_EXITING_TYPE)
                }
            } else {
                getDeviceSmartPlan(channelNo1,SMART_PLAN_TYPE)
            }
        }
    }

    override fun queryAlarmSchedule(channelId: String, alarmNumType: Int) {
        // Set by this method but not read anywhere in this class.
        alarmPlanchannelNo = channelId
        launch {
            val result = repository.requestAlarmProgram(uid, channelId, alarmNumType)
            if (result.retSuccess()) {
                qvDeviceAlarmProgramInfo.postValue(result.result)
            }else{
                showResult(result.code)
            }
        }
    }

    override fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int) {
        launch {
                // A device the user owns, or a shared IPC, IoT or fisheye device without
                // attachment, sends -1 as the channel. Other shared devices send the first channel
                // chosen by SharePermissionUtil.checkFirstChannel.
                val result = if (!device.isShareDevice) {
                    repository.saveAlarmProgram(uid, -1, list, alarmNumType)
                } else {
                    if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                        repository.saveAlarmProgram(uid, -1, list, alarmNumType)
                    } else {
                        repository.saveAlarmProgram(
                            uid,
                            SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo,
                            list,
                            alarmNumType
                        )
                    }
                }
                showResult(result)
        }
    }

    override fun setDeviceSmartAreaRegionExiting(channelNo: Int, deviceSmartRegionInfo: AlarmSmartAreaRegionExitInfoContent) {
        launch {
                val result = repository.setDeviceSmartAreaRegionExiting(uid, channelNo, deviceSmartRegionInfo)
                // The result is shown, the refresh flag posted and the screen closed whether the
                // save succeeded or not.
                showResult(result)
                refreshDate.postValue(true)
                setFinishActivity()
        }
    }

    override fun getDeviceSmartAreaRegionExiting(channelNo: Int,type:Int) {
        channelNo1 = channelNo
        launch {
            val result = repository.getDeviceSmartAreaRegionExiting(uid, channelNo)
            if (result.retSuccess()) {
                // The returned config gets the requested channel as its id, and copyChannel later
                // sends this same object as areaInfo.
                result.result.id = channelNo
                areaRegionExitingRespLiveData.postValue(result.result)
                if (type == AREA_REGION_EXITING_TYPE) {
                    requestState.postValue(true)
                }
            } else {
                if (type == AREA_REGION_EXITING_TYPE) {
                    requestState.postValue(false)
                }
            }
            currentType.postValue(type)
            setLoadRet(result.code, true)
        }
    }

    fun copyChannel(channelInfo: List<Pair<String, String>>) {
        val copyChannelNO = mutableListOf<String>()
        var channelString = StringBuilder()
        val info = qvDeviceAlarmProgramInfo.value
        // Without a loaded area config there is nothing to copy, so the schedule is left untouched
        // too.
        val areaInfo = areaRegionExitingRespLiveData.value ?: run { return }
        // The first entry is skipped; the current channel is always added afterwards
        channelInfo.forEachIndexed { index, it ->
            when {
                it.second == true.toString() && index != 0 -> {
                    copyChannelNO.add(it.first)
                }
                else -> Unit
            }
        }
        // With channelInfo [(1,true),(2,true),(3,false),(4,true)] and channelNo1 = 1, the list
        // becomes [2, 4, 1].
        copyChannelNO.add(channelNo1.toString())
        if (copyChannelNO.isEmpty()){
            hidePopWindow.postValue(true)
            return
        }else{
            // The popup is hidden and a refresh posted only when the copy returns 0.
            copyToAreaRegionExiting(copyChannelNO,areaInfo){
                if (it == 0){
                    refreshDate.postValue(true)
                    hidePopWindow.postValue(true)
                }
            }
            // The schedule save does not wait for or depend on the copy's result, and is skipped
            // when no schedule has been loaded.
            if (info !=null && info.isNotEmpty()){
                for (i in copyChannelNO){
                    channelString.append(i).append(",")
                }
                // Drops the trailing comma, turning "2,4,1," into "2,4,1".
                channelString = StringBuilder(channelString.substring(0, channelString.length - 1))
                // Only the first entry carries the target channels. It is the same list object
                // held in qvDeviceAlarmProgramInfo, so that LiveData's value changes too.
                info[0].channelStr = channelString.toString()
                saveAlarmSchedule(info, 8)
            }
        }
    }

    /**
     * Channel selection follows the same sharing rules as saveAlarmSchedule. The raw result code
     * goes to the callback.
     */
    fun copyToAreaRegionExiting(
        copyChannelNO: List<String>,
        areaInfo: AlarmSmartAreaRegionExitInfoContent,
        savePlan: (result: Int) -> Unit
    ) {
        launch {
            val result = if (!device.isShareDevice) {
                repository.setCopyToAlarmSmartAreaRegionExiting(uid, -1, copyChannelNO, areaInfo)
            } else {
                if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    repository.setCopyToAlarmSmartAreaRegionExiting(uid, -1, copyChannelNO, areaInfo)
                } else {
                    repository.setCopyToAlarmSmartAreaRegionExiting(uid,
                        SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo,
                        copyChannelNO,
                        areaInfo)
                }
            }
            // The callback runs before showResult, so the refresh and popup updates are posted
            // first.
            savePlan(result)
            showResult(result)
        }
    }

}
