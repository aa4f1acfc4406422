package com.taltalia.publico.common;

import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.publico.entity.QvSharePushInfo;

/**
 * What the app does with a parsed push message (notification payloads go to the push service's
 * own onQvNotificationReceived).
 */
public interface QvPushServiceInterface {
    /** An alarm (or other data) push. */
    void onQvMessageReceived(QvPushInfo pushInfo);

    /** A device share or transfer request. */
    void onQvShareMessageReceived(QvSharePushInfo sharePushInfo);
}
