/*
 * Login message for a device: a QvJsonDeviceHeader plus a body that holds a command string and a
 * content object with two int fields. Header and body are set separately and read back unchanged.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class DeviceLoginRequest {

    private QvJsonDeviceHeader header;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public QvJsonDeviceHeader getHeader() {
        return header;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonDeviceHeader header) {
        this.header = header;
    }

    /**
     * Neither QvJsonDeviceHeader nor BodyBean overrides toString, so the output shows their class
     * names and hash codes, not their contents.
     */
    @Override
    public String toString() {
        return "DeviceLoginRequest{" +
                "header=" + header +
                ", body=" + body +
                '}';
    }

    public static class BodyBean {

        private String command;
        private ContentBean content;

        public String getCommand() {
            return command;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        /**
         * Public int fields with no accessors; both read 0 until assigned.
         */
        public static class ContentBean {

            public int alarm;
            public int uuid;
        }
    }
}
