package com.taltalia.eye.device.manage.ui.view

import com.taltalia.eye.publico.entity.Device

/**
 * The function menu of a device in the device list.
 */
class DeviceFunctionPopupWindow {
    /**
     * What the device list does for the menu's entries.
     */
    interface FunctionListener {
        fun onSetting(device: Device?)

        fun onShare(device: Device?)

        fun onArrange(device: Device?)
    }
}
