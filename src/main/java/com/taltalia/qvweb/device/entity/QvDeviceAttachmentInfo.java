/*
 * Holds a device's uid and the list of its attachments. Each attachment is a SubDevice with
 * identity, type, parent code, share settings and a powers string. getSubDevice finds an
 * attachment by code with a linear scan. getQvDevicePermission builds a permission object from the
 * current powers on every call, so a change made through setPowers shows up in the next call.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of a device (sensors, locks, sub-cameras and the like) with the share grant of
 * each.
 */
public class QvDeviceAttachmentInfo {
    /** The device the attachments belong to. */
    private String uid;
    /**
     * Starts empty, so getSubDevice on a fresh instance returns null. If setSubDevices stores
     * null, the lookup's loop throws NullPointerException.
     */
    private List<SubDevice> subDevices = new ArrayList<>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The attachment with this code, or null.
     */
    public SubDevice getSubDevice(String code) {
        // Scans in list order, so with duplicate codes the first match wins. A null code matches
        // nothing, because the null check comes before equals. Example: with codes ["A","B","A"],
        // asking for "A" returns the entry at index 0.
        for (SubDevice subDevice : subDevices) {
            if (code != null && code.equals(subDevice.getCode())) {
                return subDevice;
            }
        }
        return null;
    }

    public List<SubDevice> getSubDevices() {
        return subDevices;
    }

    public void setSubDevices(List<SubDevice> subDevices) {
        this.subDevices = subDevices;
    }

    public static class SubDevice {
        private int id;
        private int type;
        private int subType;
        /**
         * This is the key getSubDevice matches with equals, so case and spacing must agree
         * exactly.
         */
        private String code;
        private String parentCode;
        private String name;
        private int authMode;
        /**
         * Boxed, unlike enable below, so it can be null when unset; check it before unboxing.
         */
        private Boolean visibility;
        /**
         * Primitive boolean, so an unset value reads false.
         */
        private boolean enable;
        private int source;
        private String ability;
        /**
         * This raw share string is only interpreted by the permission object built in
         * getQvDevicePermission.
         */
        private String powers;
        /**
         * Weekdays and periods are plain strings; this class neither parses nor checks their
         * format.
         */
        private String weekdays;
        private String periods;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAuthMode() {
            return authMode;
        }

        public void setAuthMode(int authMode) {
            this.authMode = authMode;
        }

        public Boolean getVisibility() {
            return visibility;
        }

        public void setVisibility(Boolean visibility) {
            this.visibility = visibility;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getAbility() {
            return ability;
        }

        public void setAbility(String ability) {
            this.ability = ability;
        }

        public String getPowers() {
            return powers;
        }

        /** What the signed-in user may do with this sub-device: the powers of its share. */
        public com.taltalia.publico.entity.QvDevicePermission getQvDevicePermission() {
            // A new object is built on each call from powers as stored, null included, so nothing
            // is cached between calls.
            return new com.taltalia.publico.entity.QvDevicePermission(powers);
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

    }
}
