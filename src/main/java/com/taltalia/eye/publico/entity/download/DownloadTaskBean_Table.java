/*
 * Maps DownloadTaskBean objects to and from rows of the SQLite table tb_download_bean: an
 * auto-increment id, fixed fields such as name, uid, priority, downloadStatus, path and fileName,
 * and numbered integer, long and string columns plus booleanArg. The Object-typed overrides cast
 * and forward to the typed methods. Each binding method fills the placeholders of one SQL string
 * defined further down in a fixed column order, so adding or moving a column means editing the
 * property list, the binders, the ContentValues code, all query strings, loadFromCursor and
 * getProperty together. Saving inserts without the id and stores the generated key back into the
 * model.
 */
package com.taltalia.eye.publico.entity.download;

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

public final class DownloadTaskBean_Table extends ModelAdapter {
    /**
     * Auto-increment primary key; the update, delete, exists and primary-condition code all match
     * rows on this column alone.
     */
    public static final Property id = new Property(DownloadTaskBean.class, "id");
    public static final Property name = new Property(DownloadTaskBean.class, "name");
    public static final Property uid = new Property(DownloadTaskBean.class, "uid");
    public static final Property subCode = new Property(DownloadTaskBean.class, "subCode");
    public static final Property priority = new Property(DownloadTaskBean.class, "priority");
    public static final Property downloadStatus = new Property(DownloadTaskBean.class, "downloadStatus");
    public static final Property type = new Property(DownloadTaskBean.class, "type");
    public static final Property param = new Property(DownloadTaskBean.class, "param");
    public static final Property markInfo = new Property(DownloadTaskBean.class, "markInfo");
    public static final Property path = new Property(DownloadTaskBean.class, "path");
    public static final Property fileName = new Property(DownloadTaskBean.class, "fileName");
    public static final Property fileTime = new Property(DownloadTaskBean.class, "fileTime");
    public static final Property intArg1 = new Property(DownloadTaskBean.class, "intArg1");
    public static final Property intArg2 = new Property(DownloadTaskBean.class, "intArg2");
    public static final Property intArg3 = new Property(DownloadTaskBean.class, "intArg3");
    public static final Property intArg4 = new Property(DownloadTaskBean.class, "intArg4");
    public static final Property intArg5 = new Property(DownloadTaskBean.class, "intArg5");
    public static final Property longArg1 = new Property(DownloadTaskBean.class, "longArg1");
    public static final Property longArg2 = new Property(DownloadTaskBean.class, "longArg2");
    public static final Property longArg3 = new Property(DownloadTaskBean.class, "longArg3");
    public static final Property stringArg1 = new Property(DownloadTaskBean.class, "stringArg1");
    public static final Property stringArg2 = new Property(DownloadTaskBean.class, "stringArg2");
    public static final Property stringArg3 = new Property(DownloadTaskBean.class, "stringArg3");
    public static final Property booleanArg = new Property(DownloadTaskBean.class, "booleanArg");
    /**
     * The 24 properties in table order, id first, matching the creation query and the compiled
     * insert.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, name, uid, subCode, priority, downloadStatus, type, param, markInfo, path, fileName, fileTime, intArg1, intArg2, intArg3, intArg4, intArg5, longArg1, longArg2, longArg3, stringArg1, stringArg2, stringArg3, booleanArg};

    /**
     * Each Object overload below only casts and delegates, so passing any other model class throws
     * ClassCastException.
     */
    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        bindToContentValues(values, (DownloadTaskBean) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (DownloadTaskBean) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        bindToInsertStatement(statement, (DownloadTaskBean) model, start);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (DownloadTaskBean) model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindToStatement(statement, (DownloadTaskBean) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (DownloadTaskBean) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper dbWrapper) {
        return exists((DownloadTaskBean) model, dbWrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((DownloadTaskBean) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((DownloadTaskBean) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (DownloadTaskBean) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((DownloadTaskBean) model, id);
    }

    @Override
    public final Class<DownloadTaskBean> getModelClass() {
        return DownloadTaskBean.class;
    }

    @Override
    public final String getTableName() {
        // Back-quoted, matching the table name written into every query string below.
        return "`tb_download_bean`";
    }

    /**
     * Called with the key SQLite generated after an insert; longValue converts any Number subtype
     * to the long id the model holds.
     */
    public final void updateAutoIncrement(DownloadTaskBean model, Number id) {
        model.setId(id.longValue());
    }

    public final Number getAutoIncrementingId(DownloadTaskBean model) {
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
     * Binds the 23 non-id columns at start+1 through start+23. With start 0 these are placeholders
     * 1 to 23 of getInsertStatementQuery; with start 1 (from bindToStatement) they are 2 to 24,
     * after the id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, DownloadTaskBean model, int start) {
        statement.bindStringOrNull(start + 1, model.getName());
        statement.bindStringOrNull(start + 2, model.getUid());
        statement.bindStringOrNull(start + 3, model.getSubCode());
        // The int and long fields go through bindLong rather than an OrNull variant, so these
        // columns are always written as numbers and never as NULL.
        statement.bindLong(start + 4, model.getPriority());
        statement.bindLong(start + 5, model.getDownloadStatus());
        statement.bindLong(start + 6, model.getType());
        statement.bindStringOrNull(start + 7, model.getParam());
        statement.bindStringOrNull(start + 8, model.getMarkInfo());
        statement.bindStringOrNull(start + 9, model.getPath());
        statement.bindStringOrNull(start + 10, model.getFileName());
        statement.bindLong(start + 11, model.getFileTime());
        statement.bindLong(start + 12, model.getIntArg1());
        statement.bindLong(start + 13, model.getIntArg2());
        statement.bindLong(start + 14, model.getIntArg3());
        statement.bindLong(start + 15, model.getIntArg4());
        statement.bindLong(start + 16, model.getIntArg5());
        statement.bindLong(start + 17, model.getLongArg1());
        statement.bindLong(start + 18, model.getLongArg2());
        statement.bindLong(start + 19, model.getLongArg3());
        statement.bindStringOrNull(start + 20, model.getStringArg1());
        statement.bindStringOrNull(start + 21, model.getStringArg2());
        statement.bindStringOrNull(start + 22, model.getStringArg3());
        // booleanArg is bound as a number, and loadFromCursor reads it back with getLongOrDefault,
        // so the column holds an integer rather than a boolean.
        statement.bindLong(start + 23, model.getBooleanArg());
    }

    /**
     * 25 placeholders: the id at 1 for SET, the other 23 columns at 2 to 24, and the id again at
     * 25 for WHERE; a model with id 12 therefore rewrites row 12 and keeps its key.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, DownloadTaskBean model) {
        statement.bindNumberOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getName());
        statement.bindStringOrNull(3, model.getUid());
        statement.bindStringOrNull(4, model.getSubCode());
        statement.bindLong(5, model.getPriority());
        statement.bindLong(6, model.getDownloadStatus());
        statement.bindLong(7, model.getType());
        statement.bindStringOrNull(8, model.getParam());
        statement.bindStringOrNull(9, model.getMarkInfo());
        statement.bindStringOrNull(10, model.getPath());
        statement.bindStringOrNull(11, model.getFileName());
        statement.bindLong(12, model.getFileTime());
        statement.bindLong(13, model.getIntArg1());
        statement.bindLong(14, model.getIntArg2());
        statement.bindLong(15, model.getIntArg3());
        statement.bindLong(16, model.getIntArg4());
        statement.bindLong(17, model.getIntArg5());
        statement.bindLong(18, model.getLongArg1());
        statement.bindLong(19, model.getLongArg2());
        statement.bindLong(20, model.getLongArg3());
        statement.bindStringOrNull(21, model.getStringArg1());
        statement.bindStringOrNull(22, model.getStringArg2());
        statement.bindStringOrNull(23, model.getStringArg3());
        statement.bindLong(24, model.getBooleanArg());
        statement.bindNumberOrNull(25, model.getId());
    }

    /**
     * Adds the id before the remaining columns, unlike bindToInsertValues, which omits it so
     * SQLite can assign one.
     */
    public final void bindToContentValues(ContentValues values, DownloadTaskBean model) {
        values.put("`id`", model.getId());
        this.bindToInsertValues(values, model);
    }

    /**
     * Keys are back-quoted column names, and the numeric fields are stored as numbers, the same as
     * in the statement binders.
     */
    public final void bindToInsertValues(ContentValues values, DownloadTaskBean model) {
        values.put("`name`", model.getName());
        values.put("`uid`", model.getUid());
        values.put("`subCode`", model.getSubCode());
        values.put("`priority`", model.getPriority());
        values.put("`downloadStatus`", model.getDownloadStatus());
        values.put("`type`", model.getType());
        values.put("`param`", model.getParam());
        values.put("`markInfo`", model.getMarkInfo());
        values.put("`path`", model.getPath());
        values.put("`fileName`", model.getFileName());
        values.put("`fileTime`", model.getFileTime());
        values.put("`intArg1`", model.getIntArg1());
        values.put("`intArg2`", model.getIntArg2());
        values.put("`intArg3`", model.getIntArg3());
        values.put("`intArg4`", model.getIntArg4());
        values.put("`intArg5`", model.getIntArg5());
        values.put("`longArg1`", model.getLongArg1());
        values.put("`longArg2`", model.getLongArg2());
        values.put("`longArg3`", model.getLongArg3());
        values.put("`stringArg1`", model.getStringArg1());
        values.put("`stringArg2`", model.getStringArg2());
        values.put("`stringArg3`", model.getStringArg3());
        values.put("`booleanArg`", model.getBooleanArg());
    }

    /**
     * Pairs with getCompiledStatementQuery, whose column list starts with the id: the id goes at 1
     * and the other 23 columns at 2 to 24 through the offset of 1.
     */
    public final void bindToStatement(DatabaseStatement statement, DownloadTaskBean model) {
        statement.bindNumberOrNull(1, model.getId());
        this.bindToInsertStatement(statement, model, 1);
    }

    /**
     * The delete query's only placeholder is the id in its WHERE clause.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, DownloadTaskBean model) {
        statement.bindNumberOrNull(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        // The id column and one placeholder are left out, giving 23 of each; AUTOINCREMENT
        // supplies the key.
        return "INSERT INTO `tb_download_bean`(`name`,`uid`,`subCode`,`priority`,`downloadStatus`,`type`,`param`,`markInfo`,`path`,`fileName`,`fileTime`,`intArg1`,`intArg2`,`intArg3`,`intArg4`,`intArg5`,`longArg1`,`longArg2`,`longArg3`,`stringArg1`,`stringArg2`,`stringArg3`,`booleanArg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The id appears twice, in the SET list and in the WHERE clause, which is why
        // bindToUpdateStatement binds it at both 1 and 25.
        return "UPDATE `tb_download_bean` SET `id`=?,`name`=?,`uid`=?,`subCode`=?,`priority`=?,`downloadStatus`=?,`type`=?,`param`=?,`markInfo`=?,`path`=?,`fileName`=?,`fileTime`=?,`intArg1`=?,`intArg2`=?,`intArg3`=?,`intArg4`=?,`intArg5`=?,`longArg1`=?,`longArg2`=?,`longArg3`=?,`stringArg1`=?,`stringArg2`=?,`stringArg3`=?,`booleanArg`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_download_bean` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against a database that already has the table; the column
        // types here must match how the binders store each field.
        return "CREATE TABLE IF NOT EXISTS `tb_download_bean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `uid` TEXT, `subCode` TEXT, `priority` INTEGER, `downloadStatus` INTEGER, `type` INTEGER, `param` TEXT, `markInfo` TEXT, `path` TEXT, `fileName` TEXT, `fileTime` INTEGER, `intArg1` INTEGER, `intArg2` INTEGER, `intArg3` INTEGER, `intArg4` INTEGER, `intArg5` INTEGER, `longArg1` INTEGER, `longArg2` INTEGER, `longArg3` INTEGER, `stringArg1` TEXT, `stringArg2` TEXT, `stringArg3` TEXT, `booleanArg` INTEGER)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same as the insert query but with the id first, 24 columns and 24 placeholders, filled
        // by bindToStatement.
        return "INSERT INTO `tb_download_bean`(`id`,`name`,`uid`,`subCode`,`priority`,`downloadStatus`,`type`,`param`,`markInfo`,`path`,`fileName`,`fileTime`,`intArg1`,`intArg2`,`intArg3`,`intArg4`,`intArg5`,`longArg1`,`longArg2`,`longArg3`,`stringArg1`,`stringArg2`,`stringArg3`,`booleanArg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final DownloadTaskBean newInstance() {
        return new DownloadTaskBean();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
        // This saver uses the id-less insert, then passes the generated key to
        // updateAutoIncrement.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
    }

    /**
     * The condition holds only the id, so two beans with the same id are the same row whatever
     * their other fields.
     */
    public final OperatorGroup getPrimaryConditionClause(DownloadTaskBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    public DownloadTaskBean_Table(DatabaseDefinition database) {
        super(database);
    }

    public final void loadFromCursor(FlowCursor cursor, DownloadTaskBean model) {
        // With a null default, a missing or NULL id leaves the model's id null rather than 0; each
        // later column falls back to the cursor's default for its type when absent.
        model.setId(cursor.getLongOrDefault("id", null));
        model.setName(cursor.getStringOrDefault("name"));
        model.setUid(cursor.getStringOrDefault("uid"));
        model.setSubCode(cursor.getStringOrDefault("subCode"));
        model.setPriority(cursor.getIntOrDefault("priority"));
        model.setDownloadStatus(cursor.getIntOrDefault("downloadStatus"));
        model.setType(cursor.getIntOrDefault("type"));
        model.setParam(cursor.getStringOrDefault("param"));
        model.setMarkInfo(cursor.getStringOrDefault("markInfo"));
        model.setPath(cursor.getStringOrDefault("path"));
        model.setFileName(cursor.getStringOrDefault("fileName"));
        model.setFileTime(cursor.getLongOrDefault("fileTime"));
        model.setIntArg1(cursor.getIntOrDefault("intArg1"));
        model.setIntArg2(cursor.getIntOrDefault("intArg2"));
        model.setIntArg3(cursor.getIntOrDefault("intArg3"));
        model.setIntArg4(cursor.getIntOrDefault("intArg4"));
        model.setIntArg5(cursor.getIntOrDefault("intArg5"));
        model.setLongArg1(cursor.getLongOrDefault("longArg1"));
        model.setLongArg2(cursor.getLongOrDefault("longArg2"));
        model.setLongArg3(cursor.getLongOrDefault("longArg3"));
        model.setStringArg1(cursor.getStringOrDefault("stringArg1"));
        model.setStringArg2(cursor.getStringOrDefault("stringArg2"));
        model.setStringArg3(cursor.getStringOrDefault("stringArg3"));
        // Read as a long to match how bindToInsertStatement wrote it with bindLong.
        model.setBooleanArg(cursor.getLongOrDefault("booleanArg"));
    }

    /**
     * An id of zero or below returns false with no query. A positive or null id runs a count query
     * on the primary condition and returns true when a row matches; for example, id 4 checks
     * whether row 4 is present.
     */
    public final boolean exists(DownloadTaskBean model, DatabaseWrapper dbWrapper) {
        return ((model.getId() != null && model.getId() > 0)
                || model.getId() == null)
                && SQLite.selectCountOf().from(DownloadTaskBean.class).where(this.getPrimaryConditionClause(model)).hasData(dbWrapper);
    }

    /**
     * The cases match only the back-quoted form, so the name passes through
     * QueryBuilder.quoteIfNeeded before the switch.
     * A name that is not one of these 24 columns throws IllegalArgumentException.
     */
    public final Property getProperty(String columnName) {
        String quotedName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`":
                return id;
            case "`name`":
                return name;
            case "`uid`":
                return uid;
            case "`subCode`":
                return subCode;
            case "`priority`":
                return priority;
            case "`downloadStatus`":
                return downloadStatus;
            case "`type`":
                return type;
            case "`param`":
                return param;
            case "`markInfo`":
                return markInfo;
            case "`path`":
                return path;
            case "`fileName`":
                return fileName;
            case "`fileTime`":
                return fileTime;
            case "`intArg1`":
                return intArg1;
            case "`intArg2`":
                return intArg2;
            case "`intArg3`":
                return intArg3;
            case "`intArg4`":
                return intArg4;
            case "`intArg5`":
                return intArg5;
            case "`longArg1`":
                return longArg1;
            case "`longArg2`":
                return longArg2;
            case "`longArg3`":
                return longArg3;
            case "`stringArg1`":
                return stringArg1;
            case "`stringArg2`":
                return stringArg2;
            case "`stringArg3`":
                return stringArg3;
            case "`booleanArg`":
                return booleanArg;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
