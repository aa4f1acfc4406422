// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: the SELECT part of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Renders SELECT text as COUNT, * or listed columns; from() passes it and the count flag to From.
 */
public class Select {
    private final boolean count;
    private final IProperty[] properties;

    Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(table, getQuery(), true, count);
    }

    String getQuery() {
        StringBuilder query = new StringBuilder("SELECT ");
        if (count) {
            query.append("COUNT(").append(properties.length == 0 ? "*" : properties[0].getQuery()).append(')');
        } else if (properties.length == 0) {
            query.append('*');
        } else {
            for (int i = 0; i < properties.length; i++) {
                query.append(i == 0 ? "" : ",").append(properties[i].getQuery());
            }
        }
        return query.toString();
    }
}
