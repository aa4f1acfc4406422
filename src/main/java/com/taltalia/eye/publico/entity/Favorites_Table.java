package com.taltalia.eye.publico.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.c;
import com.raizlabs.android.dbflow.structure.g_2;

import n2.k_2;
import n2.n_2;

import o2.a_2;
import o2.b_2;

import t2.i_2;
import t2.j_2;

/**
 * Adapter that maps Favorites to the `tb_favorites` table. Column order in the SQL strings, binds
 * and ContentValues keys must agree.
 */
public final class Favorites_Table extends g_2<Favorites> {
  public static final b_2<Long> id =
      new b_2<>(Favorites.class, "id");

  public static final b_2<String> userId =
      new b_2<>(Favorites.class, "userId");

  public static final b_2<String> favoritesName =
      new b_2<>(Favorites.class, "favoritesName");

  /**
   * `index` is an SQL keyword. It works as a column name only because every statement quotes it
   * with backticks.
   */
  public static final b_2<Integer> index =
      new b_2<>(Favorites.class, "index");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,userId,favoritesName,index};

  @Override
  public final Class<Favorites> getModelClass() {
    return Favorites.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_favorites`";
  }

  public Favorites_Table(c databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final b_2 getProperty(String columnName) {
    columnName = com.raizlabs.android.dbflow.sql.c.o(columnName);
    // Names must arrive backtick-quoted to match these cases. Unknown names throw.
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
    // Four placeholders with `id` first, so bindToStatement starts the remaining columns at 2.
    return "INSERT INTO `tb_favorites`(`id`,`userId`,`favoritesName`,`index`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Rerunning this leaves an existing table unchanged. AUTOINCREMENT keeps ids from being reused
    // after deletes.
    return "CREATE TABLE IF NOT EXISTS `tb_favorites`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `favoritesName` TEXT, `index` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(t2.g_2 statement, Favorites model, int start) {
    // With start 0 this fills 1..3 for the insert query. With start 1 it fills 2..4 for the
    // compiled query.
    statement.bindStringOrNull(1 + start, model.getUserId());
    statement.bindStringOrNull(2 + start, model.getFavoritesName());
    statement.bindNumberOrNull(3 + start, model.getIndex());
  }

  @Override
  public final String getUpdateStatementQuery() {
    // `id` appears twice: position 1 sets it and position 5 selects the row.
    return "UPDATE `tb_favorites` SET `id`=?,`userId`=?,`favoritesName`=?,`index`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits `id` so the database generates it. The generated id is then written back via
    // updateAutoIncrement.
    return "INSERT INTO `tb_favorites`(`userId`,`favoritesName`,`index`) VALUES (?,?,?)";
  }

  @Override
  public final void updateAutoIncrement(Favorites model, Number id) {
    // A null id would throw here.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Favorites model) {
    return model.getId();
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(j_2 cursor, Favorites model) {
    model.setId(cursor.y("id", null));
    model.setUserId(cursor.Q("userId"));
    model.setFavoritesName(cursor.Q("favoritesName"));
    model.setIndex(cursor.s("index", null));
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Favorites model) {
    values.put("`userId`", model.getUserId());
    values.put("`favoritesName`", model.getFavoritesName());
    values.put("`index`", model.getIndex());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Favorites model) {
    // Adds `id` on top of the insert values, giving all four columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(t2.g_2 statement, Favorites model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(t2.g_2 statement, Favorites model) {
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUserId());
    statement.bindStringOrNull(3, model.getFavoritesName());
    statement.bindNumberOrNull(4, model.getIndex());
    statement.bindNumberOrNull(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(t2.g_2 statement, Favorites model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final boolean exists(Favorites model, i_2 wrapper) {
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && n_2.d()
        .b(Favorites.class)
        .v(getPrimaryConditionClause(model))
        .j(wrapper);
  }

  @Override
  public final k_2 getPrimaryConditionClause(Favorites model) {
    k_2 clause = k_2.p();
    clause.n(id.e(model.getId()));
    return clause;
  }

  @Override
  public final Favorites newInstance() {
    return new Favorites();
  }

  @Override
  public final r2.c createSingleModelSaver() {
    return new r2.a_2();
  }
}
