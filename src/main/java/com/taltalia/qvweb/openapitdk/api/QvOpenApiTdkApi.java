package com.taltalia.qvweb.openapitdk.api;

import com.taltalia.oauth2.common.response.QvCommonOpenApiResp;
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean;
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenReq;
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeDetailRes;
import com.taltalia.qvweb.openapitdk.bean.response.QvAppNoticeInfoRes;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The open API of the cloud (service type 8). Calls on behalf of the account carry its OAuth
 * token (OkHttpUtil's token client); the notice calls are signed by the client instead: sign is
 * HMAC-SHA1 of "clientId-timestamp" keyed with the client id.
 */
public interface QvOpenApiTdkApi {

    @POST("/openapi/v1/push/token")
    Observable<QvCommonOpenApiResp<Object>> pushToken(@Body PushRegisterTokenReq req);

    /**
     * Push server (service type 9): the push tokens of this client for the account.
     */
    @POST("/push/v2/token")
    Observable<QvCommonOpenApiResp<Object>> registerPushToken(@Query("accountId") String accountId, @Body PushRegisterTokenReq req);

    /**
     * Log server (service type 7): P2P connection records of this client.
     */
    @POST("/log/v1/ust-record")
    Observable<QvCommonOpenApiResp<Object>> reportUstRecord(@Body List<QvAppReportUstRecordBean> records);

    @POST("/openapi/v1/logout")
    Observable<QvCommonOpenApiResp<Object>> logout();

    @GET("/openapi/v1/app/notice/list")
    Observable<QvCommonOpenApiResp<List<QvAppNoticeInfoRes>>> getAppNoticeList(@Query("clientId") String clientId,
                                                                              @Query("appId") String appId,
                                                                              @Query("language") String language,
                                                                              @Query("lastDataId") String lastDataId,
                                                                              @Query("pageSize") Integer pageSize,
                                                                              @Query("timestamp") long timestamp,
                                                                              @Query("sign") String sign);

    @GET("/openapi/v1/app/notice/detail")
    Observable<QvCommonOpenApiResp<QvAppNoticeDetailRes>> getAppNoticeDetail(@Query("clientId") String clientId,
                                                                            @Query("language") String language,
                                                                            @Query("clientNoticeId") String clientNoticeId,
                                                                            @Query("timestamp") long timestamp,
                                                                            @Query("sign") String sign);
}
