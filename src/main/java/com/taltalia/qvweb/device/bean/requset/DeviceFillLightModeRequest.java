/*
 * Builds the fill-light write for one channel as nested plain beans: the request holds a Channel,
 * the Channel holds its id and an Ill, and Ill holds the selected LightMode plus one settings
 * object for each light. LightMode, Ir, Led and Smart each carry just a mode string with a getter
 * and a setter. Every field has a setter, so callers assemble the tree from the top down and fill
 * only the parts they want; object fields left unset stay null.
 */
package com.taltalia.qvweb.device.bean.requset;

/**
 * The fill light mode written to a channel: the light mode ("ir", "led", "smart") and the mode of
 * that light.
 */
public class DeviceFillLightModeRequest {
    /**
     * The request's only field, and none of these types implements Serializable, unlike the alarm
     * beans.
     */
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public static class Channel {
        /**
         * A primitive int, so a channel id left unset reads 0 rather than null.
         */
        private int id;
        /**
         * Null until setIll is called, and nothing below Channel is created automatically.
         */
        private Ill ill;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Ill getIll() {
            return ill;
        }

        public void setIll(Ill ill) {
            this.ill = ill;
        }

        public static class Ill {
            /**
             * Picks which light is active. Nothing ties this choice to which of ir, led and smart
             * is filled, so a caller may fill more than one of them, or none.
             */
            private LightMode lightmode;
            private Ir ir;
            private Led led;
            private Smart smart;

            public LightMode getLightmode() {
                return lightmode;
            }

            public void setLightmode(LightMode lightmode) {
                this.lightmode = lightmode;
            }

            public Ir getIr() {
                return ir;
            }

            public void setIr(Ir ir) {
                this.ir = ir;
            }

            public Led getLed() {
                return led;
            }

            public void setLed(Led led) {
                this.led = led;
            }

            public Smart getSmart() {
                return smart;
            }

            public void setSmart(Smart smart) {
                this.smart = smart;
            }

            public static class LightMode {
                /**
                 * The four mode holders are separate classes with the same shape, so one cannot be
                 * assigned to another's field without copying its string.
                 */
                private String mode;

                public String getMode() {
                    return mode;
                }

                public void setMode(String mode) {
                    this.mode = mode;
                }
            }

            public static class Ir {
                private String mode;

                public String getMode() {
                    return mode;
                }

                public void setMode(String mode) {
                    this.mode = mode;
                }
            }

            public static class Led {
                private String mode;

                public String getMode() {
                    return mode;
                }

                public void setMode(String mode) {
                    this.mode = mode;
                }
            }

            public static class Smart {
                private String mode;

                public String getMode() {
                    return mode;
                }

                public void setMode(String mode) {
                    this.mode = mode;
                }
            }
        }
    }
}
