package com.taltalia.openapi2.email.config;

import com.taltalia.oauth2.common.response.QvCommonOpenApiResp;
import com.taltalia.openapi2.email.entity.request.QvDeviceEmailPasswordRecoveryInfo;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Device services of the open API (service type 8) that need no account: the request is signed by
 * the client.
 */
public interface QvDeviceConfigApi {

    @POST("/openapi/v1/device/password/recovery")
    Observable<QvCommonOpenApiResp> configDeviceRetrievesPassword(@Body QvDeviceEmailPasswordRecoveryInfo info);
}
