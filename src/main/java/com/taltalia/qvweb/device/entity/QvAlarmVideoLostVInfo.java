package com.taltalia.qvweb.device.entity;

/**
 * Video loss alarm of one channel: whether it is on.
 */
public class QvAlarmVideoLostVInfo {
    private int channelNo;
    private VideoLost videolost;

    public VideoLost getVideolost() {
        return videolost;
    }

    public static class VideoLost {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
