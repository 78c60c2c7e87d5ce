// Stand-in for DBFlow 4.2's ModelAdapter (no registry serves DBFlow): the base of the app's *_Table adapters, which
// give the table's SQL and bind and load its columns. The defaults serve adapters without an autoincrement key.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    /**
     * @return the back-quoted table name
     */
    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    /**
     * An adapter that does not override this lists no columns, whereas DBFlow declares it abstract
     * so every generated adapter fills it in.
     */
    public IProperty[] getAllColumnProperties() {
        return new IProperty[0];
    }

    /**
     * The insert without the autoincrement key; without such a key it is the full insert.
     */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public ModelSaver<T> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    /**
     * Gives null when not overridden, where DBFlow's base adapter throws instead.
     */
    public Number getAutoIncrementingId(T model) {
        return null;
    }

    /**
     * Gives null when not overridden, where DBFlow's base adapter throws instead.
     */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public boolean hasAutoIncrement(T model) {
        // DBFlow throws on a null id here; this gives false, so AutoIncrementModelSaver takes the
        // insert without a key.
        Number id = getAutoIncrementingId(model);
        return id != null && id.longValue() > 0;
    }

    public void saveForeignKeys(T model, DatabaseWrapper wrapper) {
    }

    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }
}
