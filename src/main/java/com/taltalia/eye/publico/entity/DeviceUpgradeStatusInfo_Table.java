/*
 * Maps DeviceUpgradeStatusInfo objects to rows of the SQLite table tb_device_upgrade_status
 * through DBFlow's ModelAdapter contract. Each column is exposed as a static typed Property for
 * building queries, and the SQL strings fix the placeholder order that the bind methods must
 * follow. Writes go through bindToStatement, bindToInsertStatement or bindToUpdateStatement, or
 * through the ContentValues variants. Reads go through loadFromCursor. The auto-increment id ties
 * it together: it is the primary-key condition for update, delete and exists, and it is written
 * back into the model after an insert.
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

public final class DeviceUpgradeStatusInfo_Table extends ModelAdapter<DeviceUpgradeStatusInfo> {

    /**
     * Auto-increment primary key column; every primary-key condition and the WHERE clause of
     * update and delete are built from it.
     */
    public static final Property<Long> id = new Property<>(DeviceUpgradeStatusInfo.class, "id");
    public static final Property<String> userId = new Property<>(DeviceUpgradeStatusInfo.class, "userId");

    public static final Property<String> uid = new Property<>(DeviceUpgradeStatusInfo.class, "uid");

    public static final Property<String> latestVersion = new Property<>(DeviceUpgradeStatusInfo.class, "latestVersion");

    public static final Property<Integer> status = new Property<>(DeviceUpgradeStatusInfo.class, "status");

    public static final Property<String> time = new Property<>(DeviceUpgradeStatusInfo.class, "time");

    public static final Property<Boolean> isNeverShow = new Property<>(DeviceUpgradeStatusInfo.class, "isNeverShow");

    /**
     * Same order as the columns in the creation and compiled insert queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userId, uid, latestVersion, status, time, isNeverShow};

    public DeviceUpgradeStatusInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Number getAutoIncrementingId(DeviceUpgradeStatusInfo model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id, so it has seven placeholders. bindToStatement fills id at index 1 and the
        // other six fields at 2 to 7.
        return "INSERT INTO `tb_device_upgrade_status`(`id`,`userId`,`uid`,`latestVersion`,`status`,`time`,`isNeverShow`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void updateAutoIncrement(DeviceUpgradeStatusInfo model, Number id) {
        // Receives the row id that SQLite assigned on insert, so the model can be found again by
        // primary key.
        model.setId(id.longValue());
    }

    @Override
    public final String getCreationQuery() {
        // status and isNeverShow are stored as INTEGER, and isNeverShow holds 1 or 0.
        // AUTOINCREMENT on id lets inserts that omit id get a new key.
        return "CREATE TABLE IF NOT EXISTS `tb_device_upgrade_status`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `uid` TEXT, `latestVersion` TEXT, `status` INTEGER, `time` TEXT, `isNeverShow` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite assigns it. bindToInsertStatement is then called with start 0
        // and fills indices 1 to 6.
        return "INSERT INTO `tb_device_upgrade_status`(`userId`,`uid`,`latestVersion`,`status`,`time`,`isNeverShow`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The eight placeholders are the seven SET values, id included, followed by the WHERE id
        // at index 8.
        return "UPDATE `tb_device_upgrade_status` SET `id`=?,`userId`=?,`uid`=?,`latestVersion`=?,`status`=?,`time`=?,`isNeverShow`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_device_upgrade_status` WHERE `id`=?";
    }

    @Override
    public final Class<DeviceUpgradeStatusInfo> getModelClass() {
        return DeviceUpgradeStatusInfo.class;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DeviceUpgradeStatusInfo model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`tb_device_upgrade_status`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Adds backticks when they are missing, so both "status" and "`status`" match the case
        // labels. Any other name reaches the default branch and throws.
        columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`userId`": {
                return userId;
            }
            case "`uid`": {
                return uid;
            }
            case "`latestVersion`": {
                return latestVersion;
            }
            case "`status`": {
                return status;
            }
            case "`time`": {
                return time;
            }
            case "`isNeverShow`": {
                return isNeverShow;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DeviceUpgradeStatusInfo model) {
        statement.bindNumberOrNull(1, model.getId());
        // Passing start 1 shifts the remaining fields one place, for example userId to 1+1=2 and
        // isNeverShow to 1+6=7, after id.
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DeviceUpgradeStatusInfo model, int start) {
        statement.bindStringOrNull(start + 1, model.getUserId());
        statement.bindStringOrNull(start + 2, model.uid);
        statement.bindStringOrNull(start + 3, model.latestVersion);
        // status and isNeverShow are bound without a null check. isNeverShow is converted to 1 for
        // true and 0 for false, matching its INTEGER column.
        statement.bindLong(start + 4, model.status);
        statement.bindStringOrNull(start + 5, model.time);
        statement.bindLong(start + 6, model.isNeverShow ? 1 : 0);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, DeviceUpgradeStatusInfo model) {
        // Keys use the same backticked column names as the SQL strings. The insert-only variant
        // below skips id so SQLite can assign it.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DeviceUpgradeStatusInfo model) {
        values.put("`userId`", model.getUserId());
        values.put("`uid`", model.uid);
        values.put("`latestVersion`", model.latestVersion);
        values.put("`status`", model.status);
        values.put("`time`", model.time);
        values.put("`isNeverShow`", model.isNeverShow ? 1 : 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, DeviceUpgradeStatusInfo model) {
        // Indices must follow getUpdateStatementQuery exactly. A shift here would write fields
        // into the wrong columns.
        statement.bindNumberOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getUserId());
        statement.bindStringOrNull(3, model.uid);
        statement.bindStringOrNull(4, model.latestVersion);
        statement.bindLong(5, model.status);
        statement.bindStringOrNull(6, model.time);
        statement.bindLong(7, model.isNeverShow ? 1 : 0);
        // The WHERE placeholder gets the same id as the SET clause, so only the row whose key
        // equals the model's id changes.
        statement.bindNumberOrNull(8, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, DeviceUpgradeStatusInfo model) {
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DeviceUpgradeStatusInfo model) {
        // A null default leaves id null when the column is missing or NULL, rather than filling in
        // 0.
        model.setId(cursor.getLongOrDefault("id", null));
        model.setUserId(cursor.getStringOrDefault("userId"));
        model.uid = cursor.getStringOrDefault("uid");
        model.latestVersion = cursor.getStringOrDefault("latestVersion");
        model.status = cursor.getIntOrDefault("status");
        model.time = cursor.getStringOrDefault("time");
        // getColumnIndex returns -1 when the cursor's projection lacks the column. In that case,
        // as with a NULL value, the flag falls back to false.
        int index_isNeverShow = cursor.getColumnIndex("isNeverShow");
        if (index_isNeverShow != -1 && !cursor.isNull(index_isNeverShow)) {
            model.isNeverShow = cursor.getBoolean(index_isNeverShow);
        } else {
            model.isNeverShow = false;
        }
    }

    @Override
    public final boolean exists(DeviceUpgradeStatusInfo model, DatabaseWrapper wrapper) {
        // The query only runs for a positive or null id. For example, id 5 runs a count on id = 5,
        // while id 0 or -3 returns false without touching the database.
        return ((model.getId() != null && model.getId() > 0)
                || model.getId() == null) && SQLite.selectCountOf().from(DeviceUpgradeStatusInfo.class)
                .where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final DeviceUpgradeStatusInfo newInstance() {
        return new DeviceUpgradeStatusInfo();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
        // This saver works with getAutoIncrementingId and updateAutoIncrement, so a saved model
        // picks up its generated id.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
    }
}
