// Stand-in for DBFlow 4.2's SQLite (no registry serves DBFlow): entry points of the query language.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static Select selectCountOf(IProperty... properties) {
        return Select.count(properties);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }
}
