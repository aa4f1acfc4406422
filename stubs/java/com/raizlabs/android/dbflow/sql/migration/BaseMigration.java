// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: a Migration whose pre and post steps do nothing.
package com.raizlabs.android.dbflow.sql.migration;

public abstract class BaseMigration implements Migration {

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
