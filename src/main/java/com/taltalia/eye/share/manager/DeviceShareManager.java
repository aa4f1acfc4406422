package com.taltalia.eye.share.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.manage.ui.view.ShareAcceptActivity;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.share.entity.DeviceShareInfo;

/**
 * Device shares that reach the app from outside it: a share link the app was opened with (the
 * launch intent's data) or one copied to the clipboard. A link is read like a scanned share code
 * ({@link DeviceHelper#dealQrCodeInfo}) and opens the acceptance of the share.
 */
public class DeviceShareManager {
    /** The kinds of code of {@link DeviceHelper#dealQrCodeInfo}: a device's code, a share link. */
    private static final int QR_TYPE_BIND = 1;
    private static final int QR_TYPE_SHARE = 1 << 1;

    private static final DeviceShareManager INSTANCE = new DeviceShareManager();

    /** A share link the app was opened with, shown by the next {@link #checkShareInfo(Context, int)}. */
    private String pendingLink;

    public static DeviceShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps a share link the app was opened with (the start screen passes its intent's data) until
     * the main screen looks for shares.
     */
    public void checkShareInfo(String dataString) {
        if (!TextUtils.isEmpty(dataString) && dataString.contains("shareCode=")) {
            pendingLink = dataString;
        }
    }

    /**
     * Opens the acceptance of a share found in the link the app was opened with, or else on the
     * clipboard; the activity gets its result under requestCode.
     */
    public void checkShareInfo(Context context, int requestCode) {
        String text = pendingLink != null ? pendingLink : clipboardText(context);
        pendingLink = null;
        if (TextUtils.isEmpty(text) || !(context instanceof Activity)) {
            return;
        }
        DeviceHelper.getInstance().dealQrCodeInfo(text, QR_TYPE_SHARE, new DeviceHelper.QrCodeInfoCallBack() {
            @Override
            public void findDeviceBindInfo(DeviceAddInfo deviceAddInfo) {
            }

            @Override
            public void findDeviceShareInfo(DeviceShareInfo deviceShareInfo) {
                Intent intent = new Intent(context, ShareAcceptActivity.class);
                intent.putExtra("device_share_info", deviceShareInfo);
                ((Activity) context).startActivityForResult(intent, requestCode);
            }

            @Override
            public void onFail(int code) {
            }
        });
    }

    /**
     * Empties the clipboard when it holds a code of the given kinds (bits: 1 a device's code, 2 a
     * share link), so that it is not offered again; other text stays.
     */
    public void clearClipboard(int qrTypes) {
        Context context = App.getInstance();
        String text = clipboardText(context);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        boolean isShare = text.contains("shareCode=");
        boolean[] isDevice = new boolean[1];
        if (!isShare && (qrTypes & QR_TYPE_BIND) != 0) {
            DeviceHelper.getInstance().dealQrCodeInfo(text, QR_TYPE_BIND, new DeviceHelper.QrCodeInfoCallBack() {
                @Override
                public void findDeviceBindInfo(DeviceAddInfo deviceAddInfo) {
                    isDevice[0] = true;
                }

                @Override
                public void findDeviceShareInfo(DeviceShareInfo deviceShareInfo) {
                }

                @Override
                public void onFail(int code) {
                }
            });
        }
        if ((isShare && (qrTypes & QR_TYPE_SHARE) != 0) || isDevice[0]) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    private static String clipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString().trim();
    }
}
