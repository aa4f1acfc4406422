/*
 * Holds the 802.1X settings as plain fields, with no checks on their values.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * 802.1X network login of a device: on (1) / off (0), the EAP protocol (of protocol_list) and
 * version (of the range eap_ver_rge, e.g. "1,2") and the login.
 */
public class DeviceNetworkDot1xContent {
    /**
     * An int, not a boolean, so values other than 0 and 1 can be stored unchanged.
     */
    private int enabled;
    /**
     * This field and eap_ver_rge have getters but no setters, so after construction they change
     * only through reflection-based filling such as deserialization.
     */
    private List<String> protocol_list;
    private String protocol_selected;
    /**
     * Kept as text; nothing here splits it or checks eap_ver_selected against it.
     */
    private String eap_ver_rge;
    private int eap_ver_selected;
    private String user_name;
    /**
     * Kept as a plain String, read and written together with user_name.
     */
    private String password;

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public List<String> getProtocol_list() {
        return protocol_list;
    }

    public String getProtocol_selected() {
        return protocol_selected;
    }

    public void setProtocol_selected(String protocol_selected) {
        this.protocol_selected = protocol_selected;
    }

    public String getEap_ver_rge() {
        return eap_ver_rge;
    }

    public int getEap_ver_selected() {
        return eap_ver_selected;
    }

    public void setEap_ver_selected(int eap_ver_selected) {
        this.eap_ver_selected = eap_ver_selected;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
