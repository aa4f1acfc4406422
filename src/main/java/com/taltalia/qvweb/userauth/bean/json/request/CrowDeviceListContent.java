/*
 * Mutable bean wrapping a list of Panel entries, where each Panel holds id, name, mac and status
 * strings.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import java.util.ArrayList;
import java.util.List;

public class CrowDeviceListContent {
    /**
     * Initialised to an empty ArrayList, so getPanels on a new instance is never null. The getter
     * hands back this same list, so a caller's additions change the bean itself.
     */
    private List<Panel> panels = new ArrayList<>();

    public List<Panel> getPanels() {
        return panels;
    }

    public void setPanels(List<Panel> panels) {
        this.panels = panels;
    }

    public static class Panel {
        private String id;
        private String name;
        private String mac;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
