package com.taltalia.qvlib.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.taltalia.common.R;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests through AndPermission. When every permission of a request is
 * already granted (or none is needed on this Android version) the success callback runs at once.
 */
public class QvPermissionUtils {

    /**
     * Only success is reported; a denial shows the "open settings" dialog.
     */
    public interface CheckCallBack {
        void onRequestSuccess();
    }

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions);
    }

    /**
     * Callback of the settings dialog's confirm button, run after the app settings are opened.
     */
    public interface SettingCallBack {
        void onSetting();
    }

    /**
     * A RequestPermission whose failures show the settings dialog; subclasses handle success.
     */
    public abstract static class SimpleRequestPermission implements RequestPermission {
        private final Context context;

        public SimpleRequestPermission(Context context) {
            this.context = context;
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissions) {
            QvToastUtil.showS(R.string.key_permission_denied);
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
            showSettingDialog2(context, null);
        }
    }

    /**
     * Storage for snapshots, recordings and logs. From Android 10 the app writes only to its own
     * directories and to MediaStore, which need no permission.
     */
    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[0];
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static String[] bluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public static void externalStorage(Context context, CheckCallBack callBack) {
        request(context, storagePermissions(), toRequestPermission(context, callBack));
    }

    public static void externalStorage(Context context, RequestPermission requestPermission) {
        request(context, storagePermissions(), requestPermission);
    }

    public static void recordAudio(Context context, CheckCallBack callBack) {
        request(context, new String[]{Manifest.permission.RECORD_AUDIO}, toRequestPermission(context, callBack));
    }

    public static void launchCamera(Context context, CheckCallBack callBack) {
        request(context, new String[]{Manifest.permission.CAMERA}, toRequestPermission(context, callBack));
    }

    public static void readPhoneState(Context context, RequestPermission requestPermission) {
        request(context, new String[]{Manifest.permission.READ_PHONE_STATE}, requestPermission);
    }

    public static void bluetooth(Context context, RequestPermission requestPermission) {
        request(context, bluetoothPermissions(), requestPermission);
    }

    /**
     * Shows a dialog that sends the user to the app's settings page to allow a denied permission.
     * Confirm opens the settings and then runs the callback (may be null); cancel only closes.
     */
    public static AlertDialog showSettingDialog2(Context context, SettingCallBack callBack) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.key_permission_setting_hint)
                .setCancelable(false)
                .setNegativeButton(R.string.key_cancel, (d, which) -> d.dismiss())
                .setPositiveButton(R.string.key_setting, (d, which) -> {
                    d.dismiss();
                    AndPermission.with(context).runtime().setting().start(0);
                    if (callBack != null) {
                        callBack.onSetting();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    private static RequestPermission toRequestPermission(final Context context, final CheckCallBack callBack) {
        return new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                if (callBack != null) {
                    callBack.onRequestSuccess();
                }
            }
        };
    }

    private static void request(Context context, String[] permissions, RequestPermission requestPermission) {
        if (context == null || requestPermission == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!AndPermission.hasPermissions(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            requestPermission.onRequestPermissionSuccess();
            return;
        }
        AndPermission.with(context)
                .runtime()
                .permission(missing.toArray(new String[0]))
                .onGranted(granted -> requestPermission.onRequestPermissionSuccess())
                .onDenied(denied -> {
                    if (AndPermission.hasAlwaysDeniedPermission(context, denied)) {
                        requestPermission.onRequestPermissionFailureWithNeverAskAgain(denied);
                    } else {
                        requestPermission.onRequestPermissionFailure(denied);
                    }
                })
                .start();
    }
}
