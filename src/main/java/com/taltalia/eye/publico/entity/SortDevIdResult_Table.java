/*
 * Maps SortDevIdResult objects to and from rows of the SQLite table tb_sort_dev_id_result, which
 * has an auto-increment id plus the text columns account and sortJsonResult. The Object-typed
 * overrides cast the model and pass it to the typed methods. Each binding method fills the
 * placeholders of one of the SQL strings returned further down, so placeholder order and query
 * text must change together. On save, the auto-increment saver binds the id-less insert and writes
 * the generated key back through updateAutoIncrement. Reads go the other way through
 * loadFromCursor.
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

public final class SortDevIdResult_Table extends ModelAdapter {
    /**
     * Auto-increment primary key column; getPrimaryConditionClause and exists both match rows on
     * it.
     */
    public static final Property id = new Property(SortDevIdResult.class, "id");
    public static final Property account = new Property(SortDevIdResult.class, "account");
    public static final Property sortJsonResult = new Property(SortDevIdResult.class, "sortJsonResult");

    /**
     * Same order as the columns in the creation query and the compiled insert: id, account,
     * sortJsonResult.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, account, sortJsonResult};

    /**
     * Every Object overload below only casts and delegates, so a model of another class fails with
     * ClassCastException before anything is bound.
     */
    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        bindToContentValues(values, (SortDevIdResult) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (SortDevIdResult) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        bindToInsertStatement(statement, (SortDevIdResult) model, start);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (SortDevIdResult) model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindToStatement(statement, (SortDevIdResult) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (SortDevIdResult) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper dbWrapper) {
        return exists((SortDevIdResult) model, dbWrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((SortDevIdResult) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((SortDevIdResult) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (SortDevIdResult) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((SortDevIdResult) model, id);
    }

    @Override
    public final Class<SortDevIdResult> getModelClass() {
        return SortDevIdResult.class;
    }

    @Override
    public final String getTableName() {
        return "`tb_sort_dev_id_result`";
    }

    /**
     * Receives the key SQLite generated for an insert; longValue turns whatever Number subtype
     * arrives into the long the model stores.
     */
    public final void updateAutoIncrement(SortDevIdResult model, Number id) {
        model.setId(id.longValue());
    }

    public final Number getAutoIncrementingId(SortDevIdResult model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * The start offset lets one method serve two queries: with start 0 account and sortJsonResult
     * go to placeholders 1 and 2 of the id-less insert, and with start 1 (from bindToStatement)
     * they go to 2 and 3, after the id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, SortDevIdResult model, int start) {
        statement.bindStringOrNull(start + 1, model.getAccount());
        statement.bindStringOrNull(start + 2, model.getSortJsonResult());
    }

    /**
     * Four placeholders: the id at 1 for the SET clause, the two text columns at 2 and 3, and the
     * id again at 4 for the WHERE clause, so a model with id 7 rewrites row 7 in place.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, SortDevIdResult model) {
        statement.bindNumberOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getAccount());
        statement.bindStringOrNull(3, model.getSortJsonResult());
        statement.bindNumberOrNull(4, model.getId());
    }

    /**
     * Unlike bindToInsertValues, this includes the id, so the values can address an existing row;
     * keys keep the back-quoted column names.
     */
    public final void bindToContentValues(ContentValues values, SortDevIdResult model) {
        values.put("`id`", model.getId());

        bindToInsertValues(values, model);
    }

    public final void bindToInsertValues(ContentValues values, SortDevIdResult model) {
        values.put("`account`", model.getAccount());
        values.put("`sortJsonResult`", model.getSortJsonResult());
    }

    /**
     * Binds against getCompiledStatementQuery, which lists the id first: id at 1, then account at
     * 2 and sortJsonResult at 3 via the start offset of 1.
     */
    public final void bindToStatement(DatabaseStatement statement, SortDevIdResult model) {
        statement.bindNumberOrNull(1, model.getId());

        bindToInsertStatement(statement, model, 1);
    }

    /**
     * The delete query has a single placeholder, the id in its WHERE clause.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, SortDevIdResult model) {
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        // The id column is left out so that SQLite's AUTOINCREMENT assigns it; pairs with
        // bindToInsertStatement at start 0.
        return "INSERT INTO `tb_sort_dev_id_result`(`account`,`sortJsonResult`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `tb_sort_dev_id_result` SET `id`=?,`account`=?,`sortJsonResult`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_sort_dev_id_result` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `tb_sort_dev_id_result`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `account` TEXT, `sortJsonResult` TEXT)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tb_sort_dev_id_result`(`id`,`account`,`sortJsonResult`) VALUES (?,?,?)";
    }

    @Override
    public final SortDevIdResult newInstance() {
        return new SortDevIdResult();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
        // Pairs the id-less insert with write-back of the generated key through
        // updateAutoIncrement.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
    }

    public final OperatorGroup getPrimaryConditionClause(SortDevIdResult model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    public SortDevIdResult_Table(DatabaseDefinition database) {
        super(database);
    }

    public final void loadFromCursor(FlowCursor cursor, SortDevIdResult model) {
        // With a null default, a missing or NULL id column leaves the model's id null instead of
        // 0; the text columns likewise fall back to null.
        model.setId(cursor.getLongOrDefault("id", null));
        model.setAccount(cursor.getStringOrDefault("account"));
        model.setSortJsonResult(cursor.getStringOrDefault("sortJsonResult"));
    }

    /**
     * An id of zero or below returns false without touching the database. A positive or null id
     * runs a count query on the primary condition and returns true when a row matches; for
     * example, id 3 checks whether row 3 is present.
     */
    public final boolean exists(SortDevIdResult model, DatabaseWrapper dbWrapper) {
        return ((model.getId() != null && model.getId() > 0)
                || model.getId() == null)
                && SQLite.selectCountOf().from(SortDevIdResult.class).where(getPrimaryConditionClause(model)).hasData(dbWrapper);
    }

    /**
     * The cases match only the back-quoted form, so the name passes through
     * QueryBuilder.quoteIfNeeded before the switch.
     * An unknown name throws IllegalArgumentException.
     */
    public final Property getProperty(String columnName) {
        String name = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`id`":
                return id;
            case "`account`":
                return account;
            case "`sortJsonResult`":
                return sortJsonResult;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
