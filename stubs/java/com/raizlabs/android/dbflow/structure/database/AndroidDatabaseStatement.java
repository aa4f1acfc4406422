// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: DatabaseStatement over Android's SQLiteStatement.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/**
 * Forwards each bind and execute call to the wrapped SQLiteStatement; bind indexes start at 1, and
 * close() releases it.
 */
public class AndroidDatabaseStatement extends BaseDatabaseStatement {
    private final SQLiteStatement statement;

    public static AndroidDatabaseStatement from(SQLiteStatement statement) {
        return new AndroidDatabaseStatement(statement);
    }

    AndroidDatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    @Override
    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public void close() {
        statement.close();
    }
}
