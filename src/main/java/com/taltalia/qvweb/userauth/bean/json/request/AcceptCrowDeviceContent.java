/*
 * Mutable bean pairing a panels string with an accept flag, built empty and then filled by
 * setters, or whole by the two-argument constructor.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

public class AcceptCrowDeviceContent {
    private String panels;
    /**
     * Defaults to false when unset.
     */
    private boolean accept;

    public AcceptCrowDeviceContent() {
    }

    public AcceptCrowDeviceContent(String panels, boolean accept) {
        this.panels = panels;
        this.accept = accept;
    }

    public String getPanels() {
        return panels;
    }

    public void setPanels(String panels) {
        this.panels = panels;
    }

    public boolean isAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

}
