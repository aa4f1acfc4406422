package com.taltalia.qvweb.device.bean.json.respond;

/**
 * Automatic reboot of a device: the day (0 never, 1..7 weekday, 8 every day) and hour.
 */
public class SetAutoRebootContent {
    private int rebootday;
    private int reboothour;

    public int getRebootday() {
        return rebootday;
    }

    public void setRebootday(int rebootday) {
        this.rebootday = rebootday;
    }

    public int getReboothour() {
        return reboothour;
    }

    public void setReboothour(int reboothour) {
        this.reboothour = reboothour;
    }
}
