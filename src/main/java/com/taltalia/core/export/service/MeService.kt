package com.taltalia.core.export.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The "me" (user) area of the VDP family.
 */
interface MeService : IProvider {
    /** Opens the LAN connection of a device found by LAN search. */
    fun startDeviceLanConnectActivity(context: Context, intent: Intent)
}
