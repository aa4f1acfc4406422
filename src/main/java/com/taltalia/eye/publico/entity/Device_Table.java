/*
 * Maps the Device model to the SQLite table tb_device_4 for the DBFlow library. It declares the
 * table schema and exposes each column as a Property for building queries. It also copies field
 * values between Device objects and prepared statements, ContentValues or cursors. Each SQL string
 * is paired with a bind method, so every placeholder index a bind method uses must line up with
 * its query's column list. The auto-increment column `no` is the key for update, delete and
 * existence checks, while the pair (cid, addType) is unique and a clashing insert replaces the
 * older row.
 */
package com.taltalia.eye.publico.entity;

import android.content.ContentValues;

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
 * Adapter that DBFlow uses for every read and write of Device rows; it keeps no per-instance state
 * beyond what the superclass holds from the database definition.
 */
public final class Device_Table extends ModelAdapter {
  /**
   * Each Property ties one column name to Device so callers can build typed clauses, for example
   * filtering with cid.eq(value), without writing raw column strings.
   */
  public static final Property screenPlaybackInfo = new Property(Device.class, "screenPlaybackInfo");

  public static final Property no = new Property(Device.class, "no");

  public static final Property cid = new Property(Device.class, "cid");

  public static final Property deviceName = new Property(Device.class, "deviceName");

  public static final Property deviceType = new Property(Device.class, "deviceType");

  public static final Property transparentBaseData = new Property(Device.class, "transparentBaseData");

  public static final Property defaultOutAuthCode = new Property(Device.class, "defaultOutAuthCode");

  public static final Property deviceModel = new Property(Device.class, "deviceModel");

  public static final Property authCode = new Property(Device.class, "authCode");

  public static final Property deviceCategory = new Property(Device.class, "deviceCategory");

  public static final Property permission = new Property(Device.class, "permission");

  public static final Property cloudType = new Property(Device.class, "cloudType");

  public static final Property userId = new Property(Device.class, "userId");

  public static final Property devicePropertyStatus = new Property(Device.class, "devicePropertyStatus");

  public static final Property deviceConfigState = new Property(Device.class, "deviceConfigState");

  public static final Property deviceSwitchState = new Property(Device.class, "deviceSwitchState");

  public static final Property addType = new Property(Device.class, "addType");

  public static final Property unlockPassword = new Property(Device.class, "unlockPassword");

  public static final Property screenInfo = new Property(Device.class, "screenInfo");

  public static final Property alarmState = new Property(Device.class, "alarmState");

  public static final Property channelsInfo = new Property(Device.class, "channelsInfo");

  public static final Property attachmentShowInfo = new Property(Device.class, "attachmentShowInfo");

  public static final Property weekdays = new Property(Device.class, "weekdays");

  public static final Property periods = new Property(Device.class, "periods");

