package com.taltalia.publico.db.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltalia.publico.entity.QvDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the SDK's device table ({@link QvDeviceBean}).
 */
public class QvDeviceBean_Table {

    /** The row of the device (first row with its id), or null. */
    public static QvDeviceBean query(QvDevice device) {
        return device == null ? null : queryFirst("uid = ?", new String[]{device.getUmid()});
    }

    public static QvDeviceBean query(String uid, int addType) {
        return queryFirst("uid = ? AND addType = ?", new String[]{uid, String.valueOf(addType)});
    }

    /** All rows of an add type (5: added by address). */
    public static List<QvDeviceBean> queryList(int addType) {
        List<QvDeviceBean> list = new ArrayList<>();
        try (Cursor c = db().query(QvSdkDatabase.TABLE_DEVICE, null, "addType = ?",
                new String[]{String.valueOf(addType)}, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(QvDeviceBean.fromCursor(c));
            }
        }
        return list;
    }

    public static void delete(QvDevice device) {
        if (device != null) {
            db().delete(QvSdkDatabase.TABLE_DEVICE, "uid = ?", new String[]{device.getUmid()});
        }
    }

    /** Stores the id the device has on the cloud. */
    public static void updateIpAddId(QvDevice device, String ipAddId) {
        ContentValues values = new ContentValues();
        values.put("stringValue2", ipAddId);
        db().update(QvSdkDatabase.TABLE_DEVICE, values, "uid = ?", new String[]{device.getUmid()});
    }

    /** The id the device has on the cloud, or null. */
    public static String getIpAddUid(String uid) {
        QvDeviceBean bean = queryFirst("uid = ?", new String[]{uid});
        return bean == null ? null : bean.getStringValue2();
    }

    /** Whether the device accepts configuration: "true", "false", or null when not stored. */
    public static String getUid(String uid) {
        QvDeviceBean bean = queryFirst("uid = ?", new String[]{uid});
        return bean == null ? null : bean.getStringValue1();
    }

    public static void updateDeviceAbilityInfo(QvDevice device, String abilityInfo) {
        ContentValues values = new ContentValues();
        values.put("abilityInfo", abilityInfo);
        db().update(QvSdkDatabase.TABLE_DEVICE, values, "uid = ?", new String[]{device.getUmid()});
    }

    private static QvDeviceBean queryFirst(String selection, String[] args) {
        if (args[0] == null) {
            return null;
        }
        try (Cursor c = db().query(QvSdkDatabase.TABLE_DEVICE, null, selection, args, null, null, "id", "1")) {
            return c.moveToFirst() ? QvDeviceBean.fromCursor(c) : null;
        }
    }

    private static SQLiteDatabase db() {
        return QvSdkDatabase.get();
    }
}
