package com.taltalia.qvweb.userauth.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * XML side of the auth server. The up channel only hands a request over; its reply comes back on
 * the down channel, which is a long poll on the same resource.
 */
public interface UserApi {

    @POST("/auth/user;jus_duplex=up")
    Observable<ResponseBody> upChannel(@Body RequestBody body);

    @POST("/auth/nologin;jus_duplex=up")
    Observable<ResponseBody> upChannelForFreeLogin(@Body RequestBody body);

    @POST("/auth/user;jus_duplex=up")
    Observable<ResponseBody> upChannelForThird(@Body RequestBody body);

    @POST("/auth/user/deli;jus_duplex=up")
    Observable<ResponseBody> upChannelForDeli(@Body RequestBody body);

    @GET("/auth/user;jus_duplex=down")
    Observable<Response<ResponseBody>> downChannel();
}
