package com.taltalia.eye.publico.widget;

/**
 * Handed to whoever applies a new sensitivity picked on a {@link MotionDetectionSensitivitySeekbar}:
 * calling {@link #callback()} tells the bar that the value was applied, and the bar then moves to it.
 */
public interface SensitivitySeekBarListener {
    void callback();
}
