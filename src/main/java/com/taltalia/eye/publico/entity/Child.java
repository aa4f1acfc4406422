package com.taltalia.eye.publico.entity;

import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.listener.OnChannelSelectListener;

/**
 * A channel of a channel selection list, under its Group. Checking it asks the listener, which may
 * refuse; its group counts the checked children.
 */
public class Child {
    private final SubChannel subChannel;
    private Group parent;
    private boolean checked;
    private OnChannelSelectListener channelSelectListener;

    public Child(SubChannel subChannel) {
        this.subChannel = subChannel;
    }

    public SubChannel getSubChannel() {
        return subChannel;
    }

    public void addParent(Group group) {
        this.parent = group;
    }

    public Device getParentDevice() {
        if (parent != null && parent.getDevice() != null) {
            return parent.getDevice();
        }
        return subChannel == null ? null : subChannel.getDevice();
    }

    public OnChannelSelectListener getChannelSelectListener() {
        return channelSelectListener;
    }

    public void setChannelSelectListener(OnChannelSelectListener channelSelectListener) {
        this.channelSelectListener = channelSelectListener;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Checks or unchecks the child, telling the listener.
     */
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * Checks or unchecks the child. With notify, the listener is told and may refuse a check
     * (the child then stays unchecked). The group's count follows.
     */
    public void setChecked(boolean checked, boolean notify) {
        if (this.checked == checked) {
            return;
        }
        if (notify && channelSelectListener != null) {
            if (checked) {
                if (!channelSelectListener.onChannelSelected(subChannel)) {
                    return;
                }
            } else {
                channelSelectListener.onChannelUnselected(subChannel);
            }
        }
        this.checked = checked;
    }

    /**
     * Flips the checked state (telling the listener) and returns the new state.
     */
    public boolean toggle() {
        setChecked(!checked, true);
        return checked;
    }
}
