/*
 * Describes a playback speed as a control direction plus a speed value, with a text label. There
 * are two constant families. The HS speeds are indexes starting at 0, while the QV speeds are
 * signed values where normal is 1. The no-arg constructor and DEFAULT_VALUE mean QV forward at
 * normal speed.
 */
package com.taltalia.eye.playback.entity;

public class SpeedCtrl {
    public static final int HS_CTRL_TYPE_REWIND_FAST = -2;
    public static final int HS_CTRL_TYPE_FORWARD_SLOW = -1;
    public static final int HS_CTRL_TYPE_NORMAL = 0;
    public static final int HS_CTRL_TYPE_FORWARD_FAST = 1;
    public static final int HS_SPEED_TIMES_1 = 0;
    public static final int HS_SPEED_TIMES_2 = 1;
    public static final int HS_SPEED_TIMES_4 = 2;
    public static final int HS_SPEED_TIMES_8 = 3;
    public static final int HS_SPEED_TIMES_16 = 4;
    public static final int HS_SPEED_TIMES_32 = 5;

    public static final int QV_CTRL_TYPE_REWIND = -1;
    public static final int QV_CTRL_TYPE_FORWARD = 1;
    public static final int QV_SPEED_TIMES_SLOW_16 = -16;
    public static final int QV_SPEED_TIMES_SLOW_8  = -8;
    public static final int QV_SPEED_TIMES_SLOW_4  = -4;
    public static final int QV_SPEED_TIMES_SLOW_2  = -2;
    public static final int QV_SPEED_TIMES_NORMAL  = 1;
    public static final int QV_SPEED_TIMES_FAST_2  = 2;
    public static final int QV_SPEED_TIMES_FAST_4  = 4;
    public static final int QV_SPEED_TIMES_FAST_8  = 8;
    public static final int QV_SPEED_TIMES_FAST_16 = 16;

    /**
     * A single shared instance made by the no-arg constructor.
     */
    public static final SpeedCtrl DEFAULT_VALUE = new SpeedCtrl();
    
    private int ctrlType;
    private int speedTimes;
    private String speedTimesDes = "";

    public SpeedCtrl(int ctrlType, int speedTimes, String speedTimesDes) {
        this.ctrlType = ctrlType;
        this.speedTimes = speedTimes;
        this.speedTimesDes = speedTimesDes;
    }

    public SpeedCtrl() {
        this(QV_CTRL_TYPE_FORWARD, QV_SPEED_TIMES_NORMAL, "normal playback");
    }

    public int getCtrlType() {
        return ctrlType;
    }

    public void setCtrlType(int ctrlType) {
        this.ctrlType = ctrlType;
    }

    public int getSpeedTimes() {
        return speedTimes;
    }

    public void setSpeedTimes(int speedTimes) {
        this.speedTimes = speedTimes;
    }

    public String getSpeedTimesDes() {
        return speedTimesDes;
    }

    public void setSpeedTimesDes(String speedTimesDes) {
        this.speedTimesDes = speedTimesDes;
    }

    /**
     * Overloads Object.equals rather than overriding it, so equals(Object) and hash-based
     * collections still compare by identity; the label is not compared.
     */
    public boolean equals(SpeedCtrl speedCtrl) {
        return speedCtrl != null
                && this.ctrlType == speedCtrl.ctrlType
                && this.speedTimes == speedCtrl.speedTimes;
    }

    /**
     * Checks only the QV values: an HS normal setting (ctrlType 0, speedTimes 0) returns false,
     * and HS_CTRL_TYPE_FORWARD_FAST has the same value 1 as QV_CTRL_TYPE_FORWARD.
     */
    public boolean isNormalForward() {
        return ctrlType == SpeedCtrl.QV_CTRL_TYPE_FORWARD
                && speedTimes == SpeedCtrl.QV_SPEED_TIMES_NORMAL;
    }

}
