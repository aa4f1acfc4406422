/*
 * Mutable bean of six fields: encway, duid, devicename, authcode, bindtype and resetcode. It has
 * no explicit constructor, so callers fill it through setters.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

public class BindDeviceV2Content {
    private String encway;
    private String duid;
    private String devicename;
    private String authcode;
    /**
     * A boxed Integer rather than an int, so an unset bindtype stays null instead of reading as 0,
     * and callers that unbox getBindtype must handle that null.
     */
    private Integer bindtype;
    /**
     * Like the other Strings, this is null until setResetcode runs.
     */
    private String resetcode;

    public String getEncway() {
        return encway;
    }

    public void setEncway(String encway) {
        this.encway = encway;
    }

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public Integer getBindtype() {
        return bindtype;
    }

    public void setBindtype(Integer bindtype) {
        this.bindtype = bindtype;
    }

    public String getResetcode() {
        return resetcode;
    }

    public void setResetcode(String resetcode) {
        this.resetcode = resetcode;
    }

}
