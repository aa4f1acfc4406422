/*
 * Configuration object with a version string and a list of Server entries, each giving a type, a
 * numeric region and a url; the list starts empty, so input without servers yields an empty list
 * rather than null.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import java.util.ArrayList;
import java.util.List;

public class StartUpConfig {
    private String version;
    private List<Server> servers = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    public static class Server {
        private String type;
        /**
         * Primitive int, so a missing region reads as 0.
         */
        private int region;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getRegion() {
            return region;
        }

        public void setRegion(int region) {
            this.region = region;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
