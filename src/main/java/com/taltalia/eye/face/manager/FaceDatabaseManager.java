/*
 * Holds face-recognition state shared across screens in static fields: the device's face database
 * list, the chosen sample picture, all capture records, and caches of capture pictures and capture
 * videos keyed by string. Callers read and change the collections directly through the static
 * getters. The add, modify and delete methods keep the database list in step with edits made on
 * the device. Both list getters install a new empty list when their field is null.
 */
package com.taltalia.eye.face.manager;

import com.taltalia.eye.face.entity.FacePicInfo;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceDatabaseManager {

    private volatile static List<QvFaceDatabase> sFaceDatabaseList = new ArrayList<>();
    private volatile static FacePicInfo sSelectSamplePicInfo;
    private volatile static List<QvFaceSearchPictureInfoEx> sAllFaceCaptureInfoList = new ArrayList<>();
    /**
     * Capture picture bytes keyed by device umid, an underscore and the capture's szPicInfo. The
     * capture list and playback models both read and fill this map.
     */
    private volatile static HashMap<String, byte[]> sFaceCapturePicMap = new HashMap<>();
    /**
     * Keyed by szPicInfo alone, without the device umid.
     */
    private volatile static HashMap<String, QvSearchMedia> sFaceCaptureVideoMap = new HashMap<>();

    private String mUid;
    private int databaseIndex;

    private FaceDatabaseManager() {}

    /**
     * The holder class is initialised only on the first call here, so the single instance is
     * created lazily and once.
     */
    public static FaceDatabaseManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public static List<QvFaceDatabase> getFaceDatabaseList() {
        if (sFaceDatabaseList == null) sFaceDatabaseList = new ArrayList<>();
        return sFaceDatabaseList;
    }

    /**
     * Accepts null; the next getFaceDatabaseList call then installs a new empty list. The given
     * list is stored by reference, so later add and delete calls also change the caller's list.
     */
    public static void setFaceDatabaseList(List<QvFaceDatabase> faceDatabaseList) {
        sFaceDatabaseList = faceDatabaseList;
    }

    public static FacePicInfo getSelectSamplePicInfo() {
        return sSelectSamplePicInfo;
    }

    public static void setSelectSamplePicInfo(FacePicInfo facePicInfo) {
        sSelectSamplePicInfo = facePicInfo;
    }

    public static List<QvFaceSearchPictureInfoEx> getAllFaceCaptureInfoList() {
        if (sAllFaceCaptureInfoList == null) sAllFaceCaptureInfoList = new ArrayList<>();
        return sAllFaceCaptureInfoList;
    }

    public static HashMap<String, byte[]> getFaceCapturePicMap() {
        return sFaceCapturePicMap;
    }

    public static HashMap<String, QvSearchMedia> getFaceCaptureVideoMap() {
        return sFaceCaptureVideoMap;
    }

    public static void addFaceDatabase(QvFaceDatabase faceDatabase) {
        // At most four databases are kept: with four or more present the call returns without
        // setting an index or adding anything.
        if (getFaceDatabaseList().size() < 4) {
            // take the first free index while walking the existing databases in order
            int index = 0;
            // Takes the lowest index no database uses, in any list order, e.g. indices 0,1,3 give
            // 2. The new entry is appended, not inserted in order.
            for (int i = 0; i < getFaceDatabaseList().size(); i++) {
                if (getFaceDatabaseList().get(i).getIndex() == index) {
                    index++;
                    i = -1;
                }
            }
            faceDatabase.setIndex(index);
            getFaceDatabaseList().add(faceDatabase);
        }
    }

    /**
     * Matches on index and copies only name and threshold onto the stored entry; other fields stay
     * as they were, and an unknown index changes nothing.
     */
    public static void modifyFaceDatabase(QvFaceDatabase databaseInfo) {
        int index = databaseInfo.getIndex();
        for (QvFaceDatabase database : getFaceDatabaseList()) {
            if (database.getIndex() == index) {
                database.setDatabaseName(databaseInfo.getDatabaseName());
                database.setThreshold(databaseInfo.getThreshold());
                break;
            }
        }
    }

    public static void deleteFaceDatabase(int index) {
        for (QvFaceDatabase database : getFaceDatabaseList()) {
            if (database.getIndex() == index) {
                // The break straight after remove stops the for-each before its iterator advances
                // past the change, which would otherwise throw ConcurrentModificationException.
                getFaceDatabaseList().remove(database);
                break;
            }
        }
    }

    private static class SingletonInstance {
        private static final FaceDatabaseManager INSTANCE = new FaceDatabaseManager();
    }
}
