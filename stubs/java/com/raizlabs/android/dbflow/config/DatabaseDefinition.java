// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: one database: its name and version from the
// @Database class (file name + ".db"), its tables' adapters, its migrations and its open helper. DBFlow's annotation processor
// would generate the list of adapters; here each model's X_Table adapter is found by name when first asked for,
// and its table is created (CREATE TABLE IF NOT EXISTS) before the next statement runs on the database.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DatabaseDefinition {
    private final String databaseName;
    private final int databaseVersion;
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private final Set<Class<?>> createdTables = new HashSet<>();
    private final Map<Integer, List<Migration>> migrations = new TreeMap<>();
    private FlowSQLiteOpenHelper openHelper;

    DatabaseDefinition(Class<?> databaseClass) {
        Database database = databaseClass.getAnnotation(Database.class);
        if (database == null) {
            throw new IllegalArgumentException(databaseClass.getName() + " has no @Database annotation");
        }
        this.databaseName = database.name().isEmpty() ? databaseClass.getSimpleName() : database.name();
        this.databaseVersion = database.version();
    }

    public String getDatabaseFileName() {
        return databaseName + ".db";
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    /** The adapter of a model of this database: its class named after the model with "_Table" added. */
    @SuppressWarnings("unchecked")
    public synchronized <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        ModelAdapter<?> adapter = modelAdapters.get(table);
        if (adapter == null) {
            String adapterName = table.getName() + "_Table";
            try {
                Class<?> adapterClass = Class.forName(adapterName, true, table.getClassLoader());
                adapter = (ModelAdapter<?>) adapterClass.getConstructor(DatabaseDefinition.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No model adapter " + adapterName + " for " + table.getName(), e);
            }
            modelAdapters.put(table, adapter);
        }
        return (ModelAdapter<T>) adapter;
    }

    /**
     * Registers a migration to run when the database is upgraded to version (DBFlow's processor would do this
     * for each @Migration class); call it before the database first opens.
     */
    public synchronized void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    public synchronized Map<Integer, List<Migration>> getMigrations() {
        return migrations;
    }

    /** Opens the database if needed and makes sure the table of each adapter asked for so far exists. */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new FlowSQLiteOpenHelper(this);
        }
        DatabaseWrapper database = openHelper.getDatabase();
        createTables(database);
        return database;
    }

    /** Runs the creation query of each known table not yet created in this open database. */
    public synchronized void createTables(DatabaseWrapper database) {
        while (true) {
            List<ModelAdapter<?>> pending = new ArrayList<>();
            for (ModelAdapter<?> adapter : modelAdapters.values()) {
                if (!createdTables.contains(adapter.getModelClass())) {
                    pending.add(adapter);
                }
            }
            if (pending.isEmpty()) {
                return;
            }
            for (ModelAdapter<?> adapter : pending) {
                // A creation query may name another table (FOREIGN KEY ... REFERENCES), which adds its adapter.
                database.execSQL(adapter.getCreationQuery());
                createdTables.add(adapter.getModelClass());
            }
        }
    }

    /** Closes the database; the next use opens it again. */
    public synchronized void destroy() {
        if (openHelper != null) {
            openHelper.closeDB();
            openHelper = null;
        }
        createdTables.clear();
    }
}
