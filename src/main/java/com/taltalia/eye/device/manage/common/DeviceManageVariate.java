package com.taltalia.eye.device.manage.common;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * State of the device-list area kept for the app: the device list tab once it has loaded.
 */
public class DeviceManageVariate {
    private static WeakReference<? extends Fragment> deviceManageFragment;

    public static void setDeviceManageFragment(WeakReference<? extends Fragment> fragment) {
        deviceManageFragment = fragment;
    }

    public static WeakReference<? extends Fragment> getDeviceManageFragment() {
        return deviceManageFragment;
    }
}
