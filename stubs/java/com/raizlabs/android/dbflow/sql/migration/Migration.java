// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: one schema change run when the database is
// upgraded (see DatabaseDefinition.addMigration and DatabaseHelperDelegate.onUpgrade).
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {
    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
