/*
 * Backs the SMS alarm record screen. It queries alarm records through QvSMSAlarmSDK, and it
 * deletes either a chosen batch or every record. Results reach the view through LiveData. Query
 * outcomes go to setLoadRet, while delete failures are shown as messages.
 */
package com.taltalia.eye.setting.ui.sms.record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.helper.ServiceHelper
import com.taltalia.eye.setting.ui.contract.RecordConfigVcontract
import com.taltalia.smsalarm.QvSMSAlarmSDK
import com.taltalia.smsalarm.sms.entity.QvSMSAlarmRecordInfo
import com.taltalia.smsalarm.sms.entity.request.QvSmsRecordReq
import kotlinx.coroutines.launch

class RecordViewModel : BaseDeviceViewModel(), RecordConfigVcontract {
    private val _alarmRecordList = MutableLiveData<List<QvSMSAlarmRecordInfo>>()
    private val _deleteState = MutableLiveData<Int>()
    private val _deleteStateAll = MutableLiveData<Boolean>()
    val alarmRecordList: MutableLiveData<List<QvSMSAlarmRecordInfo>> get() = _alarmRecordList
    val deleteState get() = _deleteState
    val deleteStateAll get() = _deleteStateAll

    /**
     * Repeats the query with a new default request, so no filter from an earlier request is
     * reused.
     */
    override fun retry() {
        querySMSRecord(QvSmsRecordReq())
    }

    override fun querySMSRecord(record: QvSmsRecordReq) {
        viewModelScope.launch {
            val ret = QvSMSAlarmSDK.querySMSAlarmRecord(record)
            if (ret.code == 0) {
                ret.result?.let {
                    _alarmRecordList.postValue(it)
                }
            }
            // Runs for every result code, so the load state is reported even when the list stays
            // unchanged. With code 0 and a null result, no list is posted.
            setLoadRet(ret.code)
        }
    }

    override fun deleteSMSAlarmRecord(recordList: MutableList<String>, deletePos: Int) {
        launch {
            val ret = QvSMSAlarmSDK.deleteSMSAlarmRecord(recordList)
            if (ret == 0) {
                // Posts the caller's position rather than the deleted ids, so the view can remove
                // that one row.
                _deleteState.postValue(deletePos)
            } else {
                showMessage(ServiceHelper.getInstance().showErrorRet(ret))
            }
        }
    }

    override fun deleteSMSAlarmRecordAll() {
        launch {
            val ret = QvSMSAlarmSDK.deleteSMSAlarmRecordAll()
            if (ret == 0) {
                // Only success is signalled; a failure leaves this LiveData untouched and appears
                // as a message instead.
                _deleteStateAll.postValue(true)
            } else {
                showMessage(ServiceHelper.getInstance().showErrorRet(ret))
            }
        }
    }
}