  /**
   * Keeps the same column order as the CREATE TABLE statement, with screenPlaybackInfo first and
   * `no` second; getAllColumnProperties hands out this shared array itself.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = { screenPlaybackInfo,no,cid,deviceName,deviceType,transparentBaseData,defaultOutAuthCode,deviceModel,authCode,deviceCategory,permission,cloudType,userId,devicePropertyStatus,deviceConfigState,deviceSwitchState,addType,unlockPassword,screenInfo,alarmState,channelsInfo,attachmentShowInfo,weekdays,periods };

  public Device_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public void bindToContentValues(ContentValues values, Object model) {
    // Each untyped override below casts to Device and delegates to the typed overload, so passing
    // any other model type fails with a ClassCastException.
    bindToContentValues(values, (Device) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    bindToDeleteStatement(statement, (Device) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
    bindToInsertStatement(statement, (Device) model, start);
  }

  @Override
  public void bindToInsertValues(ContentValues values, Object model) {
    bindToInsertValues(values, (Device) model);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, Object model) {
    bindToStatement(statement, (Device) model);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    bindToUpdateStatement(statement, (Device) model);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper database) {
    return exists((Device) model, database);
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getAutoIncrementingId((Device) model);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((Device) model);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    loadFromCursor(cursor, (Device) model);
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
    updateAutoIncrement((Device) model, id);
  }

  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "cid" and "`cid`" reach the same case;
    // the match is case-sensitive, so "CID" falls to the default branch.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`screenPlaybackInfo`": {
        return screenPlaybackInfo;
      }
      case "`no`": {
        return no;
      }
      case "`cid`": {
        return cid;
      }
      case "`deviceName`": {
        return deviceName;
      }
      case "`deviceType`": {
        return deviceType;
      }
      case "`transparentBaseData`": {
        return transparentBaseData;
      }
      case "`defaultOutAuthCode`": {
        return defaultOutAuthCode;
      }
      case "`deviceModel`": {
        return deviceModel;
      }
      case "`authCode`": {
        return authCode;
      }
      case "`deviceCategory`": {
        return deviceCategory;
      }
      case "`permission`": {
        return permission;
      }
      case "`cloudType`": {
        return cloudType;
      }
      case "`userId`": {
        return userId;
      }
      case "`devicePropertyStatus`": {
        return devicePropertyStatus;
      }
      case "`deviceConfigState`": {
        return deviceConfigState;
      }
      case "`deviceSwitchState`": {
        return deviceSwitchState;
      }
      case "`addType`": {
        return addType;
      }
      case "`unlockPassword`": {
        return unlockPassword;
      }
      case "`screenInfo`": {
        return screenInfo;
      }
      case "`alarmState`": {
        return alarmState;
      }
      case "`channelsInfo`": {
        return channelsInfo;
      }
      case "`attachmentShowInfo`": {
        return attachmentShowInfo;
      }
      case "`weekdays`": {
        return weekdays;
      }
      case "`periods`": {
        return periods;
      }
      default: {
        // Any name that is not one of the 24 columns ends here instead of returning null, so a
        // caller that passes another table's column fails at once.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // UNIQUE(cid, addType) ON CONFLICT REPLACE makes SQLite delete an existing row with the same
    // cid and addType when a new one is inserted, so saving a Device whose pair already exists
    // swaps out the old row rather than failing.
    return "CREATE TABLE IF NOT EXISTS `tb_device_4`(`screenPlaybackInfo` TEXT, `no` INTEGER PRIMARY KEY AUTOINCREMENT, `cid` TEXT, `deviceName` TEXT, `deviceType` TEXT, `transparentBaseData` TEXT, `defaultOutAuthCode` TEXT, `deviceModel` INTEGER, `authCode` TEXT, `deviceCategory` INTEGER, `permission` TEXT, `cloudType` INTEGER, `userId` TEXT, `devicePropertyStatus` INTEGER, `deviceConfigState` INTEGER, `deviceSwitchState` INTEGER, `addType` INTEGER, `unlockPassword` TEXT, `screenInfo` TEXT, `alarmState` INTEGER, `channelsInfo` TEXT, `attachmentShowInfo` TEXT, `weekdays` TEXT, `periods` TEXT, UNIQUE(`cid`,`addType`) ON CONFLICT REPLACE)";
  }

  @Override
  public final Class<Device> getModelClass() {
    return Device.class;
  }

  @Override
  public final String getTableName() {
    // Backticks are part of the returned name, so callers can splice it into SQL as is.
    return "`tb_device_4`";
  }

  @Override
  public final Device newInstance() {
    // Gives an empty Device, which loadFromCursor then fills field by field.
    return new Device();
  }

  /**
   * Builds the clause `no` = model.getNo(); it is the only key used by exists, and the update and
   * delete queries also match on `no` alone.
   */
  public final OperatorGroup getPrimaryConditionClause(Device model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(no.eq(model.getNo()));
    return clause;
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Binds the 23 non-key columns in the order of getInsertStatementQuery, at indices start+1 to
   * start+23. With start 0 this fills that query; bindToStatement passes 1 so the same code fills
   * slots 2 to 24 after `no`.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, Device model, int start) {
    statement.bindStringOrNull(start + 1, model.getScreenPlaybackInfo());
    statement.bindStringOrNull(start + 2, model.cid);
    statement.bindStringOrNull(start + 3, model.getDeviceName());
    statement.bindStringOrNull(start + 4, model.getDeviceType());
    statement.bindStringOrNull(start + 5, model.getTransparentBaseData());
    statement.bindStringOrNull(start + 6, model.getDefaultOutAuthCode());
    // Primitive fields such as deviceModel, cloudType and addType use bindLong and can never be
    // NULL, while boxed fields such as deviceCategory use bindNumberOrNull and store NULL when
    // unset.
    statement.bindLong(start + 7, model.deviceModel);
    statement.bindStringOrNull(start + 8, model.getAuthCode());
    statement.bindNumberOrNull(start + 9, model.getDeviceCategory());
    statement.bindStringOrNull(start + 10, model.getPermission());
    statement.bindLong(start + 11, model.cloudType);
    statement.bindStringOrNull(start + 12, model.getUserId());
    statement.bindNumberOrNull(start + 13, model.getDevicePropertyStatus());
    statement.bindLong(start + 14, model.getDeviceConfigState());
    statement.bindNumberOrNull(start + 15, model.getDeviceSwitchState());
    statement.bindLong(start + 16, model.addType);
    statement.bindStringOrNull(start + 17, model.getUnlockPassword());
    statement.bindStringOrNull(start + 18, model.getScreenInfo());
    statement.bindLong(start + 19, model.getAlarmState());
    statement.bindStringOrNull(start + 20, model.getChannelsInfo());
    statement.bindStringOrNull(start + 21, model.getAttachmentShowInfo());
    statement.bindStringOrNull(start + 22, model.getWeekdays());
    statement.bindStringOrNull(start + 23, model.getPeriods());
  }

