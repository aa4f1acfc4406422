/*
 * A predicate that keeps channels missing from newChannel, so it works as a filter function.
 * Matching relies on Channel's equals through contains.
 */
package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import com.taltalia.qvweb.device.entity.QvVideoConfigInfo

private class NotInNewChannel(
    private val newChannel: MutableList<QvVideoConfigInfo.Channel>
) : (QvVideoConfigInfo.Channel) -> Boolean {

    override fun invoke(channel: QvVideoConfigInfo.Channel): Boolean {
        return !newChannel.contains(channel)
    }

}
