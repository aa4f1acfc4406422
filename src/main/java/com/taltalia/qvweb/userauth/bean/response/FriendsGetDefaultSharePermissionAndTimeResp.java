/*
 * Maps the envelope reply that gives a device's default share permissions and times. Its optional
 * content holds the device-id and the powers, weekdays and periods strings exactly as sent, each
 * null when missing.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class FriendsGetDefaultSharePermissionAndTimeResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element; the type is FriendsRespContent, not a class
     * named Content.
     */
    @Element(name = "content", required = false)
    private FriendsRespContent content;

    public FriendsRespContent getContent() {
        return content;
    }

    public void setContent(FriendsRespContent content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class FriendsRespContent {
        /**
         * The hyphenated key is repeated for Gson so JSON and XML agree.
         */
        @Element(name = "device-id", required = false)
        @SerializedName("device-id")
        private String deviceId;
        /**
         * Kept as raw strings; nothing in this class parses the permissions or the days and
         * periods.
         */
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getPowers() {
            return powers;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

    }
}
