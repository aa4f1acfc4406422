package com.taltalia.qvweb.publico.intercept;

import android.text.TextUtils;

import com.taltalia.publico.utils.QvLanguageUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the servers the app's language, so texts they send back (errors, notices) come in it.
 */
public class AcceptLanguageHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String language = QvLanguageUtil.getAppCurrentLanguage();
        if (TextUtils.isEmpty(language) || request.header("Accept-Language") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Accept-Language", language).build());
    }
}
