package com.taltalia.eye.publico.event;

/**
 * Posted when a device was changed (renamed, its password changed, bound or unbound), so that open
 * play windows of it reconnect or refresh.
 */
public class MessageDeviceChangeEvent {
    private final String uid;
    private final boolean haveChangePassword;
    private final boolean bind;

    public MessageDeviceChangeEvent(String uid, boolean haveChangePassword) {
        this(uid, haveChangePassword, true);
    }

    public MessageDeviceChangeEvent(String uid, boolean haveChangePassword, boolean bind) {
        this.uid = uid;
        this.haveChangePassword = haveChangePassword;
        this.bind = bind;
    }

    public String getUid() {
        return uid;
    }

    public boolean isHaveChangePassword() {
        return haveChangePassword;
    }

    /**
     * False when the device was unbound from the account.
     */
    public boolean isBind() {
        return bind;
    }
}
