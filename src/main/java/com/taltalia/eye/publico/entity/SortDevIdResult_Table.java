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
 * Maps SortDevIdResult rows in `tb_sort_dev_id_result`. Column order here must stay the same in
 * every query and bind method, because placeholders are bound by position.
 */
public final class SortDevIdResult_Table extends g_2 {
    public static final b_2 id = new b_2(SortDevIdResult.class, "id");
    public static final b_2 account = new b_2(SortDevIdResult.class, "account");
    public static final b_2 sortJsonResult = new b_2(SortDevIdResult.class, "sortJsonResult");

    /**
     * Same order as the columns in the creation query: id, account, sortJsonResult.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = {id, account, sortJsonResult};

    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        bindToContentValues(values, (SortDevIdResult) model);
    }

    @Override
    public void bindToDeleteStatement(t2.g_2 statement, Object model) {
        bindToDeleteStatement(statement, (SortDevIdResult) model);
    }

    @Override
    public void bindToInsertStatement(t2.g_2 statement, Object model, int start) {
        bindToInsertStatement(statement, (SortDevIdResult) model, start);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (SortDevIdResult) model);
    }

    @Override
    public void bindToStatement(t2.g_2 statement, Object model) {
        bindToStatement(statement, (SortDevIdResult) model);
    }

    @Override
    public void bindToUpdateStatement(t2.g_2 statement, Object model) {
        bindToUpdateStatement(statement, (SortDevIdResult) model);
    }

    @Override
    public boolean exists(Object model, i_2 dbWrapper) {
        return exists((SortDevIdResult) model, dbWrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((SortDevIdResult) model);
    }

    @Override
    public k_2 getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((SortDevIdResult) model);
    }

    @Override
    public void loadFromCursor(j_2 cursor, Object model) {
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
     * A null id throws NullPointerException at longValue().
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

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Positions are offset by start. With start 0 they fill the two placeholders of the insert
     * query (account at 1, sortJsonResult at 2), which leaves id to AUTOINCREMENT.
     */
    public final void bindToInsertStatement(t2.g_2 statement, SortDevIdResult model, int start) {
        statement.bindStringOrNull(start + 1, model.getAccount());
        statement.bindStringOrNull(start + 2, model.getSortJsonResult());
    }

    /**
     * The update query has four placeholders. The id is bound twice: at 1 for SET and at 4 for
     * WHERE, so a row keeps its id.
     */
    public final void bindToUpdateStatement(t2.g_2 statement, SortDevIdResult model) {
        statement.bindNumberOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getAccount());
        statement.bindStringOrNull(3, model.getSortJsonResult());
        statement.bindNumberOrNull(4, model.getId());
    }

    /**
     * The id is added before the insert columns so the values cover all three columns.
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
     * Binds the three-placeholder compiled query: id at 1, then start 1 moves account to 2 and
     * sortJsonResult to 3.
     */
    public final void bindToStatement(t2.g_2 statement, SortDevIdResult model) {
        statement.bindNumberOrNull(1, model.getId());

        bindToInsertStatement(statement, model, 1);
    }

    public final void bindToDeleteStatement(t2.g_2 statement, SortDevIdResult model) {
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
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

    /**
     * IF NOT EXISTS leaves an existing table untouched, so a changed column list does not reach
     * installed databases through this query.
     */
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
    public final r2.c createSingleModelSaver() {
        return new r2.a_2();
    }

    public final k_2 getPrimaryConditionClause(SortDevIdResult model) {
        k_2 clause = k_2.p();
        clause.n(id.e(model.getId()));
        return clause;
    }

    public SortDevIdResult_Table(c database) {
        super(database);
    }

    public final void loadFromCursor(j_2 cursor, SortDevIdResult model) {
        model.setId(cursor.y("id", null));
        model.setAccount(cursor.Q("account"));
        model.setSortJsonResult(cursor.Q("sortJsonResult"));
    }

    /**
     * A non-null id of zero or less returns false without querying. A null or positive id runs the
     * query built from the primary condition clause.
     */
    public final boolean exists(SortDevIdResult model, i_2 dbWrapper) {
        return ((model.getId() != null && model.getId() > 0)
                || model.getId() == null)
                && n_2.d().b(SortDevIdResult.class).v(getPrimaryConditionClause(model)).j(dbWrapper);
    }

    /**
     * The cases match only the back-quoted form, so the name passes through c.o before the switch.
     * An unknown name throws IllegalArgumentException.
     */
    public final b_2 getProperty(String columnName) {
        String name = com.raizlabs.android.dbflow.sql.c.o(columnName);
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
