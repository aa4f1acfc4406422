// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: the settings of one database given at
// init (here only which @Database class it is; name and version come from its annotation).
package com.raizlabs.android.dbflow.config;

public final class DatabaseConfig {
    private final Class<?> databaseClass;

    DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
    }

    public static Builder builder(Class<?> database) {
        return new Builder(database);
    }

    public Class<?> getDatabaseClass() {
        return databaseClass;
    }

    public static final class Builder {
        final Class<?> databaseClass;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
