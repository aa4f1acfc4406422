package com.taltalia.eye.publico.database;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Wraps a SQLCipher database behind the DatabaseWrapper interface. Every call is forwarded to the wrapped
 * instance.
 */
public class SQLCipherDatabase implements DatabaseWrapper {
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
    public DatabaseStatement compileStatement(@NonNull String sql) {
        // The compiled statement is wrapped, so callers never handle the SQLCipher type directly.
        return SQLCipherStatement.from(database.compileStatement(sql));
    }

    public int delete(@NonNull String table, @Nullable String whereClause, @Nullable String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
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
     * @see SQLiteDatabase#insertWithOnConflict(String, String, ContentValues, int)
     */
    public long insertWithOnConflict(@NonNull String table, @Nullable String nullColumnHack,
                                     @NonNull ContentValues initialValues, int conflictAlgorithm) {
        return database.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
    }

    @NonNull
    public FlowCursor query(@NonNull String table, @Nullable String[] columns, @Nullable String selection, @Nullable String[]
            selectionArgs, @Nullable String groupBy, @Nullable String having, @Nullable String orderBy) {
        // The raw result is adapted through FlowCursor.from, so both query methods return the same type.
        return FlowCursor.from(database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    @Override
    @NonNull
    public FlowCursor rawQuery(@NonNull String sql, @Nullable String[] selectionArgs) {
        return FlowCursor.from(database.rawQuery(sql, selectionArgs));
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * @see SQLiteDatabase#updateWithOnConflict(String, ContentValues, String, String[], int)
     */
    public long updateWithOnConflict(@NonNull String table, @NonNull ContentValues values,
                                     @Nullable String whereClause, @Nullable String[] whereArgs, int conflictAlgorithm) {
        return database.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }
}
