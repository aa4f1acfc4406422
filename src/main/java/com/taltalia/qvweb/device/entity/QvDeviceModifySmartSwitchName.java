package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * New names for rooms of a smart-switch hub, sent to the hub in one request.
 */
public class QvDeviceModifySmartSwitchName {
    private List<Rename> renameList = new ArrayList<>();

    public List<Rename> getRenameList() {
        return renameList;
    }

    /** The new name of room number. */
    public static class Rename {
        private int number;
        private String name;

        private Rename() {
        }

        public Rename(int number, String name) {
            this.number = number;
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
