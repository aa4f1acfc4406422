// Stand-in for the app's fork of the ZXing Android scanner (com.google.zxing.client.android, not a published
// library): the scanner settings the app sets. The stand-in has no camera, so it never decodes a frame and these
// settings have nothing to act on.
package com.google.zxing.client.android;

public final class ScannerConfig {
    /** Vibrate when a code is decoded. */
    public static boolean IS_VIBRATE;
    /** Beep when a code is decoded. */
    public static boolean IS_PLAY_BEEP;
    /** Position setting of the scan frame. */
    public static int FRAME_BOTTOM;

    private ScannerConfig() {
    }
}
