/*
 * Maps Favorites objects to and from rows of the tb_favorites table, which has id, userId,
 * favoritesName and index columns, for the DBFlow ORM. The static Property fields serve both as
 * query handles and as the results of getProperty lookups. The insert, update and delete binders
 * fill numbered SQL parameters that must line up with the query strings here, and loadFromCursor
 * fills objects created by newInstance(). SQLite assigns id on insert, and updateAutoIncrement
 * writes it back into the model.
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

public final class Favorites_Table extends ModelAdapter<Favorites> {
  public static final Property<Long> id =
      new Property<>(Favorites.class, "id");

  public static final Property<String> userId =
      new Property<>(Favorites.class, "userId");

  public static final Property<String> favoritesName =
      new Property<>(Favorites.class, "favoritesName");

  /**
   * index is an SQL keyword, which is why every SQL string and content-values key here wraps it in
   * backticks.
   */
  public static final Property<Integer> index =
      new Property<>(Favorites.class, "index");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userId,favoritesName,index};

  @Override
  public final Class<Favorites> getModelClass() {
    return Favorites.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_favorites`";
  }

  public Favorites_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets plain and backtick-quoted names match alike; for example, "index" becomes
    // "`index`". Unknown names throw IllegalArgumentException.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`index`":{
        return index;
      }
      case "`userId`":{
        return userId;
      }
      case "`id`":{
        return id;
      }
      case "`favoritesName`":{
        return favoritesName;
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
    // This carries id as ?1, for four parameters in all, whereas getInsertStatementQuery leaves id
    // out for SQLite to assign.
    return "INSERT INTO `tb_favorites`(`id`,`userId`,`favoritesName`,`index`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tb_favorites`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `favoritesName` TEXT, `index` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Favorites model, int start) {
    // With start 0 these fill ?1..?3 of the insert query, while bindToStatement passes 1 so the
    // same values go to ?2..?4 after id.
    statement.bindStringOrNull(1 + start, model.getUserId());
    statement.bindStringOrNull(2 + start, model.getFavoritesName());
    // Unlike channelNo in the channel table, index is bound with bindNumberOrNull, so a null index
    // is stored as NULL.
    statement.bindNumberOrNull(3 + start, model.getIndex());
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears twice: ?1 sets it and ?5 selects the row, and bindToUpdateStatement fills both
    // with the same model id.
    return "UPDATE `tb_favorites` SET `id`=?,`userId`=?,`favoritesName`=?,`index`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `tb_favorites`(`userId`,`favoritesName`,`index`) VALUES (?,?,?)";
  }

  @Override
  public final void updateAutoIncrement(Favorites model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Favorites model) {
    return model.getId();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Favorites model) {
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setFavoritesName(cursor.getStringOrDefault("favoritesName"));
    // index reads back as null for a NULL cell, matching the nullable binding on the write side.
    model.setIndex(cursor.getIntOrDefault("index", null));
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Favorites model) {
    values.put("`userId`", model.getUserId());
    values.put("`favoritesName`", model.getFavoritesName());
    values.put("`index`", model.getIndex());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Favorites model) {
    // The full content values add the quoted id ahead of the three insert columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Favorites model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Favorites model) {
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUserId());
    statement.bindStringOrNull(3, model.getFavoritesName());
    statement.bindNumberOrNull(4, model.getIndex());
    statement.bindNumberOrNull(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Favorites model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final boolean exists(Favorites model, DatabaseWrapper wrapper) {
    // An id of zero or below short-circuits to false; otherwise a COUNT query filtered by
    // getPrimaryConditionClause decides the result.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
        .from(Favorites.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Favorites model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id alone is the primary key, so this single equality is the whole condition that exists
    // queries with.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Favorites newInstance() {
    return new Favorites();
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
  }
}