  /**
   * Uses the same columns as bindToInsertValues' statement twin but keyed by quoted name, so order
   * does not matter here; `no` is left out so SQLite assigns it.
   */
  public final void bindToInsertValues(ContentValues values, Device model) {
    values.put("`screenPlaybackInfo`", model.getScreenPlaybackInfo());
    values.put("`cid`", model.cid);
    values.put("`deviceName`", model.getDeviceName());
    values.put("`deviceType`", model.getDeviceType());
    values.put("`transparentBaseData`", model.getTransparentBaseData());
    values.put("`defaultOutAuthCode`", model.getDefaultOutAuthCode());
    values.put("`deviceModel`", Integer.valueOf(model.deviceModel));
    values.put("`authCode`", model.getAuthCode());
    values.put("`deviceCategory`", model.getDeviceCategory());
    values.put("`permission`", model.getPermission());
    values.put("`cloudType`", Integer.valueOf(model.cloudType));
    values.put("`userId`", model.getUserId());
    values.put("`devicePropertyStatus`", model.getDevicePropertyStatus());
    values.put("`deviceConfigState`", Long.valueOf(model.getDeviceConfigState()));
    values.put("`deviceSwitchState`", model.getDeviceSwitchState());
    values.put("`addType`", Integer.valueOf(model.addType));
    values.put("`unlockPassword`", model.getUnlockPassword());
    values.put("`screenInfo`", model.getScreenInfo());
    values.put("`alarmState`", Long.valueOf(model.getAlarmState()));
    values.put("`channelsInfo`", model.getChannelsInfo());
    values.put("`attachmentShowInfo`", model.getAttachmentShowInfo());
    values.put("`weekdays`", model.getWeekdays());
    values.put("`periods`", model.getPeriods());
  }

  public final void bindToStatement(DatabaseStatement statement, Device model) {
    statement.bindNumberOrNull(1, model.getNo());
    // Binding `no` at index 1 and then passing start 1 shifts the other columns to 2..24, matching
    // getCompiledStatementQuery where `no` comes first. For example, screenPlaybackInfo lands at 1
    // + 1 = 2.
    bindToInsertStatement(statement, model, 1);
  }

