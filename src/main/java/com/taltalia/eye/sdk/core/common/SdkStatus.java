package com.taltalia.eye.sdk.core.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants of the SDK layer the screens share.
 */
public class SdkStatus {
    public static final int STREAM_MAIN = 1;
    public static final int STREAM_SUB = 2;
    public static final int STREAM_THIRD = 3;

    /** A video stream of a channel: main (1), sub (2) or third (3). */
    @IntDef({STREAM_MAIN, STREAM_SUB, STREAM_THIRD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamType {
    }
}
