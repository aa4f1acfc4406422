package com.taltalia.smsalarm.sms.entity.request

/**
 * A page of SMS alarm records: the ones older than lastId (from the newest when null), filtered
 * by device, alarm events and time when given.
 */
data class QvSmsRecordReq(
    val deviceId: String? = null,
    val eventType: List<Int>? = null,
    val beginTime: String? = null,
    val endTime: String? = null,
    val lastId: String? = null,
    val pageSize: Int = 30
) {
    constructor(lastId: String) : this(null, null, null, null, lastId, 30)
}
