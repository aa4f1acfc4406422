// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: the database seen by adapters, queries and
// migrations. AndroidDatabase implements it over android.database.sqlite; the app's SQLCipherDatabase does too.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {
    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int getVersion();

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
