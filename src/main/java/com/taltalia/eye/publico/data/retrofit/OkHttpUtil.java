/*
 * Lazily builds one shared OkHttpClient with fixed timeouts and a body-level logging interceptor
 * that writes each logged line to the error log under tag URL. getInstance uses double-checked
 * locking on a volatile field, so concurrent first calls create only one client.
 */
package com.taltalia.eye.publico.data.retrofit;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpUtil {

    /**
     * volatile makes the fully built client visible to other threads once it is assigned, as
     * double-checked locking requires.
     */
    private static volatile OkHttpClient mOkHttpClient;
    public static OkHttpClient getInstance() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("URL", "okhttp " + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (mOkHttpClient == null) {
                    // Connecting and writing time out after 20 seconds, and reading after 15.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(interceptor)
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }
}
