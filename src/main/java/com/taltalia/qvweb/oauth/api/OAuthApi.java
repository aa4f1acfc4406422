package com.taltalia.qvweb.oauth.api;

import com.taltalia.qvweb.oauth.bean.response.GetTokenResp;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * OAuth 2 token endpoint of the account's region: the password grant and the refresh grant.
 */
public interface OAuthApi {

    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<GetTokenResp> getToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<GetTokenResp> refreshToken(@FieldMap Map<String, String> params);
}
