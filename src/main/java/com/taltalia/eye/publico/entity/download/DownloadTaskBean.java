/*
 * DBFlow row class: each @Column field becomes a column of tb_download_bean in AppDatabase, and
 * BaseModel supplies save, update, delete and load on top of the plain getters and setters. A task
 * is rebuilt by reading the fields back with the same meaning they were written with, so the
 * generic argument slots only make sense together with type. Moving a value to a different slot
 * breaks rows already stored under the old layout. Adding or renaming a column changes the stored
 * schema of the table.
 */
package com.taltalia.eye.publico.entity.download;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;

/**
 * The stored state of one download task (BaseDownloadTask), kept in tb_download_bean so that
 * unfinished downloads come back after a restart. The int, long and string arguments carry the
 * values of the task type (RemoteVideoDownloadTask: media type, record type, stream, channel and
 * the device add type); booleanArg is stored as 0 or 1.
 */
@Table(database = AppDatabase.class, name = "tb_download_bean")
public class DownloadTaskBean extends BaseModel {
    /**
     * Boxed so it can stay null before the first insert; with autoincrement the database picks the
     * value, and DBFlow writes it back into this field after the row is saved.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String name;
    @Column
    private String uid;
    @Column
    private String subCode;
    @Column
    private int priority;
    @Column
    private int downloadStatus;
    @Column
    private int type;
    @Column
    private String param;
    @Column
    private String markInfo;
    @Column
    private String path;
    @Column
    private String fileName;
    @Column
    private long fileTime;
    /**
     * The five int, three long and three string slots have no fixed meaning in this class; the
     * task type that writes them decides what each one holds.
     */
    @Column
    private int intArg1;
    @Column
    private int intArg2;
    @Column
    private int intArg3;
    @Column
    private int intArg4;
    @Column
    private int intArg5;
    @Column
    private long longArg1;
    @Column
    private long longArg2;
    @Column
    private long longArg3;
    @Column
    private String stringArg1;
    @Column
    private String stringArg2;
    @Column
    private String stringArg3;
    /**
     * Stored as a long column rather than a Java boolean, so callers convert: true is written as 1
     * and comes back as 1L.
     */
    @Column
    private long booleanArg;

    public Long getId() {
        return id;
    }

    /**
     * BaseModel.save() updates the existing row when one with this id exists and inserts
     * otherwise. Setting an id that is already stored therefore overwrites that task's row instead
     * of adding a new one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Callers must read the argument slots according to this value, because the same slot can hold
     * different data for different task types.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getMarkInfo() {
        return markInfo;
    }

    public void setMarkInfo(String markInfo) {
        this.markInfo = markInfo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public int getIntArg1() {
        return intArg1;
    }

    public void setIntArg1(int intArg1) {
        this.intArg1 = intArg1;
    }

    public int getIntArg2() {
        return intArg2;
    }

    public void setIntArg2(int intArg2) {
        this.intArg2 = intArg2;
    }

    public int getIntArg3() {
        return intArg3;
    }

    public void setIntArg3(int intArg3) {
        this.intArg3 = intArg3;
    }

    public int getIntArg4() {
        return intArg4;
    }

    public void setIntArg4(int intArg4) {
        this.intArg4 = intArg4;
    }

    public int getIntArg5() {
        return intArg5;
    }

    public void setIntArg5(int intArg5) {
        this.intArg5 = intArg5;
    }

    public long getLongArg1() {
        return longArg1;
    }

    public void setLongArg1(long longArg1) {
        this.longArg1 = longArg1;
    }

    public long getLongArg2() {
        return longArg2;
    }

    public void setLongArg2(long longArg2) {
        this.longArg2 = longArg2;
    }

    public long getLongArg3() {
        return longArg3;
    }

    public void setLongArg3(long longArg3) {
        this.longArg3 = longArg3;
    }

    public String getStringArg1() {
        return stringArg1;
    }

    public void setStringArg1(String stringArg1) {
        this.stringArg1 = stringArg1;
    }

    public String getStringArg2() {
        return stringArg2;
    }

    public void setStringArg2(String stringArg2) {
        this.stringArg2 = stringArg2;
    }

    public String getStringArg3() {
        return stringArg3;
    }

    public void setStringArg3(String stringArg3) {
        this.stringArg3 = stringArg3;
    }

    public long getBooleanArg() {
        return booleanArg;
    }

    /**
     * Any long is accepted and stored as is; nothing in this class limits the value to 0 or 1.
     */
    public void setBooleanArg(long booleanArg) {
        this.booleanArg = booleanArg;
    }
}
