/*
 * Maps AppInfo objects to the tb_app_info table for DBFlow. The SQL strings come from the getters
 * and the bind methods copy model getters into statement placeholders or ContentValues, while
 * loadFromCursor copies a row back into a model. Columns are bound and read in the order of
 * ALL_COLUMN_PROPERTIES, with id first. The id column is a plain INTEGER primary key with no
 * auto-increment overrides here, so inserts carry whatever id the model already holds.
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

public final class AppInfo_Table extends ModelAdapter<AppInfo> {
	public final static Property<Long> id = new Property<>(AppInfo.class, "id");
	public final static Property<String> accountId = new Property<>(AppInfo.class, "accountId");
	public final static Property<String> account = new Property<>(AppInfo.class, "account");
	public final static Property<String> password = new Property<>(AppInfo.class, "password");
	/**
	 * Order must match the column order in the CREATE and INSERT strings: id, accountId, account,
	 * password.
	 */
	public final static IProperty[] ALL_COLUMN_PROPERTIES = { id, accountId, account, password };

	@Override
	public final String getCreationQuery() {
		// IF NOT EXISTS turns a repeat call into a no-op once the table exists, so existing rows
		// are kept.
		return "CREATE TABLE IF NOT EXISTS `tb_app_info`(`id` INTEGER, `accountId` TEXT, `account` TEXT, `password` TEXT, PRIMARY KEY(`id`))";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `tb_app_info`(`id`,`accountId`,`account`,`password`) VALUES (?,?,?,?)";

	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `tb_app_info` SET `id`=?,`accountId`=?,`account`=?,`password`=? WHERE `id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `tb_app_info` WHERE `id`=?";
	}

	@Override
	public final Class<AppInfo> getModelClass() {
		return AppInfo.class;
	}

	@Override
	public final Property getProperty(String name) {
		// Quoting the name first lets callers pass "id" or "`id`" and reach the same case; any
		// other name throws IllegalArgumentException.
		String quoteName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name);
		switch (quoteName) {
		case "`id`": {
			return id;
		}
		case "`accountId`": {
			return accountId;
		}
		case "`account`": {
			return account;
		}
		case "`password`": {
			return password;
		}
		default: {
			throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
		}
	}

	@Override
	public final void bindToInsertValues(ContentValues values, AppInfo model) {
		// Keys carry backticks, and id is included, so a ContentValues insert writes the model's
		// own key.
		values.put("`id`", model.getId());
		values.put("`accountId`", model.getAccountId());
		values.put("`account`", model.getAccount());
		values.put("`password`", model.getPassword());
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, AppInfo model, int start) {
		// Positions are offset by start; with start 0 the four values fill placeholders 1 to 4 of
		// the compiled INSERT.
		statement.bindNumberOrNull(start + 1, model.getId());
		statement.bindStringOrNull(start + 2, model.getAccountId());
		statement.bindStringOrNull(start + 3, model.getAccount());
		statement.bindStringOrNull(start + 4, model.getPassword());
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, AppInfo model) {
		// The update has five placeholders: four for SET and one for WHERE.
		statement.bindNumberOrNull(1, model.getId());
		statement.bindStringOrNull(2, model.getAccountId());
		statement.bindStringOrNull(3, model.getAccount());
		statement.bindStringOrNull(4, model.getPassword());
		// The WHERE id comes from the same getter as the SET id, so the matched row keeps its key;
		// changing a model's id before update targets the row with the new id.
		statement.bindNumberOrNull(5, model.getId());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, AppInfo model) {
		statement.bindNumberOrNull(1, model.getId());
	}

	@Override
	public final boolean exists(AppInfo model, DatabaseWrapper wrapper) {
		// Counts rows matching getPrimaryConditionClause, so the answer depends only on the
		// model's id.
		return SQLite.selectCountOf().from(AppInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(AppInfo model) {
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, AppInfo model) {
		// The null default leaves id null when the column is NULL or absent instead of turning it
		// into 0; string columns default to null as well.
		model.setId(cursor.getLongOrDefault("id", null));
		model.setAccountId(cursor.getStringOrDefault("accountId"));
		model.setAccount(cursor.getStringOrDefault("account"));
		model.setPassword(cursor.getStringOrDefault("password"));
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final String getTableName() {
		return "`tb_app_info`";
	}

	@Override
	public final AppInfo newInstance() {
		return new AppInfo();
	}

	public AppInfo_Table(DatabaseDefinition builder) {
		super(builder);
	}
}
