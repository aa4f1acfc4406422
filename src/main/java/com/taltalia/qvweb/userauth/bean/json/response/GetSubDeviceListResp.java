/*
 * Response listing sub-devices per device in three levels. Content holds device-list, each
 * DeviceBean gives a duid and its subdev-list, and each SubDevice gives a subcode, a
 * parentsubcode, a name, numeric type and visible values, and powers, weekdays and periods
 * strings. Both lists start empty, so missing keys read as empty lists, while a missing content
 * leaves the top field null. The powers, weekdays and periods strings match those a
 * ShareSubDevicesReqContent.Items entry sends.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.ArrayList;
import java.util.List;

public class GetSubDeviceListResp extends UserAuthComResp {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * Read from device-list; the initializer keeps it non-null when the key is missing, but an
         * explicit JSON null replaces it with null under Gson.
         */
        @SerializedName("device-list")
        private List<DeviceBean> devices = new ArrayList<>();

        public List<DeviceBean> getDevices() {
            return devices;
        }

        public void setDevices(List<DeviceBean> devices) {
            this.devices = devices;
        }

        public static class DeviceBean {
            private String duid;
            /**
             * Same empty default as device-list, read from the key subdev-list.
             */
            @SerializedName("subdev-list")
            private List<SubDevice> subDevices = new ArrayList<>();

            public String getDuid() {
                return duid;
            }

            public void setDuid(String duid) {
                this.duid = duid;
            }

            public List<SubDevice> getSubDevices() {
                return subDevices;
            }

            public void setSubDevices(List<SubDevice> subDevices) {
                this.subDevices = subDevices;
            }

            public static class SubDevice {
                private String subcode;
                /**
                 * Kept as the plain string from the reply; no link to another SubDevice object is
                 * resolved here.
                 */
                private String parentsubcode;
                private String name;
                private int type;
                /**
                 * An int rather than a boolean, so whatever number the reply sends is kept; when
                 * absent it is 0.
                 */
                private int visible;
                private String powers;
                private String weekdays;
                private String periods;

                public String getSubcode() {
                    return subcode;
                }

                public void setSubcode(String subcode) {
                    this.subcode = subcode;
                }

                public String getParentsubcode() {
                    return parentsubcode;
                }

                public void setParentsubcode(String parentsubcode) {
                    this.parentsubcode = parentsubcode;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getVisible() {
                    return visible;
                }

                public void setVisible(int visible) {
                    this.visible = visible;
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
    }
}
