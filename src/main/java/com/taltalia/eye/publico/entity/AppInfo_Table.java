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
 * Adapter for tb_app_info. Its id key has no AUTOINCREMENT, and this class defines no separate
 * insert query, so every insert writes the id the model already holds.
 */
public final class AppInfo_Table extends g_2<AppInfo> {
	public final static b_2<Long> id = new b_2<>(AppInfo.class, "id");
	public final static b_2<String> accountId = new b_2<>(AppInfo.class, "accountId");
	public final static b_2<String> account = new b_2<>(AppInfo.class, "account");
	public final static b_2<String> password = new b_2<>(AppInfo.class, "password");
	public final static a_2[] ALL_COLUMN_PROPERTIES = { id, accountId, account, password };

	@Override
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `tb_app_info`(`id` INTEGER, `accountId` TEXT, `account` TEXT, `password` TEXT, PRIMARY KEY(`id`))";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Placeholder order must match bindToInsertStatement: id, accountId, account, password.
		return "INSERT INTO `tb_app_info`(`id`,`accountId`,`account`,`password`) VALUES (?,?,?,?)";

	}

	@Override
	public final String getUpdateStatementQuery() {
		// Five placeholders: four for SET and the fifth for the WHERE key.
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
	public final b_2 getProperty(String name) {
		String quoteName = com.raizlabs.android.dbflow.sql.c.o(name);
		// Only backtick-quoted names match here. Any other result throws, so a new column needs a
		// case here as well as in the queries and binders.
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
		values.put("`id`", model.getId());
		values.put("`accountId`", model.getAccountId());
		values.put("`account`", model.getAccount());
		values.put("`password`", model.getPassword());
	}

	@Override
	public final void bindToInsertStatement(t2.g_2 statement, AppInfo model, int start) {
		statement.bindNumberOrNull(start + 1, model.getId());
		statement.bindStringOrNull(start + 2, model.getAccountId());
		statement.bindStringOrNull(start + 3, model.getAccount());
		statement.bindStringOrNull(start + 4, model.getPassword());
	}

	@Override
	public final void bindToUpdateStatement(t2.g_2 statement, AppInfo model) {
		statement.bindNumberOrNull(1, model.getId());
		statement.bindStringOrNull(2, model.getAccountId());
		statement.bindStringOrNull(3, model.getAccount());
		statement.bindStringOrNull(4, model.getPassword());
		// The same id is bound again for the WHERE clause, so the row is matched by the id it is
		// being set to. Changing a model's id before updating will not reach the old row.
		statement.bindNumberOrNull(5, model.getId());
	}

	@Override
	public final void bindToDeleteStatement(t2.g_2 statement, AppInfo model) {
		statement.bindNumberOrNull(1, model.getId());
	}

	@Override
	public final boolean exists(AppInfo model, i_2 wrapper) {
		// No id check runs before the lookup, unlike the auto-increment tables; the query runs for
		// any id, including null.
		return n_2.d().b(AppInfo.class).v(getPrimaryConditionClause(model)).j(wrapper);
	}

	@Override
	public final k_2 getPrimaryConditionClause(AppInfo model) {
		k_2 clause = k_2.p();
		clause.n(id.e(model.getId()));
		return clause;
	}

	@Override
	public final void loadFromCursor(j_2 cursor, AppInfo model) {
		model.setId(cursor.y("id", null));
		model.setAccountId(cursor.Q("accountId"));
		model.setAccount(cursor.Q("account"));
		model.setPassword(cursor.Q("password"));
	}

	@Override
	public final a_2[] getAllColumnProperties() {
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

	public AppInfo_Table(c builder) {
		super(builder);
	}
}
