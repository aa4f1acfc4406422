/*
 * Maps LocalReadAlarmInfo objects to the tb_local_read_alarm SQLite table for DBFlow. Each row has
 * an auto-increment id, an accountId and an alarmId stored as text, and a saveTime stored as an
 * integer. Writes bind the model's getters into positional placeholders in the order the SQL
 * strings list the columns. Reads copy cursor columns back by name in loadFromCursor. The id alone
 * identifies a row for update, delete and exists, so changing a column means changing the queries,
 * the bind methods, loadFromCursor and ALL_COLUMN_PROPERTIES in step.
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

public final class LocalReadAlarmInfo_Table extends ModelAdapter {
  /**
   * Column handles for typed queries; ALL_COLUMN_PROPERTIES lists them in table column order.
   */
  public static final Property id = new Property(LocalReadAlarmInfo.class, "id");

  public static final Property accountId = new Property(LocalReadAlarmInfo.class, "accountId");

  public static final Property alarmId = new Property(LocalReadAlarmInfo.class, "alarmId");

  public static final Property saveTime = new Property(LocalReadAlarmInfo.class, "saveTime");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {
      id,accountId,alarmId,saveTime
  };

  /**
   * Accepts a column name with or without backticks, because quoteIfNeeded brings both to the
   * quoted form the cases use. Matching is case-sensitive, and an unknown name throws
   * IllegalArgumentException.
   */
  public final Property getProperty(String columnName) {
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`accountId`": {
        return accountId;
      }
      case "`alarmId`": {
        return alarmId;
      }
      case "`saveTime`": {
        return saveTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`tb_local_read_alarm`";
  }

  @Override
  public final LocalReadAlarmInfo newInstance() {
    return new LocalReadAlarmInfo();
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * id takes index 1, and start=1 moves accountId, alarmId and saveTime to indexes 2 to 4,
   * matching the four placeholders of getCompiledStatementQuery.
   */
  public final void bindToStatement(DatabaseStatement statement, LocalReadAlarmInfo model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Keyed by quoted column name: id is put first, then bindToInsertValues adds the three non-key
   * columns.
   */
  public final void bindToContentValues(ContentValues contentValues, LocalReadAlarmInfo model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * With start 0 the three values land on indexes 1 to 3 of getInsertStatementQuery. A null
   * accountId or alarmId binds as SQL NULL, and saveTime is bound as a long.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, LocalReadAlarmInfo model, int start) {
    statement.bindStringOrNull(1 + start, model.getAccountId());
    statement.bindStringOrNull(2 + start, model.getAlarmId());
    statement.bindLong(3 + start, model.getSaveTime());
  }

  /**
   * Omits id, so an insert built from these values leaves the key to the database.
   */
  public final void bindToInsertValues(ContentValues contentValues, LocalReadAlarmInfo model) {
    contentValues.put("`accountId`", model.getAccountId());
    contentValues.put("`alarmId`", model.getAlarmId());
    contentValues.put("`saveTime`", model.getSaveTime());
  }

  /**
   * Uses five placeholders: indexes 1 to 4 are the SET values and index 5 is the WHERE id.
   * Example: with id 12, the value 12 goes to both index 1 and index 5.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, LocalReadAlarmInfo model) {
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getAccountId());
    statement.bindStringOrNull(3, model.getAlarmId());
    statement.bindLong(4, model.getSaveTime());
    statement.bindNumberOrNull(5, model.getId());
  }

  /**
   * Binds the single WHERE id placeholder of getDeleteStatementQuery.
   */
  public final void bindToDeleteStatement(DatabaseStatement statement, LocalReadAlarmInfo model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  /**
   * Returns false at once for a non-null id of zero or less. Otherwise, including when id is null,
   * it runs a COUNT query on the id clause and reports whether that query has data.
   */
  public final boolean exists(LocalReadAlarmInfo model, DatabaseWrapper wrapper) {
    return (((model.getId() != null && model.getId() > 0L) || model.getId() == null)  && SQLite.selectCountOf().from(LocalReadAlarmInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper));
  }

  /**
   * Reads by column name. A missing or null id stays null, and the other columns take the cursor's
   * defaults.
   */
  public final void loadFromCursor(FlowCursor cursor, LocalReadAlarmInfo model) {
    model.setId(cursor.getLongOrDefault("id", null));
    model.setAccountId(cursor.getStringOrDefault("accountId"));
    model.setAlarmId(cursor.getStringOrDefault("alarmId"));
    model.setSaveTime(cursor.getLongOrDefault("saveTime"));
  }

  /**
   * Builds an id-only WHERE clause; exists filters its count with it.
   */
  public final OperatorGroup getPrimaryConditionClause(LocalReadAlarmInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(LocalReadAlarmInfo_Table.id.eq(model.getId()));
    return clause;
  }

  /**
   * Has three placeholders and no id column, so SQLite picks the id.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `tb_local_read_alarm`(`accountId`,`alarmId`,`saveTime`) VALUES (?,?,?)";
  }

  /**
   * IF NOT EXISTS makes this a no-op when the table is already there.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tb_local_read_alarm`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `accountId` TEXT, `alarmId` TEXT, `saveTime` INTEGER)";
  }

  /**
   * The saver relies on updateAutoIncrement and getAutoIncrementingId to read the id and store the
   * one the database assigns.
   */
  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
  }

  /**
   * This and the other Object overloads cast to LocalReadAlarmInfo and delegate, so a model of
   * another type throws ClassCastException.
   */
  @Override
  public void bindToContentValues(ContentValues contentValues, Object model) {
    this.bindToContentValues(contentValues, (LocalReadAlarmInfo) model);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, Object model) {
    this.bindToStatement(statement, (LocalReadAlarmInfo) model);
  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, Object model) {
    this.bindToInsertValues(contentValues, (LocalReadAlarmInfo) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
    this.bindToInsertStatement(statement, (LocalReadAlarmInfo) model, start);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    this.bindToUpdateStatement(statement, (LocalReadAlarmInfo) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    this.bindToDeleteStatement(statement, (LocalReadAlarmInfo) model);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    this.loadFromCursor(cursor, (LocalReadAlarmInfo) model);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return this.exists((LocalReadAlarmInfo) model, wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return this.getPrimaryConditionClause((LocalReadAlarmInfo) model);
  }

  @Override
  public final Class<LocalReadAlarmInfo> getModelClass() {
    return LocalReadAlarmInfo.class;
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
    this.updateAutoIncrement((LocalReadAlarmInfo) model, id);
  }

  /**
   * Stores the database-assigned id on the model; a null id would throw here.
   */
  public final void updateAutoIncrement(LocalReadAlarmInfo model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return this.getAutoIncrementingId((LocalReadAlarmInfo) model);
  }

  /**
   * May return null for a model that has never been saved.
   */
  public final Number getAutoIncrementingId(LocalReadAlarmInfo model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Has four placeholders including id, filled by bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tb_local_read_alarm`(`id`,`accountId`,`alarmId`,`saveTime`) VALUES (?,?,?,?)";
  }

  /**
   * The fifth placeholder is the WHERE id bound last in bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `tb_local_read_alarm` SET `id`=?,`accountId`=?,`alarmId`=?,`saveTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_local_read_alarm` WHERE `id`=?";
  }

  /**
   * Passes the database definition up to ModelAdapter.
   */
  public LocalReadAlarmInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
