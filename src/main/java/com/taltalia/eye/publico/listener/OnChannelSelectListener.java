package com.taltalia.eye.publico.listener;

import com.taltalia.eye.publico.entity.subDevices.SubChannel;

/**
 * Told when a channel of a selection list is checked (and may refuse it) or unchecked.
 */
public interface OnChannelSelectListener {
    /**
     * @return false to refuse the selection
     */
    boolean onChannelSelected(SubChannel channel);

    void onChannelUnselected(SubChannel channel);
}
