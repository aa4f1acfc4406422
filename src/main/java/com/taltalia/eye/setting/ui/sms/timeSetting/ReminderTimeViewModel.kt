/*
 * Backs the SMS alarm reminder-time screen by running add, update, delete and query calls to the
 * SMS alarm SDK and posting their outcomes to LiveData fields the UI observes. Each SDK call runs
 * inside launch(false). A result code of 0 counts as success, and any other code goes through
 * ServiceHelper.showErrorRet and showMessage. A separate Rx path fetches the alarm events a
 * sub-channel supports and caches them in DeviceManager.alarmEventMap under the key
 * "uuid_channelId". When that fetch fails, a locally built list is cached and shown instead.
 */
package com.taltalia.eye.setting.ui.sms.timeSetting

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.App
import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.helper.ServiceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.EmitterUtils
import com.taltalia.eye.sdk.qv.api.QvAlarmCoreApi
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.ui.contract.ReminderTimeConfigVcontract
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.entity.QvResult
import com.taltalia.smsalarm.QvSMSAlarmSDK
import com.taltalia.smsalarm.sms.entity.QvQueryDeviceSMSAlarmTimeInfo
import com.taltalia.smsalarm.sms.entity.request.QvUpdateMultiChannelReq
import com.taltalia.smsalarm.sms.entity.response.QvSMSAlarmMultiChannelResp
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ReminderTimeViewModel : BaseDeviceViewModel(), ReminderTimeConfigVcontract {
    /**
     * Holds the reminder-time configs from querySMSAlarmTime. It is only updated when the call
     * succeeds and returns a non-null list.
     */
    val alarmTimeList = MutableLiveData<List<QvQueryDeviceSMSAlarmTimeInfo>>()
    /**
     * Set to true after a successful add, delete or update. It is never set to false, so observers
     * react only to the success case.
     */
    val resSuccess = MutableLiveData<Boolean>()
    val multiChannelList = MutableLiveData<List<QvSMSAlarmMultiChannelResp>>()
    /**
     * Holds the first id returned by a successful multi-channel update.
     */
    val mId = MutableLiveData<String>()
    /**
     * Holds the alarm events for the selector. They come either from the device query or from the
     * local fallback built by setAlarmEventData.
     */
    val showAlarmSelector = MutableLiveData<List<AlarmEvent>>()

    /**
     * Holds only the latest alarm-event subscription, because each call to queryAlarmEvent
     * overwrites it.
     */
    private var mDisposable: Disposable? = null
    private val mAlarmEventDisposables = CompositeDisposable()

    /**
     * Builds a fallback list from local names only, used when the device query fails or errors. It
     * caches the list under the same key as a successful query, so later loading checks treat it
     * as present.
     */
    private fun setAlarmEventData(uuid: String, channelId: Int) {//拿本地的报警类型
        val alarmEventList = mutableListOf<AlarmEvent>()
        // The range is inclusive, so this creates 61 events with ids 1 through 61.
        for (index in 1..61) {
            alarmEventList.add(
                AlarmEvent(
                    index,
                    AlarmHelper.getInstance().getAlarmEventName(App.instances, index)
                )
            )
        }
        // The key joins uuid and channel with an underscore; for example, uuid "A1" and channel 3
        // give "A1_3".
        DeviceManager.getInstance().alarmEventMap["${uuid}_$channelId"] = alarmEventList
        // Uses setValue rather than postValue, so this must run on the main thread. Both of its
        // callers are observed on the main thread.
        showAlarmSelector.value = alarmEventList
    }

    override fun addSMSAlarmTime(
        alarmPushDeviceId: String,
        uId: String,
        channelNo: Int,
        startTime: String,
        endTime: String,
        weekCycle: MutableList<Int>,
        alarmType: MutableList<Int>
    ) {
        launch(false) {
            val result = QvSMSAlarmSDK.addDeviceSMSAlarmTime(
                alarmPushDeviceId, uId, channelNo, startTime, endTime, weekCycle, alarmType
            )
            // This SDK call returns a result object, while delete and update return a bare Int
            // code. That is why those methods compare result directly.
            if (result.code == 0) {
                // postValue delivers the value on the main thread, whichever thread this block
                // runs on.
                resSuccess.postValue(true)
            } else {
                val error = ServiceHelper.getInstance().showErrorRet(result.code)
                showMessage(error)
            }
        }
    }

    override fun deleteSMSAlarmTime(id: String) {
        launch(false) {
            val result = QvSMSAlarmSDK.deleteDeviceSMSAlarmTime(id)
            if (result == 0) {
                resSuccess.postValue(true)
            } else {
                val error = ServiceHelper.getInstance().showErrorRet(result)
                showMessage(error)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing mDisposable is redundant, because the same disposable is also in
        // mAlarmEventDisposables.
        mDisposable?.dispose()
        mAlarmEventDisposables.dispose()
    }

    override fun queryMultiChannelRecord(alarmPushDeviceId: String, deviceId: String) {
        launch(false) {
            val result = QvSMSAlarmSDK.queryMultiChannelRecord(alarmPushDeviceId, deviceId)
            if (result.code == 0) {
                multiChannelList.postValue(result.result)
            } else {
                val error = ServiceHelper.getInstance().showErrorRet(result.code)
                showMessage(error)
            }
        }
    }

    /**
     * The query passes the inherited uid rather than deviceId.
     */
    override fun querySMSAlarmTime(channelNo: Int, deviceId: String, alarmPushDeviceId: String) {
        launch(false) {
            val result = QvSMSAlarmSDK.queryDeviceSMSAlarmTimeConfig(
                channelNo, alarmPushDeviceId, uid
            )
            if (result.code == 0) {
                // A success with a null list posts nothing, so observers keep the previous list.
                result.result?.let {
                    alarmTimeList.postValue(it)
                }
            } else {
                val error = ServiceHelper.getInstance().showErrorRet(result.code)
                showMessage(error)
            }
        }
    }

    /**
     * Looks up the device by uId and picks the sub-channel to query. If the device or its
     * sub-channel list is missing, nothing happens and block never runs.
     */
    fun requestSupportAlarmEvent(uId: String, channelId: Int, isForceUpdata: Boolean, block: () -> Unit) {
        val deviceMap = DeviceManager.getDeviceMap() as Map<String, Device>
        deviceMap[uId]?.subChannelList?.let { subList ->
            if (!isForceUpdata) {
                // Without a forced update, only the sub-channel whose bean id matches channelId is
                // queried. If none matches, the loop ends without any query or callback.
                for (index in subList.indices) {
                    if (subList[index].bean.id == channelId) {
                        queryAlarmEvent(subList[index], uId, channelId, block)
                        return
                    }
                }
            } else {
                // A forced update always queries the first sub-channel, whatever channelId is. The
                // result is still cached under channelId.
                queryAlarmEvent(subList[0], uId, channelId, block)
            }
        }
    }

    private fun queryAlarmEvent(
        channel: SubChannel,
        uuid: String,
        channelId: Int,
        block: () -> Unit
    ) {
        // observeOn moves delivery to the main thread, so onNext and onError can set LiveData
        // values directly.
        querySupportAlarmEventList(channel, channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<QvResult<List<AlarmEvent>>> {
                override fun onSubscribe(d: Disposable) {
                    // Every subscription is tracked here, and onCleared disposes them all.
                    mDisposable = d
                    mAlarmEventDisposables.add(d)
                }

                override fun onNext(t: QvResult<List<AlarmEvent>>) {
                    // Hides the loading indicator that querySupportAlarmEventList may have shown.
                    showOrHideLoading(false)
                    val code = t.code
                    if (code == 0) {
                        showAlarmSelector.value = t.result
                        DeviceManager.getInstance().alarmEventMap["${uuid}_$channelId"] = t.result
                    } else {
                        // The text returned for the error code is not displayed here. The fallback
                        // list is shown instead.
                        ServiceHelper.getInstance().showErrorRet(code)
                        setAlarmEventData(uuid, channelId)
                    }
                    // block runs after both success and fallback in onNext, but not from onError.
                    block()
                }

                // Covers errors from the IoT branch, where device info could not be fetched, and
                // any exception thrown inside the Observable.create blocks.
                override fun onError(e: Throwable) {
                    showMessage(R.string.key_media_connectdevicefail)
                    showOrHideLoading(false)
                    setAlarmEventData(uuid, channelId)
                }

                override fun onComplete() {

                }
            })
    }

    @SuppressLint("CheckResult")//拿告警类型
    override fun querySupportAlarmEventList(
        channel: SubChannel,
        channelId: Int
    ): Observable<QvResult<List<AlarmEvent>>> {
        // Loading is shown only when nothing is cached for this channel. The key uses the
        // inherited uid, not the uuid that queryAlarmEvent caches under.
        if (DeviceManager.getInstance().alarmEventMap["${uid}_$channelId"] == null) {
            showOrHideLoading(true)
        }
        // The branches are tested in order, so a channel flagged as both Hs cloud and IoT takes
        // the Hs cloud branch.
        return when {
            channel.isHsCloudDevice -> { //HSCD
                Observable.create { emitter ->
                    val list = QvAlarmCoreApi.getInstance().getHsSupportAlarmEventList(channel.subType)
                    emitter.onNext(QvResult(list))
                    emitter.onComplete()
                }
            }
            channel.isIotDevice -> {
                Observable.create { emitter ->
                    if (channel.device.haveQueryConfigAbilityInfo()) {
                        // The configuration ability is already known, so the list is read directly
                        // without another request.
                        val list = QvAlarmCoreApi.getInstance().getIotSupportAlarmEventList(channel.cid)
                        emitter.onNext(QvResult(list))
                        emitter.onComplete()
                    } else {
                        // Device info is fetched first. The list is emitted from the callback only
                        // when errorCode is 0.
                        DeviceHelper.getInstance().getDeviceAllInfo(channel.device) { errorCode ->
                            if (errorCode == 0) {
                                val list = QvAlarmCoreApi.getInstance().getIotSupportAlarmEventList(channel.cid)
                                emitter.onNext(QvResult(list))
                                emitter.onComplete()
                            } else {
                                // A failed fetch ends the stream through EmitterUtils with the
                                // error code, instead of emitting a value.
                                EmitterUtils.onError(emitter, errorCode)
                            }
                        }
                    }
                }
            }
            channel.subType == 7 -> {
                Observable.create { emitter ->
                    // this sub type offers a single fixed alarm event
                    val listSelect = ArrayList<AlarmEvent>(1)
                    // Builds the one event the list contains.
                    val alarmEvent = QvAlarmCoreApi.getInstance().createAlarmEvent(40)
                    listSelect.add(alarmEvent)
                    emitter.onNext(QvResult(listSelect))
                    emitter.onComplete()
                }
            }
            else -> Observable.create { emitter ->
                QvDeviceSDK.getInstance().getAlarmEventListByCgi(
                        channel.cid,
                        channel.id
                    ) { result ->
                        val list = if (result.retSuccess()) {
                            // The raw id list from the CGI call is converted into named AlarmEvent
                            // objects.
                            val alarmEventList =
                                QvAlarmCoreApi.getInstance().convertSupportServerAlarmEventList(App.instances, result.result as List<Int>, false)
                            QvResult(alarmEventList)
                        } else {
                            // A failure is emitted as a value carrying the code, not as an error.
                            // This routes it to onNext's non-zero path, which shows the fallback
                            // and still runs block.
                            QvResult(result.code)
                        }
                        emitter.onNext(list)
                        emitter.onComplete()
                    }
            }
        }
    }

    /**
     * Sends all entries in one request.
     */
    override fun upadteMultiChannelRecord(
        multiList: MutableList<QvUpdateMultiChannelReq>,
        isSave: Boolean
    ) { //设置关联多通道，可多条同时更新
        launch(false) {
            val result = QvSMSAlarmSDK.upadteMultiChannelRecord(multiList)
            if (result.code == 0) {
                // Reads the first returned id, so a success must return at least one entry.
                mId.postValue(result.result[0])
                // When isSave is true, the message for the success code is shown as feedback to
                // the user.
                if (isSave) {
                    val error = ServiceHelper.getInstance().showErrorRet(result.code)
                    showMessage(error)
                }
            } else {
                val error = ServiceHelper.getInstance().showErrorRet(result.code)
                showMessage(error)
            }
        }
    }

    override fun updateSMSAlarmTime(
        id: String,
        startTime: String,
        endTime: String,
        weekCycle: MutableList<Int>,
        alarmType: MutableList<Int>,
        timeEnable: Int
    ) {
        launch(false) {
            val result = QvSMSAlarmSDK.updateDeviceSMSAlarmTime(
                id, startTime, endTime, weekCycle, alarmType, timeEnable
            )
            // Any non-zero Int is treated as a failure code and turned into an error message.
            if (result == 0) {
                resSuccess.postValue(true)
            } else {
                val error = ServiceHelper.getInstance().showErrorRet(result)
                showMessage(error)
            }
        }
    }
}
