/*
 * Mutable bean holding one panels string, given either by the constructor or by setPanels; it is
 * null when built empty.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

public class DeleteCrowDeviceContent {
    private String panels;

    public DeleteCrowDeviceContent() {
    }

    public DeleteCrowDeviceContent(String panels) {
        this.panels = panels;
    }

    public String getPanels() {
        return panels;
    }

    public void setPanels(String panels) {
        this.panels = panels;
    }

}
