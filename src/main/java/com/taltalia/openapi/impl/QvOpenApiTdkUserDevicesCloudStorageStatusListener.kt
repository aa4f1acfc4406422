/*
 * Converts a successful cloud storage status response, a list of
 * QvGetUserDevicesCloudStorageStatusRes, into one QvUserDevicesCloudStorageStatusInfo holding a
 * QvUserDeviceCloudStorageStatus per device, and hands it to the wrapped listener. Failed calls
 * pass their own code through, and conversion errors become code -1.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.openapitdk.bean.QvUserDeviceCloudStorageStatus
import com.taltalia.qvweb.openapitdk.bean.QvUserDevicesCloudStorageStatusInfo
import com.taltalia.qvweb.openapitdk.bean.response.QvGetUserDevicesCloudStorageStatusRes

class QvOpenApiTdkUserDevicesCloudStorageStatusListener(
    private val loadListener: LoadListener<Any?>
) : LoadListener<Any?> {
    override fun onResult(result: QvResult<Any?>) {
        if (result.retSuccess()) {
            try {
                // The cast checks only that the result is a List; a wrong element type surfaces in
                // the loop below as ClassCastException, which the catch turns into -1, as does a
                // null result.
                val responseList = (result.result as List<QvGetUserDevicesCloudStorageStatusRes>)
                val userDeviceCloudStorageStatusList = ArrayList<QvUserDeviceCloudStorageStatus>()
                for (i in responseList) {
                    userDeviceCloudStorageStatusList.add(
                        QvUserDeviceCloudStorageStatus(
                            devId = i.devId,
                            devCloudStorageStatus = i.devCloudStorageStatus,
                            userDevStatus = i.userDevStatus
                        )
                    )
                }
                // Devices keep the response order; an empty response still yields a success with
                // an empty list.
                val userDevicesCloudStorageStatusInfo = QvUserDevicesCloudStorageStatusInfo(
                    userDeviceCloudStorageStatusList = userDeviceCloudStorageStatusList
                )
                loadListener.onResult(QvResult(userDevicesCloudStorageStatusInfo))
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
