package com.taltalia.qvweb.device.bean.respond;

/**
 * Whether a device added by its address supports the app's authorisation (auth 1).
 */
public class GetIpDeviceHeaderResp {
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
        private int auth;

        public int getAuth() {
            return auth;
        }
    }
}
