/*
 * Maps SubDeviceBean objects to and from rows of the SQLite table `tb_sub_device_2` as a DBFlow
 * ModelAdapter. It supplies the table's SQL text (create, insert, full insert, update, delete) and
 * the binders that fill those statements' `?` slots from a bean, in an order that must match the
 * SQL column lists exactly. The untyped overrides cast and forward to typed overloads, so every
 * path ends in the same binders. The auto-increment column `no` is the row key: delete, update and
 * exists all locate a row by it, and the library writes a newly generated key back through
 * updateAutoIncrement.
 */
package com.taltalia.eye.publico.entity.subDevices;

import android.content.ContentValues;

import com.taltalia.eye.publico.entity.Device;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Holds no per-row state of its own beyond what the DatabaseDefinition passed to the constructor
 * provides, so one adapter serves every SubDeviceBean; the bean is always passed in.
 */
public final class SubDeviceBean_Table extends ModelAdapter {
    /**
     * Each Property names one column of the table, and the Java identifier matches the column name
     * exactly, which getProperty and query builders rely on.
     */
    public static final Property no = new Property(SubDeviceBean.class, "no");
    public static final Property deviceNo = new Property(SubDeviceBean.class, "deviceNo");
    public static final Property uid = new Property(SubDeviceBean.class, "uid");
    public static final Property code = new Property(SubDeviceBean.class, "code");
    public static final Property parentCode = new Property(SubDeviceBean.class, "parentCode");
    public static final Property name = new Property(SubDeviceBean.class, "name");
    public static final Property authMode = new Property(SubDeviceBean.class, "authMode");
    public static final Property visibility = new Property(SubDeviceBean.class, "visibility");
    public static final Property id = new Property(SubDeviceBean.class, "id");
    public static final Property type = new Property(SubDeviceBean.class, "type");
    public static final Property subType = new Property(SubDeviceBean.class, "subType");
    public static final Property enable = new Property(SubDeviceBean.class, "enable");
    public static final Property source = new Property(SubDeviceBean.class, "source");
    public static final Property powers = new Property(SubDeviceBean.class, "powers");
    public static final Property weekdays = new Property(SubDeviceBean.class, "weekdays");
    public static final Property periods = new Property(SubDeviceBean.class, "periods");
    public static final Property deviceSwitchState = new Property(SubDeviceBean.class, "deviceSwitchState");
    public static final Property ability = new Property(SubDeviceBean.class, "ability");
    public static final Property intArg1 = new Property(SubDeviceBean.class, "intArg1");
    public static final Property intArg2 = new Property(SubDeviceBean.class, "intArg2");
    public static final Property intArg3 = new Property(SubDeviceBean.class, "intArg3");
    public static final Property intArg4 = new Property(SubDeviceBean.class, "intArg4");
    public static final Property intArg5 = new Property(SubDeviceBean.class, "intArg5");
    public static final Property stringArg1 = new Property(SubDeviceBean.class, "stringArg1");
    public static final Property stringArg2 = new Property(SubDeviceBean.class, "stringArg2");
    public static final Property stringArg3 = new Property(SubDeviceBean.class, "stringArg3");
    public static final Property doubleArg1 = new Property(SubDeviceBean.class, "doubleArg1");
    public static final Property doubleArg2 = new Property(SubDeviceBean.class, "doubleArg2");
    public static final Property doubleArg3 = new Property(SubDeviceBean.class, "doubleArg3");

