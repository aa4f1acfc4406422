package com.taltalia.qvweb.publico.utils;

import com.taltalia.core.QvAlarmCore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The alarm server says in the Cache-Control max-age of its replies how many seconds a login
 * stays valid; QvAlarmCore logs in again before that runs out.
 */
public class QvAlarmCacheControlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            int maxAge = response.cacheControl().maxAgeSeconds();
            if (maxAge > 0) {
                QvAlarmCore.maxAge = maxAge;
            }
        }
        return response;
    }
}
