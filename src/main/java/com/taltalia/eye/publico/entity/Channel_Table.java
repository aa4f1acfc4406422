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
 * Adapter for tb_channel_3. As in the task table, id is AUTOINCREMENT, with insert forms both with
 * and without it.
 */
public final class Channel_Table extends g_2<Channel> {
	public final static b_2<Long> id = new b_2<>(Channel.class, "id");
	public final static b_2<String> cid = new b_2<>(Channel.class, "cid");
	public final static b_2<String> chanName = new b_2<>(Channel.class, "chanName");
	public final static b_2<Integer> channelNo = new b_2<>(Channel.class, "channelNo");
	public final static b_2<Integer> addType = new b_2<>(Channel.class, "addType");
	public final static b_2<Long> switchState = new b_2<>(Channel.class, "switchState");
	public final static b_2<String> thumbnail = new b_2<>(Channel.class, "thumbnail");
	public final static b_2<String> ability = new b_2<>(Channel.class, "ability");
	public final static a_2[] ALL_COLUMN_PROPERTIES = {id, cid, chanName, channelNo, addType, switchState, thumbnail, ability};

	@Override
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `tb_channel_3`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cid` TEXT, `chanName` TEXT, `channelNo` INTEGER, `addType` INTEGER, `switchState` INTEGER, `thumbnail` TEXT, `ability` TEXT)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `tb_channel_3`(`id`,`cid`,`chanName`,`channelNo`,`addType`,`switchState`,`thumbnail`,`ability`) VALUES (?,?,?,?,?,?,?,?)";

	}

	@Override
	public final String getInsertStatementQuery() {
		// Seven placeholders with id omitted so SQLite assigns it. bindToInsertStatement with
		// start 0 fills 1 to 7.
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
	public final b_2 getProperty(String name) {
		// Only backtick-quoted names match. Anything else throws, so a new column needs a case
		// here too.
		String quoteName = com.raizlabs.android.dbflow.sql.c.o(name);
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
	public final void bindToStatement(t2.g_2 statement, Channel model) {
		// id takes placeholder 1 of the eight in the compiled query, and the offset of 1 moves the
		// other fields to 2 through 8.
		statement.bindNumberOrNull(1, model.getId());
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void bindToContentValues(ContentValues values, Channel model) {
		values.put("`id`", model.getId());
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, Channel model) {
		values.put("`cid`", model.getCid());
		values.put("`chanName`", model.getChanName());
		values.put("`channelNo`", model.getChannelNo());
		values.put("`addType`", model.getAddType());
		values.put("`switchState`", model.getSwitchState());
		values.put("`thumbnail`", model.getThumbnail());
		values.put("`ability`", model.getAbility());
	}

	@Override
	public final void bindToInsertStatement(t2.g_2 statement, Channel model, int start) {
		statement.bindStringOrNull(start + 1, model.getCid());
		statement.bindStringOrNull(start + 2, model.getChanName());
		statement.bindLong(start + 3, model.getChannelNo());
		statement.bindLong(start + 4, model.getAddType());
		// switchState is the only numeric field here bound with a NULL path. channelNo and addType
		// go through bindLong and cannot be written as NULL.
		statement.bindNumberOrNull(start + 5, model.getSwitchState());
		statement.bindStringOrNull(start + 6, model.getThumbnail());
		statement.bindStringOrNull(start + 7, model.getAbility());
	}

	@Override
	public final boolean exists(Channel model, i_2 wrapper) {
		// An id of 0 or below means not yet stored, so this returns false without a query. A null
		// id still reaches the lookup.
		return (model.getId() != null && model.getId() > 0 || model.getId() == null)
				&& n_2.d().b(Channel.class).v(getPrimaryConditionClause(model)).j(wrapper);
	}

	@Override
	public final void bindToDeleteStatement(t2.g_2 statement, Channel model) {
		statement.bindNumberOrNull(1, model.getId());
	}

	@Override
	public final void bindToUpdateStatement(t2.g_2 statement, Channel model) {
		statement.bindNumberOrNull(1, model.getId());
		statement.bindStringOrNull(2, model.getCid());
		statement.bindStringOrNull(3, model.getChanName());
		statement.bindLong(4, model.getChannelNo());
		statement.bindLong(5, model.getAddType());
		statement.bindNumberOrNull(6, model.getSwitchState());
		statement.bindStringOrNull(7, model.getThumbnail());
		statement.bindStringOrNull(8, model.getAbility());
		// The ninth placeholder is the WHERE key, bound to the same id as the first.
		statement.bindNumberOrNull(9, model.getId());
	}

	@Override
	public final k_2 getPrimaryConditionClause(Channel model) {
		k_2 clause = k_2.p();
		clause.n(id.e(model.getId()));
		return clause;
	}

	@Override
	public final void loadFromCursor(j_2 cursor, Channel model) {
		model.setId(cursor.y("id", null));
		model.setCid(cursor.Q("cid"));
		model.setChanName(cursor.Q("chanName"));
		model.setChannelNo(cursor.l("channelNo"));
		model.setAddType(cursor.l("addType"));
		model.setSwitchState(cursor.y("switchState", null));
		model.setThumbnail(cursor.Q("thumbnail"));
		model.setAbility(cursor.Q("ability"));
	}

	@Override
	public final Number getAutoIncrementingId(Channel model) {
		return model.getId();
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final a_2[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void updateAutoIncrement(Channel model, Number id) {
		// longValue keeps the full 64-bit rowid, unlike the int narrowing in the task table.
		model.setId(id.longValue());
	}

	@Override
	public final r2.c createSingleModelSaver() {
		return new r2.a_2();
	}

	@Override
	public final String getTableName() {
		return "`tb_channel_3`";
	}

	@Override
	public final Channel newInstance() {
		return new Channel();
	}

	public Channel_Table(c builder) {
		super(builder);
	}
}