    /**
     * Lists the columns in the same order as the CREATE TABLE text, so positional consumers see
     * `no` first and `doubleArg3` last (29 entries).
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{no, deviceNo, uid, code, parentCode, name, 
            authMode, visibility, id, type, subType, enable, source, powers, weekdays, periods, deviceSwitchState, 
            ability, intArg1, intArg2, intArg3, intArg4, intArg5, stringArg1, stringArg2, stringArg3, doubleArg1, 
            doubleArg2, doubleArg3};

    // Untyped entry points of the adapter, forwarding to the SubDeviceBean overloads
    @Override
    public void bindToContentValues(ContentValues contentValues, Object model) {
        // The cast throws ClassCastException if a model of another class reaches this adapter,
        // rather than binding wrong values.
        bindToContentValues(contentValues, (SubDeviceBean) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (SubDeviceBean) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int offset) {
        bindToInsertStatement(statement, (SubDeviceBean) model, offset);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        bindToInsertValues(contentValues, (SubDeviceBean) model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindToStatement(statement, (SubDeviceBean) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (SubDeviceBean) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((SubDeviceBean) model, wrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((SubDeviceBean) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((SubDeviceBean) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (SubDeviceBean) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((SubDeviceBean) model, id);
    }

    /**
     * Resolves a column name to its Property, accepting it with or without backticks; any name not
     * in this table ends in IllegalArgumentException rather than null.
     */
    public final Property getProperty(String str) {
        // Normalizing to the backtick-quoted form lets one set of case labels serve both
        // spellings, e.g. "name" and "`name`" both reach the "`name`" case.
        String column = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(str);
        switch(column) {
            case "`doubleArg1`":
                return doubleArg1;
            case "`doubleArg2`":
                return doubleArg2;
            case "`doubleArg3`":
                return doubleArg3;
            case "`stringArg1`":
                return stringArg1;
            case "`stringArg2`":
                return stringArg2;
            case "`stringArg3`":
                return stringArg3;
            case "`enable`":
                return enable;
            case "`deviceNo`":
                return deviceNo;
            case "`code`":
                return code;
            case "`name`":
                return name;
            case "`type`":
                return type;
            case "`periods`":
                return periods;
            case "`intArg1`":
                return intArg1;
            case "`intArg2`":
                return intArg2;
            case "`intArg3`":
                return intArg3;
            case "`intArg4`":
                return intArg4;
            case "`intArg5`":
                return intArg5;
            case "`powers`":
                return powers;
            case "`visibility`":
                return visibility;
            case "`ability`":
                return ability;
            case "`authMode`":
                return authMode;
            case "`id`":
                return id;
            case "`no`":
                return no;
            case "`uid`":
                return uid;
            case "`subType`":
                return subType;
            case "`parentCode`":
                return parentCode;
            case "`weekdays`":
                return weekdays;
            case "`deviceSwitchState`":
                return deviceSwitchState;
            case "`source`":
                return source;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getCreationQuery() {
        // Besides the columns, the table keeps two rules. First, the five columns deviceNo, id,
        // type, subType and source are unique together with ON CONFLICT REPLACE. In SQLite that
        // means inserting a row whose five values match an existing row deletes the old row
        // instead of failing. Second, deviceNo refers to the `no` of the Device table. That
        // table's name is asked of FlowManager at call time rather than written into the text.
        return "CREATE TABLE IF NOT EXISTS `tb_sub_device_2`(`no` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceNo` INTEGER, `uid` TEXT, `code` TEXT, `parentCode` TEXT, `name` TEXT, `authMode` INTEGER, `visibility` INTEGER, `id` INTEGER, `type` INTEGER, `subType` INTEGER, `enable` INTEGER, `source` INTEGER, `powers` TEXT, `weekdays` TEXT, `periods` TEXT, `deviceSwitchState` INTEGER, `ability` TEXT, `intArg1` INTEGER, `intArg2` INTEGER, `intArg3` INTEGER, `intArg4` INTEGER, `intArg5` INTEGER, `stringArg1` TEXT, `stringArg2` TEXT, `stringArg3` TEXT, `doubleArg1` REAL, `doubleArg2` REAL, `doubleArg3` REAL, UNIQUE(`deviceNo`,`id`,`type`,`subType`,`source`) ON CONFLICT REPLACE, FOREIGN KEY(`deviceNo`) REFERENCES " + FlowManager.getTableName(Device.class) + "(`no`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * The database definition is handed to the base adapter, which owns it; this class keeps no
     * copy.
     */
    public SubDeviceBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Writes every column including the key `no`, then reuses bindToInsertValues for the rest, so
     * the two methods cannot drift apart on the non-key columns.
     */
    public final void bindToContentValues(ContentValues contentValues, SubDeviceBean subDeviceBean) {
        contentValues.put("`no`", subDeviceBean.getNo());
        bindToInsertValues(contentValues, subDeviceBean);
    }

    /**
     * Fills the 28 non-key slots; offset shifts every index so the same code serves the insert
     * without `no` (offset 0, slots 1 to 28) and the full insert with `no` first (offset 1, slots
     * 2 to 29).
     */
    public final void bindToInsertStatement(DatabaseStatement statement, SubDeviceBean subDeviceBean, int offset) {
        // deviceNo and the string columns go through the OrNull binders so a null bean value is
        // stored as SQL NULL rather than failing.
        statement.bindNumberOrNull(1 + offset, subDeviceBean.getDeviceNo());
        statement.bindStringOrNull(2 + offset, subDeviceBean.getUid());
        statement.bindStringOrNull(3 + offset, subDeviceBean.getCode());
        statement.bindStringOrNull(4 + offset, subDeviceBean.getParentCode());
        statement.bindStringOrNull(5 + offset, subDeviceBean.getName());
        statement.bindLong(6 + offset, (long) subDeviceBean.getAuthMode());
        // Booleans are stored as INTEGER 1 or 0, the same encoding bindToInsertValues and
        // bindToUpdateStatement use, and loadFromCursor reads them back with getBoolean.
        statement.bindLong(7 + offset, subDeviceBean.isVisibility() ? 1 : 0);
        statement.bindLong(8 + offset, (long) subDeviceBean.getId());
        statement.bindLong(9 + offset, (long) subDeviceBean.getType());
        statement.bindLong(10 + offset, (long) subDeviceBean.getSubType());
        statement.bindLong(11 + offset, subDeviceBean.isEnable() ? 1 : 0);
        statement.bindLong(12 + offset, (long) subDeviceBean.getSource());
        statement.bindStringOrNull(13 + offset, subDeviceBean.getPowers());
        statement.bindStringOrNull(14 + offset, subDeviceBean.getWeekdays());
        statement.bindStringOrNull(15 + offset, subDeviceBean.getPeriods());
        // deviceSwitchState is passed to bindLong without a cast, unlike the int columns above,
        // and loadFromCursor reads it back with getLongOrDefault.
        statement.bindLong(16 + offset, subDeviceBean.getDeviceSwitchState());
        statement.bindStringOrNull(17 + offset, subDeviceBean.getAbility());
        statement.bindLong(18 + offset, (long) subDeviceBean.getIntArg1());
        statement.bindLong(19 + offset, (long) subDeviceBean.getIntArg2());
        statement.bindLong(20 + offset, (long) subDeviceBean.getIntArg3());
        statement.bindLong(21 + offset, (long) subDeviceBean.getIntArg4());
        statement.bindLong(22 + offset, (long) subDeviceBean.getIntArg5());
        statement.bindStringOrNull(23 + offset, subDeviceBean.getStringArg1());
        statement.bindStringOrNull(24 + offset, subDeviceBean.getStringArg2());
        statement.bindStringOrNull(25 + offset, subDeviceBean.getStringArg3());
        statement.bindDouble(26 + offset, subDeviceBean.getDoubleArg1());
        statement.bindDouble(27 + offset, subDeviceBean.getDoubleArg2());
        statement.bindDouble(28 + offset, subDeviceBean.getDoubleArg3());
    }

    /**
     * Binds the full insert used by getCompiledStatementQuery: `no` in slot 1 and the rest shifted
     * by one, so doubleArg3 lands in slot 28 + 1 = 29, the last of its 29 placeholders.
     */
    public final void bindToStatement(DatabaseStatement statement, SubDeviceBean subDeviceBean) {
        statement.bindNumberOrNull(1, subDeviceBean.getNo());
        bindToInsertStatement(statement, subDeviceBean, 1);
    }

    /**
     * Only the key is bound, matching the single `?` in getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, SubDeviceBean subDeviceBean) {
        statement.bindNumberOrNull(1, subDeviceBean.getNo());
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Returned unquoted, unlike getTableName, which includes backticks.
        return "no";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<SubDeviceBean> getModelClass() {
        return SubDeviceBean.class;
    }

    /**
     * Returns false without touching the database only when `no` is set and zero or negative. When
     * `no` is positive or null it counts rows matching getPrimaryConditionClause, so the result
     * depends on a query through the given wrapper.
     */
    public final boolean exists(SubDeviceBean subDeviceBean, DatabaseWrapper wrapper) {
        return ((subDeviceBean.getNo() != null && subDeviceBean.getNo() > 0) || subDeviceBean.getNo() == null) && SQLite.selectCountOf().from(SubDeviceBean.class).where(getPrimaryConditionClause(subDeviceBean)).hasData(wrapper);
    }

    @Override
    public final String getTableName() {
        return "`tb_sub_device_2`";
    }

    /**
     * Reads columns by name, not by position, so the cursor may come from any projection of this
     * table; `no` and deviceNo fall back to null when absent or NULL, keeping the bean's nullable
     * key fields unset.
     */
    public final void loadFromCursor(FlowCursor cursor, SubDeviceBean subDeviceBean) {
        subDeviceBean.setNo(cursor.getLongOrDefault("no", null));
        subDeviceBean.setDeviceNo(cursor.getLongOrDefault("deviceNo", null));
        subDeviceBean.setUid(cursor.getStringOrDefault("uid"));
        subDeviceBean.setCode(cursor.getStringOrDefault("code"));
        subDeviceBean.setParentCode(cursor.getStringOrDefault("parentCode"));
        subDeviceBean.setName(cursor.getStringOrDefault("name"));
        subDeviceBean.setAuthMode(cursor.getIntOrDefault("authMode"));
        // Boolean columns are looked up by index first: a column missing from the cursor (-1) or
        // holding NULL gives false instead of reaching getBoolean.
        int columnIndex = cursor.getColumnIndex("visibility");
        if(columnIndex == -1 || cursor.isNull(columnIndex)) {
            subDeviceBean.setVisibility(false);
        } else {
            subDeviceBean.setVisibility(cursor.getBoolean(columnIndex));
        }
        subDeviceBean.setId(cursor.getIntOrDefault("id"));
        subDeviceBean.setType(cursor.getIntOrDefault("type"));
        subDeviceBean.setSubType(cursor.getIntOrDefault("subType"));
        // Same absent-or-NULL handling as visibility, so enable is false unless the row actually
        // stores a value.
        int columnIndex2 = cursor.getColumnIndex("enable");
        if(columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            subDeviceBean.setEnable(false);
        } else {
            subDeviceBean.setEnable(cursor.getBoolean(columnIndex2));
        }
        subDeviceBean.setSource(cursor.getIntOrDefault("source"));
        subDeviceBean.setPowers(cursor.getStringOrDefault("powers"));
        subDeviceBean.setWeekdays(cursor.getStringOrDefault("weekdays"));
        subDeviceBean.setPeriods(cursor.getStringOrDefault("periods"));
        // Read as a long, matching how deviceSwitchState is written by the three binders.
        subDeviceBean.setDeviceSwitchState(cursor.getLongOrDefault("deviceSwitchState"));
        subDeviceBean.setAbility(cursor.getStringOrDefault("ability"));
        subDeviceBean.setIntArg1(cursor.getIntOrDefault("intArg1"));
        subDeviceBean.setIntArg2(cursor.getIntOrDefault("intArg2"));
        subDeviceBean.setIntArg3(cursor.getIntOrDefault("intArg3"));
        subDeviceBean.setIntArg4(cursor.getIntOrDefault("intArg4"));
        subDeviceBean.setIntArg5(cursor.getIntOrDefault("intArg5"));
        subDeviceBean.setStringArg1(cursor.getStringOrDefault("stringArg1"));
        subDeviceBean.setStringArg2(cursor.getStringOrDefault("stringArg2"));
        subDeviceBean.setStringArg3(cursor.getStringOrDefault("stringArg3"));
        subDeviceBean.setDoubleArg1(cursor.getDoubleOrDefault("doubleArg1"));
        subDeviceBean.setDoubleArg2(cursor.getDoubleOrDefault("doubleArg2"));
        subDeviceBean.setDoubleArg3(cursor.getDoubleOrDefault("doubleArg3"));
    }

    /**
     * The row identity is only `no`. The five-column UNIQUE group in the creation query plays no
     * part here, so two beans with equal deviceNo, id, type, subType and source but different `no`
     * values name different rows.
     */
    public final OperatorGroup getPrimaryConditionClause(SubDeviceBean subDeviceBean) {
        OperatorGroup clause = OperatorGroup.clause();
        // The clause is built with whatever `no` the bean holds at call time, so it must be read
        // after any write-back from updateAutoIncrement to find a freshly inserted row.
        clause.and(no.eq(subDeviceBean.getNo()));
        return clause;
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The 30th placeholder is the WHERE key; `no` also appears in the SET list, and
        // bindToUpdateStatement binds the same getNo() to slot 1 and slot 30, so an update with
        // `no` = 7 rewrites row 7 and leaves its key at 7.
        return "UPDATE `tb_sub_device_2` SET `no`=?,`deviceNo`=?,`uid`=?,`code`=?,`parentCode`=?,`name`=?,`authMode`=?,`visibility`=?,`id`=?,`type`=?,`subType`=?,`enable`=?,`source`=?,`powers`=?,`weekdays`=?,`periods`=?,`deviceSwitchState`=?,`ability`=?,`intArg1`=?,`intArg2`=?,`intArg3`=?,`intArg4`=?,`intArg5`=?,`stringArg1`=?,`stringArg2`=?,`stringArg3`=?,`doubleArg1`=?,`doubleArg2`=?,`doubleArg3`=? WHERE `no`=?";
    }

    @Override
    public final SubDeviceBean newInstance() {
        return new SubDeviceBean();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
        // The saver returned here works with getAutoIncrementingId and updateAutoIncrement, the
        // two methods that read and write `no` for the library.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
    }

    /**
     * Slot numbers here are fixed rather than offset, and run one ahead of bindToInsertStatement
     * for each column because `no` takes slot 1; adding a column means editing this list, the SET
     * list and the insert lists together.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, SubDeviceBean subDeviceBean) {
        statement.bindNumberOrNull(1, subDeviceBean.getNo());
        statement.bindNumberOrNull(2, subDeviceBean.getDeviceNo());
        statement.bindStringOrNull(3, subDeviceBean.getUid());
        statement.bindStringOrNull(4, subDeviceBean.getCode());
        statement.bindStringOrNull(5, subDeviceBean.getParentCode());
        statement.bindStringOrNull(6, subDeviceBean.getName());
        statement.bindLong(7, subDeviceBean.getAuthMode());
        statement.bindLong(8, subDeviceBean.isVisibility() ? 1 : 0);
        statement.bindLong(9, subDeviceBean.getId());
        statement.bindLong(10, subDeviceBean.getType());
        statement.bindLong(11, subDeviceBean.getSubType());
        statement.bindLong(12, subDeviceBean.isEnable() ? 1 : 0);
        statement.bindLong(13, subDeviceBean.getSource());
        statement.bindStringOrNull(14, subDeviceBean.getPowers());
        statement.bindStringOrNull(15, subDeviceBean.getWeekdays());
        statement.bindStringOrNull(16, subDeviceBean.getPeriods());
        statement.bindLong(17, subDeviceBean.getDeviceSwitchState());
        statement.bindStringOrNull(18, subDeviceBean.getAbility());
        statement.bindLong(19, subDeviceBean.getIntArg1());
        statement.bindLong(20, subDeviceBean.getIntArg2());
        statement.bindLong(21, subDeviceBean.getIntArg3());
        statement.bindLong(22, subDeviceBean.getIntArg4());
        statement.bindLong(23, subDeviceBean.getIntArg5());
        statement.bindStringOrNull(24, subDeviceBean.getStringArg1());
        statement.bindStringOrNull(25, subDeviceBean.getStringArg2());
        statement.bindStringOrNull(26, subDeviceBean.getStringArg3());
        statement.bindDouble(27, subDeviceBean.getDoubleArg1());
        statement.bindDouble(28, subDeviceBean.getDoubleArg2());
        statement.bindDouble(29, subDeviceBean.getDoubleArg3());
        // Binds the key for the WHERE clause; leaving it out would leave the last parameter
        // unbound.
        statement.bindNumberOrNull(30, subDeviceBean.getNo());
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_sub_device_2` WHERE `no`=?";
    }

    /**
     * Keys carry backticks to match the quoted column names used elsewhere. Primitive values are
     * boxed with valueOf because ContentValues stores objects; booleans become Integer 1 or 0.
     */
    public final void bindToInsertValues(ContentValues contentValues, SubDeviceBean subDeviceBean) {
        contentValues.put("`deviceNo`", subDeviceBean.getDeviceNo());
        contentValues.put("`uid`", subDeviceBean.getUid());
        contentValues.put("`code`", subDeviceBean.getCode());
        contentValues.put("`parentCode`", subDeviceBean.getParentCode());
        contentValues.put("`name`", subDeviceBean.getName());
        contentValues.put("`authMode`", Integer.valueOf(subDeviceBean.getAuthMode()));
        // Same 1 or 0 encoding as the statement binders, so a row written through ContentValues
        // reads back identically through loadFromCursor.
        contentValues.put("`visibility`", Integer.valueOf(subDeviceBean.isVisibility() ? 1 : 0));
        contentValues.put("`id`", Integer.valueOf(subDeviceBean.getId()));
        contentValues.put("`type`", Integer.valueOf(subDeviceBean.getType()));
        contentValues.put("`subType`", Integer.valueOf(subDeviceBean.getSubType()));
        contentValues.put("`enable`", Integer.valueOf(subDeviceBean.isEnable() ? 1 : 0));
        contentValues.put("`source`", Integer.valueOf(subDeviceBean.getSource()));
        contentValues.put("`powers`", subDeviceBean.getPowers());
        contentValues.put("`weekdays`", subDeviceBean.getWeekdays());
        contentValues.put("`periods`", subDeviceBean.getPeriods());
        contentValues.put("`deviceSwitchState`", Long.valueOf(subDeviceBean.getDeviceSwitchState()));
        contentValues.put("`ability`", subDeviceBean.getAbility());
        contentValues.put("`intArg1`", Integer.valueOf(subDeviceBean.getIntArg1()));
        contentValues.put("`intArg2`", Integer.valueOf(subDeviceBean.getIntArg2()));
        contentValues.put("`intArg3`", Integer.valueOf(subDeviceBean.getIntArg3()));
        contentValues.put("`intArg4`", Integer.valueOf(subDeviceBean.getIntArg4()));
        contentValues.put("`intArg5`", Integer.valueOf(subDeviceBean.getIntArg5()));
        contentValues.put("`stringArg1`", subDeviceBean.getStringArg1());
        contentValues.put("`stringArg2`", subDeviceBean.getStringArg2());
        contentValues.put("`stringArg3`", subDeviceBean.getStringArg3());
        contentValues.put("`doubleArg1`", Double.valueOf(subDeviceBean.getDoubleArg1()));
        contentValues.put("`doubleArg2`", Double.valueOf(subDeviceBean.getDoubleArg2()));
        contentValues.put("`doubleArg3`", Double.valueOf(subDeviceBean.getDoubleArg3()));
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves `no` out so SQLite assigns it; 28 placeholders match bindToInsertStatement with
        // offset 0. Because of the REPLACE rule, inserting a duplicate of the five unique columns
        // removes the old row. Here `no` is not supplied, so the replacement row takes a newly
        // generated `no` rather than the old one.
        return "INSERT INTO `tb_sub_device_2`(`deviceNo`,`uid`,`code`,`parentCode`,`name`,`authMode`,`visibility`,`id`,`type`,`subType`,`enable`,`source`,`powers`,`weekdays`,`periods`,`deviceSwitchState`,`ability`,`intArg1`,`intArg2`,`intArg3`,`intArg4`,`intArg5`,`stringArg1`,`stringArg2`,`stringArg3`,`doubleArg1`,`doubleArg2`,`doubleArg3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Returns the boxed key as stored, so the result is null for a bean that has never been
     * inserted or loaded with a key.
     */
    public final Number getAutoIncrementingId(SubDeviceBean subDeviceBean) {
        return subDeviceBean.getNo();
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The full form names `no` explicitly and has 29 placeholders, filled by bindToStatement;
        // with it a caller can insert a row under a chosen key.
        return "INSERT INTO `tb_sub_device_2`(`no`,`deviceNo`,`uid`,`code`,`parentCode`,`name`,`authMode`,`visibility`,`id`,`type`,`subType`,`enable`,`source`,`powers`,`weekdays`,`periods`,`deviceSwitchState`,`ability`,`intArg1`,`intArg2`,`intArg3`,`intArg4`,`intArg5`,`stringArg1`,`stringArg2`,`stringArg3`,`doubleArg1`,`doubleArg2`,`doubleArg3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Stores the key reported for a new row on the bean, converted to long; after this,
     * getPrimaryConditionClause and the delete and update binders address that row.
     */
    public final void updateAutoIncrement(SubDeviceBean subDeviceBean, Number id) {
        subDeviceBean.setNo(id.longValue());
    }
}
