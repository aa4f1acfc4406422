/*
 * Maps FavoritesChannel objects to and from rows of the tb_favorites_channel table for the DBFlow
 * ORM, which calls these overrides to read and write the model. The static Property fields serve
 * both as typed column handles for building queries and as the results returned by getProperty.
 * Writes go through the insert, update and delete binders, whose parameter positions must stay in
 * step with the matching SQL strings, and reads fill a fresh newInstance() object through
 * loadFromCursor. SQLite assigns the id column on insert, and updateAutoIncrement copies it back
 * into the model.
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

public final class FavoritesChannel_Table extends ModelAdapter<FavoritesChannel> {
  public static final Property<Long> id =
      new Property<>(FavoritesChannel.class, "id");

  public static final Property<Long> favoritesId =
      new Property<>(FavoritesChannel.class, "favoritesId");

  public static final Property<String> userId =
      new Property<>(FavoritesChannel.class, "userId");

  public static final Property<String> uid =
      new Property<>(FavoritesChannel.class, "uid");

  public static final Property<Integer> channelNo =
      new Property<>(FavoritesChannel.class, "channelNo");

  /**
   * The order matches the column order of the compiled insert and creation SQL, and
   * getAllColumnProperties returns this same array to every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,favoritesId,userId,uid,channelNo};

  @Override
  public final Class<FavoritesChannel> getModelClass() {
    return FavoritesChannel.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_favorites_channel`";
  }

  public FavoritesChannel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Names are backtick-quoted first, so both "uid" and "`uid`" reach the same case, and any name
    // that is not a column of this table throws instead of returning null.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`favoritesId`":{
        return favoritesId;
      }
      case "`userId`":{
        return userId;
      }
      case "`id`":{
        return id;
      }
      case "`uid`":{
        return uid;
      }
      case "`channelNo`":{
        return channelNo;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery, this lists id as well, for five parameters in all;
    // bindToStatement fills it by binding id at ?1 and shifting the other four to ?2..?5.
    return "INSERT INTO `tb_favorites_channel`(`id`,`favoritesId`,`userId`,`uid`,`channelNo`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tb_favorites_channel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `favoritesId` INTEGER, `userId` TEXT, `uid` TEXT, `channelNo` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FavoritesChannel model,
      int start) {
    // start offsets every position: with 0 these fill ?1..?4 of the id-less insert query, while
    // bindToStatement passes 1 so they land at ?2..?5 after id.
    statement.bindNumberOrNull(1 + start, model.getFavoritesId());
    statement.bindStringOrNull(2 + start, model.getUserId());
    statement.bindStringOrNull(3 + start, model.getUid());
    // channelNo is bound with bindLong, never as NULL, unlike the other three columns here.
    statement.bindLong(4 + start, model.getChannelNo());
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are six parameters: the five column values, then id again at ?6 for the WHERE clause,
    // in the order bindToUpdateStatement binds them.
    return "UPDATE `tb_favorites_channel` SET `id`=?,`favoritesId`=?,`userId`=?,`uid`=?,`channelNo`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `tb_favorites_channel`(`favoritesId`,`userId`,`uid`,`channelNo`) VALUES (?,?,?,?)";
  }

  @Override
  public final void updateAutoIncrement(FavoritesChannel model, Number id) {
    // Receives the row id SQLite assigned on insert, so the model can later be matched by its key
    // in update, delete and exists.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(FavoritesChannel model) {
    return model.getId();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FavoritesChannel model) {
    // The nullable columns read null when the cell is NULL, while channelNo uses the int overload
    // with no explicit default.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setFavoritesId(cursor.getLongOrDefault("favoritesId", null));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setChannelNo(cursor.getIntOrDefault("channelNo"));
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FavoritesChannel model) {
    values.put("`favoritesId`", model.getFavoritesId());
    values.put("`userId`", model.getUserId());
    values.put("`uid`", model.getUid());
    values.put("`channelNo`", model.getChannelNo());
  }

  @Override
  public final void bindToContentValues(ContentValues values, FavoritesChannel model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, FavoritesChannel model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FavoritesChannel model) {
    statement.bindNumberOrNull(1, model.getId());
    statement.bindNumberOrNull(2, model.getFavoritesId());
    statement.bindStringOrNull(3, model.getUserId());
    statement.bindStringOrNull(4, model.getUid());
    statement.bindLong(5, model.getChannelNo());
    statement.bindNumberOrNull(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FavoritesChannel model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final boolean exists(FavoritesChannel model, DatabaseWrapper wrapper) {
    // An id of zero or below returns false without touching the database; a positive or null id
    // falls through to a COUNT over getPrimaryConditionClause, which is true only if a row
    // matches.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
        .from(FavoritesChannel.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FavoritesChannel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final FavoritesChannel newInstance() {
    return new FavoritesChannel();
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
    // Saving goes through DBFlow's auto-increment saver, which matches the AUTOINCREMENT id column
    // declared in getCreationQuery.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
  }
}
