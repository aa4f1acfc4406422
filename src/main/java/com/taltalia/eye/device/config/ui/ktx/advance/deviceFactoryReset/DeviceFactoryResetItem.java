package com.taltalia.eye.device.config.ui.ktx.advance.deviceFactoryReset;

import android.content.Context;

import com.taltalia.eye.device.config.R;

/** The names of the parts of a recorder's settings that can be restored. */
public final class DeviceFactoryResetItem {

    private DeviceFactoryResetItem() {
    }

    /** The name of a part ("image", "network", "alarm", "record", "user", "system"); an unknown kind as it is. */
    public static String getName(Context context, String type) {
        if (type == null) return "";
        switch (type) {
            case "image":
                return context.getString(R.string.dc_reset_item_image);
            case "network":
                return context.getString(R.string.dc_reset_item_network);
            case "alarm":
                return context.getString(R.string.dc_reset_item_alarm);
            case "record":
                return context.getString(R.string.dc_reset_item_record);
            case "user":
                return context.getString(R.string.dc_reset_item_user);
            case "system":
                return context.getString(R.string.dc_reset_item_system);
            default:
                return type;
        }
    }
}
