/*
 * Holds a device's video encoding setup as a tree of plain objects. The outer object owns a list
 * of Channel, each Channel has four Stream slots by role, each Stream splits into a VideoFormat,
 * an AudioFormat and an H264Plus switch, and VideoFormat groups Option and IntOption pairs with
 * frame rate and bitrate extras. Nothing here parses, validates or copies: getters hand out the
 * held objects, so a caller edits chosen values in place through the nested setters, and parts
 * without setters, such as Fps and AudioFormat, are replaced whole.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Video encoding of a device's channels. Each channel has up to four streams (main, sub, alarm
 * and third); "supported" values are the options as a list string, "value" the chosen one.
 */
public class QvVideoConfigInfo {
    /**
     * Starts as an empty list, not null; getChannelList returns this same list, so adding or
     * removing channels through it changes this object.
     */
    private List<Channel> channelList = new ArrayList<>();

    public List<Channel> getChannelList() {
        return channelList;
    }

    /**
     * Each stream slot stays null until set, so a reader checks a slot before using it.
     */
    public static class Channel {
        private String id;
        private Stream mainstream;
        private Stream substream;
        private Stream alarmstream;
        private Stream thirdstream;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Stream getMainstream() {
            return mainstream;
        }

        public void setMainstream(Stream mainstream) {
            this.mainstream = mainstream;
        }

        public Stream getSubstream() {
            return substream;
        }

        public void setSubstream(Stream substream) {
            this.substream = substream;
        }

        public Stream getAlarmstream() {
            return alarmstream;
        }

        public void setAlarmstream(Stream alarmstream) {
            this.alarmstream = alarmstream;
        }

        public Stream getThirdstream() {
            return thirdstream;
        }

        public void setThirdstream(Stream thirdstream) {
            this.thirdstream = thirdstream;
        }
    }

    /**
     * Only the audio format can be swapped here; the video format and H264Plus are changed through
     * the setters of the objects their getters return, and all three are null in a newly built
     * Stream.
     */
    public static class Stream {
        private VideoFormat videoformat;
        private AudioFormat audioformat;
        private H264Plus h264plus;

        public VideoFormat getVideoformat() {
            return videoformat;
        }

        public AudioFormat getAudioformat() {
            return audioformat;
        }

        public void setAudioformat(AudioFormat audioformat) {
            this.audioformat = audioformat;
        }

        public H264Plus getH264plus() {
            return h264plus;
        }
    }

    public static class VideoFormat {
        /**
         * Boxed, so an unset value is null rather than false; unboxing it into a boolean while
         * null throws NullPointerException.
         */
        private Boolean enabled;
        private Option compression;
        private Option encodingcomplexity;
        private Option bitratecontrol;
        private Option quality;
        private Option resolution;
        /**
         * Unlike the Option fields, the chosen bitrate and gop are Integer values, while their
         * supported options stay a string.
         */
        private IntOption bitrate;
        private IntOption gop;
        private Fps fps;
        private OnvifSupport onvifSupport;
        private SefDefBitrate sefdefbitrate;

        public Boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public Option getCompression() {
            return compression;
        }

        public Option getEncodingcomplexity() {
            return encodingcomplexity;
        }

        public Option getBitratecontrol() {
            return bitratecontrol;
        }

        public Option getQuality() {
            return quality;
        }

        public Option getResolution() {
            return resolution;
        }

        public IntOption getBitrate() {
            return bitrate;
        }

        public IntOption getGop() {
            return gop;
        }

        public Fps getFps() {
            return fps;
        }

        /**
         * Fps has no setters, so a new frame rate means building a new Fps and passing it here.
         */
        public void setFps(Fps fps) {
            this.fps = fps;
        }

        public OnvifSupport getOnvifSupport() {
            return onvifSupport;
        }

        public SefDefBitrate getSefdefbitrate() {
            return sefdefbitrate;
        }
    }

    /**
     * Only value is writable: a caller picks an entry from supported and writes it to value, and
     * setValue does not check that the entry is in supported.
     */
    public static class Option {
        private String supported;
        private String value;

        public String getSupported() {
            return supported;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Same shape as Option, but value is an Integer that may be null.
     */
    public static class IntOption {
        private String supported;
        private Integer value;

        public String getSupported() {
            return supported;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }

    /**
     * Fixed after construction: value is a primitive int and so always holds a number, max is an
     * Integer and may be null, and range is kept as the given string.
     */
    public static class Fps {
        private int value;
        private String range;
        private Integer max;

        public Fps(int value, String range, Integer max) {
            this.value = value;
            this.range = range;
            this.max = max;
        }

        public int getValue() {
            return value;
        }

        public String getRange() {
            return range;
        }

        public Integer getMax() {
            return max;
        }
    }

    /**
     * Fixed after construction; switching audio on or off means passing a new AudioFormat to
     * Stream.setAudioformat.
     */
    public static class AudioFormat {
        private boolean enabled;

        public AudioFormat(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * enable is a primitive, so it reads false until set.
     */
    public static class H264Plus {
        private boolean enable;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }

    /**
     * Bitrates the stream offers per resolution (ONVIF devices).
     */
    public static class OnvifSupport {
        /**
         * Kept as one raw string; nothing here splits it per resolution.
         */
        private String resoSupport;

        public String getResoSupport() {
            return resoSupport;
        }
    }

    /**
     * The device's own bitrate modes.
     */
    public static class SefDefBitrate {
        private String bitratemode;

        public String getBitratemode() {
            return bitratemode;
        }
    }
}
