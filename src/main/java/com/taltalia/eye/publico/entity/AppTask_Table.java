/*
 * Maps AppTask objects to the tb_app_task table, whose id is an AUTOINCREMENT key assigned by
 * SQLite. Two INSERT forms exist: one that carries id and one that leaves it out. The bind methods
 * are layered so one method serves both, by offsetting positions when id is bound first. exists,
 * getAutoIncrementingId, updateAutoIncrement and the AutoIncrementModelSaver work together so that
 * a saved model gets its new key written back. Cursor reads turn NULL integer columns into 0, but
 * id stays null.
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

public final class AppTask_Table extends ModelAdapter<AppTask> {
	public final static Property<Integer> id = new Property<>(AppTask.class, "id");
	public final static Property<Integer> type = new Property<>(AppTask.class, "type");
	public final static Property<String> uid = new Property<>(AppTask.class, "uid");
	public final static Property<Integer> channel = new Property<>(AppTask.class, "channel");
	public final static Property<Integer> arg1 = new Property<>(AppTask.class, "arg1");
	public final static Property<Integer> arg2 = new Property<>(AppTask.class, "arg2");
	public final static Property<Integer> arg3 = new Property<>(AppTask.class, "arg3");
	public final static Property<String> arg4 = new Property<>(AppTask.class, "arg4");
	public final static Property<String> arg5 = new Property<>(AppTask.class, "arg5");
	public final static Property<String> arg6 = new Property<>(AppTask.class, "arg6");
	/**
	 * Order matches the column order of the CREATE, compiled INSERT and UPDATE strings.
	 */
	public final static IProperty[] ALL_COLUMN_PROPERTIES = { id, type, uid, channel, arg1, arg2, arg3, arg4, arg5, arg6 };

	@Override
	public final String getCreationQuery() {
		// AUTOINCREMENT lets SQLite pick id when an insert leaves it out.
		return "CREATE TABLE IF NOT EXISTS `tb_app_task`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `uid` TEXT, `channel` INTEGER, `arg1` INTEGER, `arg2` INTEGER, `arg3` INTEGER, `arg4` TEXT, `arg5` TEXT, `arg6` TEXT)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// This form includes id and has ten placeholders; it is filled by bindToStatement.
		return "INSERT INTO `tb_app_task`(`id`,`type`,`uid`,`channel`,`arg1`,`arg2`,`arg3`,`arg4`,`arg5`,`arg6`) VALUES (?,?,?,?,?,?,?,?,?,?)";

	}

	@Override
	public final String getInsertStatementQuery() {
		// This form leaves id out and has nine placeholders, so SQLite assigns the key; it is
		// filled by bindToInsertStatement with start 0.
		return "INSERT INTO `tb_app_task`(`type`,`uid`,`channel`,`arg1`,`arg2`,`arg3`,`arg4`,`arg5`,`arg6`) VALUES (?,?,?,?,?,?,?,?,?)";

	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `tb_app_task` SET `id`=?,`type`=?,`uid`=?,`channel`=?,`arg1`=?,`arg2`=?,`arg3`=?,`arg4`=?,`arg5`=?,`arg6`=? WHERE `id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `tb_app_task` WHERE `id`=?";
	}

	@Override
	public final Class<AppTask> getModelClass() {
		return AppTask.class;
	}

	@Override
	public final Property getProperty(String name) {
		// The name is quoted first, so "type" and "`type`" both match; an unknown name throws
		// IllegalArgumentException.
		String quoteName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name);
		switch (quoteName) {
		case "`id`": {
			return id;
		}
		case "`type`": {
			return type;
		}
		case "`uid`": {
			return uid;
		}
		case "`channel`": {
			return channel;
		}
		case "`arg1`": {
			return arg1;
		}
		case "`arg2`": {
			return arg2;
		}
		case "`arg3`": {
			return arg3;
		}
		case "`arg4`": {
			return arg4;
		}
		case "`arg5`": {
			return arg5;
		}
		case "`arg6`": {
			return arg6;
		}
		default: {
			throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
		}
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, AppTask model) {
		// id takes position 1, then start 1 shifts the remaining nine values to positions 2 to 10.
		// For example, type goes to 1 + 1 = 2 and arg6 goes to 1 + 9 = 10, filling all ten
		// placeholders of the compiled INSERT.
		statement.bindNumberOrNull(1, model.getId());
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void bindToContentValues(ContentValues values, AppTask model) {
		// Puts id first, then reuses bindToInsertValues, so the same column set is written with
		// the key included.
		values.put("`id`", model.getId());
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, AppTask model) {
		// id is not put here, so an insert built from these values lets SQLite choose the key.
		values.put("`type`", model.getType());
		values.put("`uid`", model.getUid());
		values.put("`channel`", model.getChannel());
		values.put("`arg1`", model.getArg1());
		values.put("`arg2`", model.getArg2());
		values.put("`arg3`", model.getArg3());
		values.put("`arg4`", model.getArg4());
		values.put("`arg5`", model.getArg5());
		values.put("`arg6`", model.getArg6());
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, AppTask model, int start) {
		// type, channel and arg1 to arg3 go through bindLong, while uid and arg4 to arg6 go
		// through bindStringOrNull, so only the string columns are written as NULL when missing.
		statement.bindLong(start + 1, model.getType());
		statement.bindStringOrNull(start + 2, model.getUid());
		statement.bindLong(start + 3, model.getChannel());
		statement.bindLong(start + 4, model.getArg1());
		statement.bindLong(start + 5, model.getArg2());
		statement.bindLong(start + 6, model.getArg3());
		statement.bindStringOrNull(start + 7, model.getArg4());
		statement.bindStringOrNull(start + 8, model.getArg5());
		statement.bindStringOrNull(start + 9, model.getArg6());
	}

	@Override
	public final boolean exists(AppTask model, DatabaseWrapper wrapper) {
		// An id of 0 or below returns false without a query. A null id or an id above 0 goes on to
		// the count query. For example, id 0 reports false, while id 7 reports true only if row 7
		// is found.
		return (model.getId() != null && model.getId() > 0 || model.getId() == null)
				&& SQLite.selectCountOf().from(AppTask.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, AppTask model) {
		statement.bindNumberOrNull(1, model.getId());
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, AppTask model) {
		// The UPDATE has eleven placeholders: ten SET values in column order, then the WHERE id at
		// position 11.
		statement.bindNumberOrNull(1, model.getId());
		statement.bindLong(2, model.getType());
		statement.bindStringOrNull(3, model.getUid());
		statement.bindLong(4, model.getChannel());
		statement.bindLong(5, model.getArg1());
		statement.bindLong(6, model.getArg2());
		statement.bindLong(7, model.getArg3());
		statement.bindStringOrNull(8, model.getArg4());
		statement.bindStringOrNull(9, model.getArg5());
		statement.bindStringOrNull(10, model.getArg6());
		statement.bindNumberOrNull(11, model.getId());
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(AppTask model) {
		OperatorGroup clause = OperatorGroup.clause();
		// The clause is built only from id, and it is shared by exists and any caller that needs
		// the row's key condition.
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, AppTask model) {
		// The null default keeps id null for a NULL column; the int columns use the one-argument
		// form, which turns NULL or an absent column into 0.
		model.setId(cursor.getIntOrDefault("id", null));
		model.setType(cursor.getIntOrDefault("type"));
		model.setUid(cursor.getStringOrDefault("uid"));
		model.setChannel(cursor.getIntOrDefault("channel"));
		model.setArg1(cursor.getIntOrDefault("arg1"));
		model.setArg2(cursor.getIntOrDefault("arg2"));
		model.setArg3(cursor.getIntOrDefault("arg3"));
		model.setArg4(cursor.getStringOrDefault("arg4"));
		model.setArg5(cursor.getStringOrDefault("arg5"));
		model.setArg6(cursor.getStringOrDefault("arg6"));
	}

	@Override
	public final Number getAutoIncrementingId(AppTask model) {
		// Reports the current key so the saver can tell whether the model already has one.
		return model.getId();
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void updateAutoIncrement(AppTask model, Number id) {
		// The key arrives as a Number and is narrowed with intValue. A rowid above
		// Integer.MAX_VALUE wraps, so 2147483648 would become -2147483648.
		model.setId(id.intValue());
	}

	@Override
	public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
		// A new saver is returned per call; being the auto-increment saver, it uses the hooks
		// above to place the inserted row's key back on the model.
		return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
	}

	@Override
	public final String getTableName() {
		return "`tb_app_task`";
	}

	@Override
	public final AppTask newInstance() {
		return new AppTask();
	}

	public AppTask_Table(DatabaseDefinition builder) {
		super(builder);
	}
}
