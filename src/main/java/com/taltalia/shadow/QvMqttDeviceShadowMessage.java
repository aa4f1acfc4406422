package com.taltalia.shadow;

/**
 * The shadow (cloud copy of the state) of one device as the shadow service sends it:
 * disarm_mode is the device's arming mode and fisheye_chn_state has bit n-1 set when channel n
 * shows the fisheye view. A member the device has not reported is null.
 */
public class QvMqttDeviceShadowMessage {
    private String uid;
    private Integer disarm_mode;
    private Integer fisheye_chn_state;

    public String getUid() {
        return uid;
    }

    public Integer getDisarm_mode() {
        return disarm_mode;
    }

    public Integer getFisheye_chn_state() {
        return fisheye_chn_state;
    }
}
