// Stand-in for the MQTT broker of the device-shadow service (the cloud copy of each device's
// state that devices publish and the app subscribes to). No MQTT library or broker is available
// here: this broker holds one connection, answers a device's current shadow from the simulated
// device's state, and publishes a device's shadow to the subscriber whenever setShadow changes it.
// Shadow JSON: {"uid":..,"disarm_mode":n,"fisheye_chn_state":n} (a member is absent while unset).
package stubs.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

public final class SimShadowBroker {

    /** Receives published shadows (topic = device uid, payload = shadow JSON). */
    public interface Subscriber {
        void onMessage(String uid, String json);
    }

    private static Subscriber subscriber;
    private static final Set<String> TOPICS = new HashSet<>();
    private static boolean connected;

    private SimShadowBroker() {
    }

    /** Connects with the client's credentials; false when none are given. */
    public static synchronized boolean connect(String clientId, String password, Subscriber messages) {
        if (clientId == null || clientId.isEmpty()) return false;
        connected = true;
        subscriber = messages;
        return true;
    }

    public static synchronized void disconnect() {
        connected = false;
        subscriber = null;
        TOPICS.clear();
    }

    public static synchronized boolean isConnected() {
        return connected;
    }

    public static synchronized void subscribe(String uid) {
        if (connected) TOPICS.add(uid);
    }

    public static synchronized void unsubscribe(String uid) {
        TOPICS.remove(uid);
    }

    /** The current shadow of a device; null for an unknown device. */
    public static String getShadow(String uid) {
        SimDevice d = SimWorld.get(uid);
        if (d == null) return null;
        JsonObject shadow = new JsonObject();
        shadow.addProperty("uid", uid);
        String disarm = d.getSetting(0, "disarm");
        if (disarm != null) {
            shadow.add("disarm_mode", JsonParser.parseString(disarm).getAsJsonObject().get("mode"));
        }
        String fisheye = d.getSetting(0, "fisheyeChannels");
        if (fisheye != null) {
            shadow.add("fisheye_chn_state", JsonParser.parseString(fisheye).getAsJsonObject().get("state"));
        }
        return shadow.toString();
    }

    /**
     * Changes a device's shadow (as the device would report it): disarm mode and / or the fisheye
     * bits of its channels (null keeps a value), and publishes it to a subscriber of the device.
     */
    public static void setShadow(String uid, Integer disarmMode, Integer fisheyeChannelState) {
        SimDevice d = SimWorld.get(uid);
        if (d == null) return;
        if (disarmMode != null) d.putSetting(0, "disarm", "{\"mode\":" + disarmMode + "}");
        if (fisheyeChannelState != null) d.putSetting(0, "fisheyeChannels", "{\"state\":" + fisheyeChannelState + "}");
        Subscriber s;
        synchronized (SimShadowBroker.class) {
            s = connected && TOPICS.contains(uid) ? subscriber : null;
        }
        if (s != null) s.onMessage(uid, getShadow(uid));
    }
}
