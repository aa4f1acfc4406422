package com.taltalia.qvnet.device.entity;

import java.io.Serializable;

/**
 * One captured face found by a search: szPicInfo is the device's id of the capture picture,
 * szTime the capture time in the form yyyyMMdd'T'HHmmss'Z', chNo the channel that captured it
 * and similarity the resemblance to the sample in percent.
 */
public class QvFaceSearchPictureInfoEx implements Serializable {
    private String szPicInfo;
    private String szTime;
    private int chNo;
    private float similarity;

    public String getSzPicInfo() {
        return szPicInfo;
    }

    public void setSzPicInfo(String szPicInfo) {
        this.szPicInfo = szPicInfo;
    }

    public String getSzTime() {
        return szTime;
    }

    public void setSzTime(String szTime) {
        this.szTime = szTime;
    }

    public int getChNo() {
        return chNo;
    }

    public void setChNo(int chNo) {
        this.chNo = chNo;
    }

    public float getSimilarity() {
        return similarity;
    }

    public void setSimilarity(float similarity) {
        this.similarity = similarity;
    }
}
