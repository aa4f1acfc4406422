/*
 * Maps Channel objects to the tb_channel_3 table, whose id is an AUTOINCREMENT key kept as a Long.
 * Inserts come in two forms, with and without id, and the bind methods share one ordering by
 * shifting positions when id is bound first. exists, the auto-increment hooks and
 * AutoIncrementModelSaver cooperate so that an inserted model receives the key SQLite chose.
 * switchState is the only non-key number that can hold NULL, both when written and when read back.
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

public final class Channel_Table extends ModelAdapter<Channel> {
	public final static Property<Long> id = new Property<>(Channel.class, "id");
	public final static Property<String> cid = new Property<>(Channel.class, "cid");
	public final static Property<String> chanName = new Property<>(Channel.class, "chanName");
	public final static Property<Integer> channelNo = new Property<>(Channel.class, "channelNo");
	public final static Property<Integer> addType = new Property<>(Channel.class, "addType");
	public final static Property<Long> switchState = new Property<>(Channel.class, "switchState");
	public final static Property<String> thumbnail = new Property<>(Channel.class, "thumbnail");
	public final static Property<String> ability = new Property<>(Channel.class, "ability");
	/**
	 * Order matches the column order of the CREATE, compiled INSERT and UPDATE strings.
	 */
	public final static IProperty[] ALL_COLUMN_PROPERTIES = {id, cid, chanName, channelNo, addType, switchState, thumbnail, ability};

	@Override
	public final String getCreationQuery() {
		// AUTOINCREMENT lets SQLite choose id whenever an insert omits it.
		return "CREATE TABLE IF NOT EXISTS `tb_channel_3`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cid` TEXT, `chanName` TEXT, `channelNo` INTEGER, `addType` INTEGER, `switchState` INTEGER, `thumbnail` TEXT, `ability` TEXT)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// This form includes id and has eight placeholders; it is filled by bindToStatement.
		return "INSERT INTO `tb_channel_3`(`id`,`cid`,`chanName`,`channelNo`,`addType`,`switchState`,`thumbnail`,`ability`) VALUES (?,?,?,?,?,?,?,?)";

	}

	@Override
	public final String getInsertStatementQuery() {
		// This form leaves id out and has seven placeholders, so SQLite assigns the key; it is
		// filled by bindToInsertStatement with start 0.
		return "INSERT INTO `tb_channel_3`(`cid`,`chanName`,`channelNo`,`addType`,`switchState`,`thumbnail`,`ability`) VALUES (?,?,?,?,?,?,?)";

	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `tb_channel_3` SET `id`=?,`cid`=?,`chanName`=?,`channelNo`=?,`addType`=?,`switchState`=?,`thumbnail`=?,`ability`=? WHERE `id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `tb_channel_3` WHERE `id`=?";
	}

	@Override
	public final Class<Channel> getModelClass() {
		return Channel.class;
	}

	@Override
	public final Property getProperty(String name) {
		// Quoting the name first lets "cid" and "`cid`" reach the same case; any other name throws
		// IllegalArgumentException.
		String quoteName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name);
		switch (quoteName) {
		case "`id`": {
			return id;
		}
		case "`cid`": {
			return cid;
		}
		case "`chanName`": {
			return chanName;
		}
		case "`channelNo`": {
			return channelNo;
		}
		case "`addType`": {
			return addType;
		}
		case "`switchState`": {
			return switchState;
		}
		case "`thumbnail`": {
			return thumbnail;
		}
		case "`ability`": {
			return ability;
		}
		default: {
			throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
		}
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, Channel model) {
		// id takes position 1 and start 1 moves the other seven values to positions 2 to 8. For
		// example, cid lands at 1 + 1 = 2 and ability at 1 + 7 = 8.
		statement.bindNumberOrNull(1, model.getId());
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void bindToContentValues(ContentValues values, Channel model) {
		// Puts id first, then the shared value set, so this variant writes the key too.
		values.put("`id`", model.getId());
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, Channel model) {
		// id is not put here, so inserts built from these values leave key selection to SQLite.
		values.put("`cid`", model.getCid());
		values.put("`chanName`", model.getChanName());
		values.put("`channelNo`", model.getChannelNo());
		values.put("`addType`", model.getAddType());
		values.put("`switchState`", model.getSwitchState());
		values.put("`thumbnail`", model.getThumbnail());
		values.put("`ability`", model.getAbility());
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, Channel model, int start) {
		statement.bindStringOrNull(start + 1, model.getCid());
		statement.bindStringOrNull(start + 2, model.getChanName());
		// channelNo and addType are bound with bindLong, so they are never written as NULL.
		statement.bindLong(start + 3, model.getChannelNo());
		statement.bindLong(start + 4, model.getAddType());
		// switchState uses bindNumberOrNull, so a null value is stored as NULL rather than 0.
		statement.bindNumberOrNull(start + 5, model.getSwitchState());
		statement.bindStringOrNull(start + 6, model.getThumbnail());
		statement.bindStringOrNull(start + 7, model.getAbility());
	}

	@Override
	public final boolean exists(Channel model, DatabaseWrapper wrapper) {
		// An id of 0 or below returns false with no query. A null id or an id above 0 runs the
		// count query on the id clause. For example, id -1 gives false at once.
		return (model.getId() != null && model.getId() > 0 || model.getId() == null)
				&& SQLite.selectCountOf().from(Channel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, Channel model) {
		statement.bindNumberOrNull(1, model.getId());
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, Channel model) {
		// Nine placeholders: eight SET values in column order, then the WHERE id at position 9.
		statement.bindNumberOrNull(1, model.getId());
		statement.bindStringOrNull(2, model.getCid());
		statement.bindStringOrNull(3, model.getChanName());
		statement.bindLong(4, model.getChannelNo());
		statement.bindLong(5, model.getAddType());
		// The SET position for switchState is 6 here, one more than the start + 5 used for
		// inserts, because id occupies position 1.
		statement.bindNumberOrNull(6, model.getSwitchState());
		statement.bindStringOrNull(7, model.getThumbnail());
		statement.bindStringOrNull(8, model.getAbility());
		statement.bindNumberOrNull(9, model.getId());
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(Channel model) {
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, Channel model) {
		// id and switchState both pass null as the default, so a NULL column stays null. channelNo
		// and addType use the one-argument form, which yields 0 for NULL or an absent column.
		model.setId(cursor.getLongOrDefault("id", null));
		model.setCid(cursor.getStringOrDefault("cid"));
		model.setChanName(cursor.getStringOrDefault("chanName"));
		model.setChannelNo(cursor.getIntOrDefault("channelNo"));
		model.setAddType(cursor.getIntOrDefault("addType"));
		model.setSwitchState(cursor.getLongOrDefault("switchState", null));
		model.setThumbnail(cursor.getStringOrDefault("thumbnail"));
		model.setAbility(cursor.getStringOrDefault("ability"));
	}

	@Override
	public final Number getAutoIncrementingId(Channel model) {
		// Exposes the current key so the saver can decide whether one is already set.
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
	public final void updateAutoIncrement(Channel model, Number id) {
		// The inserted rowid is stored with longValue, which matches the Long id column without
		// narrowing.
		model.setId(id.longValue());
	}

	@Override
	public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
		// Returns a fresh auto-increment saver, which relies on the key hooks above to set the new
		// id on the model after an insert.
		return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
	}

	@Override
	public final String getTableName() {
		return "`tb_channel_3`";
	}

	@Override
	public final Channel newInstance() {
		return new Channel();
	}

	public Channel_Table(DatabaseDefinition builder) {
		super(builder);
	}
}
