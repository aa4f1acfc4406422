/*
 * Holds the result of a sharing switch: the fields inherited from UserAuthComResp plus a content
 * object with the device ID and three integer flags.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

public class ShareAccessSwitchContent extends UserAuthComResp {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String duid;
        /**
         * state, enable and alarm are primitive ints, so any key missing from the reply reads as
         * 0, which is the same value as an explicit 0.
         */
        private int state;
        private int enable;
        private int alarm;

        public String getDuid() {
            return duid;
        }

        public void setDuid(String duid) {
            this.duid = duid;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getAlarm() {
            return alarm;
        }

        public void setAlarm(int alarm) {
            this.alarm = alarm;
        }

    }
}
