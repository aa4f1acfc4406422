/*
 * Reads a per-channel capability list along body, content and channel. Each channel carries its id
 * and an ability whose filllightmode flag tells if that channel's fill light can be switched.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

/**
 * Which channels of a device can switch their fill light (ability.filllightmode = 1).
 */
public class DeviceIsSupportFillLightModeResp {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Content content;

        public Content getContent() {
            return content;
        }

        public static class Content {
            /**
             * A list, so several channels come back in one answer; it is null, not empty, when
             * absent.
             */
            private List<Channel> channel;

            public List<Channel> getChannel() {
                return channel;
            }

            public static class Channel {
                /**
                 * Here the channel id is a String, whereas the fill light mode answer uses an int.
                 */
                private String id;
                private Ability ability;

                public String getId() {
                    return id;
                }

                public Ability getAbility() {
                    return ability;
                }

                public static class Ability {
                    /**
                     * Primitive int, so a channel without the flag reads 0, the same as not
                     * supported.
                     */
                    private int filllightmode;

                    public int getFilllightmode() {
                        return filllightmode;
                    }
                }
            }
        }
    }
}
