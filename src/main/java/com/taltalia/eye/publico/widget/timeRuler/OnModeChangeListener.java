package com.taltalia.eye.publico.widget.timeRuler;

/**
 * Told when the user zooms a {@link TimeRulerBar} into another scale.
 */
public interface OnModeChangeListener {
    /**
     * @param mode the new scale: "unit 1 minute", "unit 5 minute", "unit 10 minute",
     *             "unit 30 minute" or "unit 1 hour"
     */
    void onChangeMode(String mode);
}
