/*
 * Mutable bean for a duid, a memo and a list of Item entries, where each Item holds subcode,
 * powers, weekdays and periods as strings.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import java.util.ArrayList;
import java.util.List;

public class GenerateSubDevsShareInviteReqContent {
    private String duid;
    private String memo;
    /**
     * Begins as an empty ArrayList, so getItems on a new instance is not null. Callers may add to
     * the returned list directly, since it is the bean's own list, or swap it out with setItems.
     */
    private List<Item> items = new ArrayList<>();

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

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Static nested class with no explicit constructor; its four fields stay null until their
     * setters run.
     */
    public static class Item {
        private String subcode;
        private String powers;
        private String weekdays;
        private String periods;

        public String getSubcode() {
            return subcode;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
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
