// Stand-in for DBFlow 4.2's Where (no registry serves DBFlow): the WHERE, ORDER BY and LIMIT of a statement, and
// running it. Values go to SQLite as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> implements ModelQueriable<T> {

    private final WhereBase<T> whereBase;

    private final OperatorGroup operatorGroup = OperatorGroup.nonGroupingClause();

    private final List<String> orderBy = new ArrayList<>();

    private int limit = -1;

    Where(WhereBase<T> whereBase, SQLOperator... conditions) {
        this.whereBase = whereBase;
        for (SQLOperator condition : conditions) {
            operatorGroup.and(condition);
        }
    }

    public Where<T> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    private String getQuery(List<Object> args, int limit) {
        StringBuilder query = new StringBuilder();
        whereBase.appendQuery(query, args);
        if (!operatorGroup.getConditions().isEmpty()) {
            query.append(" WHERE ");
            operatorGroup.appendConditionToQuery(query, args);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        }
        if (limit >= 0) {
            // The limit is bound here as a parameter, whereas DBFlow writes the number into the
            // SQL text itself.
            query.append(" LIMIT ?");
            args.add((long) limit);
        }
        return query.toString();
    }

    private DatabaseDefinition getDatabase() {
        return FlowManager.getDatabaseForTable(whereBase.getTable());
    }

    private List<T> load(int limit) {
        List<Object> args = new ArrayList<>();
        String query = getQuery(args, limit);
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(whereBase.getTable());
        List<T> models = new ArrayList<>();
        FlowCursor cursor = getDatabase().getWritableDatabase().rawQuery(query, args);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    @Override
    public List<T> queryList() {
        return load(limit);
    }

    @Override
    public T querySingle() {
        // Only this call uses a limit of 1, and the limit set through limit() is kept. DBFlow's
        // querySingle instead sets the limit of the Where itself to 1.
        List<T> models = load(1);
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * For a SELECT COUNT: whether the count is above zero.
     */
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = databaseWrapper.compileStatement(getQuery(args, limit));
        try {
            statement.bindAll(args);
            return statement.simpleQueryForLong() > 0;
        } finally {
            statement.close();
        }
    }

    public void execute() {
        execute(getDatabase().getWritableDatabase());
    }

    /**
     * Runs a DELETE or UPDATE, then tells the observers of the table, without primary-key values.
     */
    public void execute(DatabaseWrapper databaseWrapper) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = databaseWrapper.compileStatement(getQuery(args, limit));
        try {
            statement.bindAll(args);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        if (whereBase.getAction() != null) {
            getDatabase().getModelNotifier().notifyTableChanged(whereBase.getTable(), whereBase.getAction());
        }
    }
}
