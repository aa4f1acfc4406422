/*
 * Models a channel's line-crossing settings with the same outer flags as the intrusion bean, plus
 * an Option holding the directions on offer. Data flows from the outer object through Sublist to
 * each Sub, and each Sub carries its own chosen direction, the two ends of its line and an
 * ObjValid. Nothing checks that a Sub's direction is one listed in Option, or that head and tail
 * are well formed; the beans only store what they are given.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.io.Serializable;
import java.util.List;

/**
 * Line crossing detection of a channel: on/off, targets (see AlarmSmartAreaIntrusionInfoContent),
 * the crossing directions the device offers (option.direction: "a2b,b2a,a-b") and its rules.
 */
public class AlarmSmartAreaLineCrossingContent implements Serializable {
    private boolean enabled;
    private Boolean pedsallow;
    private int pedsenable;
    private Boolean vehcallow;
    private int vehcenable;
    private Boolean bycyallow;
    private int bycyenable;
    /**
     * Read-only here, because getOption has no setter. The value is null when absent, so callers
     * check it before calling getDirection.
     */
    private Option option;
    private Sublist sublist;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getPedsallow() {
        return pedsallow;
    }

    public int getPedsenable() {
        return pedsenable;
    }

    public void setPedsenable(int pedsenable) {
        this.pedsenable = pedsenable;
    }

    public Boolean getVehcallow() {
        return vehcallow;
    }

    public int getVehcenable() {
        return vehcenable;
    }

    public void setVehcenable(int vehcenable) {
        this.vehcenable = vehcenable;
    }

    public Boolean getBycyallow() {
        return bycyallow;
    }

    public int getBycyenable() {
        return bycyenable;
    }

    public void setBycyenable(int bycyenable) {
        this.bycyenable = bycyenable;
    }

    public Option getOption() {
        return option;
    }

    public Sublist getSublist() {
        return sublist;
    }

    public static class Option implements Serializable {
        /**
         * Kept as one string, so a caller that wants the separate choices must split it on commas.
         * The example in the class comment splits into three entries.
         */
        private String direction;

        public String getDirection() {
            return direction;
        }
    }

    public static class Sublist implements Serializable {
        private List<Sub> subs;

        public List<Sub> getSubs() {
            return subs;
        }
    }

    /**
     * One rule: its line from head to tail ("x,y"; exist = 1 when drawn), the direction that counts,
     * sensitivity and target validity.
     */
    public static class Sub implements Serializable {
        private int subid;
        private int sensitivity;
        /**
         * The rule's own direction. setDirection stores any string, so keeping it within the
         * device's offered list is up to the caller.
         */
        private String direction;
        /**
         * A primitive int here, unlike the boxed Integer exist of the area rules, so it cannot be
         * null and reads 0 when unset.
         */
        private int exist;
        /**
         * Head and tail are separate strings with independent setters, so moving a line means
         * setting both. Setting only one leaves the other end where it was.
         */
        private String head;
        private String tail;
        /**
         * This ObjValid is a separate nested type from the intrusion bean's class of the same
         * name, so instances cannot be shared between the two beans without copying the strings.
         */
        private ObjValid objvalid;

        public int getSubid() {
            return subid;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public int getExist() {
            return exist;
        }

        public void setExist(int exist) {
            this.exist = exist;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getTail() {
            return tail;
        }

        public void setTail(String tail) {
            this.tail = tail;
        }

        public ObjValid getObjvalid() {
            return objvalid;
        }
    }

    public static class ObjValid implements Serializable {
        private String sup;
        private String value;

        public String getSup() {
            return sup;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
