package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The disks of a recorder.
 */
public class QvDeviceStorageInfo {
    private List<Hdd> hddList = new ArrayList<>();

    public List<Hdd> getHddList() {
        return hddList;
    }

    /**
     * One disk: whether it is there, its state ("normal", "nodisk", ...), access ("readonly" /
     * "readwrite"), type, disk group and its total and free space (MB).
     */
    public static class Hdd {
        private String diskId;
        private boolean exist;
        private String name;
        private String status;
        private String attributes;
        private String type;
        private String groupId;
        private long total;
        private long free;

        public String getDiskId() {
            return diskId;
        }

        public boolean isExist() {
            return exist;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getAttributes() {
            return attributes;
        }

        public String getType() {
            return type;
        }

        public String getGroupId() {
            return groupId;
        }

        public long getTotal() {
            return total;
        }

        public long getFree() {
            return free;
        }
    }
}
