package com.taltalia.p2pv2;

/**
 * Called back by the P2P library with the answer of QvP2PV2Api.queryServiceAddressEx. infos is
 * null when the query failed.
 */
public interface QvQueryServiceCallback {
    void onQuery(QvP2PV2ServiceInfo[] infos);
}
