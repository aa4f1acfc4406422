package com.taltalia.eye.publico.common;

/**
 * Intent keys and limits of the device screens.
 */
public class AppConst {
    /**
     * Intent extra under which a device (channel) number is passed as text.
     */
    public static final String DEFAULT_DEVICE_NO = "default_device_no";

    /**
     * Length limits of a device password.
     */
    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 32;

    private AppConst() {
    }
}
