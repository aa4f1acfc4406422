/*
 * Walks a channel's smart-plan reply through body, content, channel and smartplan to the perimeter
 * protection block. That block holds one Item for each of md, area intrusion, line crossing,
 * region entrance and region exiting. Each Item pairs a read-only support flag with an enable
 * flag. Only the enable flag has a setter, so it is the only value that can be changed on a reply
 * that has been read.
 */
package com.taltalia.qvweb.device.bean.respond;

/**
 * The smart detections a channel supports and has on (support / enable = 1).
 */
public class DeviceSmartPlanInfoResp {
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

    public static class Channel {
        private Smartplan smartplan;

        public Smartplan getSmartplan() {
            return smartplan;
        }
    }

    public static class Smartplan {
        private PerimeterProtection perimeterProtection;

        public PerimeterProtection getPerimeterProtection() {
            return perimeterProtection;
        }
    }

    public static class PerimeterProtection {
        /**
         * Any of these items is null when the reply omits its key, so check the item before
         * reading its flags.
         */
        private Item md;
        private Item areaIntrusion;
        private Item lineCrossing;
        private Item regionEntrance;
        private Item regionExiting;

        public Item getMd() {
            return md;
        }

        public Item getAreaIntrusion() {
            return areaIntrusion;
        }

        public Item getLineCrossing() {
            return lineCrossing;
        }

        public Item getRegionEntrance() {
            return regionEntrance;
        }

        public Item getRegionExiting() {
            return regionExiting;
        }
    }

    public static class Item {
        /**
         * Both flags are Integers that are null when the reply omits the key. Unboxing a null one,
         * for example in a comparison with the int 1, throws NullPointerException.
         */
        private Integer support;
        private Integer enable;

        public Integer getSupport() {
            return support;
        }

        public Integer getEnable() {
            return enable;
        }

        /**
         * The only mutator in this reply, so support stays as the device reported it.
         */
        public void setEnable(Integer enable) {
            this.enable = enable;
        }
    }
}
