package com.taltalia.eye.publico.event;

import com.taltalia.eye.push.entity.ShareMessage;

/**
 * Posted when a share push (a device shared to this account, or a share answered) arrived.
 */
public class SharePushEvent {
    private final ShareMessage msg;

    public SharePushEvent(ShareMessage msg) {
        this.msg = msg;
    }

    public ShareMessage getMsg() {
        return msg;
    }
}
