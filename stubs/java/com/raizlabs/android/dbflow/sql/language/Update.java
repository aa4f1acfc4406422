// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: "UPDATE table", before its SET.
package com.raizlabs.android.dbflow.sql.language;

public class Update<TModel> {
    private final Class<TModel> table;

    Update(Class<TModel> table) {
        this.table = table;
    }

    /** SET col=value, ... from Property.eq(value). */
    public Set<TModel> set(Operator<?>... assignments) {
        return new Set<>(table, assignments);
    }
}
