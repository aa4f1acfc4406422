/*
 * Loads and saves a device channel's alarm event-handler settings, and loads its smart plan and
 * alarm schedules, through the repository using the uid from the base class. Each request runs in
 * launch and posts its result to a LiveData field the view observes. Failures post false to
 * requestState or are passed to showResult. channelNo1 and type keep the arguments of the last
 * event-handler fetch so retry can repeat it.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.actions

import androidx.lifecycle.MutableLiveData

import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.retSuccess
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

class DeviceAlarmActionsViewModel internal constructor(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceAlarmActionsContract.ViewModel {

    val deviceSmartPlanInfoRespLiveData = MutableLiveData<DeviceSmartPlanInfoResp>()

    val alarmEventhandlerContent = MutableLiveData<AlarmEventhandlerContent>()

    val requestState = MutableLiveData<Boolean>()

    val mPosition1 = MutableLiveData<Int>()
    val hidePopWindow = MutableLiveData<Boolean>()

    val qvDeviceAlarmProgramInfo = MutableLiveData<List<QvDeviceVSUAlarmProgramInfo>>()

    /**
     * Overwritten by both getAlarmEventHandler and getDeviceSmartPlan; retry reuses whichever ran
     * last.
     */
    var channelNo1 = 1
    var alarmPlanchannelNo = "1"
    val SMART_PLAN_TYPE = 1
    /**
     * Starts as SMART_PLAN_TYPE (1) and is changed only by getAlarmEventHandler.
     */
    var type = SMART_PLAN_TYPE
    val currentType = MutableLiveData<Int>()
    var refreshDate = MutableLiveData<Boolean>()

    override fun getAlarmEventHandler(channelNo1: Int, type: Int) {
        this.channelNo1 = channelNo1
        this.type = type

        launch {
            // Reads the field set above, not the parameter, so a later call that changes the field
            // before this coroutine runs changes the type sent.
            val result = repository.getAlarmEventHandler(uid, channelNo1, this@DeviceAlarmActionsViewModel.type)
            if (result.retSuccess()) {
                alarmEventhandlerContent.postValue(result.result)
            } else {
                requestState.postValue(false)
            }
            // Posted after either outcome, so observers learn which type the request was for even
            // when it failed.
            this@DeviceAlarmActionsViewModel.currentType.postValue(this@DeviceAlarmActionsViewModel.type)
            setLoadRet(result.code, true)
        }
    }

    override fun getDeviceSmartPlan(channelNo1: Int, type: Int) {
        this.channelNo1 = channelNo1

        launch {
            val result = repository.getDeviceSmartPlan(uid, channelNo1)
            if (result.retSuccess()) {
                deviceSmartPlanInfoRespLiveData.postValue(result.result)
            } else {
                requestState.postValue(false)
            }
            // The type is only echoed to currentType, not stored, so retry never repeats this
            // request.
            this@DeviceAlarmActionsViewModel.currentType.postValue(type)
            setLoadRet(result.code, true)
        }
    }

    override fun queryAlarmSchedule(channelId: String, alarmNumType: Int) {
        // Stored before the request, so it changes even when the request fails.
        alarmPlanchannelNo = channelId
        launch {
            val result = repository.requestAlarmProgram(uid, channelId, alarmNumType)
            if (result.retSuccess()) {
                qvDeviceAlarmProgramInfo.postValue(result.result)
            } else {
                showResult(result.code)
            }
        }

    }

    override fun saveAlarmSchedule(list: List<QvDeviceVSUAlarmProgramInfo>, alarmNumType: Int) {

    }

    override fun retry() {
        // After getAlarmEventHandler(3, 2) this repeats channel 3, type 2.
        getAlarmEventHandler(channelNo1, type)
    }

    override fun setAlarmEventHandler(channelNo1: Int, type: Int, info: AlarmEventhandlerContent) {
        launch {
            val result = repository.setAlarmEventHandler(uid, channelNo1, type, info)
            showResult(result)

            if (result.retSuccess()) {
                // On success the submitted info becomes the current content without a refetch;
                // refreshDate reports the outcome either way.
                alarmEventhandlerContent.postValue(info)
                refreshDate.postValue(true)
            } else {
                refreshDate.postValue(false)
            }

        }
    }

}
