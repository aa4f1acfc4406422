package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * What a device tells about itself: its ability set (the transparent base data) and its storage
 * cards.
 */
public class QvDeviceAllInfo {
    private String devAbility;
    private List<Info> tfCardInfoList = new ArrayList<>();

    public String getDevAbility() {
        return devAbility;
    }

    public void setDevAbility(String devAbility) {
        this.devAbility = devAbility;
    }

    public List<Info> getTfCardInfoList() {
        return tfCardInfoList;
    }

    public void setTfCardInfoList(List<Info> tfCardInfoList) {
        this.tfCardInfoList = tfCardInfoList;
    }

    /**
     * A storage card: whether it is inserted, its state (1 not formatted, 4 in use) and its total
     * and free space in MB.
     */
    public static class Info {
        private int id;
        private boolean exist;
        private int status;
        private long total;
        private long free;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isExist() {
            return exist;
        }

        public int getStatus() {
            return status;
        }

        public long getTotal() {
            return total;
        }

        public long getFree() {
            return free;
        }
    }
}
