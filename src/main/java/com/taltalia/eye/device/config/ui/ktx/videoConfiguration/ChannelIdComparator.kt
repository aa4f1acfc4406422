/*
 * Orders video configuration channels by ascending id through compareValues, following the id
 * type's natural ordering.
 */
package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import kotlin.comparisons.compareValues

private class ChannelIdComparator : Comparator<DeviceVideoConfigurationChannel> {
    override fun compare(
        o1: DeviceVideoConfigurationChannel,
        o2: DeviceVideoConfigurationChannel
    ) = compareValues(o1.id, o2.id)
}
