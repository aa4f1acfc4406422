// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: "UPDATE table SET a=?,b=?".
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

/**
 * Renders UPDATE table SET with comma-joined assignments; where() wraps this as the base of a
 * Where.
 */
public class Set<TModel> extends BaseModelQueriable<TModel> {
    private final Operator<?>[] assignments;

    Set(Class<TModel> table, Operator<?>[] assignments) {
        super(table);
        this.assignments = assignments;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        query.append("UPDATE ").append(FlowManager.getTableName(getTable())).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) {
                query.append(',');
            }
            assignments[i].appendAssignment(query, args);
        }
    }

    @Override
    boolean isSelect() {
        return false;
    }

    @Override
    boolean isCount() {
        return false;
    }
}
