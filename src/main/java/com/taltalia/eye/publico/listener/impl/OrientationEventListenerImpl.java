package com.taltalia.eye.publico.listener.impl;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Turns a play screen between portrait and landscape: by the buttons (setPortrait), and, when auto
 * rotation is enabled here and in the system settings, by how the phone is held. setFilter holds
 * the current orientation (for example while talking).
 */
public class OrientationEventListenerImpl extends OrientationEventListener {
    private final Activity activity;
    private boolean autoRotateEnable;
    private boolean filter;
    private boolean portrait = true;

    public OrientationEventListenerImpl(Activity activity) {
        super(activity, SensorManager.SENSOR_DELAY_NORMAL);
        this.activity = activity;
    }

    public void setAutoRotateEnable(boolean autoRotateEnable) {
        this.autoRotateEnable = autoRotateEnable;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * Turns the screen to portrait or landscape.
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private boolean isSystemAutoRotate() {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || !autoRotateEnable || filter || !isSystemAutoRotate()) {
            return;
        }
        // Held upright (within 30 degrees of 0 or 180) is portrait; on its side (60 to 120 or 240
        // to 300) is landscape; in between keeps the current orientation.
        if (orientation <= 30 || orientation >= 330 || (orientation >= 150 && orientation <= 210)) {
            if (!portrait) {
                setPortrait(true);
            }
        } else if ((orientation >= 60 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
            if (portrait) {
                setPortrait(false);
            }
        }
    }
}
