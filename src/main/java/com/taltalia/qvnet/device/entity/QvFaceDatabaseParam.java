package com.taltalia.qvnet.device.entity;

/**
 * Filter of a face-database listing: only faces whose name contains name (empty = all).
 */
public class QvFaceDatabaseParam {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
