/*
 * Adapts a successful response, a list of QvOpenApiServerUserInfoItemRes, into
 * QvOpenApiServerUserInfoItem values for the wrapped listener, and passes failure codes through
 * unchanged.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.QvOpenApiServerUserInfoItem
import com.taltalia.qvweb.openapitdk.bean.response.QvOpenApiServerUserInfoItemRes

class QvOpenApiTdkOpenApiUserServerInfoListener(
    private val loadListener: LoadListener<Any?>
) : LoadListener<Any?> {
    override fun onResult(result: QvResult<Any?>) {
        if (result.retSuccess()) {
            try {
                // A null result, a foreign element type or a null serverType or resultCode throws
                // here and is reported as code -1; an empty list passes through as empty.
                val newList = (result.result as List<QvOpenApiServerUserInfoItemRes>)
                    .map { QvOpenApiServerUserInfoItem(it.serverType!!, it.resultCode!!) }
                loadListener.onResult(QvResult(newList))
            } catch (e: Exception) {
                LogUtil.i(" data resolve fail")
                LogUtil.printStackTrace(e)
                loadListener.onResult(QvResult(-1))
            }
        } else {
            loadListener.onResult(QvResult(result.code))
        }
    }
}
