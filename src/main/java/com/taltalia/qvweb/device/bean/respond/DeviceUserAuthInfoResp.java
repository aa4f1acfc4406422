package com.taltalia.qvweb.device.bean.respond;

/**
 * The authorities a device knows, comma separated in the order of the flag strings.
 */
public class DeviceUserAuthInfoResp {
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
        private String name;

        public String getName() {
            return name;
        }
    }
}
