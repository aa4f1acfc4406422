package com.taltalia.eye.publico.enumerate;

/**
 * How a video fills its play window: stretched to the window, or kept at its aspect ratio.
 */
public enum PlayViewMode {
    TILE_MODE,
    EQUAL_PROPORTION_MODE
}
