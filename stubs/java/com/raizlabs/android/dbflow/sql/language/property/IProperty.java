// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: a column of a table, as the
// generated X_Table adapters list them (ALL_COLUMN_PROPERTIES).
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty<P extends IProperty> {
    /** The column as it goes in a query: "`name`". */
    String getQuery();

    /** The column's key: its backtick-quoted name. */
    String getCursorKey();
}
