/*
 * Defines a fixed set of private time-zone offset labels. Each is written as lowercase "gmt", a
 * sign, then two-digit hours and minutes.
 */
package com.taltalia.eye.sdk.qv.util

/**
 * Kotlin object, so there is a single shared instance. Being private, the constants can only be
 * read from inside this object.
 */
object QvDeviceGeneralSettingInfoUtil {

    /**
     * West-of-Greenwich offsets run from -01:00 to -12:00 in whole hours, plus one half-hour entry
     * at -03:30.
     */
    private const val GMT_MINUS_01_00 = "gmt-01:00"
    private const val GMT_MINUS_02_00 = "gmt-02:00"
    private const val GMT_MINUS_03_00 = "gmt-03:00"
    private const val GMT_MINUS_03_30 = "gmt-03:30"
    private const val GMT_MINUS_04_00 = "gmt-04:00"
    private const val GMT_MINUS_05_00 = "gmt-05:00"
    private const val GMT_MINUS_06_00 = "gmt-06:00"
    private const val GMT_MINUS_07_00 = "gmt-07:00"
    private const val GMT_MINUS_08_00 = "gmt-08:00"
    private const val GMT_MINUS_09_00 = "gmt-09:00"
    private const val GMT_MINUS_10_00 = "gmt-10:00"
    private const val GMT_MINUS_11_00 = "gmt-11:00"
    private const val GMT_MINUS_12_00 = "gmt-12:00"
    /**
     * The zero offset is written with a plus sign.
     */
    private const val GMT_PLUS_00_00 = "gmt+00:00"
    private const val GMT_PLUS_01_00 = "gmt+01:00"
    private const val GMT_PLUS_02_00 = "gmt+02:00"
    private const val GMT_PLUS_03_00 = "gmt+03:00"
    private const val GMT_PLUS_03_30 = "gmt+03:30"
    private const val GMT_PLUS_04_00 = "gmt+04:00"
    private const val GMT_PLUS_04_30 = "gmt+04:30"
    private const val GMT_PLUS_05_00 = "gmt+05:00"
    private const val GMT_PLUS_05_30 = "gmt+05:30"
    /**
     * The minutes field is not always 00 or 30; here +05:45 means 345 minutes ahead.
     */
    private const val GMT_PLUS_05_45 = "gmt+05:45"
    private const val GMT_PLUS_06_00 = "gmt+06:00"
    private const val GMT_PLUS_06_30 = "gmt+06:30"
    private const val GMT_PLUS_07_00 = "gmt+07:00"
    private const val GMT_PLUS_08_00 = "gmt+08:00"
    private const val GMT_PLUS_09_00 = "gmt+09:00"
    private const val GMT_PLUS_09_30 = "gmt+09:30"
    private const val GMT_PLUS_10_00 = "gmt+10:00"
    private const val GMT_PLUS_11_00 = "gmt+11:00"
    private const val GMT_PLUS_12_00 = "gmt+12:00"
    /**
     * The positive side reaches +13:00, one hour further than the negative side's -12:00.
     */
    private const val GMT_PLUS_13_00 = "gmt+13:00"

}
