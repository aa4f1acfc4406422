/*
 * Adapts a SQLCipher compiled statement to DBFlow's statement type, so DBFlow's generated inserts,
 * updates and deletes run on the encrypted database. Each bind and execute goes straight through
 * with no extra state.
 */
package com.taltalia.eye.publico.database;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

import net.zetetic.database.sqlcipher.SQLiteStatement;

/**
 * A compiled SQLCipher statement behind DBFlow's DatabaseStatement, for SQLCipherDatabase. Every
 * call is forwarded to the wrapped statement.
 */
public class SQLCipherStatement extends BaseDatabaseStatement {
    /**
     * Owned by this wrapper: close() closes it, so the wrapper must not be used after close.
     */
    private final SQLiteStatement statement;

    /**
     * Package-private, so code outside the package builds wrappers only through from().
     */
    SQLCipherStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public static SQLCipherStatement from(@NonNull SQLiteStatement statement) {
        return new SQLCipherStatement(statement);
    }

    /**
     * Bind indexes follow SQLite and start at 1.
     */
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
