// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: the work done when a database is
// created or upgraded: the tables' CREATE statements and the registered migrations.
package com.raizlabs.android.dbflow.structure.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.List;
import java.util.Map;

public class DatabaseHelperDelegate {
    private final DatabaseDefinition databaseDefinition;

    public DatabaseHelperDelegate(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public void onCreate(DatabaseWrapper db) {
        databaseDefinition.createTables(db);
    }

    /** Creates the tables that are new, then runs the migrations of each version after oldVersion up to newVersion. */
    public void onUpgrade(DatabaseWrapper db, int oldVersion, int newVersion) {
        databaseDefinition.createTables(db);
        Map<Integer, List<Migration>> migrations = databaseDefinition.getMigrations();
        db.beginTransaction();
        try {
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                List<Migration> list = migrations.get(version);
                if (list == null) {
                    continue;
                }
                for (Migration migration : list) {
                    migration.onPreMigrate();
                    migration.migrate(db);
                    migration.onPostMigrate();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