  public final void bindToContentValues(ContentValues values, Device model) {
    // Adds the key before the other columns so the resulting ContentValues covers all 24 columns,
    // unlike bindToInsertValues.
    values.put("`no`", model.getNo());
    bindToInsertValues(values, model);
  }

  /**
   * Follows getUpdateStatementQuery: indices 1 to 24 fill the SET list in table order, with `no`
   * at 2, and index 25 fills the WHERE `no`=? condition. Adding or moving a column means
   * renumbering every later index here and in the query.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, Device model) {
    statement.bindStringOrNull(1, model.getScreenPlaybackInfo());
    statement.bindNumberOrNull(2, model.getNo());
    statement.bindStringOrNull(3, model.cid);
    statement.bindStringOrNull(4, model.getDeviceName());
    statement.bindStringOrNull(5, model.getDeviceType());
    statement.bindStringOrNull(6, model.getTransparentBaseData());
    statement.bindStringOrNull(7, model.getDefaultOutAuthCode());
    statement.bindLong(8, model.deviceModel);
    statement.bindStringOrNull(9, model.getAuthCode());
    statement.bindNumberOrNull(10, model.getDeviceCategory());
    statement.bindStringOrNull(11, model.getPermission());
    statement.bindLong(12, model.cloudType);
    statement.bindStringOrNull(13, model.getUserId());
    statement.bindNumberOrNull(14, model.getDevicePropertyStatus());
    statement.bindLong(15, model.getDeviceConfigState());
    statement.bindNumberOrNull(16, model.getDeviceSwitchState());
    statement.bindLong(17, model.addType);
    statement.bindStringOrNull(18, model.getUnlockPassword());
    statement.bindStringOrNull(19, model.getScreenInfo());
    statement.bindLong(20, model.getAlarmState());
    statement.bindStringOrNull(21, model.getChannelsInfo());
    statement.bindStringOrNull(22, model.getAttachmentShowInfo());
    statement.bindStringOrNull(23, model.getWeekdays());
    statement.bindStringOrNull(24, model.getPeriods());
    // The same key is bound twice, once to rewrite `no` with its current value and once to pick
    // the row to update.
    statement.bindNumberOrNull(25, model.getNo());
  }

  public final void bindToDeleteStatement(DatabaseStatement statement, Device model) {
    // Fills the single placeholder of getDeleteStatementQuery, so only the row whose `no` equals
    // the model's key is removed.
    statement.bindNumberOrNull(1, model.getNo());
  }

  public final boolean exists(Device model, DatabaseWrapper database) {
    // A non-null key that is zero or negative returns false without touching the database. For
    // example, no = 0 gives false at once, while no = 5 runs a count query on `no` = 5 and returns
    // whether any row matched. A null key still goes on to run the query.
    return ((model.getNo() != null && model.getNo() > 0) || model.getNo() == null) && SQLite.selectCountOf().from(Device.class).where(getPrimaryConditionClause(model)).hasData(database);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
    // Hands saving to DBFlow's auto-increment saver, which works with getAutoIncrementingId and
    // updateAutoIncrement to handle the `no` key.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
  }

  public final void loadFromCursor(FlowCursor cursor, Device model) {
    model.setScreenPlaybackInfo(cursor.getStringOrDefault("screenPlaybackInfo"));
    // The two-argument getters with a null default keep boxed fields such as no, deviceCategory,
    // devicePropertyStatus and deviceSwitchState null when the column is NULL or absent. The
    // one-argument int and long getters give 0 for primitive or non-null fields.
    model.setNo(cursor.getLongOrDefault("no", null));
    // cid, deviceModel, cloudType and addType are written straight to fields, while the other
    // columns go through setters, so any logic in those setters runs on every load.
    model.cid = cursor.getStringOrDefault("cid");
    model.setDeviceName(cursor.getStringOrDefault("deviceName"));
    model.setDeviceType(cursor.getStringOrDefault("deviceType"));
    model.setTransparentBaseData(cursor.getStringOrDefault("transparentBaseData"));
    model.setDefaultOutAuthCode(cursor.getStringOrDefault("defaultOutAuthCode"));
    model.deviceModel = cursor.getIntOrDefault("deviceModel");
    model.setAuthCode(cursor.getStringOrDefault("authCode"));
    model.setDeviceCategory(cursor.getIntOrDefault("deviceCategory", null));
    model.setPermission(cursor.getStringOrDefault("permission"));
    model.cloudType = cursor.getIntOrDefault("cloudType");
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setDevicePropertyStatus(cursor.getLongOrDefault("devicePropertyStatus", null));
    // deviceConfigState and alarmState use the one-argument getter, so a NULL stored value comes
    // back as 0, not null.
    model.setDeviceConfigState(cursor.getLongOrDefault("deviceConfigState"));
    model.setDeviceSwitchState(cursor.getLongOrDefault("deviceSwitchState", null));
    model.addType = cursor.getIntOrDefault("addType");
    model.setUnlockPassword(cursor.getStringOrDefault("unlockPassword"));
    model.setScreenInfo(cursor.getStringOrDefault("screenInfo"));
    model.setAlarmState(cursor.getLongOrDefault("alarmState"));
    model.setChannelsInfo(cursor.getStringOrDefault("channelsInfo"));
    model.setAttachmentShowInfo(cursor.getStringOrDefault("attachmentShowInfo"));
    model.setWeekdays(cursor.getStringOrDefault("weekdays"));
    model.setPeriods(cursor.getStringOrDefault("periods"));
  }

  public final Number getAutoIncrementingId(Device model) {
    // Reports the current key, which may be null for a Device that has not been inserted yet.
    return model.getNo();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned without backticks, unlike the names used in the SQL strings.
    return "no";
  }

  public final void updateAutoIncrement(Device model, Number id) {
    // Stores the key SQLite assigned after an insert. A null id would throw when longValue is
    // called.
    model.setNo(id.longValue());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Names all 24 columns, with `no` first. It is filled by bindToStatement.
    return "INSERT INTO `tb_device_4`(`no`,`screenPlaybackInfo`,`cid`,`deviceName`,`deviceType`,`transparentBaseData`,`defaultOutAuthCode`,`deviceModel`,`authCode`,`deviceCategory`,`permission`,`cloudType`,`userId`,`devicePropertyStatus`,`deviceConfigState`,`deviceSwitchState`,`addType`,`unlockPassword`,`screenInfo`,`alarmState`,`channelsInfo`,`attachmentShowInfo`,`weekdays`,`periods`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists 23 columns and leaves out `no`, so SQLite picks the key; it is filled by
    // bindToInsertStatement with start 0.
    return "INSERT INTO `tb_device_4`(`screenPlaybackInfo`,`cid`,`deviceName`,`deviceType`,`transparentBaseData`,`defaultOutAuthCode`,`deviceModel`,`authCode`,`deviceCategory`,`permission`,`cloudType`,`userId`,`devicePropertyStatus`,`deviceConfigState`,`deviceSwitchState`,`addType`,`unlockPassword`,`screenInfo`,`alarmState`,`channelsInfo`,`attachmentShowInfo`,`weekdays`,`periods`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Holds 25 placeholders, 24 for the SET list and one for the WHERE key, and is filled by
    // bindToUpdateStatement.
    return "UPDATE `tb_device_4` SET `screenPlaybackInfo`=?,`no`=?,`cid`=?,`deviceName`=?,`deviceType`=?,`transparentBaseData`=?,`defaultOutAuthCode`=?,`deviceModel`=?,`authCode`=?,`deviceCategory`=?,`permission`=?,`cloudType`=?,`userId`=?,`devicePropertyStatus`=?,`deviceConfigState`=?,`deviceSwitchState`=?,`addType`=?,`unlockPassword`=?,`screenInfo`=?,`alarmState`=?,`channelsInfo`=?,`attachmentShowInfo`=?,`weekdays`=?,`periods`=? WHERE `no`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Holds one placeholder, for the key, and is filled by bindToDeleteStatement.
    return "DELETE FROM `tb_device_4` WHERE `no`=?";
  }
}
