package com.taltalia.eye.publico.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed keys and the small shared states of the play screens, the version update and the
 * foldable-screen handling.
 */
public class Constants {
    /**
     * Broadcast action sent when the device list was loaded.
     */
    public static final String Device_Load_ACTION = "com.taltalia.eye.action.DEVICE_LOAD";

    /**
     * Two-factor models of the Google verification screens: the key was asked for again by
     * e-mail or by phone.
     */
    public static final int GOOGLE_RETRY_KEY_EMAIL = 1;
    public static final int GOOGLE_RETRY_KEY_PHONE = 2;

    /**
     * Mode of the playback time ruler ("unit 1 minute", "unit 5 minute", "unit 10 minute", ...).
     */
    public static String CURRENT_TIME_RULER = "unit 10 minute";
    /**
     * Zoom step of the time scale shaft: 1, 2 or 12.
     */
    public static int SCALE_NUM = 1;
    public static String startTime;
    public static String endTime;
    public static int gridBottomPos;

    /**
     * Answers of the mobile-data dialog of the play screens.
     */
    public static boolean isClickedCancel;
    public static boolean isClickedContinue;
    public static boolean isClickedContinueInPreview;

    public static boolean clickAddButton;
    public static boolean clickRotate;
    public static boolean isStopVersionUpdate;
    public static boolean isTvDevice;
    public static String isLaseCurrentFragmentTag;

    /**
     * Foldable phones: whether this is one, the last fold states (0 unknown, 1 folded, 2 open),
     * whether it is half open, and the last two layouts seen.
     */
    public static boolean isFoldingScreen;
    public static boolean isFoldingHalfOpen;
    public static int foldingScreenState;
    public static int isLastFoldingScreenState;
    public static int foldNum;
    public static Map<Integer, String> foldMap = new HashMap<>();

    private Constants() {
    }
}
