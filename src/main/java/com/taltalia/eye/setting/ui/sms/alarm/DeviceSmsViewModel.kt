/*
 * Drives one device's SMS alarm settings. It reads, creates and updates the device's SMS alarm
 * config through QvSMSAlarmSDK, reads the reminder contact and the remaining SMS package, buys
 * packages, and handles pending device shares. Results reach the UI only through the LiveData
 * fields, showMessage and showOrHideLoading. The methods share uId, the cached
 * qvDeviceSMSConfigInfo and the current querySmsStatus value. modifySmsCOnfig uses that value to
 * choose between updating a config and creating one, so uId must be set by a query or init call
 * first.
 */
package com.taltalia.eye.setting.ui.sms.alarm

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.helper.ServiceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.ui.contract.DeviceSmsAlarmConfigVcontract
import com.taltalia.eye.share.entity.card.DeviceShareCard
import com.taltalia.openapi.QvShareSDK
import com.taltalia.smsalarm.QvSMSAlarmSDK
import com.taltalia.smsalarm.sms.entity.QvDeviceSMSConfigInfo
import com.taltalia.smsalarm.sms.entity.QvSMSAlarmConfigInfo
import com.taltalia.smsalarm.sms.entity.QvSMSPackageInfo
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class DeviceSmsViewModel : BaseDeviceViewModel(), DeviceSmsAlarmConfigVcontract.ViewModel {

    /**
     * Set only by a successful querySmsConfig. queryConfig later flags it as enabled and posts it
     * again after an update.
     */
    var qvDeviceSMSConfigInfo: QvDeviceSMSConfigInfo? = null
    val qvSMSNotification = MutableLiveData<QvSMSPackageInfo>()
    /**
     * Gets null when a query fails. modifySmsCOnfig reads its value, and postValue only updates
     * that value later on the main thread.
     */
    val querySmsStatus = MutableLiveData<QvDeviceSMSConfigInfo>()
    val updateSMSAlarmStatus = MutableLiveData<Boolean>()
    val buySMSUrl = MutableLiveData<String>()
    val personInfo = MutableLiveData<QvSMSAlarmConfigInfo>()

    val modifyPhoneSuccess = MutableLiveData<Boolean>()

    val showIntroduce = MutableLiveData<Boolean>()

    /**
     * Becomes true when the package query returns 310101002, or after a buy made with a non-null
     * buyType. Becomes false after a successful package query.
     */
    internal var buyService = false
    /**
     * The device id from the latest querySmsConfig, initializeSmsConfig or initSmsNotification
     * call; modifySmsCOnfig and the re-query after an update use it.
     */
    internal var uId = ""
    internal var selectedDev: String=""


    /**
     * Returns true at the first device whose isIpAdd is false. An empty device list gives false.
     */
    private fun judgeLocalDevice(): Boolean {
        DeviceManager.getDeviceList().forEach {
            if (!it.isIpAdd) {
                return true
            }
        }
        return false
    }

    // isOpen 是否需要查询
    private fun queryConfig(result: Int, uId: String, isOpen: Boolean) {
        when (result) {
            0 -> {
                if (isOpen) {
                    querySmsConfig(false, uId)
                } else {
                    // If nothing was cached, the safe call does nothing and null is posted.
                    qvDeviceSMSConfigInfo?.alarmEnable = 1
                    querySmsStatus.postValue(qvDeviceSMSConfigInfo)
                }
            }

            else -> {
                if (!judgeLocalDevice()) {
                    showMessage(R.string.key_alarm_add_device)
                } else {
                    showMessage(ServiceHelper.getInstance().showErrorRet(result))
                }
            }
        }
        showOrHideLoading(false)
    }

    /**
     * If a config is already known, this updates it with enable 1 and keeps its daily limit and
     * interval, with 0 when they are missing. Otherwise it creates a config for uId. The last
     * argument is 0 only when the cached device has channelNum 1; an unknown uId gives 1.
     */
    private suspend fun modifySmsCOnfig() {
        if (querySmsStatus.value != null) {
            val result = QvSMSAlarmSDK.updateDeviceSMSAlarmConfig(
                querySmsStatus.value?.id.toString(),
                1,
                querySmsStatus.value?.dailyLimit ?: 0,
                querySmsStatus.value?.alarmInterval ?: 0,
                listOf(1, 2, 3, 4),
                listOf(1, 2, 3, 4)
            )
            queryConfig(result, uId, false)
        } else {
            val result = QvSMSAlarmSDK.configDeviceSMSAlarm(
                uId,
                1,
                listOf(0),
                if (DeviceManager.getDeviceMap()[uId]?.channelNum == 1) 0 else 1
            )
            queryConfig(result, uId, true)
        }
    }

    override fun updateSmsConfig(
        id: String,
        alarmEnable: Int,
        dailyLimit: Int,
        interval: Int,
        notifyReminder: Boolean
    ) {
        // The follow-up query uses the stored uId, not the id argument. On failure, only false is
        // posted and the error shown.
        launch {
            val result = QvSMSAlarmSDK.updateDeviceSMSAlarmConfig(
                id,
                alarmEnable,
                dailyLimit,
                interval,
                listOf(1, 2, 3, 4),
                listOf(1, 2, 3, 4)
            )
            if (result == 0) {
                updateSMSAlarmStatus.postValue(true)
                if (notifyReminder) {
                    querySmsConfig(true, uId)
                }
            } else {
                showMessage(ServiceHelper.getInstance().showErrorRet(result))
                updateSMSAlarmStatus.postValue(false)
            }
        }
    }

    /**
     * Sets alarmEnable to 1 only on the local result before posting it; nothing is written to the
     * server. A failed query posts nothing.
     */
    override fun openSmsConfig(uId: String) {
        launch {
            val response = QvSMSAlarmSDK.queryDeviceSMSConfig(uId)
            if (response.code == 0) {
                response.result.alarmEnable = 1
                querySmsStatus.postValue(response.result)
            }
        }
    }

    /**
     * Refreshes the device list on the io scheduler and handles the result on the main thread.
     * Loading is hidden on both success and error.
     */
    fun queryDevice(mContext: Context,card: DeviceShareCard){
        showOrHideLoading(true)
        SdkDeviceCoreHelper.getInstance().queryDeviceList(false, false)
            .subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Observer<AppComResult<List<Device>>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: AppComResult<List<Device>>) {
                    // Shows at most one dialog, the first time a waiting share has shareStatus 0,
                    // and the dialog always shows the passed card. An empty waiting list clears
                    // selectedDev.
                    if (DeviceManager.getWaitAcceptShareDevList().size > 0) {
                        for (device in DeviceManager.getWaitAcceptShareDevList()) {
                            if (device.shareStatus == 0) {
                                showNewDeviceShareDialog(mContext, card)
                                break
                            }
                        }
                    } else {
                        selectedDev = ""
                    }
                    showOrHideLoading(false)
                }

                override fun onError(e: Throwable) {
                    showOrHideLoading(false)
                }

                override fun onComplete() {
                }
            })
    }

    override fun modifySMSAlarmPerson(id: String?, phone: String) {
        launch {
            val result = QvSMSAlarmSDK.modifySMSAlarmConfig(
                id,
                phone
            )
            if (result == 0) {
                modifyPhoneSuccess.postValue(true)
            } else {
                showMessage(ServiceHelper.getInstance().showErrorRet(result))
            }
        }
    }

    /**
     * uId is stored before the launch, so a later call replaces it even while an earlier query is
     * still running.
     */
    override fun querySmsConfig(showLoading: Boolean, uId: String) {
        this.uId = uId
        launch(showLoading) {
            val response = QvSMSAlarmSDK.queryDeviceSMSConfig(uId)
            if (response.code == 0) {
                qvDeviceSMSConfigInfo = response.result
                querySmsStatus.postValue(response.result)
            } else {
                // Posting null here makes a later modifySmsCOnfig create a new config instead of
                // updating one.
                querySmsStatus.postValue(null)
            }
            showOrHideLoading(false)
        }
    }

    override fun querySMSAlarmPerson() {
        launch {
            val response = QvSMSAlarmSDK.querySMSAlarmConfig()
            if (response.code == 0) {
                // The observer of personInfo goes on to initializeSmsConfig, as
                // initSmsNotification describes.
                personInfo.postValue(response.result)
            } else {
                showMessage(ServiceHelper.getInstance().showErrorRet(response.code))
            }
        }
    }

    /**
     * 查询短信剩余条数
     */
    override fun requestSmsNotification(hideRetry: Boolean) {
        viewModelScope.launch {
            val response = QvSMSAlarmSDK.querySMSPackageInfo()
            // With code 310101002 and hideRetry true, as retry passes, the load result is reset to
            // 0 and the introduction is shown. With hideRetry false the load result is left
            // unchanged.
            when (response.code) {
                0 -> {
                    buyService = false
                    qvSMSNotification.postValue(response.result)
                    setLoadRet(response.code)
                }

                // no SMS package purchased yet
                310101002 -> {
                    buyService = true
                    if (hideRetry) {
                        setLoadRet(0)
                    }
                    showIntroduce.postValue(true)
                    showOrHideLoading(false)
                }

                else -> {
                    setLoadRet(response.code)
                    showOrHideLoading(false)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun queryServerDeviceList() {
        // The device list result is ignored; this call only refreshes the list and hides loading.
        // It runs after a share is accepted.
        SdkDeviceCoreHelper.getInstance().queryDeviceList(false, false)
            .map {
                showOrHideLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showOrHideLoading(false) }, { showOrHideLoading(false) })
    }


    override fun buySmsService(
        serverType: Int?,
        method: Int?,
        buyType: Int?,
        userPkgId: String?,
        language: String?,
        orderNo: String?,
        appId: String?,
        payPlatform: String?
    ) {
        launch {
            val response = QvSMSAlarmSDK.buySMSAlarm(
                serverType, method, buyType, userPkgId, language, orderNo, appId, payPlatform
            )
            // A non-null buyType marks the service as bought. The posted value is the field named
            // phone of the SDK result.
            if (response.code == 0) {
                if (buyType != null) {
                    buyService = true
                }
                buySMSUrl.postValue(response.result.phone)
            } else {
                showMessage(ServiceHelper.getInstance().showErrorRet(response.code))
            }
        }
    }

    /**
     * Only a step-back without a click on open (isStepBack true, isclickOpen false) calls
     * openSmsConfig, which just enables locally. Every other combination writes to the server
     * through modifySmsCOnfig. Loading is shown first.
     */
    override fun initializeSmsConfig(uId: String, isStepBack: Boolean, isclickOpen: Boolean) {
        this.uId = uId
        viewModelScope.launch {
            showOrHideLoading(true)
            if (isStepBack) {
                if (isclickOpen) {
                    modifySmsCOnfig()
                } else {
                    openSmsConfig(uId)
                }
            } else {
                modifySmsCOnfig()
            }
        }
    }

    /**
     * Opening SMS alarms of a device that has no SMS configuration yet: the reminder contact is
     * read first, and its observer goes on to create the configuration (initializeSmsConfig).
     */
    fun initSmsNotification(uId: String) {
        this.uId = uId
        querySMSAlarmPerson()
    }

    /**
     * Calls the package query again with hideRetry set, so the no-package case clears the load
     * result.
     */
    override fun retry() {
        requestSmsNotification(true)
    }

    fun showNewDeviceShareDialog(mContext: Context,card: DeviceShareCard) {
        // The dialog cannot be cancelled or dismissed by touch, so the user must accept or ignore.
        val tipDialog = MyDialog2(mContext)
        tipDialog.setCanceledOnTouchOutside(false)
        tipDialog.setCancelable(false)
        tipDialog.setMessage(String.format(mContext.getString(R.string.key_share_request_info),card.srcName,card.devName))
        tipDialog.setPositiveClickListener(R.string.key_accept) {
            // 1: accept the share
            QvShareSDK.getInstance().deviceAuditShare(card.devUid, "", 1, AppConfig.AUTO_CLOSE_QV_DEVICE_PUSH) {
                queryServerDeviceList()
            }
            tipDialog.dismiss()
        }
        tipDialog.setNegativeClickListener(R.string.taltalia_key_share_ignore) {
            // 2: ignore the share
            QvShareSDK.getInstance().deviceAuditShare(card.devUid, "", 2, AppConfig.AUTO_CLOSE_QV_DEVICE_PUSH) {
            }
            tipDialog.dismiss()
        }
        tipDialog.show()
    }

    /**
     * Request codes and intent extra keys for the SMS alarm screens.
     */
    companion object {
        const val RESULT_CODE_BUYSMSALARM = 1002
        const val RESULT_CODE_SMSALARMCONFIG = 1001
        const val INTENT_BUNDLE = "intent_bundle"
        const val INTENT_ONRESULT = "intent_onresult"
        const val INTENT_ALARM_ENABLE = "intent_alarm_enable"
        const val INTENT_DAILY_LIMIT = "intent_daily_limit"
        const val INTENT_TODAY_LIMIT = "intent_today_remain_limit"
        const val INTENT_INTERVAL = "intent_interval"
        const val INTENT_ID = "intent_id"
    }
}
