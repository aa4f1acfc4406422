/*
 * Fetches the app's notice list from the cloud through QvOpenApiTdkSDK for ConfigPresenter, which
 * uses it to decide whether unread notices exist.
 */
package com.taltalia.eye.setting.ui.model

import com.taltalia.eye.setting.ui.contract.ConfigContract
import com.taltalia.openapi.QvOpenApiTdkSDK
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeInfo
import com.velvelix.mvpart.mvp.BaseModel

class ConfigModel : BaseModel(), ConfigContract.Model {

    /** The newest page of the app's notices from the cloud. */
    override fun queryNoticeList(callback: (QvResult<List<QvAppNoticeInfo>>) -> Unit) {
        // The SDK's result reaches the callback unchanged.
        QvOpenApiTdkSDK.getAppNoticeList(null, null) { callback(it) }
    }
}
