package com.taltalia.qvnet.device.entity;

import java.io.Serializable;

/**
 * One alarm output (relay) of a device channel. type is how the output is driven: "schedule"
 * (by the alarm schedule), "manual" (switched on by hand) or "stop" (off).
 */
public class QvAlarmOut implements Serializable {
    private int id;
    private String name;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
