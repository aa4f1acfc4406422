/*
 * Holds a channel's area intrusion settings as a tree of plain beans: the outer object carries the
 * main switch and the per-target flags, Sublist wraps the list of Sub rules, and each Sub points
 * to one ObjValid choice and one Area. Every nested type implements Serializable and holds state
 * only through getters and setters, and no method checks or computes anything. Several fields,
 * such as the *allow flags, sublist, subid and sup, have getters but no setters. Their partners,
 * such as the *enable fields, exist and value, have both.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.io.Serializable;
import java.util.List;

/**
 * Area intrusion detection of a channel: on/off, which targets count (pedestrians, vehicles,
 * bicycles: *allow = the device can tell them, *enable = 1 when on) and its rules (sublist).
 */
public class AlarmSmartAreaIntrusionInfoContent implements Serializable {
    /**
     * A primitive, so it reads false when never set. The accessor is getEnabled, not isEnabled.
     */
    private boolean enabled;
    /**
     * A boxed Boolean, so it is null when no value was given. Unboxing it into a boolean would
     * then throw NullPointerException.
     */
    private Boolean pedsallow;
    /**
     * An int rather than a boolean, so an unset field reads 0, the same as an explicit 0.
     */
    private int pedsenable;
    private Boolean vehcallow;
    private int vehcenable;
    private Boolean bycyallow;
    private int bycyenable;
    /**
     * Only a getter exists, so callers reach the rules through getSublist().getSubs() and must
     * handle a null at either step.
     */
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

    public Sublist getSublist() {
        return sublist;
    }

    /**
     * The wrapper adds one level between the outer object and the rules, and its list has no
     * setter. Rules are changed by editing the returned list, which is the same object this bean
     * holds.
     */
    public static class Sublist implements Serializable {
        private List<Sub> subs;

        public List<Sub> getSubs() {
            return subs;
        }
    }

    /**
     * One rule: its number (1..n), sensitivity (1..100), how long (s) a target must stay, the target
     * validity option and its area (corners a..d as "x,y" on a 0..8192 grid; exist = 1 when drawn).
     */
    public static class Sub implements Serializable {
        /**
         * Has only a getter, so the rule number is read here but never changed through this class.
         */
        private int subid;
        private int sensitivity;
        private int timethreshold;
        private ObjValid objvalid;
        /**
         * Boxed, unlike exist in the line-crossing rule, so null stays distinct from 0 and calling
         * intValue on null would throw.
         */
        private Integer exist;
        private Area area;

        public int getSubid() {
            return subid;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public int getTimethreshold() {
            return timethreshold;
        }

        public void setTimethreshold(int timethreshold) {
            this.timethreshold = timethreshold;
        }

        public ObjValid getObjvalid() {
            return objvalid;
        }

        public Integer getExist() {
            return exist;
        }

        public void setExist(Integer exist) {
            this.exist = exist;
        }

        public Area getArea() {
            return area;
        }
    }

    public static class Area implements Serializable {
        /**
         * Each of these four fields is kept as one plain string. Nothing here parses or
         * range-checks it, so whatever text setA through setD receive is stored exactly as passed.
         */
        private String a;
        private String b;
        private String c;
        private String d;

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }
    }

    /**
     * Supported values (comma separated) and the chosen one.
     */
    public static class ObjValid implements Serializable {
        /**
         * Only the chosen value has a setter. setValue does not compare its argument with sup, so
         * it accepts a string that sup does not list.
         */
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
