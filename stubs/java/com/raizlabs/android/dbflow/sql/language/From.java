// Stand-in for DBFlow 4.2's From (no registry serves DBFlow): a SELECT or DELETE on one table, before its WHERE.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class From<T> extends WhereBase<T> implements ModelQueriable<T> {

    private final String start;

    private final Class<T> table;

    private final BaseModel.Action action;

    From(String start, Class<T> table, BaseModel.Action action) {
        this.start = start;
        this.table = table;
        this.action = action;
    }

    @Override
    Class<T> getTable() {
        return table;
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        query.append(start).append(FlowManager.getTableName(table));
    }

    @Override
    BaseModel.Action getAction() {
        return action;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    public List<T> queryList() {
        return where().queryList();
    }

    @Override
    public T querySingle() {
        return where().querySingle();
    }

    public void execute() {
        where().execute();
    }
}
