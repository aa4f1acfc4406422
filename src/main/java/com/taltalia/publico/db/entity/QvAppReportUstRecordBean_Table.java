/*
 * Inserts, lists and removes the P2P connection records that QvSdkDatabase keeps until they are
 * reported. insert writes a bean's values. queryAll reads every row back in id order. delete
 * removes the beans a caller passes, matching each one by deviceId and createTime rather than by
 * row id, because the beans carry no id. Each call reaches the shared database through
 * QvSdkDatabase.get.
 */
package com.taltalia.publico.db.entity;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of P2P connection records waiting to be reported.
 */
public class QvAppReportUstRecordBean_Table {

    public static void insert(QvAppReportUstRecordBean bean) {
        // A null bean is skipped without any error.
        if (bean != null) {
            QvSdkDatabase.get().insert(QvSdkDatabase.TABLE_UST_RECORD, null, bean.toValues());
        }
    }

    /** Every record still waiting to be reported, oldest first. */
    public static List<QvAppReportUstRecordBean> queryAll() {
        List<QvAppReportUstRecordBean> list = new ArrayList<>();
        // The try-with-resources closes the cursor even if building a bean throws. Ordering by the
        // autoincrement id returns the records in insertion order.
        try (Cursor c = QvSdkDatabase.get().query(QvSdkDatabase.TABLE_UST_RECORD, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new QvAppReportUstRecordBean(str(c, "oem"), str(c, "appId"), str(c, "clientId"),
                        str(c, "deviceId"), integer(c, "type"), integer(c, "monChn"), integer(c, "appNetType"),
                        str(c, "appPubIp"), str(c, "devPubIp"), str(c, "appLocalIp"), longValue(c, "connTime"),
                        str(c, "devLocalIp"), str(c, "relayIp"), str(c, "appVersion"), str(c, "sdkVersion"),
                        str(c, "netOperator"), str(c, "phoneModel"), str(c, "osVersion"), longValue(c, "startTime"),
                        integer(c, "result"), longValue(c, "createTime")));
            }
        }
        return list;
    }

    /** Removes the reported records (a record is known by its device and creation time). */
    public static void delete(List<QvAppReportUstRecordBean> records) {
        for (QvAppReportUstRecordBean bean : records) {
            // Every row that matches is removed, so stored duplicates with the same device and
            // creation time go out together.
            QvSdkDatabase.get().delete(QvSdkDatabase.TABLE_UST_RECORD, "deviceId IS ? AND createTime IS ?",
                    new String[]{bean.getDeviceId(), String.valueOf(bean.getCreateTime())});
        }
    }

    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    /**
     * isNull is checked first because getInt and getLong give 0 for NULL, which would turn a
     * missing value into a real-looking 0.
     */
    private static Integer integer(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getInt(i);
    }

    private static Long longValue(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getLong(i);
    }
}
