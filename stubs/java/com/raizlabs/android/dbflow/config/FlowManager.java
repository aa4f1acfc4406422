// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: the entry point: FlowManager.init(...) from
// the Application, then the databases and the model adapters, found through the @Database and @Table annotations.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FlowManager {
    private static FlowConfig config;
    private static final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();

    private FlowManager() {
    }

    /** Starts DBFlow; a second call (a new Application in the same process) closes what the first one opened. */
    public static synchronized void init(FlowConfig flowConfig) {
        destroy();
        config = flowConfig;
        for (Class<?> databaseClass : flowConfig.databaseConfigMap().keySet()) {
            getDatabase(databaseClass);
        }
    }

    public static synchronized FlowConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init was not called; call it in Application.onCreate");
        }
        return config;
    }

    public static Context getContext() {
        return getConfig().getContext();
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        if (definition == null) {
            getConfig();
            definition = new DatabaseDefinition(databaseClass);
            databases.put(databaseClass, definition);
        }
        return definition;
    }

    /** The database that a model's @Table names (or the only database when the model names none). */
    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        Table annotation = table.getAnnotation(Table.class);
        if (annotation != null) {
            return getDatabase(annotation.database());
        }
        getConfig();
        if (databases.size() == 1) {
            return databases.values().iterator().next();
        }
        throw new IllegalArgumentException(table.getName() + " has no @Table(database = ...) annotation");
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        return getDatabase(databaseClass).getWritableDatabase();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    /** The table name, backtick-quoted, as the model's adapter gives it. */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    /** Closes every database and forgets the configuration. */
    public static synchronized void destroy() {
        for (DatabaseDefinition definition : databases.values()) {
            definition.destroy();
        }
        databases.clear();
        config = null;
    }
}
