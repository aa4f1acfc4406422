/*
 * Pairs a preset's int id with its name in a mutable holder; the empty constructor leaves the id
 * at 0 and the name null until they are set.
 */
package com.taltalia.publico.entity;

/**
 * A PTZ preset position of a camera channel.
 */
public class QvPTZPresetInfo {
    private int id;
    private String name;

    public QvPTZPresetInfo() {
    }

    public QvPTZPresetInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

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

}
