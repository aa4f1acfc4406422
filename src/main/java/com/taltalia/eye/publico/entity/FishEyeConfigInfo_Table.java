/*
 * Maps FishEyeConfigInfo objects to rows of the tb_fish_eye SQLite table for DBFlow. Each row is
 * keyed by an auto-increment id and holds a uid string, a channel number, and an integer mode and
 * fix type for each of preview, playback and local play. The SQL strings below fix the column
 * order, and every bind method writes the model's getters into positional placeholders in exactly
 * that order. A column that is added or moved must therefore change in the queries, the bind
 * methods, loadFromCursor and ALL_COLUMN_PROPERTIES together. The id alone links insert, update,
 * delete and existence checks.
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

public final class FishEyeConfigInfo_Table extends ModelAdapter {
  /**
   * Column handles used to build typed queries against this table; each is tied to its column's
   * name on FishEyeConfigInfo.
   */
  public static final Property id = new Property(FishEyeConfigInfo.class, "id");

  public static final Property uid = new Property(FishEyeConfigInfo.class, "uid");

  public static final Property channelNum = new Property(FishEyeConfigInfo.class, "channelNum");

  public static final Property previewPlayerMode = new Property(FishEyeConfigInfo.class, "previewPlayerMode");

  public static final Property previewFixType = new Property(FishEyeConfigInfo.class, "previewFixType");

  public static final Property playbackPlayerMode = new Property(FishEyeConfigInfo.class, "playbackPlayerMode");

  public static final Property playbackFixType = new Property(FishEyeConfigInfo.class, "playbackFixType");

  public static final Property localPlayPlayerMode = new Property(FishEyeConfigInfo.class, "localPlayPlayerMode");

  public static final Property localPlayFixType = new Property(FishEyeConfigInfo.class, "localPlayFixType");

  /**
   * Kept in the same column order as getCompiledStatementQuery and the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,uid,channelNum,previewPlayerMode,previewFixType,playbackPlayerMode,playbackFixType,localPlayPlayerMode,localPlayFixType};

  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either id or `id`, since every case label below is the
    // backtick-quoted form; matching is still case-sensitive.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`uid`": {
        return uid;
      }
      case "`channelNum`": {
        return channelNum;
      }
      case "`previewPlayerMode`": {
        return previewPlayerMode;
      }
      case "`previewFixType`": {
        return previewFixType;
      }
      case "`playbackPlayerMode`": {
        return playbackPlayerMode;
      }
      case "`playbackFixType`": {
        return playbackFixType;
      }
      case "`localPlayPlayerMode`": {
        return localPlayPlayerMode;
      }
      case "`localPlayFixType`": {
        return localPlayFixType;
      }
      // Any name that is not one of the nine columns throws instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Returned already in backticks, matching the quoted form used in every SQL string here.
   */
  @Override
  public final String getTableName() {
    return "`tb_fish_eye`";
  }

  /**
   * loadFromCursor fills a fresh instance from here, so FishEyeConfigInfo needs a no-argument
   * constructor.
   */
  @Override
  public final FishEyeConfigInfo newInstance() {
    return new FishEyeConfigInfo();
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Binds all nine columns for getCompiledStatementQuery: id goes at index 1, then start=1 shifts
   * the other eight to indexes 2 through 9. A null id is bound as SQL NULL.
   */
  public final void bindToStatement(DatabaseStatement statement, FishEyeConfigInfo model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Carries the same nine values as bindToStatement, but keyed by quoted column name instead of
   * position.
   */
  public final void bindToContentValues(ContentValues contentValues, FishEyeConfigInfo model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * start is the number of placeholders already used before uid. With start 0 the values fill
   * indexes 1 to 8 of getInsertStatementQuery; with start 1 they fill 2 to 9, after the id.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, FishEyeConfigInfo model, int start) {
    // A null uid binds as SQL NULL; the int getters below go through bindLong, so each is widened
    // to a long.
    statement.bindStringOrNull(1 + start, model.getUid());
    statement.bindLong(2 + start, model.getChannelNum());
    statement.bindLong(3 + start, model.getPreviewPlayerMode());
    statement.bindLong(4 + start, model.getPreviewFixType());
    statement.bindLong(5 + start, model.getPlaybackPlayerMode());
    statement.bindLong(6 + start, model.getPlaybackFixType());
    statement.bindLong(7 + start, model.getLocalPlayPlayerMode());
    statement.bindLong(8 + start, model.getLocalPlayFixType());
  }

  /**
   * Leaves id out so the database can assign it; bindToContentValues adds id in front when it is
   * wanted.
   */
  public final void bindToInsertValues(ContentValues contentValues, FishEyeConfigInfo model) {
    contentValues.put("`uid`", model.getUid());
    contentValues.put("`channelNum`", model.getChannelNum());
    contentValues.put("`previewPlayerMode`", model.getPreviewPlayerMode());
    contentValues.put("`previewFixType`", model.getPreviewFixType());
    contentValues.put("`playbackPlayerMode`", model.getPlaybackPlayerMode());
    contentValues.put("`playbackFixType`", model.getPlaybackFixType());
    contentValues.put("`localPlayPlayerMode`", model.getLocalPlayPlayerMode());
    contentValues.put("`localPlayFixType`", model.getLocalPlayFixType());
  }

  /**
   * Uses ten placeholders: indexes 1 to 9 are the SET values in getUpdateStatementQuery order, and
   * index 10 is the WHERE id. Example: a model with id 5 binds 5 at both index 1 and index 10, so
   * the row keeps its own id.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, FishEyeConfigInfo model) {
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUid());
    statement.bindLong(3, model.getChannelNum());
    statement.bindLong(4, model.getPreviewPlayerMode());
    statement.bindLong(5, model.getPreviewFixType());
    statement.bindLong(6, model.getPlaybackPlayerMode());
    statement.bindLong(7, model.getPlaybackFixType());
    statement.bindLong(8, model.getLocalPlayPlayerMode());
    statement.bindLong(9, model.getLocalPlayFixType());
    statement.bindNumberOrNull(10, model.getId());
  }

  /**
   * The only placeholder is the WHERE id of getDeleteStatementQuery.
   */
  public final void bindToDeleteStatement(DatabaseStatement statement, FishEyeConfigInfo model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  /**
   * A non-null id of zero or below returns false without querying. A positive id, and also a null
   * id, go on to a COUNT query filtered by getPrimaryConditionClause, and the result is true only
   * if that query has data. Example: id 7 queries, id 0 returns false.
   */
  public final boolean exists(FishEyeConfigInfo model, DatabaseWrapper wrapper) {
      return (((model.getId() != null && model.getId() > 0L) || model.getId() == null) && SQLite.selectCountOf().from(FishEyeConfigInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper));
  }

  /**
   * Columns are read by name, so the cursor's column order does not matter. id stays null when the
   * cursor has no value for it, while the int columns fall back to the cursor's default.
   */
  public final void loadFromCursor(FlowCursor cursor, FishEyeConfigInfo model) {
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setChannelNum(cursor.getIntOrDefault("channelNum"));
    model.setPreviewPlayerMode(cursor.getIntOrDefault("previewPlayerMode"));
    model. setPreviewFixType(cursor.getIntOrDefault("previewFixType"));
    model.setPlaybackPlayerMode(cursor.getIntOrDefault("playbackPlayerMode"));
    model.setPlaybackFixType(cursor.getIntOrDefault("playbackFixType"));
    model.setLocalPlayPlayerMode(cursor.getIntOrDefault("localPlayPlayerMode"));
    model.setLocalPlayFixType(cursor.getIntOrDefault("localPlayFixType"));
  }

  /**
   * Builds a WHERE clause that matches on id alone; exists uses it.
   */
  public final OperatorGroup getPrimaryConditionClause(FishEyeConfigInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(FishEyeConfigInfo_Table.id.eq(model.getId()));
    return clause;
  }

  /**
   * Has eight placeholders and no id, so SQLite assigns the id; it matches bindToInsertStatement
   * called with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `tb_fish_eye`(`uid`,`channelNum`,`previewPlayerMode`,`previewFixType`,`playbackPlayerMode`,`playbackFixType`,`localPlayPlayerMode`,`localPlayFixType`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes this a no-op on an existing table; id is an INTEGER PRIMARY KEY
   * AUTOINCREMENT.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tb_fish_eye`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `channelNum` INTEGER, `previewPlayerMode` INTEGER, `previewFixType` INTEGER, `playbackPlayerMode` INTEGER, `playbackFixType` INTEGER, `localPlayPlayerMode` INTEGER, `localPlayFixType` INTEGER)";
  }

  /**
   * This saver works with updateAutoIncrement and getAutoIncrementingId to read the row id and
   * store the one the database assigns.
   */
  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
  }

  /**
   * This and the other Object overloads cast to FishEyeConfigInfo and delegate, so any other type
   * throws ClassCastException.
   */
  @Override
  public void bindToContentValues(ContentValues contentValues, Object model) {
    this.bindToContentValues(contentValues, (FishEyeConfigInfo) model);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, Object model) {
    this.bindToStatement(statement, (FishEyeConfigInfo) model);
  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, Object model) {
    this.bindToInsertValues(contentValues, (FishEyeConfigInfo) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
    this.bindToInsertStatement(statement, (FishEyeConfigInfo) model, start);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    this.bindToUpdateStatement(statement, (FishEyeConfigInfo) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    this.bindToDeleteStatement(statement, (FishEyeConfigInfo) model);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    this.loadFromCursor(cursor, (FishEyeConfigInfo) model);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return this.exists((FishEyeConfigInfo) model, wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return this.getPrimaryConditionClause((FishEyeConfigInfo) model);
  }

  @Override
  public final Class<FishEyeConfigInfo> getModelClass() {
    return FishEyeConfigInfo.class;
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
    this.updateAutoIncrement((FishEyeConfigInfo) model, id);
  }

  /**
   * Writes the assigned row id back to the model; longValue narrows any Number to long, and a null
   * id would throw.
   */
  public final void updateAutoIncrement(FishEyeConfigInfo model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return this.getAutoIncrementingId((FishEyeConfigInfo) model);
  }

  /**
   * Returns the boxed id, which may be null for a model that has never been saved.
   */
  public final Number getAutoIncrementingId(FishEyeConfigInfo model) {
    return model.getId();
  }

  /**
   * Unquoted, unlike the column names in the SQL strings.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Has nine placeholders including id and is filled by bindToStatement; it is for inserting a row
   * whose id is already set.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tb_fish_eye`(`id`,`uid`,`channelNum`,`previewPlayerMode`,`previewFixType`,`playbackPlayerMode`,`playbackFixType`,`localPlayPlayerMode`,`localPlayFixType`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The tenth placeholder is the WHERE id that bindToUpdateStatement binds last.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `tb_fish_eye` SET `id`=?,`uid`=?,`channelNum`=?,`previewPlayerMode`=?,`previewFixType`=?,`playbackPlayerMode`=?,`playbackFixType`=?,`localPlayPlayerMode`=?,`localPlayFixType`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_fish_eye` WHERE `id`=?";
  }

  /**
   * Hands the database definition to the ModelAdapter base class.
   */
  public FishEyeConfigInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
