/*
 * Maps sensor angles to requested screen orientations while the listener is enabled, using the
 * inherited enable and disable. It acts only while system auto rotation is on.
 */
package com.taltalia.eye.publico.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Lets a play screen follow how the phone is held (portrait or landscape) while enabled, when
 * auto rotation is on in the system settings.
 */
public class OrientationEventListenerImp extends OrientationEventListener {
    private final Activity activity;

    public OrientationEventListenerImp(Activity activity) {
        super(activity, SensorManager.SENSOR_DELAY_NORMAL);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The auto rotation setting is read on each event, so toggling it applies at once; a
        // missing setting counts as off.
        if (orientation == ORIENTATION_UNKNOWN || activity == null
                || Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            return;
        }
        // Angles between the bands (31 to 59, 121 to 239, 301 to 329) change nothing, so the
        // screen does not flip near the diagonals. At 45 or 180 degrees, the current orientation
        // stays.
        if (orientation <= 30 || orientation >= 330) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation >= 60 && orientation <= 120) {
            // The band around 90 degrees maps to reverse landscape, and the band around 270
            // degrees to normal landscape.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation >= 240 && orientation <= 300) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
