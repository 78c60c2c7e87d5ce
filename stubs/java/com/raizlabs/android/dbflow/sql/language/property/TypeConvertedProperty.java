// Stand-in for DBFlow 4.2's TypeConvertedProperty (no registry serves DBFlow): a column whose model type (V) is
// stored through a TypeConverter as T. No query of the app compares on such a column, so the converter is not kept.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {

        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName);
    }
}
