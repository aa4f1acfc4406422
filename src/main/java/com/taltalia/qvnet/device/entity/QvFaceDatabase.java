package com.taltalia.qvnet.device.entity;

import java.io.Serializable;

/**
 * One face database of a device. index is the device's id of the database (set by the device
 * when it is added); threshold is the similarity in percent above which a captured face counts
 * as a match.
 */
public class QvFaceDatabase implements Serializable {
    private int index;
    private String databaseName;
    private int threshold;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
