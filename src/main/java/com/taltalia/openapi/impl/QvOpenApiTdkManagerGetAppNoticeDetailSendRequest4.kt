/*
 * Adapts a raw notice-detail result into a QvAppNoticeDetail before passing it on to the wrapped
 * listener. Successful results are converted, and failures forward only their code.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeDetail
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeDetailRes

class QvOpenApiTdkManagerGetAppNoticeDetailSendRequest4<T> : LoadListener<Any?> {
    private val loadListener: LoadListener<Any?>

    constructor(loadListener: LoadListener<Any?>) {
        this.loadListener = loadListener
    }

    override fun onResult(result: QvResult<Any?>) {
        if (result.retSuccess()) {
            try {
                // The cast and the non-null assertions on clientNoticeId, level, status and
                // publishTime throw on a wrong type or a missing field, which lands in the catch
                // below. Title, intro, content and endTime may stay null.
                loadListener.onResult(QvResult<Any?>(
                    (result.result as QvAppNoticeDetailRes).let{
                        QvAppNoticeDetail(
                            it.clientNoticeId!!,
                            it.title,
                            it.intro,
                            it.content,
                            it.level!!,
                            it.status!!,
                            it.publishTime!!,
                            it.endTime
                        )
                    } )
                )
            } catch (e: Exception) {
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                // Any conversion error is logged and reported to the caller as -1.
                loadListener.onResult(QvResult<Any?>(-1))
            }
        } else {
            loadListener.onResult(QvResult<Any?>(result.code))
        }
    }
}
