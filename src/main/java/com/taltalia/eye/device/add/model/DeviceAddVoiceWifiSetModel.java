package com.taltalia.eye.device.add.model;

import com.taltalia.eye.device.add.contract.DeviceAddVoiceWifiSetContract;

/**
 * The sound-wave set-up of the older screens plays the Wi-Fi the same way as the network set-up
 * module does.
 */
public class DeviceAddVoiceWifiSetModel extends com.taltalia.eye.device.net.config.ui.model.DeviceAddVoiceWifiSetModel
        implements DeviceAddVoiceWifiSetContract.Model {
}
