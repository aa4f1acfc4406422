/*
 * Exposes a nested answer through getters only: body, content, channel, whistle list, whistle. Any
 * level may be null when the payload lacks it, so each getter result is checked before going
 * deeper.
 */
package com.taltalia.qvweb.device.bean.respond;

/**
 * One alarm voice file of a channel as the device sends it: the file, Base64, in
 * body.content.channel.whistlelist.whistle.
 */
public class DeviceAlarmVoiceFileResp {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Content content;

        public Content getContent() {
            return content;
        }
    }

    public static class Content {
        private Channel channel;

        public Channel getChannel() {
            return channel;
        }
    }

    /**
     * The id is a primitive int and reads 0 when absent.
     */
    public static class Channel {
        private int id;
        private WhistleList whistlelist;

        public int getId() {
            return id;
        }

        public WhistleList getWhistlelist() {
            return whistlelist;
        }
    }

    /**
     * Holds a single whistle string rather than a list, so one answer carries one file.
     */
    public static class WhistleList {
        private String whistle;

        public String getWhistle() {
            return whistle;
        }
    }
}
