/*
 * Declares the HTTP endpoints for startup configuration, the auth "up" channels, device lists,
 * alarms, account deletion and token exchange, for Retrofit to implement at runtime. Each call
 * returns an RxJava Observable, so the request runs only when subscribed. Methods with a fixed
 * path resolve it against the Retrofit base URL. Methods marked @Url take the full address from
 * the caller on each call. The Authorization token and the language header are passed per call
 * rather than stored here. Callers must pick the overload whose return type fits: a parsed bean, a
 * raw ResponseBody, or a Response wrapper that keeps the status code.
 */
package com.taltalia.qvweb.userauth.api;

import com.taltalia.qvweb.userauth.bean.json.request.AcceptCrowDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.AwsManagerContent;
import com.taltalia.qvweb.userauth.bean.json.request.AwsQvMigrateContent;
import com.taltalia.qvweb.userauth.bean.json.request.CrowDeviceAlarmListResponse;
import com.taltalia.qvweb.userauth.bean.json.request.CrowDeviceListContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeleteCrowDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.StartUpConfig;
import com.taltalia.qvweb.userauth.bean.json.response.AwsJwtToQvJwtResponse;
import com.taltalia.qvweb.userauth.bean.json.response.AwsQvMigrateResponse;
import com.taltalia.qvweb.userauth.bean.request.Envelope;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserJsonApi {

    String HTTP_HEADER = "Content-Type:application/json;charset=utf-8";

    /**
     * The startup config has two paths with the same result type; the caller decides which one to
     * request.
     */
    @GET("/startup.json")
    Observable<StartUpConfig> getStartUpConfigNew();

    @GET("/v1/app/startup.json")
    Observable<StartUpConfig> getStartUpConfig();

    /**
     * Same path and body as upChannel; the two differ only by name, so either sends an identical
     * request.
     */
    @Headers(HTTP_HEADER)
    @POST("/auth/user;jus_duplex=up")
    Observable<ResponseBody> upChannelForThird(@Body Envelope envelopes);

    @Headers(HTTP_HEADER)
    @POST("/auth/nologin;jus_duplex=up")
    Observable<ResponseBody> upChannelForFreeLogin(@Body Envelope envelopes);

    @Headers(HTTP_HEADER)
    @POST("/auth/user;jus_duplex=up")
    Observable<ResponseBody>upChannel(@Body Envelope envelopes);

    @Headers(HTTP_HEADER)
    @POST("/auth/user/deli;jus_duplex=up")
    Observable<ResponseBody>upChannelForDeli(@Body Envelope envelopes);

    @Headers(HTTP_HEADER)
    @GET
    Observable<CrowDeviceListContent> getCrowDeviceList(@Url String serverPath, @Header("Authorization") String token, @Header("x-vultech-language") String languageHeader);

    // 用 AWS 的 JWT token 换取 qv 自己的 jwt
    @Headers(HTTP_HEADER)
    @POST("/vultech/app/token")
    Observable<AwsJwtToQvJwtResponse> getAwsJwtToQvJwt(@Body AwsManagerContent content);

    /**
     * The language header follows the body parameter; Retrofit matches parameters by annotation,
     * not by position.
     */
    @Headers(HTTP_HEADER)
    @POST("/v1/users/migrate")
    Observable<AwsQvMigrateResponse> getQvMigrate(@Body AwsQvMigrateContent content, @Header("x-vultech-language") String languageHeader);
    @Headers(HTTP_HEADER)

    @GET
    Observable<CrowDeviceAlarmListResponse> getCrowDeviceAlarmList(@Url String serverPath,
                                                                   @Header("Authorization") String token,
                                                                   @Header("x-crow-path") String crowPath,
                                                                   @Header("x-vultech-language") String languageHeader);

    /**
     * Returns Response rather than a bare body, so the caller can read the HTTP status of the
     * delete even when the body is empty.
     */
    @Headers(HTTP_HEADER)
    @DELETE
    Observable<Response<ResponseBody>> deleteAccount(@Url String domainIP,
                                                     @Header("Authorization") String token,
                                                     @Header("x-vultech-language") String languageHeader);

    /**
     * Sends its body by POST to a caller-supplied URL; the token and language travel as headers
     * next to the JSON body.
     */
    @Headers(HTTP_HEADER)
    @POST
    Observable<Response<ResponseBody>> deleteCrowDevice(@Url String serverPath,
                                                        @Header("Authorization") String token, @Body DeleteCrowDeviceContent content,
                                                        @Header("x-vultech-language") String languageHeader);
    /**
     * Follows the same pattern as deleteCrowDevice: full URL, token header, JSON body and language
     * header, with a Response wrapper so the status stays visible.
     */
    @Headers(HTTP_HEADER)
    @POST
    Observable<Response<ResponseBody>> acceptCrowDevice(@Url String serverPath,
                                                        @Header("Authorization") String token,
                                                        @Body AcceptCrowDeviceContent content,
                                                        @Header("x-vultech-language") String languageHeader);
}
