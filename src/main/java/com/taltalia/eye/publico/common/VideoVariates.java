package com.taltalia.eye.publico.common;

/**
 * State of the local video player screen.
 */
public class VideoVariates {
    /**
     * 0 portrait, 1 landscape.
     */
    public static int curOrientation;

    private VideoVariates() {
    }
}
