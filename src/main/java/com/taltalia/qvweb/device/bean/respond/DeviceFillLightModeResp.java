/*
 * Reads a channel's fill light settings along body, content, channel and ill to three Mode
 * entries. Lightmode, ir and led share the one Mode type with a current mode and a support string.
 * Any level may be null.
 */
package com.taltalia.qvweb.device.bean.respond;

/**
 * The fill light of a channel: the light mode and, per light, its mode and the modes offered
 * (support, comma separated).
 */
public class DeviceFillLightModeResp {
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
            private Channel channel;

            public Channel getChannel() {
                return channel;
            }

            /**
             * The id is a primitive int and reads 0 when the channel element has no id.
             */
            public static class Channel {
                private int id;
                private Ill ill;

                public int getId() {
                    return id;
                }

                public Ill getIll() {
                    return ill;
                }

                /**
                 * Each of the three lights may be missing and then reads null.
                 */
                public static class Ill {
                    private Mode lightmode;
                    private Mode ir;
                    private Mode led;

                    public Mode getLightmode() {
                        return lightmode;
                    }

                    public Mode getIr() {
                        return ir;
                    }

                    public Mode getLed() {
                        return led;
                    }
                }

                /**
                 * Support holds every offered mode in one comma-separated string. For example,
                 * splitting "a,b" on commas yields two modes, while mode holds the one in use.
                 */
                public static class Mode {
                    private String mode;
                    private String support;

                    public String getMode() {
                        return mode;
                    }

                    public String getSupport() {
                        return support;
                    }
                }
            }
        }
    }
}
