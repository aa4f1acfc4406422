/*
 * Request body that shares chosen sub-units of one device. The outer object names the device by
 * duid, with a memo and a numeric uuid. Each Items entry names one subcode with its own submemo
 * plus powers, weekdays and periods strings. No key renaming is declared, so every field keeps its
 * Java name. The items list starts empty, and the setters store the given references without
 * copying.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import java.util.ArrayList;
import java.util.List;

public class ShareSubDevicesReqContent {
    private String duid;
    private String memo;
    /**
     * Held as an int, so an unset value is sent as 0 rather than being left out.
     */
    private int uuid;
    private List<Items> items = new ArrayList<>();

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public static class Items {
        private String subcode;
        private String submemo;
        private String powers;
        private String weekdays;
        private String periods;

        public String getSubcode() {
            return subcode;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public String getSubmemo() {
            return submemo;
        }

        public void setSubmemo(String submemo) {
            this.submemo = submemo;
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
