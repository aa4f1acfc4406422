package com.taltalia.eye.device.ktx.vdpManage.model.entity

/**
 * What an unlock shortcut carries (as JSON in its intent): the device uid (u), the channel (c)
 * and the lock (i) to open.
 */
data class UnlockShortcutBean(val u: String, val c: String, val i: String)
