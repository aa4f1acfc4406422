// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: a typed column of a model's table
// (X_Table.id), which makes the conditions of queries: X_Table.id.eq(5), X_Table.name.like("a%").
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

public class Property<T> implements IProperty<Property<T>> {
    private final NameAlias nameAlias;

    /** table: the model class the column belongs to. */
    public Property(Class<?> table, String columnName) {
        this.nameAlias = NameAlias.of(columnName);
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public String getCursorKey() {
        return nameAlias.getQuery();
    }

    public Operator<T> eq(T value) {
        return Operator.<T>op(nameAlias).eq(value);
    }

    public Operator<T> is(T value) {
        return Operator.<T>op(nameAlias).is(value);
    }

    public Operator<T> like(String value) {
        return Operator.<T>op(nameAlias).like(value);
    }

    @SafeVarargs
    public final Operator<T> in(T firstValue, T... values) {
        return Operator.<T>op(nameAlias).in(firstValue, values);
    }

    public Operator<T> in(Collection<T> values) {
        return Operator.<T>op(nameAlias).in(values);
    }
}
