package com.taltalia.eye.device.manage.common;

import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Device-area helpers shared by the channel pickers and the upgrade screens.
 */
public class DeviceManagerHelper {

    /**
     * The chosen channels as cards, in the same order.
     */
    public static List<ChannelCard> convertToChanelCardList(List<? extends SubChannel> channels) {
        List<ChannelCard> cards = new ArrayList<>();
        if (channels == null) {
            return cards;
        }
        for (SubChannel channel : channels) {
            cards.add(new ChannelCard(channel));
        }
        return cards;
    }

    /**
     * The firmware upgrade state of the device (current and newest version), as the device reports
     * it.
     */
    public static void getUpgradeStatus(Device device, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        QvDeviceSDK.getInstance().getUpgradeStatus(device.getCid(), listener);
    }
}
