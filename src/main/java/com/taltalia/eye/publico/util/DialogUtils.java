package com.taltalia.eye.publico.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.widget.dialog.ModifyUserAndPwdDialog;

import java.lang.ref.WeakReference;

/**
 * Ready-made dialogs: collecting a device, changing a device's login, app update, waiting.
 */
public class DialogUtils {

    /** updateType of {@link #showUpdateDialog}: the update is required. */
    private static final int UPDATE_TYPE_FORCE = 1;

    /**
     * The last dialog opened by {@link #showCollectDialog}; screens dismiss it when they hide.
     */
    public static Dialog mDialog;

    public interface OnModifyPwdListener {
        /**
         * The device now holds the user name and password that were entered.
         */
        void onModify(Device device);
    }

    /**
     * Asks how to collect a device: into a chosen favorite package, or directly.
     *
     * @param choosePackage run for "choose a package"
     * @param collect       run for the direct collect (a new favorite named after the device)
     */
    public static void showCollectDialog(WeakReference<Activity> activityRef, final Runnable choosePackage, final Runnable collect) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.key_device_collect_package)
                .setPositiveButton(R.string.key_ov_new_favorite, (dialog, which) -> {
                    dialog.dismiss();
                    if (collect != null) {
                        collect.run();
                    }
                })
                .setNeutralButton(R.string.key_ov_add_to_favorite, (dialog, which) -> {
                    dialog.dismiss();
                    if (choosePackage != null) {
                        choosePackage.run();
                    }
                })
                .setNegativeButton(R.string.key_cancel, (dialog, which) -> dialog.dismiss())
                .create();
        mDialog.show();
    }

    /**
     * Builds (does not show) a dialog to enter the device's user name and password; confirm
     * stores them in the device and calls the listener.
     */
    public static Dialog showModifyPwdDialog(Activity activity, final Device device, final OnModifyPwdListener listener) {
        final ModifyUserAndPwdDialog dialog = new ModifyUserAndPwdDialog(activity);
        dialog.setOnShowListener(d -> {
            if (dialog.getEditUserNameView() != null) {
                dialog.getEditUserNameView().setText(device.getDevUserName());
                dialog.getEditUserNameView().setHint(R.string.taltalia_key_username);
            }
            if (dialog.getEditPwdView() != null) {
                dialog.getEditPwdView().setHint(R.string.key_password);
            }
        });
        dialog.setNegativeClickListener(dialog::dismiss);
        dialog.setPositiveClickListener(() -> {
            String userName = dialog.getEditUserNameText();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showS(R.string.taltalia_key_usernameempty);
                return;
            }
            device.setDevUserName(userName);
            device.setDevPassword(dialog.getEditPasswordText());
            dialog.dismiss();
            if (listener != null) {
                listener.onModify(device);
            }
        });
        return dialog;
    }

    /**
     * Tells about a new app version. Confirm opens url, or the app's store page when url is
     * empty. A forced update (updateType 1) cannot be dismissed and closes the app after confirm.
     */
    public static void showUpdateDialog(final Activity activity, final int updateType, String description, final String url, String version) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final boolean force = updateType == UPDATE_TYPE_FORCE;
        String message = TextUtils.isEmpty(description) ? activity.getString(R.string.key_update_remind_content) : description;
        if (!TextUtils.isEmpty(version)) {
            message = "V" + version + "\n" + message;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.key_update_remind_title)
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton(R.string.key_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    openUpdatePage(activity, url);
                    if (force) {
                        activity.finishAffinity();
                    }
                });
        if (!force) {
            builder.setNegativeButton(R.string.key_cancel, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    private static void openUpdatePage(Activity activity, String url) {
        Uri uri = !TextUtils.isEmpty(url) ? Uri.parse(url)
                : Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showS(R.string.key_update_remind_content);
        }
    }

    /**
     * Shows a waiting dialog with a spinner and message.
     */
    public static Dialog showWaitDialog(Context context, String message, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Dismisses the dialog if it is showing.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
