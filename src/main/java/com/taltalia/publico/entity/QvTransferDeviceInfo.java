/*
 * Holds a device's duid, int type and name for a transfer list. There is only the default
 * constructor, so the Strings start null and the type starts at 0 until their setters run.
 */
package com.taltalia.publico.entity;

/**
 * A device that can be transferred to another account.
 */
public class QvTransferDeviceInfo {
    private String duid;
    private int devType;
    private String name;

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
