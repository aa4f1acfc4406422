// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: the quoting of SQL names with backticks.
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
    private QueryBuilder() {
    }

    /** "id" gives "`id`"; a name that is already quoted comes back unchanged. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !isQuoted(name)) {
            return "`" + name.replace("`", "``") + "`";
        }
        return name;
    }

    /** "`id`" gives "id"; a name that is not quoted comes back unchanged. */
    public static String stripQuotes(String name) {
        if (name != null && isQuoted(name)) {
            return name.substring(1, name.length() - 1).replace("``", "`");
        }
        return name;
    }

    private static boolean isQuoted(String name) {
        return name.length() >= 2 && name.startsWith("`") && name.endsWith("`");
    }
}
