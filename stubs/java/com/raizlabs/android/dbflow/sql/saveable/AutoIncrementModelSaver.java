// Stand-in for DBFlow 4.2's AutoIncrementModelSaver (no registry serves DBFlow): inserts a model without a key so
// SQLite assigns one, or with its key when it already has one above 0.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = getModelAdapter();
        boolean hasKey = adapter.hasAutoIncrement(model);
        adapter.saveForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(
                hasKey ? adapter.getCompiledStatementQuery() : adapter.getInsertStatementQuery());
        try {
            if (hasKey) {
                adapter.bindToStatement(statement, model);
            } else {
                adapter.bindToInsertStatement(statement, model, 0);
            }
            return insertAndNotify(model, statement);
        } finally {
            statement.close();
        }
    }
}
