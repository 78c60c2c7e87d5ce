// Stand-in for DBFlow 4.2's ModelSaver (no registry serves DBFlow): writes one model through its adapter's statements
// and announces each change to the observers of its table.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * None of these methods is synchronized, unlike the save, update, insert and delete of DBFlow's
 * ModelSaver, so calls on one saver from several threads are not serialized here.
 */
public class ModelSaver<T> {

    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    protected DatabaseWrapper getWritableDatabase() {
        return modelAdapter.getDatabaseDefinition().getWritableDatabase();
    }

    protected void notifyModelChanged(T model, BaseModel.Action action) {
        modelAdapter.getDatabaseDefinition().getModelNotifier().notifyModelChanged(model, modelAdapter, action);
    }

    public boolean save(T model) {
        return save(model, getWritableDatabase());
    }

    /**
     * Updates the row when it exists, else (or when the update changed nothing) inserts it; then announces SAVE.
     */
    public boolean save(T model, DatabaseWrapper wrapper) {
        boolean saved = modelAdapter.exists(model, wrapper) && update(model, wrapper);
        if (!saved) {
            saved = insert(model, wrapper) > -1;
        }
        if (saved) {
            notifyModelChanged(model, BaseModel.Action.SAVE);
        }
        return saved;
    }

    public boolean update(T model) {
        return update(model, getWritableDatabase());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        modelAdapter.saveForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        long changed;
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            changed = statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        if (changed != 0) {
            notifyModelChanged(model, BaseModel.Action.UPDATE);
        }
        return changed != 0;
    }

    public long insert(T model) {
        return insert(model, getWritableDatabase());
    }

    /**
     * @return the new row id, or -1 when SQLite inserted nothing
     */
    public long insert(T model, DatabaseWrapper wrapper) {
        modelAdapter.saveForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            return insertAndNotify(model, statement);
        } finally {
            statement.close();
        }
    }

    protected long insertAndNotify(T model, DatabaseStatement statement) {
        long id = statement.executeInsert();
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
            notifyModelChanged(model, BaseModel.Action.INSERT);
        }
        return id;
    }

    public boolean delete(T model) {
        return delete(model, getWritableDatabase());
    }

    /**
     * Announces DELETE when a row went, then resets an autoincrement key to 0.
     */
    public boolean delete(T model, DatabaseWrapper wrapper) {
        // DBFlow's delete calls the adapter's deleteForeignKeys before binding the statement; this
        // stub skips that step and removes only the model's own row.
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
        long changed;
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            changed = statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        if (changed != 0) {
            notifyModelChanged(model, BaseModel.Action.DELETE);
        }
        modelAdapter.updateAutoIncrement(model, 0);
        return changed != 0;
    }
}
