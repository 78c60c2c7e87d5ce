// Stand-in for DBFlow 4.2's DatabaseHolder (no registry serves DBFlow): the registry of type converters and
// databases. The app's holder (com.melvidor.care.db.GeneratedDatabaseHolder) fills it, as DBFlow's processor would.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseHolder {

    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    final List<DatabaseDefinition> databases = new ArrayList<>();

    final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    protected void putDatabase(DatabaseDefinition databaseDefinition) {
        databases.add(databaseDefinition);
    }

    void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
    }
}
