// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: a condition on one column
// ("`id`=?", "`name` LIKE ?", "`no` IN (?,?)", "`x` IS NULL"), or in an UPDATE's SET the assignment "`id`=?";
// values are bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Operator<T> implements SQLOperator {
    private final NameAlias nameAlias;
    private String operation;
    private Object value;
    private List<Object> inValues;

    public static <T> Operator<T> op(NameAlias alias) {
        return new Operator<>(alias);
    }

    private Operator(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    /** `col`=value; as a condition a null value means `col` IS NULL. */
    public Operator<T> eq(T value) {
        this.operation = "=";
        this.value = value;
        return this;
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> like(String value) {
        this.operation = " LIKE ";
        this.value = value;
        return this;
    }

    @SafeVarargs
    public final Operator<T> in(T firstValue, T... values) {
        List<T> all = new ArrayList<>();
        all.add(firstValue);
        all.addAll(Arrays.asList(values));
        return in(all);
    }

    public Operator<T> in(Collection<T> values) {
        this.operation = " IN ";
        this.inValues = new ArrayList<Object>(values);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(nameAlias.getQuery());
        if (inValues != null) {
            query.append(operation).append('(');
            for (int i = 0; i < inValues.size(); i++) {
                query.append(i == 0 ? "?" : ",?");
                args.add(toSqlValue(inValues.get(i)));
            }
            query.append(')');
        } else if (value == null) {
            query.append(" IS NULL");
        } else {
            query.append(operation).append('?');
            args.add(toSqlValue(value));
        }
    }

    /** "`col`=?" of an UPDATE's SET (a null value sets NULL). */
    void appendAssignment(StringBuilder query, List<Object> args) {
        query.append(nameAlias.getQuery()).append("=?");
        args.add(toSqlValue(value));
    }

    /** The value as SQLite stores it: booleans as 1/0, enums by name, other objects as their text. */
    static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value == null || value instanceof Number || value instanceof String || value instanceof byte[]) {
            return value;
        }
        return String.valueOf(value);
    }
}
