package com.taltalia.eye.device.ktx.vdpManage.model.entity

/**
 * An unlock shortcut of the launcher: its name and what it opens.
 */
data class UnlockShortcutInfo(val name: String, val bean: UnlockShortcutBean)
