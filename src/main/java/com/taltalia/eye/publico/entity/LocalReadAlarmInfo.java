/*
 * A DBFlow row recording that one account has read one alarm message on this phone, with
 * accountId, alarmId and saveTime under an autoincrement id. The three-argument constructor fills
 * a new row. The empty constructor is the one DBFlow needs to build rows it reads back.
 */
package com.taltalia.eye.publico.entity;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;

/**
 * An alarm message that an account has read on this phone, kept in tb_local_read_alarm with the
 * time it was marked (LocalReadAlarmHelper).
 */
@Table(database = AppDatabase.class, name = "tb_local_read_alarm")
public class LocalReadAlarmInfo extends BaseModel {
    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String accountId;
    @Column
    private String alarmId;
    /**
     * Taken as given from the caller; nothing here sets it from the clock.
     */
    @Column
    private long saveTime;

    public LocalReadAlarmInfo() {
    }

    /**
     * id is left null so DBFlow assigns it on insert; nothing here stops two rows with the same
     * accountId and alarmId.
     */
    public LocalReadAlarmInfo(String accountId, String alarmId, long saveTime) {
        this.accountId = accountId;
        this.alarmId = alarmId;
        this.saveTime = saveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
