// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: the SQLite column types a migration adds.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
