/*
 * Declares the DBFlow database name and schema version and can empty every table listed in
 * ModelMap. truncateDBAsync wraps deleteDB in a Callable, so the deletes run only when that
 * Callable's call() is invoked.
 */
package com.melvidor.care.db;

import com.melvidor.care.sync.ModelMap;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.sql.language.Delete;

import io.b.a.b.a_2;
import io.b.q;

import java.util.concurrent.Callable;

@Database(name = CareDatabase.NAME, version = CareDatabase.VERSION)
public class CareDatabase {

    public static final String NAME = "care";

    public static final int VERSION = 12;

    public static q<Object> truncateDBAsync() {
        return q.a(new Callable<q<Object>>() {
            @Override
            public q<Object> call() {
                return q.a(deleteDB());
            }
        }).b(io.b.l.a_2.b()).a(a_2.a());
    }

    /**
     * A single try spans the whole loop, so an exception on one table skips every table after it.
     */
    private static Object deleteDB() {
        try {
            for (ModelMap m : ModelMap.values()) {
                new Delete().from(m.getModelClass()).execute();
            }
        } catch (Exception e) {
            com.b.a.a_2.e().c.a(e);
        }
        return new Object();
    }
}
