// Stand-in for DBFlow 4.2's FlowManager (no registry serves DBFlow): start-up and the look-ups of databases, table
// adapters and table names. init(Context) loads the app's registration class, com.melvidor.care.db.GeneratedDatabaseHolder,
// which stands where DBFlow's processor would have put its generated holder.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {

    private static final String DATABASE_HOLDER = "com.melvidor.care.db.GeneratedDatabaseHolder";

    private static Context context;

    private static DatabaseHolder holder;

    /**
     * Loads the app's database registration. A second call while initialised does nothing. The database itself
     * opens on first use.
     */
    public static synchronized void init(Context context) {
        if (holder != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        FlowManager.context = appContext != null ? appContext : context;
        try {
            holder = (DatabaseHolder) Class.forName(DATABASE_HOLDER).newInstance();
        } catch (ReflectiveOperationException e) {
            FlowManager.context = null;
            throw new IllegalStateException("Cannot load " + DATABASE_HOLDER, e);
        }
    }

    /**
     * Closes the open databases and forgets the registration, so that init can run again (tests).
     */
    public static void destroy() {
        DatabaseHolder old;
        synchronized (FlowManager.class) {
            old = holder;
            holder = null;
            context = null;
        }
        // Closed outside the lock: a database busy on another thread takes its own lock before this one.
        if (old != null) {
            for (DatabaseDefinition database : old.databases) {
                database.close();
            }
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return context;
    }

    private static synchronized DatabaseHolder getHolder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        for (DatabaseDefinition database : getHolder().databases) {
            if (database.getAssociatedDatabaseClassFile() == databaseClass) {
                return database;
            }
        }
        throw new IllegalArgumentException("No database is registered for " + databaseClass.getName());
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        for (DatabaseDefinition database : getHolder().databases) {
            if (database.getDatabaseName().equals(databaseName)) {
                return database;
            }
        }
        throw new IllegalArgumentException("No database is registered under the name " + databaseName);
    }

    public static String getDatabaseName(Class<?> databaseClass) {
        return getDatabase(databaseClass).getDatabaseName();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = getHolder().databaseForTable.get(table);
        if (database == null) {
            throw new IllegalArgumentException("No table adapter is registered for " + table.getName());
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    /**
     * The registered adapter itself, so callers may cast it to the table's own adapter class.
     */
    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static Class<?> getTableClassForName(Class<?> databaseClass, String tableName) {
        Class<?> table = getDatabase(databaseClass).getModelClassForName(tableName);
        if (table == null) {
            throw new IllegalArgumentException("No table named " + tableName);
        }
        return table;
    }
}
