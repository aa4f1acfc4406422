package com.taltalia.qvweb.device.api;

/**
 * Retrofit service of a device's own JSON CGI (RetrofitUtil builds it per device address). The
 * device commands of this app go through the device SDK, so it declares no request.
 */
public interface DeviceJsonApi {
}
