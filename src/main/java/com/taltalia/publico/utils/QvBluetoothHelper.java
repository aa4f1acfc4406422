package com.taltalia.publico.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import com.taltalia.publico.common.SDKVariates;

import java.util.HashSet;
import java.util.Set;

/**
 * Routes talk audio through a connected Bluetooth headset while some device's talk asks for it.
 */
public class QvBluetoothHelper {
    private static final QvBluetoothHelper INSTANCE = new QvBluetoothHelper();
    private final Set<String> enabledDevices = new HashSet<>();

    public static QvBluetoothHelper getInstance() {
        return INSTANCE;
    }

    /** True when a Bluetooth headset is connected (false without the permission to ask). */
    public boolean isConnectHeadset() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        try {
            return adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Turns headset audio on for the device's talk (when a headset is connected), or off; the
     * headset link stays up while any device still has it on.
     */
    public synchronized void setBluetoothEnable(String cid, boolean enable) {
        Context context = SDKVariates.applicationContext;
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (enable) {
            if (!isConnectHeadset()) {
                return;
            }
            enabledDevices.add(cid);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else {
            enabledDevices.remove(cid);
            if (enabledDevices.isEmpty()) {
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }
}
