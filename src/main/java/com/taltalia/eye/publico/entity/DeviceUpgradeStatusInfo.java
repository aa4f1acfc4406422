package com.taltalia.eye.publico.entity;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;

/**
 * The firmware upgrade status of a device as last queried, kept in tb_device_upgrade_status with
 * the day of the query (yyyy-MM-dd), so that the status is asked once a day, and whether the user
 * chose never to see the upgrade dialog again.
 */
@Table(database = AppDatabase.class, name = "tb_device_upgrade_status")
public class DeviceUpgradeStatusInfo extends BaseModel {
    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String userId;
    @Column
    public String uid;
    @Column
    public String latestVersion;
    @Column
    public int status;
    @Column
    public String time;
    @Column
    public boolean isNeverShow;

    public DeviceUpgradeStatusInfo() {
    }

    public DeviceUpgradeStatusInfo(int status, String time, String uid, String userId, String latestVersion) {
        this.status = status;
        this.time = time;
        this.uid = uid;
        this.userId = userId;
        this.latestVersion = latestVersion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
