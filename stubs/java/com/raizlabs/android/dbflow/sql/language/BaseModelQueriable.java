// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: what a built query (From, Where, Set)
// can do: run it, read models or a count, or change rows. Values go in as bound parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<TModel> {
    private final Class<TModel> table;

    BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    Class<TModel> getTable() {
        return table;
    }

    /** Appends this query's SQL; its values go to args. */
    abstract void appendQuery(StringBuilder query, List<Object> args);

    /** True for SELECT queries, false for DELETE and UPDATE. */
    abstract boolean isSelect();

    /** True for SELECT COUNT(...). */
    abstract boolean isCount();

    private DatabaseWrapper writableDatabase() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    /** A SELECT binds its values as text; SQLite converts them to the column's type when comparing. */
    private static String[] selectionArgs(List<Object> args) {
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        return selectionArgs;
    }

    /** Runs a SELECT and returns its cursor, which the caller closes. */
    public FlowCursor query(DatabaseWrapper databaseWrapper) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        return databaseWrapper.rawQuery(sql.toString(), selectionArgs(args));
    }

    public List<TModel> queryList() {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        List<TModel> list = new ArrayList<>();
        FlowCursor cursor = query(writableDatabase());
        try {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first model of the result, or null when there is none. */
    public TModel querySingle() {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        FlowCursor cursor = query(writableDatabase());
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TModel model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /** For SELECT COUNT the count, for another SELECT the number of its rows. */
    public long count() {
        return count(writableDatabase());
    }

    private long count(DatabaseWrapper databaseWrapper) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        String query = isCount() ? sql.toString() : "SELECT COUNT(*) FROM (" + sql + ")";
        FlowCursor cursor = databaseWrapper.rawQuery(query, selectionArgs(args));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return count() > 0;
    }

    public boolean hasData(DatabaseWrapper databaseWrapper) {
        return count(databaseWrapper) > 0;
    }

    /** Runs an UPDATE or DELETE. */
    public void execute() {
        executeUpdateDelete(writableDatabase());
    }

    /** Runs an UPDATE or DELETE and returns the number of rows it changed. */
    public long executeUpdateDelete(DatabaseWrapper databaseWrapper) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        DatabaseStatement statement = databaseWrapper.compileStatement(sql.toString());
        try {
            for (int i = 0; i < args.size(); i++) {
                Object value = args.get(i);
                if (value == null) {
                    statement.bindNull(i + 1);
                } else if (value instanceof Number) {
                    statement.bindNumberOrNull(i + 1, (Number) value);
                } else if (value instanceof byte[]) {
                    statement.bindBlob(i + 1, (byte[]) value);
                } else {
                    statement.bindString(i + 1, value.toString());
                }
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
