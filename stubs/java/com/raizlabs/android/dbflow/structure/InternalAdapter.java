// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: the writing half of a model adapter
// (save/insert/update/delete, and the binds of a model's values to statements and ContentValues).
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public interface InternalAdapter<TModel> {
    String getTableName();

    boolean save(TModel model);

    long insert(TModel model);

    boolean update(TModel model);

    boolean delete(TModel model);

    void bindToInsertValues(ContentValues values, TModel model);

    void bindToContentValues(ContentValues values, TModel model);

    /** Binds the columns of the insert query, the first at index start + 1. */
    void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    /** Binds every column of the compiled (full) insert query. */
    void bindToStatement(DatabaseStatement statement, TModel model);

    void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    Number getAutoIncrementingId(TModel model);

    void updateAutoIncrement(TModel model, Number id);
}
