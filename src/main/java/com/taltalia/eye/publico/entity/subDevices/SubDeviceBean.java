/*
 * Stores one attachment row as a DBFlow model, so the save, update and delete calls inherited from
 * BaseModel write it straight to its table. Each private field is one column, which DBFlow reads
 * and writes through the getters and setters below. Rows have two keys: the generated row number,
 * and the five-column unique group, where a conflicting write replaces the stored row.
 */
package com.taltalia.eye.publico.entity.subDevices;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.annotation.ForeignKey;
import com.raizlabs.android.dbflow.annotation.ForeignKeyReference;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.annotation.Unique;
import com.raizlabs.android.dbflow.annotation.UniqueGroup;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.Device;

import java.io.Serializable;

/**
 * One attachment of a device (a video channel, a lock, an alarm input, a light...) as the cloud
 * reports it, kept in tb_sub_device_2 under the device's row number (deviceNo). A device, id, type,
 * subType and source identify a row; writing the same five again replaces it. SubDevice and its
 * subclasses wrap one bean each.
 */
@Table(database = AppDatabase.class, name = "tb_sub_device_2",
        uniqueColumnGroups = {@UniqueGroup(groupNumber = 1, uniqueConflict = ConflictAction.REPLACE)})
public class SubDeviceBean extends BaseModel implements Serializable {
    // Keep this fixed: Java deserialization rejects serialized forms whose serialVersionUID
    // differs from the class's.
    private static final long serialVersionUID = 1L;

    // Boxed so that a bean not yet saved has no number (null) and the database assigns one on
    // insert.
    @PrimaryKey(autoincrement = true)
    @Column
    private Long no;
    // Holds the no of the owning Device row. A null here never collides in the unique group,
    // because SQLite treats NULLs in a UNIQUE constraint as distinct, so two rows with a null
    // deviceNo and the same other four values are both kept.
    @ForeignKey(tableClass = Device.class,
            references = {@ForeignKeyReference(columnName = "deviceNo", foreignKeyColumnName = "no")})
    @Unique(unique = false, uniqueGroups = 1)
    private Long deviceNo;
    @Column
    private String uid;
    @Column
    private String code;
    @Column
    private String parentCode;
    @Column
    private String name;
    @Column
    private int authMode;
    @Column
    private boolean visibility;
    // With unique = false, id alone may repeat; only the whole of group 1 (deviceNo, id, type,
    // subType, source) must be unique. Example: (7, 1, 3, 0, 0) and (7, 1, 3, 0, 1) differ only in
    // source, so both stay; writing (7, 1, 3, 0, 0) again deletes the first row and inserts the
    // new one.
    @Unique(unique = false, uniqueGroups = 1)
    @Column
    private int id;
    // A primitive column, so a bean whose type was never set stores 0, and that 0 counts in the
    // unique group like any other value.
    @Unique(unique = false, uniqueGroups = 1)
    @Column
    private int type;
    @Unique(unique = false, uniqueGroups = 1)
    @Column
    private int subType;
    @Column
    private boolean enable;
    @Unique(unique = false, uniqueGroups = 1)
    @Column
    private int source;
    @Column
    private String powers;
    @Column
    private String weekdays;
    @Column
    private String periods;
    @Column
    private long deviceSwitchState;
    @Column
    private String ability;
    // The intArg, stringArg and doubleArg columns have no fixed meaning in this class; the code
    // that reads the bean decides what each one holds.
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
    // Object columns such as this one are stored as NULL when unset, whereas the int columns above
    // fall back to 0.
    @Column
    private String stringArg1;
    @Column
    private String stringArg2;
    @Column
    private String stringArg3;
    // Reads back as 0.0 when never set, so an unset value cannot be told apart from a real zero.
    @Column
    private double doubleArg1;
    @Column
    private double doubleArg2;
    @Column
    private double doubleArg3;

    public Long getNo() {
        return no;
    }

    // Changing no on a stored bean makes later update and delete calls act on the row that carries
    // the new number.
    public void setNo(Long no) {
        this.no = no;
    }

    public Long getDeviceNo() {
        return deviceNo;
    }

    // Moving a bean to another deviceNo also moves it into that device's unique group. On save, a
    // row there with the same id, type, subType and source is replaced, because the table-level
    // REPLACE applies to updates as well as inserts.
    public void setDeviceNo(Long deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAuthMode() {
        return authMode;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getSource() {
        return source;
    }

    // Part of the key, so the same id, type and subType reported with two source values is kept as
    // two rows.
    public void setSource(int source) {
        this.source = source;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public long getDeviceSwitchState() {
        return deviceSwitchState;
    }

    public void setDeviceSwitchState(long deviceSwitchState) {
        this.deviceSwitchState = deviceSwitchState;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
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

    public double getDoubleArg1() {
        return doubleArg1;
    }

    public void setDoubleArg1(double doubleArg1) {
        this.doubleArg1 = doubleArg1;
    }

    public double getDoubleArg2() {
        return doubleArg2;
    }

    public void setDoubleArg2(double doubleArg2) {
        this.doubleArg2 = doubleArg2;
    }

    public double getDoubleArg3() {
        return doubleArg3;
    }

    public void setDoubleArg3(double doubleArg3) {
        this.doubleArg3 = doubleArg3;
    }
}
