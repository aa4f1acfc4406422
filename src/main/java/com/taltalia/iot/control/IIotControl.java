package com.taltalia.iot.control;

/**
 * Hook for an app-specific control of IoT devices, set with QvOpenSDK.setIotControl. The SDK
 * itself needs nothing from it; DefaultIotControl is used when the app sets none.
 */
public interface IIotControl {
}
