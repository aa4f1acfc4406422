/*
 * Reads a device's ability reply through body, content, sys and ability to an Option that groups
 * flags into four mask blocks. The flags mix types. audioset is a string, and most others are
 * boxed Integers that stay null when missing. disarm and notshowcloud are primitive ints that read
 * 0 when missing.
 */
package com.taltalia.qvweb.device.bean.respond;

/**
 * The system abilities of a device, by option group: audio settings (msk0.audioset "1"),
 * pedestrian / vehicle detection (msk4), bicycle detection, disarm, extended smart motion
 * detection and perimeter protection (msk6), 802.1X and hiding the cloud page (msk7).
 */
public class DeviceSystemAudioResp {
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
        private Sys sys;

        public Sys getSys() {
            return sys;
        }
    }

    public static class Sys {
        private Ability ability;

        public Ability getAbility() {
            return ability;
        }
    }

    public static class Ability {
        private Option option;

        public Option getOption() {
            return option;
        }
    }

    /**
     * Any of the four blocks may be null when the reply omits it, so check the block before
     * reading its flags.
     */
    public static class Option {
        private Msk0 msk0;
        private Msk4 msk4;
        private Msk6 msk6;
        private Msk7 msk7;

        public Msk0 getMsk0() {
            return msk0;
        }

        public Msk4 getMsk4() {
            return msk4;
        }

        public Msk6 getMsk6() {
            return msk6;
        }

        public Msk7 getMsk7() {
            return msk7;
        }
    }

    public static class Msk0 {
        /**
         * Compared as text against "1", not as a number; null means the key was absent.
         */
        private String audioset;

        public String getAudioset() {
            return audioset;
        }
    }

    public static class Msk4 {
        /**
         * Boxed, so null when the device does not report the flag.
         */
        private Integer pedssmd;
        private Integer vehcsmd;

        public Integer getPedssmd() {
            return pedssmd;
        }

        public Integer getVehcsmd() {
            return vehcsmd;
        }
    }

    public static class Msk6 {
        /**
         * Primitive int, so a missing key reads as 0, the same as an explicit 0, unlike the boxed
         * flags beside it.
         */
        private int disarm;
        private Integer bycysmd;
        private Integer smdex;
        private Integer ppex;

        public int getDisarm() {
            return disarm;
        }

        public Integer getBycysmd() {
            return bycysmd;
        }

        public Integer getSmdex() {
            return smdex;
        }

        public Integer getPpex() {
            return ppex;
        }
    }

    public static class Msk7 {
        private Integer dot1x;
        /**
         * Primitive int, so an absent key reads 0, exactly as if the device had sent 0.
         */
        private int notshowcloud;

        public Integer getDot1x() {
            return dot1x;
        }

        public int getNotshowcloud() {
            return notshowcloud;
        }
    }
}
