// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: base class of the stored models, which
// save, update, insert, delete and reload themselves through their table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

@SuppressWarnings("unchecked")
public class BaseModel {
    /** Transient: not stored, and left out by Gson. */
    private transient ModelAdapter modelAdapter;

    /** Reloads this model's fields from its row. */
    public void load() {
        getModelAdapter().load(this);
    }

    /** Updates this model's row, or inserts one when it has none; true when a row was written. */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    /** Inserts a new row; returns its row id, or -1. */
    public long insert() {
        return getModelAdapter().insert(this);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    public ModelAdapter getModelAdapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }
}
