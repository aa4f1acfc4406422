// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: one piece of a WHERE (or SET) clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition to query; each value goes in as a ? placeholder, its value added to args. */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
