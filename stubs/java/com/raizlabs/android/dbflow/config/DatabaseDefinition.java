// Stand-in for DBFlow 4.2's DatabaseDefinition (no registry serves DBFlow): one database, its table adapters and
// migrations, opened through Android's SQLiteOpenHelper. The app's CareDatabase_Database registers what belongs to it.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.runtime.ContentResolverNotifier;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();

    private final Map<String, Class<?>> modelTableNames = new HashMap<>();

    private final Map<Integer, List<Migration>> migrations = new TreeMap<>();

    private SQLiteOpenHelper openHelper;

    private DatabaseWrapper wrapper;

    private ContentResolverNotifier modelNotifier;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    /**
     * Change notifications go to "com.dbflow.authority" unless the definition names its own.
     */
    public ContentResolverNotifier getModelNotifier() {
        if (modelNotifier == null) {
            modelNotifier = new ContentResolverNotifier("com.dbflow.authority");
        }
        return modelNotifier;
    }

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelTableNames.put(modelAdapter.getTableName(), modelAdapter.getModelClass());
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    /**
     * Takes the table name with or without back-quotes.
     */
    public Class<?> getModelClassForName(String tableName) {
        Class<?> table = modelTableNames.get(tableName);
        return table != null ? table : modelTableNames.get(QueryBuilder.quoteIfNeeded(tableName));
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            openHelper = new OpenHelper(getDatabaseName() + ".db", getDatabaseVersion());
            wrapper = new DatabaseWrapper(openHelper.getWritableDatabase());
        }
        return wrapper;
    }

    /**
     * Runs the work in one transaction: it is committed if the work returns and rolled back if it throws.
     */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = null;
        wrapper = null;
    }

    /**
     * Creation makes every table. An upgrade makes the tables that are missing, then runs the migrations of each
     * version above the old one, in order, inside the upgrade's transaction.
     */
    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(String fileName, int version) {
            super(FlowManager.getContext(), fileName, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(new DatabaseWrapper(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DatabaseWrapper database = new DatabaseWrapper(db);
            createTables(database);
            for (Map.Entry<Integer, List<Migration>> entry : migrations.entrySet()) {
                if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                    for (Migration migration : entry.getValue()) {
                        migration.onPreMigrate();
                        migration.migrate(database);
                        migration.onPostMigrate();
                    }
                }
            }
        }

        private void createTables(DatabaseWrapper database) {
            for (ModelAdapter adapter : modelAdapters.values()) {
                database.execSQL(adapter.getCreationQuery());
            }
        }
    }
}
