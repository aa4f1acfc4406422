package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-key sound and light alarm of a recorder's channels: per channel (id) whether it is on
 * (ctrlState 1 on, 0 off, -1 the channel has none) and whether the live view may start it
 * (ctrlPreview 1).
 */
public class QvSoundAndLightOneKeyInfo {
    private List<Channel> channelList = new ArrayList<>();

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public static class Channel {
        private String id;
        private OneKeyCtrl soundAndLightOneKeyCtrl;

        public String getId() {
            return id;
        }

        public OneKeyCtrl getSoundAndLightOneKeyCtrl() {
            return soundAndLightOneKeyCtrl;
        }
    }

    public static class OneKeyCtrl {
        private Integer ctrlState;
        private Integer ctrlPreview;

        public Integer getCtrlState() {
            return ctrlState;
        }

        public void setCtrlState(Integer ctrlState) {
            this.ctrlState = ctrlState;
        }

        public Integer getCtrlPreview() {
            return ctrlPreview;
        }
    }
}
