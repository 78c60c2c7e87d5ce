// Stand-in for DBFlow 4.2's Set (no registry serves DBFlow): UPDATE `table` SET column=?, ... before its WHERE.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class Set<T> extends WhereBase<T> {

    private final Class<T> table;

    private final SQLOperator[] conditions;

    Set(Class<T> table, SQLOperator... conditions) {
        this.table = table;
        this.conditions = conditions;
    }

    @Override
    Class<T> getTable() {
        return table;
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        query.append("UPDATE ").append(FlowManager.getTableName(table)).append(" SET ");
        for (int i = 0; i < conditions.length; i++) {
            if (i > 0) {
                query.append(',');
            }
            conditions[i].appendConditionToQuery(query, args);
        }
    }

    @Override
    BaseModel.Action getAction() {
        return BaseModel.Action.UPDATE;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }
}
