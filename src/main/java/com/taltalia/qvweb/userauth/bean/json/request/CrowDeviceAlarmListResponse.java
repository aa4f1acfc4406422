/*
 * Mutable bean for a count and a list of Alarm entries, where each Alarm holds id, event, zone and
 * time strings.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import java.util.ArrayList;
import java.util.List;

public class CrowDeviceAlarmListResponse {
    /**
     * Kept apart from results, so nothing here ties count to results.size(), and the two can
     * differ.
     */
    private int count;
    /**
     * Starts as an empty ArrayList, so a new instance returns an empty list rather than null;
     * setResults can still replace it with null.
     */
    private List<Alarm> results = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Alarm> getResults() {
        return results;
    }

    public void setResults(List<Alarm> results) {
        this.results = results;
    }

    public static class Alarm {
        private String id;
        private String event;
        private String zone;
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

    }
}
