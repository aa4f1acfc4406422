package com.taltalia.qvnet.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A search of the captured faces by sample pictures: captures of the channels in chNoList between
 * beginTime and endTime that resemble one of the pictures in picDataList by at least similarity
 * percent, at most maxCount of them. sortType 1 sorts by similarity and sortOrder 2 is descending.
 */
public class QvFaceSearchPictureParam {
    private final List<byte[]> picDataList = new ArrayList<>();
    private final List<Integer> chNoList = new ArrayList<>();
    private int similarity;
    private int maxCount;
    private int sortType;
    private int sortOrder;
    private QvFaceSystemTime beginTime;
    private QvFaceSystemTime endTime;

    public List<byte[]> getPicDataList() {
        return picDataList;
    }

    public List<Integer> getChNoList() {
        return chNoList;
    }

    public int getSimilarity() {
        return similarity;
    }

    public void setSimilarity(int similarity) {
        this.similarity = similarity;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public QvFaceSystemTime getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(QvFaceSystemTime beginTime) {
        this.beginTime = beginTime;
    }

    public QvFaceSystemTime getEndTime() {
        return endTime;
    }

    public void setEndTime(QvFaceSystemTime endTime) {
        this.endTime = endTime;
    }
}
