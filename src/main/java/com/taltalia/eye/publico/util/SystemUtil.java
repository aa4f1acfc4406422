package com.taltalia.eye.publico.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.App;

/**
 * System-level helpers: biometric verification flows, app restart, and end icons of TextViews.
 */
public class SystemUtil {

    // BiometricPrompt error codes (API 28 constants, inlined so that older systems can load this class)
    private static final int ERROR_HW_UNAVAILABLE = 1;
    private static final int ERROR_CANCELED = 5;
    private static final int ERROR_LOCKOUT = 7;
    private static final int ERROR_LOCKOUT_PERMANENT = 9;
    private static final int ERROR_USER_CANCELED = 10;
    private static final int ERROR_NO_BIOMETRICS = 11;
    private static final int ERROR_HW_NOT_PRESENT = 12;

    /**
     * Result of a biometric check that guards an action (e.g. unlocking a door).
     */
    public interface BiometricVerifyCallBack {
        void onSuccess();

        void onFail(String errorTips);

        /**
         * Too many failed attempts; the argument is the string resource of the message.
         */
        void onLockout(int msgResId);

        /**
         * The user chose to enter the password instead.
         */
        void onTextClick();
    }

    /**
     * Result of the biometric check that guards opening the app (or turning the check on).
     */
    public interface BiometricVerifyStartActivityCallBack {
        void onSuccess();

        void onFail(String info);

        /**
         * Too many failed attempts; the argument is the string resource of the message.
         */
        void onLockout(int msgResId);

        void onBiometricCancel();

        /**
         * The user chose to enter the password instead.
         */
        void onTextClick();

        /**
         * The phone has no usable biometric (none enrolled, or no hardware).
         */
        void onNoBiometric();
    }

    private static boolean isLockout(int errorCode) {
        return errorCode == ERROR_LOCKOUT || errorCode == ERROR_LOCKOUT_PERMANENT;
    }

    private static boolean isCancel(int errorCode) {
        return errorCode == ERROR_USER_CANCELED || errorCode == ERROR_CANCELED;
    }

    private static boolean isNoBiometric(int errorCode) {
        return errorCode == ERROR_NO_BIOMETRICS || errorCode == ERROR_HW_NOT_PRESENT || errorCode == ERROR_HW_UNAVAILABLE;
    }

    private static CharSequence negativeText(Context context, boolean usePasswordText) {
        return context.getString(usePasswordText ? R.string.key_password : R.string.key_cancel);
    }

    /**
     * Verifies before an action.
     *
     * @param usePasswordText the prompt's negative button offers the password ({@code onTextClick})
     *                        instead of a plain cancel
     */
    public static void requestBiologicalVerify(QvBiometricUtil util, final boolean usePasswordText, final BiometricVerifyCallBack callBack) {
        final Context context = App.getInstance().getApplicationContext();
        if (util.getBiometricState() != QvBiometricUtil.STATE_AVAILABLE) {
            callBack.onFail(context.getString(R.string.key_biological_verify_none_enrolled));
            return;
        }
        util.authenticate(context.getString(R.string.app_name), negativeText(context, usePasswordText), new QvBiometricUtil.AuthenticateCallback() {
            @Override
            public void onSucceeded() {
                callBack.onSuccess();
            }

            @Override
            public void onError(int errorCode, CharSequence errString) {
                if (isLockout(errorCode)) {
                    callBack.onLockout(R.string.key_biological_verify_lockout);
                } else if (!isCancel(errorCode)) {
                    callBack.onFail(errString == null ? "" : errString.toString());
                }
            }

            @Override
            public void onNegativeButton() {
                if (usePasswordText) {
                    callBack.onTextClick();
                }
            }
        });
    }

    /**
     * Verifies and reports the plain outcome.
     */
    public static void requestBiologicalVerify(QvBiometricUtil util, boolean usePasswordText, final QvBiometricUtil.BiometricVerifyListener listener) {
        if (util.getBiometricState() != QvBiometricUtil.STATE_AVAILABLE) {
            listener.verifyOnError();
            return;
        }
        Context context = App.getInstance().getApplicationContext();
        util.authenticate(context.getString(R.string.app_name), negativeText(context, usePasswordText), new QvBiometricUtil.AuthenticateCallback() {
            @Override
            public void onSucceeded() {
                listener.verifyOnSuccess();
            }

            @Override
            public void onError(int errorCode, CharSequence errString) {
                if (isLockout(errorCode)) {
                    listener.verifyOnFail(errorCode == ERROR_LOCKOUT_PERMANENT);
                } else if (isCancel(errorCode)) {
                    listener.verifyOnCancel();
                } else {
                    listener.verifyOnError();
                }
            }

            @Override
            public void onNegativeButton() {
                listener.verifyOnCancel();
            }
        });
    }

    /**
     * Verifies before the app opens (or before the biometric check is turned on).
     *
     * @param usePasswordText the prompt's negative button offers the password ({@code onTextClick})
     *                        instead of a plain cancel ({@code onBiometricCancel})
     */
    public static void requestBiologicalStartActivityVerify(QvBiometricUtil util, final boolean usePasswordText, final BiometricVerifyStartActivityCallBack callBack) {
        if (util.getBiometricState() != QvBiometricUtil.STATE_AVAILABLE) {
            callBack.onNoBiometric();
            return;
        }
        Context context = App.getInstance().getApplicationContext();
        util.authenticate(context.getString(R.string.app_name), negativeText(context, usePasswordText), new QvBiometricUtil.AuthenticateCallback() {
            @Override
            public void onSucceeded() {
                callBack.onSuccess();
            }

            @Override
            public void onError(int errorCode, CharSequence errString) {
                if (isLockout(errorCode)) {
                    callBack.onLockout(R.string.key_biological_verify_lockout);
                } else if (isCancel(errorCode)) {
                    callBack.onBiometricCancel();
                } else if (isNoBiometric(errorCode)) {
                    callBack.onNoBiometric();
                } else {
                    callBack.onFail(errString == null ? "" : errString.toString());
                }
            }

            @Override
            public void onNegativeButton() {
                if (usePasswordText) {
                    callBack.onTextClick();
                } else {
                    callBack.onBiometricCancel();
                }
            }
        });
    }

    /**
     * Starts the app anew from its launcher activity and ends the current process.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Replaces the end drawable of the TextView, keeping its other compound drawables.
     */
    public static void setTextViewEndIcon(TextView textView, int drawableRes) {
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        Drawable end = drawableRes == 0 ? null : textView.getContext().getDrawable(drawableRes);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], end, drawables[3]);
    }

    /**
     * Shows the on/off switch icon at the end of the TextView.
     */
    public static void setTextViewSwitchState(TextView textView, boolean isOn) {
        setTextViewEndIcon(textView, isOn ? R.drawable.alarmmangement_btn_on : R.drawable.alarmmangement_btn_off);
    }
}
