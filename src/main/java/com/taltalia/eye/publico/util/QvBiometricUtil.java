package com.taltalia.eye.publico.util;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

/**
 * Asks the user to confirm with a biometric (fingerprint, face...) through the platform
 * BiometricPrompt (Android 9+). On older systems no biometric is available.
 */
public class QvBiometricUtil {

    /** A biometric can be used. */
    public static final int STATE_AVAILABLE = 0;
    /** The hardware exists but nothing is enrolled. */
    public static final int STATE_NONE_ENROLLED = 1;
    /** No usable biometric hardware (or a system without BiometricPrompt). */
    public static final int STATE_UNAVAILABLE = 2;

    private final FragmentActivity activity;
    private CancellationSignal cancellationSignal;

    /**
     * Plain result of a verification, for screens that need only the outcome.
     */
    public interface BiometricVerifyListener {
        void verifyOnSuccess();

        /**
         * @param isKeyChanged true when the enrolled biometrics changed so that verifying is not
         *                     possible any more (locked out for good)
         */
        void verifyOnFail(boolean isKeyChanged);

        void verifyOnError();

        void verifyOnCancel();
    }

    /**
     * Detailed result of one prompt.
     */
    public interface AuthenticateCallback {
        void onSucceeded();

        /**
         * The prompt ended with a system error (BiometricPrompt.BIOMETRIC_ERROR_*).
         */
        void onError(int errorCode, CharSequence errString);

        /**
         * The negative button was pressed.
         */
        void onNegativeButton();
    }

    public QvBiometricUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * @return {@link #STATE_AVAILABLE}, {@link #STATE_NONE_ENROLLED} or {@link #STATE_UNAVAILABLE}
     */
    public int getBiometricState() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return STATE_UNAVAILABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager manager = activity.getSystemService(BiometricManager.class);
            if (manager == null) {
                return STATE_UNAVAILABLE;
            }
            int result = manager.canAuthenticate();
            if (result == BiometricManager.BIOMETRIC_SUCCESS) {
                return STATE_AVAILABLE;
            }
            return result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ? STATE_NONE_ENROLLED : STATE_UNAVAILABLE;
        }
        // Android 9 has no query; the prompt itself reports a missing biometric as an error.
        return STATE_AVAILABLE;
    }

    /**
     * Shows the system prompt. Callbacks arrive on the main thread.
     *
     * @param title        prompt title
     * @param negativeText text of the negative button
     */
    public void authenticate(CharSequence title, CharSequence negativeText, final AuthenticateCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback.onError(BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT, "");
            return;
        }
        cancelAuthentication();
        Executor executor = activity.getMainExecutor();
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(title)
                .setNegativeButton(negativeText, executor, (DialogInterface dialog, int which) -> callback.onNegativeButton())
                .build();
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        prompt.authenticate(signal, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                if (cancellationSignal == signal) {
                    cancellationSignal = null;
                }
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (cancellationSignal == signal) {
                    cancellationSignal = null;
                }
                callback.onError(errorCode, errString);
            }
        });
    }

    /**
     * Closes a prompt that is still showing.
     */
    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
