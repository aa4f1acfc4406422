/*
 * Smart relay command message: a QvJsonHeader and a body with a command string, plus content that
 * holds an int status and a string code. Getters return exactly what the setters stored.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetSmartRelayRequest {

    private BodyBean body;
    private QvJsonHeader header;

    public BodyBean getBody() {
        return body;
    }

    public QvJsonHeader getHeader() {
        return header;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    /**
     * The body pairs the command name with its content object; both are null until set.
     */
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
         * status is primitive, so it reads 0 until set and is never null, while code stays null
         * until set.
         */
        public static class ContentBean {

            private int status;
            private String code;

            public int getStatus() {
                return status;
            }

            public String getCode() {
                return code;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
