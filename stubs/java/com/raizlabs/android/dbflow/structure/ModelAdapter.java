// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: the base of the generated X_Table
// adapters. A subclass gives the SQL and the binds of its table; this class saves, inserts, updates, deletes
// and loads its models through them (with the ModelSaver that createSingleModelSaver() makes).
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public abstract class ModelAdapter<TModel> extends RetrievalAdapter<TModel> implements InternalAdapter<TModel> {
    private ModelSaver<TModel> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract TModel newInstance();

    /** The table name, backtick-quoted. */
    @Override
    public abstract String getTableName();

    public abstract String getCreationQuery();

    /** INSERT of every column, bound by bindToStatement. */
    public abstract String getCompiledStatementQuery();

    /** INSERT bound by bindToInsertStatement(statement, model, 0); the same as the compiled one unless overridden. */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public abstract String getUpdateStatementQuery();

    /** DELETE bound by bindToDeleteStatement; null (the default) deletes through getPrimaryConditionClause. */
    public String getDeleteStatementQuery() {
        return null;
    }

    /** The column named columnName (plain or backtick-quoted). */
    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    @Override
    public void bindToContentValues(ContentValues values, TModel model) {
        bindToInsertValues(values, model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public Number getAutoIncrementingId(TModel model) {
        throw new IllegalStateException(getTableName() + " has no auto-incrementing primary key");
    }

    public String getAutoIncrementingColumnName() {
        throw new IllegalStateException(getTableName() + " has no auto-incrementing primary key");
    }

    /** Sets the key the database gave the model's new row; tables without such a key ignore it. */
    @Override
    public void updateAutoIncrement(TModel model, Number id) {
    }

    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    @SuppressWarnings("unchecked")
    public synchronized ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    @Override
    public boolean save(TModel model) {
        return getModelSaver().save(model, getDatabaseDefinition().getWritableDatabase());
    }

    @Override
    public long insert(TModel model) {
        return getModelSaver().insert(model, getDatabaseDefinition().getWritableDatabase());
    }

    @Override
    public boolean update(TModel model) {
        return getModelSaver().update(model, getDatabaseDefinition().getWritableDatabase());
    }

    @Override
    public boolean delete(TModel model) {
        return getModelSaver().delete(model, getDatabaseDefinition().getWritableDatabase());
    }

}
