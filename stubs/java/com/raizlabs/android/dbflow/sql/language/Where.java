// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: the WHERE (conditions joined by AND)
// and ORDER BY of a SELECT, UPDATE or DELETE.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<TModel> extends BaseModelQueriable<TModel> {
    private final BaseModelQueriable<TModel> whereBase;
    private final OperatorGroup operatorGroup = OperatorGroup.nonGroupingClause();
    private final List<String> orderBys = new ArrayList<>();

    Where(BaseModelQueriable<TModel> whereBase, SQLOperator... conditions) {
        super(whereBase.getTable());
        this.whereBase = whereBase;
        for (SQLOperator condition : conditions) {
            operatorGroup.and(condition);
        }
    }

    public Where<TModel> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    /** Adds an ORDER BY term; several are applied in the order given. */
    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderBys.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        whereBase.appendQuery(query, args);
        if (operatorGroup.size() > 0) {
            query.append(" WHERE ");
            operatorGroup.appendConditionToQuery(query, args);
        }
        for (int i = 0; i < orderBys.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",").append(orderBys.get(i));
        }
    }

    @Override
    boolean isSelect() {
        return whereBase.isSelect();
    }

    @Override
    boolean isCount() {
        return whereBase.isCount();
    }
}
