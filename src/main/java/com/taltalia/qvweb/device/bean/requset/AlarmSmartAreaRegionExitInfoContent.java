/*
 * Holds a channel's region exit settings in the same tree as the region entrance bean, with two
 * extra outer fields: the channel number and a minimum stay time. Data runs from the outer object
 * through Sublist to each Sub rule, whose Area holds a Pointlist of point strings, with an
 * ObjValid for the target option. Of the two extra fields, id has a getter and a setter while
 * enteringmin has only a getter. Nothing here checks ranges or ties one value to another.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.io.Serializable;
import java.util.List;

/**
 * Region exit detection of a channel (see AlarmSmartAreaRegionEntranceInfoContent); enteringmin is
 * the least time (s) a target must have been inside.
 */
public class AlarmSmartAreaRegionExitInfoContent implements Serializable {
    /** The channel the configuration belongs to. */
    private int id;
    private boolean enabled;
    /**
     * Boxed, so it is null when not given. With only a getter, it is read as received and cannot
     * be changed through this class.
     */
    private Integer enteringmin;
    private Boolean pedsallow;
    private int pedsenable;
    private Boolean vehcallow;
    private int vehcenable;
    private Boolean bycyallow;
    private int bycyenable;
    /**
     * Reached only through getSublist. The nested types are separate from the entrance bean's
     * classes of the same names, so a Sub from one cannot go into the other's list without
     * converting it.
     */
    private Sublist sublist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getEnteringmin() {
        return enteringmin;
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

    public static class Sublist implements Serializable {
        private List<Sub> subs;

        public List<Sub> getSubs() {
            return subs;
        }
    }

    public static class Sub implements Serializable {
        /**
         * The rule number is read-only. sensitivity and exist are the rule fields a caller can
         * set.
         */
        private int subid;
        private int sensitivity;
        private ObjValid objvalid;
        /**
         * Boxed like the entrance rule's exist, so null and 0 are different states.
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
         * Area only wraps Pointlist and has no setter, so a rule's points are edited through
         * getArea().getPointlist().
         */
        private Pointlist pointlist;

        public Pointlist getPointlist() {
            return pointlist;
        }
    }

    public static class Pointlist implements Serializable {
        /**
         * The getter returns the stored list itself, so edits to what getPoint returns change this
         * bean's points. An unset list is null, not empty.
         */
        private List<String> point;

        public List<String> getPoint() {
            return point;
        }
    }

    public static class ObjValid implements Serializable {
        /**
         * sup has no setter while value does, so only the selection is written back.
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
