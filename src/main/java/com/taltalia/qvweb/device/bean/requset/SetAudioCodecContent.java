/*
 * Carries a channel's audio settings for a write: the outer object gets a Channel in its
 * constructor, the Channel holds a string id and an Audioformat, and the Audioformat groups
 * several Option values with one plain noise-reduction string. Only Channel has setters for all
 * its fields. In Audioformat only the noise-reduction string can be replaced, and other settings
 * change by editing the Option objects it returns. The outer class is not Serializable, while its
 * nested classes are.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.io.Serializable;

/**
 * The audio settings of a channel written to a device.
 */
public class SetAudioCodecContent {
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    /**
     * The only constructor takes the Channel, so there is no no-argument constructor, and the
     * field has a getter but no setter.
     */
    public SetAudioCodecContent(Channel channel) {
        this.channel = channel;
    }



    public static class Channel implements Serializable {
        /**
         * A String here, unlike the int channel id of the fill-light request.
         */
        private String id;
        private Audioformat audioformat;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Audioformat getAudioformat() {
            return audioformat;
        }

        public void setAudioformat(Audioformat audioformat) {
            this.audioformat = audioformat;
        }
    }

    /**
     * Encoding (currvalue / value of supported), input ("mic" / "line"), noise reduction ("true" /
     * "false") and the speaker, microphone and alarm volumes.
     */
    public static class Audioformat implements Serializable {
        private Option encode;
        private Option input;
        /**
         * The only Audioformat field with a setter. Because it is a String rather than a Boolean,
         * comparisons must be made on text.
         */
        private String noisereduce;
        /**
         * These Option fields have only getters, so a caller changes a setting by calling
         * setCurrvalue or setValue on the returned object, which is the one this bean holds.
         */
        private Option newoutvolume;
        private Option volume;
        private Option alarmaudiovolume;

        public Option getEncode() {
            return encode;
        }

        public Option getInput() {
            return input;
        }

        public String getNoisereduce() {
            return noisereduce;
        }

        public void setNoisereduce(String noisereduce) {
            this.noisereduce = noisereduce;
        }

        public Option getNewoutvolume() {
            return newoutvolume;
        }

        public Option getVolume() {
            return volume;
        }

        public Option getAlarmaudiovolume() {
            return alarmaudiovolume;
        }
    }

    public static class Option implements Serializable {
        /**
         * Both currvalue and value can be set. Which one a given setting uses is left to the
         * caller; this class does not choose.
         */
        private String currvalue;
        private String value;
        /**
         * Read-only, and neither setter checks its argument against it.
         */
        private String supported;
        /** The range of a volume, "min:max". */
        private String range;

        public String getRange() {
            return range;
        }

        public String getCurrvalue() {
            return currvalue;
        }

        public void setCurrvalue(String currvalue) {
            this.currvalue = currvalue;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getSupported() {
            return supported;
        }
    }
}
