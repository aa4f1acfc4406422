package com.taltalia.publico.db.entity;

/**
 * The table of P2P connection records waiting to be reported.
 */
public class QvAppReportUstRecordBean_Table {

    public static void insert(QvAppReportUstRecordBean bean) {
        if (bean != null) {
            QvSdkDatabase.get().insert(QvSdkDatabase.TABLE_UST_RECORD, null, bean.toValues());
        }
    }
}
