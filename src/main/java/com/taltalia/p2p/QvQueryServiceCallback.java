package com.taltalia.p2p;

import com.taltalia.qvplayer.publico.entity.QvServerInfo;

/**
 * Answer of an asynchronous service-address query (QvP2PManager.queryServiceAddress). infos is
 * null when the query failed.
 */
public interface QvQueryServiceCallback {
    void onQuery(QvServerInfo[] infos);
}
