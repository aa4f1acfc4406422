package com.taltalia.qvweb.device.bean.respond;

/**
 * The fisheye setting of a device: fisheyeMode.value lists, comma separated, the mode of each
 * channel ("0" = no fisheye).
 */
public class DeviceFishEyeSettingResp {
    public Body body;

    public static class Body {
        public Content content;

        public static class Content {
            public Channel channel;

            public static class Channel {
                public FishEye fishEye;
            }
        }
    }

    public static class FishEye {
        public FisheyeMode fisheyeMode;
    }

    public static class FisheyeMode {
        public String value;
    }
}
