// Stand-in for DBFlow 4.2's OperatorGroup (no registry serves DBFlow): conditions joined with AND; clause() puts
// them in parentheses.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    private final boolean useParenthesis;

    private OperatorGroup(boolean useParenthesis) {
        this.useParenthesis = useParenthesis;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    public static OperatorGroup nonGroupingClause() {
        return new OperatorGroup(false);
    }

    /**
     * Conditions are only ever joined with AND in this stub, unlike DBFlow's OperatorGroup, which
     * also offers or() for OR-joined conditions.
     */
    public OperatorGroup and(SQLOperator operator) {
        conditions.add(operator);
        return this;
    }

    public List<SQLOperator> getConditions() {
        return conditions;
    }

    @Override
    public Object value() {
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (useParenthesis) {
            query.append('(');
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
        if (useParenthesis) {
            query.append(')');
        }
    }
}
