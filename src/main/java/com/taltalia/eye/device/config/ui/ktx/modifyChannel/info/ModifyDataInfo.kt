package com.taltalia.eye.device.config.ui.ktx.modifyChannel.info

/** One channel of the channel names list: its name, number and the path of its snapshot. */
data class ModifyDataInfo(
    val channelName: String,
    val channelNo: String,
    val filePath: String
)
