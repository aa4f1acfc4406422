package com.taltalia.shadow

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvDevice
import com.taltalia.publico.entity.QvResult
import com.taltalia.shadow.mqtt.QvMqttManager
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's side of the device-shadow service: it keeps the MQTT client connected, subscribes to
 * the shadows of the account's devices, and reports them: a changed shadow through
 * onDeviceShadowStateChange, the shadows of newly subscribed devices through
 * onDeviceShadowSubscribe (both on the main thread). The cloud-doorbell callbacks are kept for the
 * licence messages of the same service.
 */
object QvShadowHelper {
    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())
    private val subscribed = CopyOnWriteArraySet<String>()

    private var onDeviceShadowStateChange: ((QvMqttDeviceShadowMessage) -> Unit)? = null
    private var onDeviceShadowSubscribe: ((List<QvMqttDeviceShadowMessage>) -> Unit)? = null
    private var onCloudDoorbellInfoChange: ((QvDevice?) -> Unit)? = null
    private var onLicenseUnbind: ((String) -> Unit)? = null
    private var onCloudDoorbellEntranceDelete: ((String, String) -> Unit)? = null

    fun setOnDeviceShadowStateChange(listener: ((QvMqttDeviceShadowMessage) -> Unit)?) {
        onDeviceShadowStateChange = listener
    }

    fun setOnDeviceShadowSubscribe(listener: ((@JvmSuppressWildcards List<QvMqttDeviceShadowMessage>) -> Unit)?) {
        onDeviceShadowSubscribe = listener
    }

    fun setOnCloudDoorbellInfoChange(listener: ((QvDevice?) -> Unit)?) {
        onCloudDoorbellInfoChange = listener
    }

    fun setOnLicenseUnbind(listener: ((String) -> Unit)?) {
        onLicenseUnbind = listener
    }

    fun setOnCloudDoorbellEntranceDelete(listener: ((String, String) -> Unit)?) {
        onCloudDoorbellEntranceDelete = listener
    }

    /** Connects the MQTT client and takes every shadow it delivers. */
    fun init() {
        QvMqttManager.setOnMessageListener { _, json ->
            val message = gson.fromJson(json, QvMqttDeviceShadowMessage::class.java) ?: return@setOnMessageListener
            main.post { onDeviceShadowStateChange?.invoke(message) }
        }
        Schedulers.io().scheduleDirect {
            if (QvMqttManager.initMqttClient()) {
                subscribed.forEach { QvMqttManager.subscribe(it) }
                val messages = subscribed.mapNotNull { uid ->
                    QvMqttManager.getShadow(uid)?.let { gson.fromJson(it, QvMqttDeviceShadowMessage::class.java) }
                }
                if (messages.isNotEmpty()) main.post { onDeviceShadowSubscribe?.invoke(messages) }
            }
        }
    }

    /** Follows the shadow of a device; its current shadow is reported through onDeviceShadowSubscribe. */
    fun subscribeDeviceShadow(device: QvDevice) {
        val uid = device.umid ?: return
        subscribed.add(uid)
        Schedulers.io().scheduleDirect {
            if (!QvMqttManager.isConnected()) return@scheduleDirect
            if (!subscribed.contains(uid)) return@scheduleDirect
            QvMqttManager.subscribe(uid)
            val json = QvMqttManager.getShadow(uid) ?: return@scheduleDirect
            val message = gson.fromJson(json, QvMqttDeviceShadowMessage::class.java)
            main.post { onDeviceShadowSubscribe?.invoke(listOf(message)) }
        }
    }

    fun unSubscribeDeviceShadow(device: QvDevice) {
        val uid = device.umid ?: return
        subscribed.remove(uid)
        QvMqttManager.unsubscribe(uid)
    }

    /** Ends every subscription and closes the MQTT client (logout). */
    fun stopDeviceShadow() {
        subscribed.clear()
        QvMqttManager.disconnect()
    }

    /** The current shadow of a device, on the main thread; -10006 when the service has none. */
    fun getDeviceShadowInfo(uid: String, listener: LoadListener<QvMqttDeviceShadowMessage>) {
        Schedulers.io().scheduleDirect {
            val json = QvMqttManager.getShadow(uid)
            val result = if (json == null) QvResult<QvMqttDeviceShadowMessage>(-10006)
            else QvResult(gson.fromJson(json, QvMqttDeviceShadowMessage::class.java))
            main.post { listener.onResult(result) }
        }
    }
}
