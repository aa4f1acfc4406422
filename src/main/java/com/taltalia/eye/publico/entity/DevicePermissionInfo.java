package com.taltalia.eye.publico.entity;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The powers a share grants, read from its comma separated codes ("0,1,2,3,4,5,9999"), those of
 * QvDevicePermission: 1 preview, 3 playback, 2 PTZ, 4 alarm, 5 talk, 1001 unlock, 15 remote
 * configuration, 9999 everything. An empty or missing string (a device that is not shared) allows
 * everything.
 */
public class DevicePermissionInfo {
    private static final String ALL = "9999";
    private static final String PREVIEW = "1";
    private static final String PLAYBACK = "3";
    private static final String PTZ = "2";
    private static final String ALARM = "4";
    private static final String TALK = "5";
    private static final String UNLOCK = "1001";
    private static final String REMOTE_CONFIG = "15";

    private boolean allowAll;
    private final Set<String> powers = new HashSet<>();

    public DevicePermissionInfo(String powers) {
        setData(powers);
    }

    public void setData(String powers) {
        this.powers.clear();
        this.allowAll = TextUtils.isEmpty(powers);
        if (!allowAll) {
            for (String power : Arrays.asList(powers.split(","))) {
                this.powers.add(power.trim());
            }
            allowAll = this.powers.contains(ALL);
        }
    }

    private boolean allow(String power) {
        return allowAll || powers.contains(power);
    }

    public boolean allowPreview() {
        return allow(PREVIEW);
    }

    public boolean allowPlayback() {
        return allow(PLAYBACK);
    }

    public boolean allowPtz() {
        return allow(PTZ);
    }

    public boolean allowAlarm() {
        return allow(ALARM);
    }

    public boolean allowTalk() {
        return allow(TALK);
    }

    public boolean allowUnlock() {
        return allow(UNLOCK);
    }

    public boolean allowRemoteConfig() {
        return allow(REMOTE_CONFIG);
    }
}
