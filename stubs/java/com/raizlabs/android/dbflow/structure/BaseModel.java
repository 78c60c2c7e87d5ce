// Stand-in for DBFlow 4.2's BaseModel (no registry serves DBFlow): a model that saves, updates, inserts and deletes
// itself through its registered table adapter. It holds no fields, so models that are never stored (Gson and
// Parceler objects) need no database.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseModel {

    public enum Action {
        SAVE, INSERT, UPDATE, DELETE, CHANGE
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return getModelAdapter().getModelSaver().save(this);
    }

    public boolean save(DatabaseWrapper databaseWrapper) {
        return getModelAdapter().getModelSaver().save(this, databaseWrapper);
    }

    public boolean update() {
        return getModelAdapter().getModelSaver().update(this);
    }

    public long insert() {
        return getModelAdapter().getModelSaver().insert(this);
    }

    public boolean delete() {
        return getModelAdapter().getModelSaver().delete(this);
    }
}
