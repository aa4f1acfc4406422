package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * Motion detection of one channel: on/off, sensitivity (1..6, or objsens 1..100 on devices with
 * the extended detection), which targets it reacts to (pedestrians, vehicles, bicycles: *allow =
 * supported, *enable = on), how long a target must be seen (objvalid: supported values in sup,
 * chosen one in value), whether it excludes the smart detections (supportmutex) and the detection
 * region (rows of '0'/'1' cells).
 */
public class QvAlarmMotionDetectionVInfo {
    private int channelNo;
    private boolean enabled;
    private int sensitivity;
    private Integer objsens;
    private ObjValid objvalid;
    private Boolean pedsallow;
    private Integer pedsEnable;
    private Boolean vehcallow;
    private Integer vehcenable;
    private Boolean bycyallow;
    private Integer bycyenable;
    private Integer supportmutex;
    private int regionRowNum;
    private int regionColNum;
    private List<String> regionDataList;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public Integer getObjsens() {
        return objsens;
    }

    public void setObjsens(Integer objsens) {
        this.objsens = objsens;
    }

    public ObjValid getObjvalid() {
        return objvalid;
    }

    public Boolean getPedsallow() {
        return pedsallow;
    }

    public Integer getPedsEnable() {
        return pedsEnable;
    }

    public void setPedsEnable(Integer pedsEnable) {
        this.pedsEnable = pedsEnable;
    }

    public Boolean getVehcallow() {
        return vehcallow;
    }

    public Integer getVehcenable() {
        return vehcenable;
    }

    public void setVehcenable(Integer vehcenable) {
        this.vehcenable = vehcenable;
    }

    public Boolean getBycyallow() {
        return bycyallow;
    }

    public Integer getBycyenable() {
        return bycyenable;
    }

    public void setBycyenable(Integer bycyenable) {
        this.bycyenable = bycyenable;
    }

    public Integer getSupportmutex() {
        return supportmutex;
    }

    public int getRegionRowNum() {
        return regionRowNum;
    }

    public int getRegionColNum() {
        return regionColNum;
    }

    public List<String> getRegionDataList() {
        return regionDataList;
    }

    public void setRegionDataList(List<String> regionDataList) {
        this.regionDataList = regionDataList;
    }

    public static class ObjValid {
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
