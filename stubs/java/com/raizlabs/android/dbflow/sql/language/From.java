// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: "... FROM table" of a SELECT or DELETE.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

/**
 * Builds just the head, FROM and the table; unlike DBFlow's From, this one offers no joins or
 * aliases.
 */
public class From<TModel> extends BaseModelQueriable<TModel> {
    private final String head;
    private final boolean select;
    private final boolean count;

    From(Class<TModel> table, String head, boolean select, boolean count) {
        super(table);
        this.head = head;
        this.select = select;
        this.count = count;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        query.append(head).append(" FROM ").append(FlowManager.getTableName(getTable()));
    }

    @Override
    boolean isSelect() {
        return select;
    }

    @Override
    boolean isCount() {
        return count;
    }
}
