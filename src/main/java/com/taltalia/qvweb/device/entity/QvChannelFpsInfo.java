package com.taltalia.qvweb.device.entity;

/**
 * Frame rate and bitrate options of one stream of a channel.
 */
public class QvChannelFpsInfo {
    private Content content;

    public Content getContent() {
        return content;
    }

    /**
     * The stream asked about (channel, stream type, resolution, frame rate) and the bitrates it
     * offers.
     */
    public static class Content {
        private String channel;
        private String stream;
        private String resolution;
        private String fps;
        private String bitratelist;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getFps() {
            return fps;
        }

        public void setFps(String fps) {
            this.fps = fps;
        }

        public String getBitratelist() {
            return bitratelist;
        }

        public void setBitratelist(String bitratelist) {
            this.bitratelist = bitratelist;
        }
    }
}
