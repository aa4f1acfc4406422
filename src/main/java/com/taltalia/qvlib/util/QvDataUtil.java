package com.taltalia.qvlib.util;

/**
 * Bit flags in an int: position 0 is the lowest bit.
 */
public class QvDataUtil {

    public static boolean getIntState(int value, int position) {
        return ((value >> position) & 1) == 1;
    }

    public static int setIntState(int value, int position, boolean state) {
        return state ? value | (1 << position) : value & ~(1 << position);
    }
}
