package com.taltalia.shadow.mqtt

import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.utils.LogUtil
import stubs.device.SimShadowBroker

/**
 * The MQTT client of the device-shadow service: one connection per process, made with the P2P
 * client id and MQTT password, over which the shadows of subscribed devices arrive (topic = the
 * device uid, payload = the shadow JSON).
 */
object QvMqttManager {
    private var messageListener: ((String, String) -> Unit)? = null

    /** Called with (uid, shadow JSON) for every published shadow, on the client's thread. */
    fun setOnMessageListener(listener: ((String, String) -> Unit)?) {
        messageListener = listener
    }

    /** (Re)connects the client; returns whether it is connected. */
    fun initMqttClient(): Boolean {
        val p2p = SDKVariates.getP2PManager()
        val clientId = p2p?.clientId
        val password = p2p?.mqttPassword
        SimShadowBroker.disconnect()
        val connected = SimShadowBroker.connect(clientId, password) { uid, json -> messageListener?.invoke(uid, json) }
        LogUtil.i("mqtt client connected: $connected")
        return connected
    }

    fun isConnected(): Boolean = SimShadowBroker.isConnected()

    fun subscribe(uid: String) = SimShadowBroker.subscribe(uid)

    fun unsubscribe(uid: String) = SimShadowBroker.unsubscribe(uid)

    /** The current shadow of a device (JSON), or null when the service has none. */
    fun getShadow(uid: String): String? = SimShadowBroker.getShadow(uid)

    fun disconnect() = SimShadowBroker.disconnect()
}
