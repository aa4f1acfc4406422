package com.taltalia.eye.setting.ui.contract

import com.taltalia.smsalarm.sms.entity.request.QvSmsRecordReq

/**
 * The SMS reminder records: a page of them, and deleting some or all.
 */
interface RecordConfigVcontract {
    fun querySMSRecord(record: QvSmsRecordReq)
    fun deleteSMSAlarmRecord(recordList: MutableList<String>, deletePos: Int)
    fun deleteSMSAlarmRecordAll()
}
