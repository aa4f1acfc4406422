package com.taltalia.shadow.http;

/**
 * Retrofit API of the device-shadow service's HTTP side (RetrofitUtil.getShadowApi). The app reads
 * shadows through the MQTT client (QvShadowHelper), so it declares no request here.
 */
public interface QvShadowApi {
}
