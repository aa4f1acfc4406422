/*
 * Walks a channel's image-settings reply through body, content, channel, imageSetting and ability
 * to a single smartlight string. Every level is a getter-only holder and may be null, so a support
 * check must test each step before comparing the value.
 */
package com.taltalia.qvweb.device.bean.respond;

/**
 * Whether a channel has the smart (dual) light: imageSetting.ability.smartlight "1".
 */
public class GetIsSupportSmartLightResp {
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
        private ImageSetting imageSetting;

        public ImageSetting getImageSetting() {
            return imageSetting;
        }
    }

    public static class ImageSetting {
        private Ability ability;

        public Ability getAbility() {
            return ability;
        }
    }

    public static class Ability {
        /**
         * Kept as text, so support means smartlight equals "1" as a string; null means the reply
         * did not say.
         */
        private String smartlight;

        public String getSmartlight() {
            return smartlight;
        }
    }
}
