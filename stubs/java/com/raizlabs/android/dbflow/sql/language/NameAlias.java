// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: a column name as written in SQL.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {
    private final String name;

    public static NameAlias of(String name) {
        return new NameAlias(name);
    }

    private NameAlias(String name) {
        this.name = QueryBuilder.stripQuotes(name);
    }

    /** The name backtick-quoted, as it goes in a query. */
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }
}
