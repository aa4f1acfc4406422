/*
 * Adapts a raw notice-list result into a list of QvAppNoticeInfo for the wrapped listener,
 * forwarding only the code on failure.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeInfo
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeInfoRes

class QvOpenApiTdkManagerGetAppNoticeListSendRequest4<T> : LoadListener<Any?> {
    private val loadListener: LoadListener<Any?>

    constructor(loadListener: LoadListener<Any?>) {
        this.loadListener = loadListener
    }

    override fun onResult(result: QvResult<Any?>) {
        if (result.retSuccess()) {
            try {
                // Each entry maps one to one. A null clientNoticeId, level, status or publishTime
                // in any entry, or a result that is not a list, throws and drops the whole list.
                // An empty list maps to an empty list.
                loadListener.onResult(QvResult<Any?>(
                    (result.result as List<QvAppNoticeInfoRes>).map  {
                        QvAppNoticeInfo(
                            it.clientNoticeId!!,
                            it.title,
                            it.intro,
                            it.level!!,
                            it.status!!,
                            it.publishTime!!,
                            it.endTime
                        )
                    })
                )
            } catch (e: Exception) {
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                // Conversion errors are logged and reported as -1.
                loadListener.onResult(QvResult<Any?>(-1))
            }
        } else {
            loadListener.onResult(QvResult<Any?>(result.code))
        }
    }
}
