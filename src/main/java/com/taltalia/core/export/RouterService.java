/*
 * Hands the core module's services to other code by route path: each public method asks
 * RouterCenter for the object registered at a fixed path and passes it to the caller's callback.
 * Delivery is synchronous and happens at most once per call. When the callback is null or nothing
 * is found at the path, the caller is not notified at all.
 */
package com.taltalia.core.export;

import androidx.annotation.NonNull;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.core.export.service.AccountService;
import com.taltalia.core.export.service.CloudService;
import com.taltalia.core.export.service.DeviceAddService;
import com.taltalia.core.export.service.DeviceConfigIotService;
import com.taltalia.core.export.service.DeviceConfigService;
import com.taltalia.core.export.service.DeviceManageService;
import com.taltalia.core.export.service.DeviceNetConfigService;
import com.taltalia.core.export.service.LocalFileManageService;
import com.taltalia.core.export.service.MainService;

/**
 * <p>desc   : core组件对外导出跳转路由 </p>
 */

public class RouterService {
    public static void Account(Callback<AccountService> callback) {
        navigation("/account/serviceImpl", callback);
    }

    public static void Main(Callback<MainService> callback) {
        navigation("/main/Function", callback);
    }

    public static void mCloud(Callback<CloudService> callback) {
        navigation("/cloud/Function", callback);
    }

    /**
     * Uses the same path as mCloud, so both methods perform the same CloudService lookup.
     */
    public static void mPreview(Callback<CloudService> callback) {
        navigation("/cloud/Function", callback);
    }

    public static void DeviceAdd(Callback<DeviceAddService> callback) {
        navigation("/deviceAdd/deviceAdd", callback);
    }

    public static void DeviceManage(Callback<DeviceManageService> callback) {
        navigation("/deviceManage/deviceManage", callback);
    }

    public static void DeviceConfig(Callback<DeviceConfigService> callback) {
        navigation("/deviceConfig/deviceConfigService", callback);
    }

    /**
     * Delivers its result typed as DeviceConfigService, whatever object is registered at this
     * path.
     */
    public static void DeviceConfigModifyIp(Callback<DeviceConfigService> callback) {
         navigation("/deviceConfig/staticIpActivity", callback);
    }

    public static void LocalFileManage(Callback<LocalFileManageService> callback) {
        navigation("/lfm/manage", callback);
    }

    public static void DeviceIotConfig(Callback<DeviceConfigIotService> callback) {
        navigation("/deviceConfigIot/deviceConfigIotService", callback);
    }

    public static void DeviceNetConfig(Callback<DeviceNetConfigService> callback) {
        navigation("/deviceNetConfig/service", callback);
    }

    private static <T> void navigation(String path, Callback<T> callback) {
        // Returns before any lookup, so no routing work is done for a caller that cannot receive
        // the result.
        if (callback == null) {
            return;
        }
        // The cast is unchecked because of type erasure, so an object of the wrong type is not
        // rejected here and only fails when the callback receives it as T.
        T service = (T) RouterCenter.INSTANCE.navigationService(path);
        // A null lookup result skips the callback instead of passing null, which keeps onCall's
        // @NonNull contract.
        if (service != null) {
            callback.onCall(service);
        }
    }

    public interface Callback<T> {
        void onCall(@NonNull T service);
    }
}
