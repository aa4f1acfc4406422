package com.taltalia.qvpushf;

/**
 * The "aps" part of an HS cloud alarm push (JSON): the alert's title and text.
 */
public class HsAlarmMessage {

    public static class ApsBean {
        private AlertBean alert;

        public AlertBean getAlert() {
            return alert;
        }
    }

    public static class AlertBean {
        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
