package com.taltalia.eye.publico.database;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import t2.g_2;
import t2.i_2;
import t2.j_2;

/**
 * Wraps a SQLCipher database behind the i_2 interface. Every call is forwarded to the wrapped
 * instance.
 */
public class SQLCipherDatabase implements i_2 {
    private final SQLiteDatabase database;

    /**
     * Package-private, so code outside this package must use from().
     */
    SQLCipherDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * @param database The SQLCipher database object to wrap.
     * @return A wrapper around the specified SQLCipher database.
     */
    public static SQLCipherDatabase from(SQLiteDatabase database) {
        return new SQLCipherDatabase(database);
    }

    @Override
    public void beginTransaction() {
        // Pair with endTransaction(). Under the SQLite transaction rules this API follows, changes
        // are rolled back unless setTransactionSuccessful() runs in between.
        database.beginTransaction();
    }

    @Override
    @NonNull
    public g_2 compileStatement(@NonNull String sql) {
        // The compiled statement is wrapped, so callers never handle the SQLCipher type directly.
        return SQLCipherStatement.from(database.compileStatement(sql));
    }

    public int delete(@NonNull String table, @Nullable String whereClause, @Nullable String[] whereArgs) {
        return database.s(table, whereClause, whereArgs);
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void execSQL(@NonNull String sql) {
        database.execSQL(sql);
    }

    /**
     * @return The SQLCipher database object that this object is wrapping.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }

    /**
     * @see SQLiteDatabase#T(String, String, ContentValues, int)
     */
    public long insertWithOnConflict(@NonNull String table, @Nullable String nullColumnHack,
                                     @NonNull ContentValues initialValues, int conflictAlgorithm) {
        return database.T(table, nullColumnHack, initialValues, conflictAlgorithm);
    }

    @NonNull
    public j_2 query(@NonNull String table, @Nullable String[] columns, @Nullable String selection, @Nullable String[]
            selectionArgs, @Nullable String groupBy, @Nullable String having, @Nullable String orderBy) {
        // The raw result is adapted through j_2.a, so both query methods return the same type.
        return j_2.a(database.c0(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    @Override
    @NonNull
    public j_2 rawQuery(@NonNull String sql, @Nullable String[] selectionArgs) {
        return j_2.a(database.g0(sql, selectionArgs));
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * @see SQLiteDatabase#k0(String, ContentValues, String, String[], int)
     */
    public long updateWithOnConflict(@NonNull String table, @NonNull ContentValues values,
                                     @Nullable String whereClause, @Nullable String[] whereArgs, int conflictAlgorithm) {
        return database.k0(table, values, whereClause, whereArgs, conflictAlgorithm);
    }
}
