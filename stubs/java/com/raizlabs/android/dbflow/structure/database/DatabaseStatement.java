// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: a compiled SQL statement with ? placeholders
// (1-based indexes), as bound by the generated X_Table adapters.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindBlob(int index, byte[] value);

    /** Binds value, or NULL when it is null. */
    void bindStringOrNull(int index, String value);

    /** Binds number as a long (as a double for Float/Double), or NULL when it is null. */
    void bindNumberOrNull(int index, Number number);

    /** Runs an UPDATE or DELETE and returns the number of rows changed. */
    long executeUpdateDelete();

    /** Runs an INSERT and returns the new row id, or -1 when no row went in. */
    long executeInsert();

    void close();
}
