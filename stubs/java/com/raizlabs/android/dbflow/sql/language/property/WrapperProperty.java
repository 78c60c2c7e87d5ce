// Stand-in for DBFlow 4.2's WrapperProperty (no registry serves DBFlow): a column whose model type (V, e.g. an enum)
// is stored as another type (T).
package com.raizlabs.android.dbflow.sql.language.property;

public class WrapperProperty<T, V> extends Property<V> {

    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
