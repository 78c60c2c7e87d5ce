// Stand-in for DBFlow 4.2's Select (no registry serves DBFlow): the start of SELECT * (or SELECT COUNT(*)) FROM.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final String columns;

    public Select(IProperty... properties) {
        this(columns(properties));
    }

    private Select(String columns) {
        this.columns = columns;
    }

    static Select count(IProperty... properties) {
        return new Select("COUNT(" + columns(properties) + ")");
    }

    private static String columns(IProperty... properties) {
        if (properties.length == 0) {
            return "*";
        }
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            if (columns.length() > 0) {
                columns.append(',');
            }
            columns.append(property.getQuery());
        }
        return columns.toString();
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>("SELECT " + columns + " FROM ", table, null);
    }
}
