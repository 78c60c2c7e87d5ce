package com.melvidor.care.db;

import com.melvidor.care.db.converter.LocationConverter;
import com.melvidor.care.db.converter.StringListConverter;
import com.melvidor.care.db.converter.types.Location;
import com.melvidor.care.db.converter.types.StringList;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The database registration DBFlow's annotation processor would generate: the column type converters, then the
 * database. FlowManager.init loads this class by name. The converters come first because the table adapters take
 * theirs from this holder when they are built.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        typeConverters.put(Date.class, new DateConverter());
        typeConverters.put(StringList.class, new StringListConverter());
        typeConverters.put(Location.class, new LocationConverter());
        putDatabase(new CareDatabase_Database(this));
    }
}
