package com.taltalia.eye.publico.helper;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.LocalReadAlarmInfo;
import com.taltalia.eye.publico.entity.LocalReadAlarmInfo_Table;

/**
 * The alarm messages the signed-in account has read on this phone (tb_local_read_alarm).
 */
public class LocalReadAlarmHelper {

    private static volatile LocalReadAlarmHelper instance;

    private LocalReadAlarmHelper() {
    }

    public static LocalReadAlarmHelper getInstance() {
        if (instance == null) {
            synchronized (LocalReadAlarmHelper.class) {
                if (instance == null) {
                    instance = new LocalReadAlarmHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Whether the account read the alarm here.
     */
    public boolean isRead(String alarmId) {
        if (alarmId == null) {
            return false;
        }
        return SQLite.select().from(LocalReadAlarmInfo.class)
                .where(LocalReadAlarmInfo_Table.accountId.eq(AppDatabase.currentUserId()))
                .and(LocalReadAlarmInfo_Table.alarmId.eq(alarmId))
                .querySingle() != null;
    }

    /**
     * Notes the alarms as read by the account here (those already noted stay as they are).
     */
    public void saveReadInfo(java.util.List<String> alarmIds) {
        if (alarmIds == null) {
            return;
        }
        for (String alarmId : alarmIds) {
            if (alarmId != null && !isRead(alarmId)) {
                new LocalReadAlarmInfo(AppDatabase.currentUserId(), alarmId, System.currentTimeMillis()).save();
            }
        }
    }

    /**
     * Forgets every read mark of the account (after its messages were deleted).
     */
    public void clearAllReadInfo() {
        SQLite.delete(LocalReadAlarmInfo.class)
                .where(LocalReadAlarmInfo_Table.accountId.eq(AppDatabase.currentUserId()))
                .execute();
    }
}
